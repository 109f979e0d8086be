// Stand-in for Minecraft's PlayerList: the online players, ops with their permission levels, joining and leaving
// (a leaving player's serializable attachments are kept by UUID and put back at the next join).
package net.minecraft.server.players;

import com.google.gson.JsonElement;
import com.mojang.authlib.GameProfile;
import java.util.*;
import javax.annotation.Nullable;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.player.Player;
public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<UUID, Integer> ops = new HashMap<>();
    private final Map<UUID, ServerStatsCounter> stats = new HashMap<>();
    private final Map<UUID, Map<AttachmentType<?>, JsonElement>> saved = new HashMap<>();

    public PlayerList(MinecraftServer server) { this.server = server; }

    /** A player's stats outlive the session, as the game's saved stats do. */
    public ServerStatsCounter getPlayerStats(Player player) { return stats.computeIfAbsent(player.getUUID(), id -> new ServerStatsCounter()); }
    public List<ServerPlayer> getPlayers() { return Collections.unmodifiableList(players); }
    public int getPlayerCount() { return players.size(); }

    @Nullable
    public ServerPlayer getPlayerByName(String name) {
        for (ServerPlayer p : players) if (p.getGameProfile().getName().equalsIgnoreCase(name)) return p;
        return null;
    }

    @Nullable
    public ServerPlayer getPlayer(UUID uuid) {
        for (ServerPlayer p : players) if (p.getUUID().equals(uuid)) return p;
        return null;
    }

    public void op(GameProfile profile, int level) { ops.put(profile.getId(), level); }
    public boolean isOp(GameProfile profile) { return ops.containsKey(profile.getId()); }

    /** Permission level of a profile: its op level, else 0. */
    public int getPermissionLevel(GameProfile profile) { return ops.getOrDefault(profile.getId(), 0); }

    /** Host: the player is in its level; read its saved data back, add it, sync the datapack to it and post PlayerLoggedInEvent. */
    public void placeNewPlayer(ServerPlayer player) {
        player.loadAttachments(saved.getOrDefault(player.getUUID(), Map.of()));
        players.add(player);
        server.sendSystemMessage(Component.literal(player.getGameProfile().getName() + " joined the game"));
        NeoForge.EVENT_BUS.post(new OnDatapackSyncEvent(this, player));
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** Host: replace a dead player by a fresh one in the same level (restoreFrom copies what survives death) and post
     *  PlayerRespawnEvent. The caller re-binds the client side if it was the local player. */
    public ServerPlayer respawn(ServerPlayer old, boolean keepEverything) {
        ServerLevel level = old.serverLevel();
        level.removePlayerImmediately(old, Entity.RemovalReason.KILLED);
        ServerPlayer fresh = new ServerPlayer(server, level, old.getGameProfile());
        fresh.restoreFrom(old, keepEverything);
        level.addNewPlayer(fresh);
        players.set(players.indexOf(old), fresh);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(fresh, false));
        return fresh;
    }

    /** Host: forgets every player's saved data, as a new world would. */
    public void forgetSaved() { saved.clear(); }

    /** Host: post PlayerLoggedOutEvent, save the player's data and drop the player. */
    public void remove(ServerPlayer player) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        saved.put(player.getUUID(), player.saveAttachments());
        player.getStats().increment(player, Stats.CUSTOM.get(Stats.LEAVE_GAME), 1);
        players.remove(player);
        server.sendSystemMessage(Component.literal(player.getGameProfile().getName() + " left the game"));
    }
}
