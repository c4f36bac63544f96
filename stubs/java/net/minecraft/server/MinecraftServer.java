// Stand-in for Minecraft 1.21.1's net.minecraft.server.MinecraftServer: only what PatientZero and the host call (one level, saved as one file).
package net.minecraft.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class MinecraftServer {
    private final Path levelFile;
    private final ServerLevel overworld = new ServerLevel();

    public MinecraftServer(Path worldDir) {
        BuiltInRegistries.bootStrap();
        levelFile = worldDir.resolve("level.dat");
        try {
            CompoundTag saved = NbtIo.read(levelFile);
            if (saved != null) overworld.loadLevel(saved);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public ServerLevel overworld() { return overworld; }
    public void tickServer() { overworld.tick(); }

    public void saveAll() {
        try {
            NbtIo.write(overworld.saveLevel(), levelFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public ServerPlayer respawn(ServerPlayer dead) {
        ServerPlayer player = new ServerPlayer(overworld, dead.getUUID(), dead.getName().getString());
        // The new player stands where the old one died; the game moves it to its respawn point or
        // the world spawn.
        player.setPos(dead.getX(), dead.getY(), dead.getZ());
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(player, dead, true));
        dead.remove(Entity.RemovalReason.DISCARDED);
        overworld.addNewPlayer(player);
        return player;
    }
}
