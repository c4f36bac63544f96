// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.Entity: only what PatientZero and the host call.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentHolder;

// No motion, fire, freezing or air: nothing in the stand-in changes them.
public abstract class Entity extends AttachmentHolder {
    private static int lastId;
    private final EntityType<?> type;
    private final int id = ++lastId;
    protected UUID uuid = UUID.randomUUID();
    private Level level;
    private double x, y, z;
    protected final RandomSource random = RandomSource.create();
    public int tickCount;
    private RemovalReason removalReason;

    protected Entity(EntityType<?> type, Level level) { this.type = type; this.level = level; }

    public int getId() { return id; }
    public UUID getUUID() { return uuid; }
    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public RandomSource getRandom() { return random; }
    public DamageSources damageSources() { return level.damageSources(); }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    public double getEyeY() { return y + (type == EntityType.PLAYER ? 1.62F : type.height * 0.85F); }
    public float getBbWidth() { return type.width; }
    public float getBbHeight() { return type.height; }
    public AABB getBoundingBox() { return new AABB(x - type.width / 2, y, z - type.width / 2, x + type.width / 2, y + type.height, z + type.width / 2); }

    public double distanceToSqr(double ox, double oy, double oz) { return (ox - x) * (ox - x) + (oy - y) * (oy - y) + (oz - z) * (oz - z); }

    public Vec3 getDeltaMovement() { return Vec3.ZERO; }
    public boolean onGround() { return false; }
    public int getRemainingFireTicks() { return 0; }
    public int getTicksFrozen() { return 0; }
    public int getAirSupply() { return 300; }
    public int getMaxAirSupply() { return 300; }

    public boolean isAlive() { return !isRemoved(); }
    public boolean isRemoved() { return removalReason != null; }
    public void remove(RemovalReason reason) { removalReason = reason; }
    /**
     * getName ignores custom names, and getDisplayName adds none of the game's team formatting or
     * hover text.
     */
    public Component getName() { return Component.translatable(type.getDescriptionId()); }
    public Component getDisplayName() { return getName(); }
    public void tick() {}

    /**
     * Position is saved under X, Y and Z keys, while the game writes a Pos list plus motion,
     * rotation and more, so these tags do not match real entity data.
     */
    public CompoundTag saveWithoutId(CompoundTag tag) {
        tag.putDouble("X", x);
        tag.putDouble("Y", y);
        tag.putDouble("Z", z);
        tag.putUUID("UUID", uuid);
        tag.put(ATTACHMENTS_NBT_KEY, serializeAttachments(level.registryAccess()));
        addAdditionalSaveData(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        setPos(tag.getDouble("X"), tag.getDouble("Y"), tag.getDouble("Z"));
        uuid = tag.getUUID("UUID");
        deserializeAttachments(level.registryAccess(), tag.getCompound(ATTACHMENTS_NBT_KEY));
        readAdditionalSaveData(tag);
    }

    protected void addAdditionalSaveData(CompoundTag tag) {}
    protected void readAdditionalSaveData(CompoundTag tag) {}

    public enum RemovalReason { KILLED, DISCARDED }
}
