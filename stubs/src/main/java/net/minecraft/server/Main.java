// Stand-in for the game's launcher (net.minecraft.server.Main): boots the mod as NeoForge would, then plays the console.
//
// Host API (tests boot once per JVM and drive it like the console):
//   Main host = Main.boot("patchouli");   // later calls return the same host (and only add mod ids to the ModList)
//   String out = host.run("join Steve");  // runs one line; returns what was printed meanwhile (also echoed to stdout)
//   host.server(), host.modBus(), host.container(), host.player("Steve"), host.localPlayer(), host.tick(n)
//   Main.VERBS.put("use", (h, args) -> ...);   // a new host verb is one map entry
// main(String[] args): flag --mods=a,b,c; runs each stdin line until EOF.
// System properties: paorazas.gameDir (default "run"; config in <gameDir>/serverconfig/), paorazas.mods (comma list).
// Lines: a plain line is a console command (permission 4); "/..." is typed by the local player (first to join) with
//   its permission level; verbs: join NAME [op|LEVEL] (op = 4, vanilla's default op level), leave NAME, tick [N].
//   The console also has "reload" (level 2: datapack reload + OnDatapackSyncEvent) and
//   "give <targets> <item>[components] [count]" (components text kept on the stack).
// Client (C's Minecraft): bootClient(modBus) posts client setup events; joinLocal/leaveLocal for the first player;
//   tick() after each server tick; ServerPlayer.openMenu for the local player builds the client menu and its screen.
package net.minecraft.server;

import com.mojang.authlib.*;
import com.mojang.brigadier.*;
import com.mojang.brigadier.arguments.*;
import com.mojang.brigadier.context.*;
import com.mojang.brigadier.exceptions.*;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;
import net.minecraft.client.*;
import net.minecraft.commands.*;
import net.minecraft.commands.arguments.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.*;
import net.minecraft.network.chat.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.server.packs.resources.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.neoforged.bus.api.*;
import net.neoforged.fml.*;
import net.neoforged.fml.common.*;
import net.neoforged.fml.config.*;
import net.neoforged.fml.event.lifecycle.*;
import net.neoforged.fml.loading.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.*;
import net.neoforged.neoforge.network.event.*;
import net.neoforged.neoforge.registries.*;
import org.slf4j.*;

/**
 * Minecraft's Main has no host API: boot, run, VERBS, the player helpers and tick exist only in
 * this stub, which runs the server in-process rather than as a dedicated server.
 */
public class Main {
    /** A host verb: gets the words after the verb. */
    public interface Verb { void run(Main host, String[] args) throws Exception; }

    public static final Map<String, Verb> VERBS = new LinkedHashMap<>();

