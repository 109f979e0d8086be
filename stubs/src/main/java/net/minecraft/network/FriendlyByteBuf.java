// Stand-in for Minecraft's FriendlyByteBuf: a ByteBuf view over another buffer with game read/write helpers.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.DuplicatedByteBuf;
import net.minecraft.core.BlockPos;

@SuppressWarnings("deprecation")
public class FriendlyByteBuf extends DuplicatedByteBuf {
    public FriendlyByteBuf(ByteBuf source) { super(source); }

    public BlockPos readBlockPos() { return new BlockPos(readInt(), readInt(), readInt()); }
    public FriendlyByteBuf writeBlockPos(BlockPos pos) { writeInt(pos.getX()); writeInt(pos.getY()); writeInt(pos.getZ()); return this; }
}
