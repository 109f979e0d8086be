// Stand-in for Minecraft's MinecraftServer: levels, player list, commands, tick count, datapack (re)load through the
// reload listeners that AddReloadListenerEvent collects, and the console as a command source (prints feedback).
package net.minecraft.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.mojang.authlib.GameProfile;
import com.mojang.serialization.JsonOps;
import java.util.*;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ClasspathResourceManager;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.server.players.PlayerList;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BannerPattern;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public class MinecraftServer implements CommandSource {
    private final PlayerList playerList = new PlayerList(this);
    private final Commands commands = new Commands();
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private int tickCount;

    public MinecraftServer() { ServerLifecycleHooks.setCurrentServer(this); }

    /** Host: add a level (the overworld first). */
    public void addLevel(ServerLevel level) { levels.put(level.dimension(), level); }

    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public Iterable<ServerLevel> getAllLevels() { return levels.values(); }
    public PlayerList getPlayerList() { return playerList; }
    public Commands getCommands() { return commands; }
    /**
     * Returns a fixed builtin registry access in this stub, unlike Minecraft, whose server returns
     * the registry access built from its loaded registry layers.
     */
    public RegistryAccess registryAccess() { return RegistryAccess.BUILTIN; }
    public int getProfilePermissions(GameProfile profile) { return playerList.getPermissionLevel(profile); }

    public CommandSourceStack createCommandSourceStack() {
        // Places the console at the origin in this stub, unlike Minecraft, which places it at the
        // overworld's shared spawn position.
        return new CommandSourceStack(this, Vec3.ZERO, overworld(), 4, "Server", Component.literal("Server"), this, null);
    }

    /** The console: feedback is printed. */
    @Override
    public void sendSystemMessage(Component message) { System.out.println(message.getString()); }

    /** Host: (re)load the datapack: collect listeners via AddReloadListenerEvent and reload each from the classpath data;
     *  when {@code sync}, post OnDatapackSyncEvent for all online players. */
    public void reloadResources(boolean sync) {
        // Every listener is reloaded in turn on the calling thread, with no separate preparation
        // phase, unlike Minecraft, whose reload runs asynchronously and returns a future.
        new SimpleJsonResourceReloadListener(new Gson(), "banner_pattern") {   // the banner_pattern datapack registry
            @Override
            protected void apply(Map<ResourceLocation, JsonElement> files, ResourceManager manager, ProfilerFiller profiler) {
                var patterns = MappedRegistry.<BannerPattern>lookup(Registries.BANNER_PATTERN);
                patterns.clear();
                files.forEach((id, json) -> {
                    try {
                        patterns.register(ResourceKey.create(patterns.key(), id), BannerPattern.DIRECT_CODEC.parse(JsonOps.INSTANCE, json).getOrThrow());
                    } catch (Exception e) {
                        System.out.println("Couldn't load banner pattern " + id + ": " + e);
                    }
                });
            }
        }.onResourceManagerReload(ClasspathResourceManager.DATA);
        AddReloadListenerEvent event = NeoForge.EVENT_BUS.post(new AddReloadListenerEvent());
        for (PreparableReloadListener listener : event.getListeners()) listener.onResourceManagerReload(ClasspathResourceManager.DATA);
        if (sync) NeoForge.EVENT_BUS.post(new OnDatapackSyncEvent(playerList, null));
    }

    /** Host: one server tick: levels tick, then each player ticks between PlayerTickEvent.Pre and Post. */
    public void tickServer() {
        tickCount++;
        for (ServerLevel level : levels.values()) level.tick();
        for (ServerPlayer player : List.copyOf(playerList.getPlayers())) {
            NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(player));
            player.tick();
            NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
        }
    }
}
