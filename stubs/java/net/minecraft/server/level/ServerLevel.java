// Stand-in for Minecraft 1.21.1's net.minecraft.server.level.ServerLevel: only what PatientZero and the host call.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import standin.ClientBridge;
import standin.Out;

public class ServerLevel extends Level {
    // Saved players wait here until they join again (the game keeps them in playerdata files).
    private final Map<UUID, CompoundTag> savedPlayers = new HashMap<>();

    public ServerLevel() { super(false); }

    public void tick() {
        gameTime++;
        tickBlockEntities();
        for (Entity entity : List.copyOf(entities.values())) {
            if (entity.isRemoved()) continue;
            entity.tickCount++;
            entity.tick();
            // Only the Post event is posted; NeoForge also posts a cancellable Pre event before
            // each entity ticks.
            NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(entity));
        }
        // Dead mobs go at once (the game plays a death animation first); dead players wait for respawn.
        for (Entity entity : entities.values()) {
            if (entity instanceof LivingEntity living && !(entity instanceof Player) && living.isDeadOrDying()) entity.remove(Entity.RemovalReason.KILLED);
        }
        entities.values().removeIf(Entity::isRemoved);
    }

    public void addNewPlayer(ServerPlayer player) {
        CompoundTag saved = savedPlayers.remove(player.getUUID());
        if (saved != null) player.load(saved);
        addFreshEntity(player);
    }

    @Override
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) { ClientBridge.get().blockChanged(this, pos); }

    /**
     * Prints one line and returns the count asked for, where the game sends packets to nearby
     * players and returns how many received them.
     */
    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
        Out.line(String.format(Locale.ROOT, "[particles] %s x%d at %.2f, %.2f, %.2f", BuiltInRegistries.PARTICLE_TYPE.getKey(type.getType()), count, x, y, z));
        return count;
    }

    @Override
    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        Out.line("[sound] " + sound.getLocation() + " at " + pos.getX() + ", " + pos.getY() + ", " + pos.getZ());
    }

    public CompoundTag saveLevel() {
        CompoundTag tag = new CompoundTag();
        tag.putLong("Time", gameTime);
        ListTag blockList = new ListTag();
        blocks.forEach((pos, state) -> {
            CompoundTag block = new CompoundTag();
            block.putLong("pos", pos.asLong());
            block.putString("block", BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString());
            // The block entity is saved without its id or position; the game's chunk saving keeps
            // both through saveWithFullMetadata.
            if (getBlockEntity(pos) != null) block.put("data", getBlockEntity(pos).saveWithoutMetadata(registryAccess()));
            blockList.add(block);
        });
        tag.put("Blocks", blockList);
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
            BlockPos pos = BlockPos.of(block.getLong("pos"));
            // Only the block id was stored, so state properties come back as defaults, whereas the
            // game's chunk data keeps full block states.
            setBlock(pos, BuiltInRegistries.BLOCK.get(ResourceLocation.parse(block.getString("block"))).defaultBlockState(), Block.UPDATE_ALL);
            if (block.contains("data")) getBlockEntity(pos).loadWithComponents(block.getCompound("data"), registryAccess());
        }
        for (Tag entry : tag.getList("Entities", Tag.TAG_COMPOUND)) {
            CompoundTag data = (CompoundTag) entry;
            Entity entity = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse(data.getString("id"))).create(this);
            entity.load(data);
            addFreshEntity(entity);
        }
        for (Tag entry : tag.getList("Players", Tag.TAG_COMPOUND)) savedPlayers.put(((CompoundTag) entry).getUUID("UUID"), (CompoundTag) entry);
    }
}
