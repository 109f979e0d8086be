// Stand-in for Minecraft's ServerLevel: the server's level; ticks time and non-player entities, records particles.
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    /** A sendParticles call (host: printed or checked by tests). */
    public record SentParticles(ParticleOptions type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {}

    private final MinecraftServer server;
    public final List<SentParticles> sentParticles = new ArrayList<>();
    private BlockPos spawnPos = new BlockPos(0, 64, 0);

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(false, dimension);
        this.server = server;
    }

    @Override public MinecraftServer getServer() { return server; }
    public BlockPos getSharedSpawnPos() { return spawnPos; }

    public void addNewPlayer(ServerPlayer player) { addFreshEntity(player); }

    public void removePlayerImmediately(ServerPlayer player, Entity.RemovalReason reason) { removeEntity(player); }

    public int sendParticles(ParticleOptions type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        sentParticles.add(new SentParticles(type, x, y, z, count, dx, dy, dz, speed));
        return 1;
    }

    /** One tick: time advances and every entity but players ticks (players are ticked by the server). */
    public void tick() {
        tickTime();
        for (Entity e : new ArrayList<>(getAllEntities())) if (!(e instanceof Player) && !e.isRemoved()) e.tick();
    }
}
