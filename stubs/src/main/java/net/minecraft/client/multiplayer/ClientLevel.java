// Stand-in for Minecraft's ClientLevel: the client's view of the world (isClientSide). In this
// one-process host it reads the server level it mirrors for time, entities, blocks and block entities.
package net.minecraft.client.multiplayer;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel extends Level {
    private final Level server;

    public ClientLevel(Level server) {
        super(true, server.dimension());
        this.server = server;
    }

    @Override public long getGameTime() { return server.getGameTime(); }
    @Override public long getDayTime() { return server.getDayTime(); }
    @Override @Nullable public Entity getEntity(int id) { return server.getEntity(id); }
    @Override public BlockState getBlockState(BlockPos pos) { return server.getBlockState(pos); }
    @Override @Nullable public BlockEntity getBlockEntity(BlockPos pos) { return server.getBlockEntity(pos); }
}