    static {
        VERBS.put("join", Main::join);
        VERBS.put("leave", Main::leave);
        VERBS.put("tick", (h, a) -> h.tick(a.length > 0 ? Integer.parseInt(a[0]) : 1));
        // Client: keys, the open screen, mouse.
        VERBS.put("key", (h, a) -> Minecraft.getInstance().key(Minecraft.keyCode(a[0])));
        VERBS.put("screen", (h, a) -> System.out.println(Minecraft.getInstance().describeScreen()));
        VERBS.put("click", (h, a) -> Minecraft.getInstance().click(Integer.parseInt(a[0]), Integer.parseInt(a[1]), a.length > 2));
        VERBS.put("hover", (h, a) -> Minecraft.getInstance().hover(Integer.parseInt(a[0]), Integer.parseInt(a[1])));
        VERBS.put("close", (h, a) -> Minecraft.getInstance().close());
        // Player actions of the local player: hold an item, use it, click/place/break blocks, fight, eat ...
        VERBS.put("hold", (h, a) -> h.me().setItemInHand(InteractionHand.MAIN_HAND, stack(a)));
        VERBS.put("use", (h, a) -> h.me().gameMode.useItem(h.me(), h.me().level(), h.me().getMainHandItem(), InteractionHand.MAIN_HAND));
        VERBS.put("setblock", (h, a) -> h.me().level().setBlock(pos(a, 0), BuiltInRegistries.BLOCK.get(ResourceLocation.parse(a[3])).defaultBlockState(), 3));
        VERBS.put("rightclick", (h, a) -> h.me().gameMode.useItemOn(h.me(), h.me().level(), h.me().getMainHandItem(), InteractionHand.MAIN_HAND,
                net.minecraft.world.phys.BlockHitResult.onFace(pos(a, 0), a.length > 3 ? Direction.valueOf(a[3].toUpperCase(Locale.ROOT)) : Direction.UP)));
        VERBS.put("break", (h, a) -> h.me().gameMode.destroyBlock(pos(a, 0)));
        VERBS.put("spawn", (h, a) -> {
            Entity mob = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse(a[0])).create(h.me().level());
            mob.moveTo(h.me().getX() + (a.length > 1 ? Double.parseDouble(a[1]) : 2), h.me().getY(), h.me().getZ());
            h.me().level().addFreshEntity(mob);
            System.out.println("Spawned " + a[0] + " id " + mob.getId());
        });
        VERBS.put("hit", (h, a) -> h.me().attack(h.me().level().getEntity(Integer.parseInt(a[0]))));
        VERBS.put("kill", (h, a) -> h.me().level().getEntity(Integer.parseInt(a[0])).hurt(h.me().damageSources().playerAttack(h.me()), Float.MAX_VALUE));
        VERBS.put("hurt", (h, a) -> {   // hurt AMOUNT [fire|magic|generic|mob ID]
            var sources = h.me().damageSources();
            h.me().hurt(a.length < 2 ? sources.generic() : switch (a[1]) {
                case "fire" -> sources.inFire();
                case "magic" -> sources.magic();
                case "mob" -> sources.mobAttack((LivingEntity) h.me().level().getEntity(Integer.parseInt(a[2])));
                default -> sources.generic();
            }, Float.parseFloat(a[0]));
        });
        VERBS.put("eat", (h, a) -> {
            h.me().setItemInHand(InteractionHand.MAIN_HAND, stack(a));
            h.me().getFoodData().setFoodLevel(10);
            VERBS.get("use").run(h, a);
            if (h.me().isUsingItem()) h.me().completeUsingItem();
        });
        VERBS.put("craft", (h, a) -> NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.player.PlayerEvent.ItemCraftedEvent(h.me(), stack(a), new SimpleContainer(1))));
        VERBS.put("smelt", (h, a) -> NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.player.PlayerEvent.ItemSmeltedEvent(h.me(), stack(a))));
        VERBS.put("fish", (h, a) -> NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.player.ItemFishedEvent(h.me(), List.of(stack(a)), 1)));
        VERBS.put("breed", (h, a) -> {
            EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse(a[0]));
            NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.living.BabyEntitySpawnEvent(
                    (Mob) type.create(h.me().level()), (Mob) type.create(h.me().level()), h.me()));
        });
        VERBS.put("trade", (h, a) -> NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.player.TradeWithVillagerEvent(h.me(), null)));
        VERBS.put("walk", (h, a) -> h.move(Integer.parseInt(a[0]), false));
        VERBS.put("swim", (h, a) -> h.move(Integer.parseInt(a[0]), true));
        // The game's own commands that show or set state.
        VERBS.put("status", (h, a) -> System.out.println(status(a.length > 0 ? h.player(a[0]) : h.me())));
        VERBS.put("block", (h, a) -> {
            var entity = h.me().level().getBlockEntity(pos(a, 0));
            System.out.println(h.me().level().getBlockState(pos(a, 0)) + (entity == null ? "" : " with " + BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(entity.getType())));
        });
        VERBS.put("tp", (h, a) -> {   // tp X Y Z [YAW]: the player stands on the block below, or falls
            h.me().moveTo(Double.parseDouble(a[0]), Double.parseDouble(a[1]), Double.parseDouble(a[2]));
            if (a.length > 3) h.me().setYRot(Float.parseFloat(a[3]));
            h.me().setOnGround(!h.me().level().getBlockState(h.me().blockPosition().below()).isAir());
        });
        VERBS.put("time", (h, a) -> h.server.getAllLevels().forEach(l -> l.setDayTime(a[0].equals("night") ? 13000 : 1000)));
        VERBS.put("rain", (h, a) -> h.server.getAllLevels().forEach(l -> l.setRaining(a[0].equals("on"))));
        VERBS.put("team", (h, a) -> {   // team NAME TEAM|none
            var board = h.me().level().getScoreboard();
            if (a[1].equals("none")) board.removePlayerFromTeam(a[0]);
            else board.addPlayerToTeam(a[0], Optional.ofNullable(board.getPlayerTeam(a[1])).orElseGet(() -> board.addPlayerTeam(a[1])));
        });
        VERBS.put("die", (h, a) -> {
            ServerPlayer old = h.me();
            old.kill();
            ServerPlayer fresh = h.server.getPlayerList().respawn(old, false);
            Minecraft.getInstance().player = new net.minecraft.client.player.LocalPlayer(Minecraft.getInstance().level, fresh);
        });
    }

    /** The player the action verbs act for: the local player. */
    private ServerPlayer me() { return localPlayer(); }

    /** ITEM[components] [N], as after /give. */
    private static ItemStack stack(String[] a) {
        int b = a[0].indexOf('[');
        ItemStack s = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(b < 0 ? a[0] : a[0].substring(0, b))), a.length > 1 ? Integer.parseInt(a[1]) : 1);
        if (b >= 0) s.setComponentsText(a[0].substring(b));
        return s;
    }

    private static BlockPos pos(String[] a, int from) {
        return new BlockPos(Integer.parseInt(a[from]), Integer.parseInt(a[from + 1]), Integer.parseInt(a[from + 2]));
    }

    /** Moves the local player one block east per tick, in water when swimming; a solid block stops the move and sets
     *  the player's horizontal collision. */
    private void move(int blocks, boolean water) {
        ServerPlayer p = me();
        for (int i = 0; i < blocks; i++) {
            BlockPos next = p.blockPosition().offset(1, 0, 0);
            if (water) p.level().setBlock(next, net.minecraft.world.level.block.Blocks.WATER.defaultBlockState(), 3);
            p.horizontalCollision = p.level().getBlockState(next).getBlock().properties().hasCollision();
            if (!p.horizontalCollision) p.setPos(p.getX() + 1, p.getY(), p.getZ());
            tick(1);
        }
    }

    /** Health, position, fire, effects, attributes with modifiers, Pehkui scales and the inventory of a player. */
    private static String status(ServerPlayer p) {
        StringBuilder s = new StringBuilder(String.format(Locale.ROOT, "%s: health %.1f/%.1f at %.2f %.2f %.2f, fire %d", p.getGameProfile().getName(),
                p.getHealth(), p.getMaxHealth(), p.getX(), p.getY(), p.getZ(), p.getRemainingFireTicks()));
        for (var e : p.getActiveEffects()) s.append("\n  effect ").append(e.getEffect().getRegisteredName()).append(' ').append(e.getAmplifier() + 1)
                .append(e.isInfiniteDuration() ? " (infinite)" : " (" + e.getDuration() / 20 + "s)");
        for (var a : p.getAttributeInstances()) if (!a.getModifiers().isEmpty()) s.append("\n  attribute ").append(a.getAttribute().getRegisteredName())
                .append(' ').append(Math.round(a.getValue() * 1e4) / 1e4).append(" from ").append(a.getModifiers().stream().map(m -> m.id().toString()).toList());
        s.append(String.format(Locale.ROOT, "\n  scale height %.4f width %.4f", virtuoel.pehkui.api.ScaleTypes.HEIGHT.getScaleData(p).getScale(),
                virtuoel.pehkui.api.ScaleTypes.WIDTH.getScaleData(p).getScale()));
        var inventory = p.getInventory();
        for (ItemStack stack : Stream.of(inventory.items, inventory.armor, inventory.offhand).flatMap(List::stream).toList())
            if (!stack.isEmpty()) s.append("\n  item ").append(BuiltInRegistries.ITEM.getKey(stack.getItem())).append(" x").append(stack.getCount());
        return s.toString();
    }

    private static Main instance;
    private static Logger LOGGER;
    private final IEventBus modBus = BusBuilder.builder().build();
    private ModContainer container;
    private MinecraftServer server;

    /**
     * Unlike Minecraft's Main, which parses server options and starts a dedicated server, this
     * main reads only --mods= flags and runs each stdin line on the calling thread.
     */
    public static void main(String[] args) throws IOException {
        List<String> mods = new ArrayList<>();
        for (String a : args) if (a.startsWith("--mods=")) mods.add(a.substring(7));
        Main host = boot(mods.toArray(String[]::new));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) host.run(line);
    }

    public static synchronized Main boot(String... mods) {
        for (String[] p : new String[][]{{"org.slf4j.simpleLogger.logFile", "System.out"},
                {"org.slf4j.simpleLogger.showThreadName", "false"}, {"org.slf4j.simpleLogger.showShortLogName", "true"},
                {"log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory"},
                {"org.apache.logging.log4j.simplelog.logFile", "system.out"}}) {
            if (System.getProperty(p[0]) == null) System.setProperty(p[0], p[1]);
        }
        ModList.get().setLoaded(String.join(",", mods));
        if (instance == null) {
            instance = new Main();
            instance.start();
        }
        return instance;
    }

    public MinecraftServer server() { return server; }
    public ModContainer container() { return container; }
    public ServerPlayer player(String name) { return server.getPlayerList().getPlayerByName(name); }
    public static Path gameDir() { return Paths.get(System.getProperty("paorazas.gameDir", "run")); }

    /** The player whose client this process plays (the first to join, while online), or null. */
    public ServerPlayer localPlayer() {
        var local = Minecraft.getInstance().player;
        return local == null ? null : server.getPlayerList().getPlayer(local.getUUID());
    }

    private void start() {
        LOGGER = LoggerFactory.getLogger("Main");
        Bootstrap.bootStrap();
        List<Class<?>> mods = new ArrayList<>(), subscribers = new ArrayList<>();
        for (String name : scanClassNames()) {
            try {
                Class<?> c = Class.forName(name, false, Main.class.getClassLoader());
                if (c.isAnnotationPresent(Mod.class)) mods.add(c);
                if (c.isAnnotationPresent(EventBusSubscriber.class)) subscribers.add(c);
            } catch (Throwable e) {
                LOGGER.warn("Could not inspect class {}: {}", name, e.toString());
            }
        }
        for (Class<?> modClass : mods) {
            String modId = modClass.getAnnotation(Mod.class).value();
            LOGGER.info("Loading mod {} ({})", modId, modClass.getName());
            container = new ModContainer(modId, modBus);
            try {
                modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Failed to construct mod " + modId, e.getCause() != null ? e.getCause() : e);
            }
        }
        for (Class<?> c : subscribers) {
            EventBusSubscriber sub = c.getAnnotation(EventBusSubscriber.class);
            if (Arrays.asList(sub.value()).contains(FMLEnvironment.dist))
                (sub.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(c);
        }
        // RegisterEvent once per registry: the plan's order, then any other registry a DeferredRegister targets.
        Set<ResourceKey<? extends Registry<?>>> order = new LinkedHashSet<>(List.of(Registries.DATA_COMPONENT_TYPE,
                NeoForgeRegistries.Keys.ATTACHMENT_TYPES, Registries.BLOCK, Registries.ITEM, Registries.MOB_EFFECT,
                Registries.BLOCK_ENTITY_TYPE, Registries.MENU, Registries.CREATIVE_MODE_TAB));
        order.addAll(DeferredRegister.KNOWN_KEYS);
        for (ResourceKey<? extends Registry<?>> key : order) {
            @SuppressWarnings({"unchecked", "rawtypes"})
            Registry<?> registry = NeoForgeRegistries.lookup((ResourceKey) key);
            if (registry != null) modBus.post(new RegisterEvent(key, registry));
            else LOGGER.warn("No registry for {}", key.location());
        }
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        if (FMLEnvironment.dist.isClient()) Minecraft.getInstance().bootClient(modBus);
        ServerPlayer.MENU_OPENED = Main::openClientMenu;

        server = new MinecraftServer();
        server.addLevel(new ServerLevel(server, Level.OVERWORLD));
        if (container != null) for (ModConfig config : container.getConfigs())
            config.load(gameDir().resolve(config.getType() == ModConfig.Type.SERVER ? "serverconfig" : "config"));
        server.reloadResources(false);
        registerHostCommands(server.getCommands());
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        LOGGER.info("Host ready; mods loaded: {}", ModList.get().ids());
    }

    /** Classes in the classpath directories (manifest Class-Path included) whose bytes name @Mod or @EventBusSubscriber. */
    private static List<String> scanClassNames() {
        byte[][] marks = {"Lnet/neoforged/fml/common/Mod;".getBytes(), "Lnet/neoforged/fml/common/EventBusSubscriber;".getBytes()};
        List<String> out = new ArrayList<>();
        for (Path root : ClasspathResourceManager.roots()) {
            if (!Files.isDirectory(root)) continue;
            try (Stream<Path> files = Files.walk(root)) {
                for (Path f : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                    String bytes = new String(Files.readAllBytes(f), StandardCharsets.ISO_8859_1);
                    if (!bytes.contains(new String(marks[0], StandardCharsets.ISO_8859_1))
                            && !bytes.contains(new String(marks[1], StandardCharsets.ISO_8859_1))) continue;
                    String rel = root.relativize(f).toString().replace(File.separatorChar, '.');
                    out.add(rel.substring(0, rel.length() - 6));
                }
            } catch (IOException e) {
                LOGGER.warn("Could not scan {}: {}", root, e.toString());
            }
        }
        Collections.sort(out);
        return out;
    }

    /** ServerPlayer.openMenu hook: the local client builds its menu from the opening buffer and opens the screen. */
    private static AbstractContainerMenu openClientMenu(ServerPlayer player, AbstractContainerMenu menu,
            RegistryFriendlyByteBuf buf, Component title) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || !mc.player.getUUID().equals(player.getUUID())) return null;
        AbstractContainerMenu client = menu.getType().create(menu.containerId, mc.player.getInventory(), buf);
        mc.player.containerMenu = client;
        mc.onMenuOpened(client, title);
        return client;
    }

    /** Runs one console line; returns everything printed while it ran (also shown on the real stdout). */
    public String run(String line) {
        line = line.strip();
        if (line.isEmpty() || line.startsWith("#")) return "";
        PrintStream original = System.out;
        original.println("> " + line);
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setOut(new PrintStream(new OutputStream() {
            @Override public void write(int b) { original.write(b); captured.write(b); }
            @Override public void write(byte[] b, int off, int len) { original.write(b, off, len); captured.write(b, off, len); }
        }, true, StandardCharsets.UTF_8));
        try {
            if (line.startsWith("/")) {
                ServerPlayer local = localPlayer();
                if (local == null && server.getPlayerList().getPlayerCount() > 0) local = server.getPlayerList().getPlayers().get(0);
                if (local == null) System.out.println("No player online (use: join NAME)");
                else server.getCommands().performPrefixedCommand(local.createCommandSourceStack(), line.substring(1));
            } else {
                String[] words = line.split("\\s+");
                Verb verb = VERBS.get(words[0]);
                if (verb != null) verb.run(this, Arrays.copyOfRange(words, 1, words.length));
                else server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), line);
            }
        } catch (Exception e) {
            LOGGER.error("Error running '{}'", line, e);
        } finally {
            System.out.flush();
            System.setOut(original);
        }
        return captured.toString(StandardCharsets.UTF_8);
    }

    private static void join(Main h, String[] args) {
        String name = args[0];
        if (h.player(name) != null) {
            System.out.println(name + " is already online");
            return;
        }
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        if (args.length > 1) h.server.getPlayerList().op(profile, args[1].equals("op") ? 4 : Integer.parseInt(args[1]));
        ServerLevel level = h.server.overworld();
        ServerPlayer player = new ServerPlayer(h.server, level, profile);
        level.addNewPlayer(player);
        if (h.localPlayer() == null) Minecraft.getInstance().joinLocal(player);
        h.server.getPlayerList().placeNewPlayer(player);
    }

    private static void leave(Main h, String[] args) {
        ServerPlayer player = h.player(args[0]);
        if (player == null) {
            System.out.println("No such player online");
            return;
        }
        boolean local = player == h.localPlayer();
        h.server.getPlayerList().remove(player);
        player.serverLevel().removePlayerImmediately(player, Entity.RemovalReason.UNLOADED_WITH_PLAYER);
        if (local) Minecraft.getInstance().leaveLocal();
    }

    /** Runs n server ticks, each followed by a client tick. */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            server.tickServer();
            Minecraft.getInstance().tick();
        }
    }

    // ---- host commands: reload, give -----------------------------------------------------------------------------

    private static final DynamicCommandExceptionType UNKNOWN_ITEM =
            new DynamicCommandExceptionType(id -> new LiteralMessage("Unknown item '" + id + "'"));

    /** An item id with its optional "[component=value,...]" text, as typed after /give. */
    public record ItemInput(Item item, String components) {
        public ItemStack createItemStack(int count) {
            ItemStack stack = new ItemStack(item, count);
            if (!components.isEmpty()) stack.setComponentsText(components);
            return stack;
        }
    }

    private static final ArgumentType<ItemInput> ITEM = reader -> {
        int start = reader.getCursor();
        while (reader.canRead() && "abcdefghijklmnopqrstuvwxyz0123456789_-.:/".indexOf(reader.peek()) >= 0) reader.skip();
        String id = reader.getString().substring(start, reader.getCursor());
        ResourceLocation rl = ResourceLocation.tryParse(id);
        Item item = rl == null ? null : BuiltInRegistries.ITEM.getOptional(rl).orElse(null);
        if (item == null) {
            reader.setCursor(start);
            throw UNKNOWN_ITEM.createWithContext(reader, id);
        }
        // Minecraft's item argument parses the bracketed components; here the brackets are only
        // balanced, skipping quoted text, and the raw text is kept for the stack.
        int from = reader.getCursor(), depth = 0;
        char quote = 0;
        while (reader.canRead() && (depth > 0 || reader.getCursor() == from && reader.peek() == '[')) {
            char c = reader.read();
            if (quote != 0) {
                if (c == '\\' && reader.canRead()) reader.skip();
                else if (c == quote) quote = 0;
            } else if (c == '"' || c == '\'') quote = c;
            else if (c == '[') depth++;
            else if (c == ']') depth--;
        }
        if (depth > 0) throw new CommandSyntaxException(UNKNOWN_ITEM, new LiteralMessage("Expected ']'"), reader.getString(), reader.getCursor());
        return new ItemInput(item, reader.getString().substring(from, reader.getCursor()));
    };

    private void registerHostCommands(Commands commands) {
        var d = commands.getDispatcher();
        d.register(Commands.literal("reload").requires(s -> s.hasPermission(2)).executes(ctx -> {
            ctx.getSource().sendSuccess(() -> Component.literal("Reloading!"), true);
            server.reloadResources(true);
            return 0;
        }));
        d.register(Commands.literal("give").requires(s -> s.hasPermission(2))
                .then(Commands.argument("targets", EntityArgument.players()).then(Commands.argument("item", ITEM)
                        .executes(ctx -> give(ctx, 1))
                        .then(Commands.argument("count", IntegerArgumentType.integer(1))
                                .executes(ctx -> give(ctx, IntegerArgumentType.getInteger(ctx, "count")))))));
    }

    /** Vanilla /give: into the inventory, the rest dropped; "Gave N [Item] to X" (or "to N players"). */
    private static int give(CommandContext<CommandSourceStack> ctx, int count) throws CommandSyntaxException {
        ItemInput input = ctx.getArgument("item", ItemInput.class);
        Collection<ServerPlayer> targets = EntityArgument.getPlayers(ctx, "targets");
        // Vanilla /give refuses counts above 100 stacks and splits the count into stacks of the
        // item's max size; this stub makes one stack of the whole count per player.
        for (ServerPlayer player : targets) {
            ItemStack stack = input.createItemStack(count);
            if (!player.getInventory().add(stack) || !stack.isEmpty()) player.drop(stack, false);
        }
        Component msg = Component.literal("Gave " + count + " [").append(input.createItemStack(1).getHoverName()).append("] to ")
                .append(targets.size() == 1 ? targets.iterator().next().getDisplayName() : Component.literal(targets.size() + " players"));
        ctx.getSource().sendSuccess(() -> msg, true);
        return targets.size();
    }
}
