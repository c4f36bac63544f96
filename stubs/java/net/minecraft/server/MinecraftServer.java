// Stand-in for Minecraft 1.21.1's net.minecraft.server.MinecraftServer: only what PatientZero and the host call (one level, saved as one file).
package net.minecraft.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class MinecraftServer {
    private final Path worldDir;
    private final ServerLevel overworld;

    // Opens the world in worldDir, loading what was saved there before.
    public MinecraftServer(Path worldDir) {
        BuiltInRegistries.bootStrap();
        this.worldDir = worldDir;
        this.overworld = new ServerLevel(this);
        try {
            CompoundTag saved = NbtIo.read(levelFile());
            if (saved != null) overworld.loadLevel(saved);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Path levelFile() { return worldDir.resolve("level.dat"); }

    public ServerLevel overworld() { return overworld; }
    public RegistryAccess.Frozen registryAccess() { return RegistryAccess.EMPTY; }

    public void tickServer() { tickServer(() -> true); }

    public void tickServer(BooleanSupplier hasTimeLeft) {
        overworld.tick(hasTimeLeft);
    }

    public void saveAll() {
        try {
            NbtIo.write(overworld.saveLevel(), levelFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // A new player takes the dead one's place, as the player list does on respawn.
    public ServerPlayer respawn(ServerPlayer dead) {
        ServerPlayer player = new ServerPlayer(overworld, dead.getUUID(), dead.getName().getString());
        player.getAbilities().instabuild = dead.getAbilities().instabuild;
        player.setPos(dead.getX(), dead.getY(), dead.getZ());
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(player, dead, true));
        dead.remove(Entity.RemovalReason.DISCARDED);
        overworld.addNewPlayer(player);
        return player;
    }
}
