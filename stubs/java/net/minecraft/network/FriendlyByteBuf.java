// Stand-in for Minecraft 1.21.1's net.minecraft.network.FriendlyByteBuf: only what PatientZero and the host call (a plain byte buffer, no Netty).
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.util.Arrays;
import net.minecraft.core.BlockPos;

public class FriendlyByteBuf {
    private byte[] data = new byte[0];
    private int readerIndex;

    public FriendlyByteBuf writeLong(long value) {
        data = Arrays.copyOf(data, data.length + 8);
        ByteBuffer.wrap(data).putLong(data.length - 8, value);
        return this;
    }

    public long readLong() {
        readerIndex += 8;
        return ByteBuffer.wrap(data).getLong(readerIndex - 8);
    }

    public FriendlyByteBuf writeBlockPos(BlockPos pos) { return writeLong(pos.asLong()); }
    public BlockPos readBlockPos() { return BlockPos.of(readLong()); }
}
