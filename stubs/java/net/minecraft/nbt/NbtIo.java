// Stand-in for Minecraft 1.21.1's net.minecraft.nbt.NbtIo: only what PatientZero and the host call (tag files by Java serialization).
package net.minecraft.nbt;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import org.jetbrains.annotations.Nullable;

public final class NbtIo {
    public static void write(CompoundTag tag, Path path) throws IOException {
        Files.createDirectories(path.toAbsolutePath().getParent());
        try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(path))) {
            // Files written here do not use the game's binary NBT format, so the game's NbtIo
            // cannot load them. Only this class's read can.
            out.writeObject(tag);
        }
    }

    @Nullable
    public static CompoundTag read(Path path) throws IOException {
        if (!Files.exists(path)) return null;
        try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(path))) {
            return (CompoundTag) in.readObject();
        } catch (ClassNotFoundException e) {
            throw new IOException(e);
        }
    }
}
