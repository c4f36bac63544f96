// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.item.ItemEntity: only what PatientZero and the host call (no pickup).
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.EMPTY;
    private int age;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, level);
        setPos(x, y, z);
        setItem(stack);
    }

    public ItemStack getItem() { return item; }
    public void setItem(ItemStack stack) { item = stack; }

    @Override
    public Component getName() { return item.isEmpty() ? super.getName() : item.getHoverName(); }

    // An emptied stack disappears, and an item despawns after five minutes, as in the game.
    @Override
    public void tick() {
        super.tick();
        if (item.isEmpty() || ++age >= 6000) discard();
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putInt("Age", age);
        if (!item.isEmpty()) tag.put("Item", item.save(level().registryAccess()));
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        age = tag.getInt("Age");
        item = ItemStack.parseOptional(level().registryAccess(), tag.getCompound("Item"));
        if (item.isEmpty()) discard();
    }
}
