// Stand-in for Minecraft's Block: state definition, default state, placement, item form, drops from data/<ns>/loot_table/blocks/*.json.
package net.minecraft.world.level.block;

import com.google.gson.*;
import java.io.Reader;
import java.util.*;
import java.util.function.Supplier;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockDropsEvent;

public class Block extends BlockBehaviour implements ItemLike {
    private final StateDefinition<Block, BlockState> stateDefinition;
    private BlockState defaultBlockState;

    public Block(Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        createBlockStateDefinition(builder);
        stateDefinition = builder.create(BlockState::new);
        registerDefaultState(stateDefinition.any());
    }

    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {}
    public StateDefinition<Block, BlockState> getStateDefinition() { return stateDefinition; }
    protected final void registerDefaultState(BlockState state) { defaultBlockState = state; }
    public final BlockState defaultBlockState() { return defaultBlockState; }
    @Nullable public BlockState getStateForPlacement(BlockPlaceContext context) { return defaultBlockState(); }
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {}

    @Override public Item asItem() { Item item = Item.BY_BLOCK.get(this); return item == null ? Items.AIR : item; }

    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(this);
        return id == null ? "block.unregistered" : "block." + id.getNamespace() + "." + id.getPath();
    }

    /** Loot table id: ns:blocks/path, or that of the lootFrom block. */
    public ResourceLocation getLootTable() {
        Supplier<? extends Block> from = properties.getLootFrom();
        if (from != null) return from.get().getLootTable();
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(this);
        return id == null ? ResourceLocation.withDefaultNamespace("empty") : ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "blocks/" + id.getPath());
    }

    @Override public String toString() { return "Block{" + BuiltInRegistries.BLOCK.getKey(this) + "}"; }

    // --- drops ---
    /** Spawns the drops as item entities after BlockDropsEvent (cancellable, list editable). */
    public static void dropResources(BlockState state, Level level, BlockPos pos, @Nullable BlockEntity be, @Nullable Entity entity, ItemStack tool) {
        if (!(level instanceof ServerLevel server)) return;
        List<ItemEntity> drops = new ArrayList<>();
        for (ItemStack stack : getDrops(state, server, pos, be, entity, tool)) {
            // Each drop spawns at the exact block centre, whereas the game adds a small random
            // offset.
            ItemEntity item = new ItemEntity(server, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stack);
            item.setDefaultPickUpDelay();
            drops.add(item);
        }
        BlockDropsEvent ev = NeoForge.EVENT_BUS.post(new BlockDropsEvent(server, pos, state, be, drops, entity, tool));
        if (!ev.isCanceled()) ev.getDrops().forEach(server::addFreshEntity);
    }

    /** The loot table's items for a tool: item entries (alternatives: first that passes), set_count, apply_bonus ore_drops,
     *  match_tool on enchantments (silk touch), random_chance; a block without a table drops itself. */
    public static List<ItemStack> getDrops(BlockState state, ServerLevel level, BlockPos pos, @Nullable BlockEntity be, @Nullable Entity entity, ItemStack tool) {
        ResourceLocation t = state.getBlock().getLootTable();
        Optional<Resource> res = ClasspathResourceManager.DATA.getResource(ResourceLocation.fromNamespaceAndPath(t.getNamespace(), "loot_table/" + t.getPath() + ".json"));
        List<ItemStack> out = new ArrayList<>();
        if (res.isEmpty()) {
            // Without a table file the block drops its own item, whereas in the game a block with
            // no loot table drops nothing.
            if (state.getBlock().asItem() != Items.AIR) out.add(new ItemStack(state.getBlock()));
            return out;
        }
        try (Reader reader = res.get().openAsReader()) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            if (json.has("pools")) for (JsonElement p : json.getAsJsonArray("pools")) {
                JsonObject pool = p.getAsJsonObject();
                if (!passes(pool, level.random, tool)) continue;
                for (int r = pool.has("rolls") ? (int) number(pool.get("rolls"), level.random) : 1; r > 0; r--)
                    for (JsonElement e : pool.getAsJsonArray("entries")) {
                        JsonObject entry = pick(e.getAsJsonObject(), level.random, tool);
                        // Each roll uses only the first entry that passes, whereas the game picks
                        // among all passing entries at random by weight.
                        if (entry != null) { emit(entry, level.random, tool, out); break; }
                    }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Couldn't read loot table " + t + ": " + e, e);
        }
        return out;
    }

    @Nullable
    private static JsonObject pick(JsonObject entry, RandomSource random, ItemStack tool) {
        if (!passes(entry, random, tool)) return null;
        if (!entry.has("children")) return entry;
        for (JsonElement child : entry.getAsJsonArray("children")) {
            JsonObject c = pick(child.getAsJsonObject(), random, tool);
            if (c != null) return c;
        }
        return null;
    }

    private static void emit(JsonObject entry, RandomSource random, ItemStack tool, List<ItemStack> out) {
        Item item = entry.has("name") ? BuiltInRegistries.ITEM.get(ResourceLocation.parse(entry.get("name").getAsString())) : null;
        if (item == null || item == Items.AIR) return;
        int count = 1;
        if (entry.has("functions")) for (JsonElement f : entry.getAsJsonArray("functions")) {
            JsonObject fn = f.getAsJsonObject();
            String name = fn.get("function").getAsString();
            if (!passes(fn, random, tool)) continue;
            if (name.endsWith("set_count")) count = (int) number(fn.get("count"), random);
            if (name.endsWith("apply_bonus") && fn.get("formula").getAsString().endsWith("ore_drops")) {
                int lvl = tool.getEnchantmentLevel(ResourceLocation.parse(fn.get("enchantment").getAsString()));
                if (lvl > 0) count *= Math.max(random.nextInt(lvl + 2) - 1, 0) + 1;
            }
        }
        if (count > 0) out.add(new ItemStack(item, count));
    }

    private static boolean passes(JsonObject obj, RandomSource random, ItemStack tool) {
        if (obj.has("conditions")) for (JsonElement c : obj.getAsJsonArray("conditions")) if (!condition(c.getAsJsonObject(), random, tool)) return false;
        return true;
    }

    private static boolean condition(JsonObject c, RandomSource random, ItemStack tool) {
        String name = c.get("condition").getAsString();
        if (name.endsWith("inverted")) return !condition(c.getAsJsonObject("term"), random, tool);
        if (name.endsWith("random_chance")) return random.nextFloat() < c.get("chance").getAsFloat();
        // Any other condition, such as survives_explosion or table_bonus, counts as passed here,
        // whereas the game evaluates it.
        if (!name.endsWith("match_tool")) return true;
        JsonObject preds = c.getAsJsonObject("predicate").getAsJsonObject("predicates");
        if (preds != null && preds.has("minecraft:enchantments")) for (JsonElement e : preds.getAsJsonArray("minecraft:enchantments"))
            if (tool.getEnchantmentLevel(ResourceLocation.parse(e.getAsJsonObject().get("enchantments").getAsString())) < 1) return false;
        JsonElement items = c.getAsJsonObject("predicate").get("items");
        // Only the first id of an items list is checked, whereas the game's tool predicate accepts
        // any listed item.
        return items == null || tool.is(BuiltInRegistries.ITEM.get(ResourceLocation.parse(items.isJsonArray() ? items.getAsJsonArray().get(0).getAsString() : items.getAsString())));
    }

    /** A number provider: constant, or uniform {min, max}. */
    private static float number(JsonElement e, RandomSource random) {
        if (e.isJsonPrimitive()) return e.getAsFloat();
        JsonObject o = e.getAsJsonObject();
        if (o.has("value")) return o.get("value").getAsFloat();
        float min = number(o.get("min"), random), max = number(o.get("max"), random);
        return (float) Math.floor(min + random.nextFloat() * (max - min + 1));
    }
}
