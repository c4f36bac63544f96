// Stand-in for Minecraft 1.21.1's net.minecraft.server.level.ServerLevel: only what PatientZero and the host call.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import org.jetbrains.annotations.Nullable;
import standin.ClientBridge;
import standin.Out;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    // Saved players wait here until they join again (the game keeps them in playerdata files).
    private final Map<UUID, CompoundTag> savedPlayers = new HashMap<>();

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    @Override
    public MinecraftServer getServer() { return server; }

    public void tick(BooleanSupplier hasTimeLeft) {
        gameTime++;
        tickBlockEntities();
        for (Entity entity : List.copyOf(entities.values())) {
            if (entity.isRemoved()) continue;
            entity.tickCount++;
            entity.tick();
            NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(entity));
        }
        // Dead mobs go at once (the game plays a 20-tick death animation first); dead players wait for respawn.
        for (Entity entity : entities.values()) {
            if (entity instanceof LivingEntity living && !(entity instanceof Player) && living.isDeadOrDying()) entity.remove(Entity.RemovalReason.KILLED);
        }
        entities.values().removeIf(Entity::isRemoved);
    }

    public List<ServerPlayer> players() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity entity : entities.values()) if (entity instanceof ServerPlayer player && !player.isRemoved()) players.add(player);
        return players;
    }

    public Iterable<Entity> getAllEntities() { return List.copyOf(entities.values()); }

    @Override
    public boolean addFreshEntity(Entity entity) {
        if (entity instanceof ServerPlayer player) {
            addNewPlayer(player);
            return true;
        }
        return super.addFreshEntity(entity);
    }

    // A joining player gets back what was saved for its UUID.
    public void addNewPlayer(ServerPlayer player) {
        CompoundTag saved = savedPlayers.remove(player.getUUID());
        if (saved != null) player.load(saved);
        super.addFreshEntity(player);
    }

    @Override
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) { ClientBridge.get().blockChanged(this, pos); }

    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
        Out.line("[particles] " + BuiltInRegistries.PARTICLE_TYPE.getKey(type.getType()) + " x" + count + " at " + format(x, y, z));
        return count;
    }

    @Override
    public void playSound(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        Out.line("[sound] " + sound.getLocation() + " at " + pos.getX() + ", " + pos.getY() + ", " + pos.getZ());
    }

    @Override
    public void playSound(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        Out.line("[sound] " + sound.getLocation() + " at " + format(x, y, z));
    }

    private static String format(double x, double y, double z) { return String.format(Locale.ROOT, "%.2f, %.2f, %.2f", x, y, z); }

    // ---- saving (stand-in: one tag for the whole level, where the game writes region and entity files)

    public CompoundTag saveLevel() {
        CompoundTag tag = new CompoundTag();
        tag.putLong("Time", gameTime);
        ListTag blockList = new ListTag();
        blocks.forEach((pos, state) -> {
            CompoundTag block = new CompoundTag();
            block.putLong("pos", pos.asLong());
            block.putString("block", String.valueOf(BuiltInRegistries.BLOCK.getKey(state.getBlock())));
            blockList.add(block);
        });
        tag.put("Blocks", blockList);
        ListTag blockEntityList = new ListTag();
        blockEntities.values().forEach(blockEntity -> blockEntityList.add(blockEntity.saveWithFullMetadata(registryAccess())));
        tag.put("BlockEntities", blockEntityList);
        ListTag entityList = new ListTag();
        ListTag playerList = new ListTag();
        for (Entity entity : entities.values()) {
            CompoundTag entityTag = entity.saveWithoutId(new CompoundTag());
            if (entity instanceof Player) {
                playerList.add(entityTag);
            } else {
                entityTag.putString("id", EntityType.getKey(entity.getType()).toString());
                entityList.add(entityTag);
            }
        }
        savedPlayers.values().forEach(playerList::add);
        tag.put("Entities", entityList);
        tag.put("Players", playerList);
        return tag;
    }

    public void loadLevel(CompoundTag tag) {
        gameTime = tag.getLong("Time");
        for (Tag entry : tag.getList("Blocks", Tag.TAG_COMPOUND)) {
            CompoundTag block = (CompoundTag) entry;
            Block type = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(block.getString("block")));
            if (type != null) setBlock(BlockPos.of(block.getLong("pos")), type.defaultBlockState(), Block.UPDATE_ALL);
        }
        for (Tag entry : tag.getList("BlockEntities", Tag.TAG_COMPOUND)) {
            CompoundTag data = (CompoundTag) entry;
            BlockEntity blockEntity = getBlockEntity(new BlockPos(data.getInt("x"), data.getInt("y"), data.getInt("z")));
            if (blockEntity != null) blockEntity.loadWithComponents(data, registryAccess());
        }
        for (Tag entry : tag.getList("Entities", Tag.TAG_COMPOUND)) {
            CompoundTag data = (CompoundTag) entry;
            EntityType.byString(data.getString("id")).map(type -> type.create(this)).ifPresent(entity -> {
                entity.load(data);
                if (!entity.isRemoved()) addFreshEntity(entity);
            });
        }
        for (Tag entry : tag.getList("Players", Tag.TAG_COMPOUND)) {
            CompoundTag data = (CompoundTag) entry;
            savedPlayers.put(data.getUUID("UUID"), data);
        }
    }
}
