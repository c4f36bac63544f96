// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.LivingEntity: only what PatientZero and the host call.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;

public class LivingEntity extends Entity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    // Keyed by the effect itself, so holders made in different places still match.
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private float health = getMaxHealth();
    private ItemStack useItem = ItemStack.EMPTY;
    private int useItemRemaining;
    private InteractionHand usedHand;

    public LivingEntity(EntityType<? extends LivingEntity> type, Level level) { super(type, level); }

    // The game reads this from the max_health attribute; these are the vanilla values.
    public float getMaxHealth() {
        EntityType<?> type = getType();
        return type == EntityType.CHICKEN ? 4 : type == EntityType.SHEEP ? 8 : type == EntityType.COW || type == EntityType.PIG ? 10 : 20;
    }

    public float getHealth() { return health; }
    public float getAbsorptionAmount() { return 0; }
    public boolean isDeadOrDying() { return health <= 0; }
    @Override public boolean isAlive() { return !isRemoved() && health > 0; }
    public void kill() { hurt(damageSources().genericKill(), Float.MAX_VALUE); }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    private static EquipmentSlot slot(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND; }
    public ItemStack getItemInHand(InteractionHand hand) { return getItemBySlot(slot(hand)); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { setItemSlot(slot(hand), stack); }
    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }
    public void swing(InteractionHand hand, boolean updateSelf) {}

    // The game sums the armor attribute; here each worn piece gives its material's defense.
    public int getArmorValue() {
        int armor = 0;
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (slot.isArmor() && getItemBySlot(slot).getItem() instanceof ArmorItem piece) armor += piece.getMaterial().value().defense().getOrDefault(piece.getType(), 0);
        }
        return armor;
    }

    public Collection<MobEffectInstance> getActiveEffects() { return activeEffects.values(); }
    public boolean hasEffect(Holder<MobEffect> effect) { return activeEffects.containsKey(effect.value()); }

    /**
     * Unlike the game, no effect event is posted and no entity is immune to any effect.
     */
    public boolean addEffect(MobEffectInstance effect) {
        MobEffectInstance current = activeEffects.putIfAbsent(effect.getEffect().value(), effect);
        return current == null || current.update(effect);
    }

    /**
     * Unlike the game, this stub has no invulnerability window after a hit and posts no damage
     * event. Armor also removes a flat min(20, armor)/25 of the damage. The game first subtracts
     * damage/(2 + toughness/4) from the armor, keeping at least a fifth of it. So 10 damage
     * against 20 armor and no toughness leaves 2 here but 4 in the game.
     */
    public boolean hurt(DamageSource source, float amount) {
        if (level().isClientSide || !isAlive() || isInvulnerableTo(source)) return false;
        String id = source.getMsgId();
        if (!id.equals("magic") && !id.equals("genericKill")) {
            // Each worn armor piece loses a quarter of the damage (at least 1) from its durability.
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                ItemStack stack = getItemBySlot(slot);
                if (slot.isArmor() && stack.getItem() instanceof ArmorItem) stack.hurtAndBreak(Math.max(1, (int) (amount / 4)), this, slot);
            }
            amount *= 1 - Math.min(20, getArmorValue()) / 25F;
        }
        health = Math.max(0, health - amount);
        if (isDeadOrDying()) die(source);
        return true;
    }

    public boolean isInvulnerableTo(DamageSource source) { return false; }

    /**
     * No loot table is used. The four farm animals drop 1 to 3 raw meat and nothing else, and
     * every other type drops nothing.
     */
    public void die(DamageSource source) {
        EntityType<?> type = getType();
        Item meat = type == EntityType.COW ? Items.BEEF : type == EntityType.PIG ? Items.PORKCHOP
                : type == EntityType.SHEEP ? Items.MUTTON : type == EntityType.CHICKEN ? Items.CHICKEN : null;
        List<ItemEntity> drops = new ArrayList<>();
        if (meat != null) drops.add(new ItemEntity(level(), getX(), getY() + 0.5, getZ(), new ItemStack(meat, 1 + random.nextInt(3))));
        if (!NeoForge.EVENT_BUS.post(new LivingDropsEvent(this, drops)).isCanceled()) drops.forEach(level()::addFreshEntity);
    }

    /**
     * No Start or per-tick use event is posted, unlike NeoForge in the game.
     */
    public void startUsingItem(InteractionHand hand) {
        useItem = getItemInHand(hand);
        useItemRemaining = useItem.getUseDuration(this);
        usedHand = hand;
    }

    @Override
    public void tick() {
        if (!useItem.isEmpty()) {
            if (!ItemStack.isSameItem(getItemInHand(usedHand), useItem)) {
                useItem = ItemStack.EMPTY;
            } else if (--useItemRemaining <= 0 && !level().isClientSide) {
                ItemStack copy = getItemInHand(usedHand).copy();
                useItem = getItemInHand(usedHand);
                ItemStack result = NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(this, copy, useItem.finishUsingItem(level(), this))).getResultStack();
                if (result != useItem) setItemInHand(usedHand, result);
                useItem = ItemStack.EMPTY;
            }
        }
        activeEffects.values().removeIf(effect -> !effect.tick(this, () -> {}));
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        // Health is saved as a double and equipment under slot names, which is not the game's save
        // layout.
        tag.putDouble("Health", health);
        ListTag effects = new ListTag();
        activeEffects.values().forEach(effect -> effects.add(effect.save()));
        tag.put("active_effects", effects);
        CompoundTag gear = new CompoundTag();
        equipment.forEach((slot, stack) -> { if (!stack.isEmpty()) gear.put(slot.getName(), stack.save(level().registryAccess())); });
        tag.put("equipment", gear);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        health = (float) tag.getDouble("Health");
        for (Tag effectTag : tag.getList("active_effects", Tag.TAG_COMPOUND)) {
            MobEffectInstance effect = MobEffectInstance.load((CompoundTag) effectTag);
            if (effect != null) activeEffects.put(effect.getEffect().value(), effect);
        }
        CompoundTag gear = tag.getCompound("equipment");
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (gear.contains(slot.getName())) setItemSlot(slot, ItemStack.parseOptional(level().registryAccess(), gear.getCompound(slot.getName())));
        }
    }
}
