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
import org.jetbrains.annotations.Nullable;

public class LivingEntity extends Entity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    // Keyed by the effect itself, so holders made in different places still match.
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private float health;
    private float absorption;
    protected boolean dead;
    protected ItemStack useItem = ItemStack.EMPTY;
    protected int useItemRemaining;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    public boolean swinging;
    public InteractionHand swingingArm = InteractionHand.MAIN_HAND;

    public LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        health = getMaxHealth();
    }

    // The game reads this from the max_health attribute; these are the vanilla values.
    public float getMaxHealth() {
        EntityType<?> type = getType();
        return type == EntityType.CHICKEN ? 4 : type == EntityType.SHEEP ? 8 : type == EntityType.COW || type == EntityType.PIG ? 10 : 20;
    }

    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.max(0, Math.min(health, getMaxHealth())); }
    public float getAbsorptionAmount() { return absorption; }
    public void setAbsorptionAmount(float amount) { absorption = Math.max(0, amount); }
    public boolean isDeadOrDying() { return health <= 0; }

    @Override
    public boolean isAlive() { return !isRemoved() && health > 0; }

    @Override
    public void kill() { hurt(damageSources().genericKill(), Float.MAX_VALUE); }

    // ---- equipment

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }

    // The game sums the armor attribute; here each worn piece gives its material's defense.
    public int getArmorValue() {
        int armor = 0;
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (slot.isArmor() && getItemBySlot(slot).getItem() instanceof ArmorItem piece) {
                armor += piece.getMaterial().value().defense().getOrDefault(piece.getType(), 0);
            }
        }
        return armor;
    }

    public void swing(InteractionHand hand, boolean updateSelf) {
        swinging = true;
        swingingArm = hand;
    }

    // ---- effects

    public Collection<MobEffectInstance> getActiveEffects() { return activeEffects.values(); }
    public boolean hasEffect(Holder<MobEffect> effect) { return activeEffects.containsKey(effect.value()); }

    public boolean addEffect(MobEffectInstance effect) {
        MobEffectInstance current = activeEffects.get(effect.getEffect().value());
        if (current == null) {
            activeEffects.put(effect.getEffect().value(), new MobEffectInstance(effect.getEffect(), effect.getDuration(), effect.getAmplifier(), effect.isAmbient(), effect.isVisible()));
            return true;
        }
        return current.update(effect);
    }

    // ---- damage and death

    public boolean hurt(DamageSource source, float amount) {
        if (level().isClientSide || isRemoved() || isDeadOrDying() || isInvulnerableTo(source)) return false;
        if (!bypassesArmor(source)) {
            hurtArmor(source, amount);
            amount *= 1.0F - Math.min(20, getArmorValue()) / 25.0F;
        }
        float absorbed = Math.min(absorption, amount);
        absorption -= absorbed;
        setHealth(health - (amount - absorbed));
        if (isDeadOrDying()) die(source);
        return true;
    }

    public boolean isInvulnerableTo(DamageSource source) { return false; }

    private static boolean bypassesArmor(DamageSource source) {
        String id = source.getMsgId();
        return id.equals("magic") || id.equals("genericKill") || id.equals("starve");
    }

    // Each worn armor piece loses a quarter of the damage (at least 1) from its durability.
    protected void hurtArmor(DamageSource source, float amount) {
        int damage = Math.max(1, (int) (amount / 4.0F));
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = getItemBySlot(slot);
            if (slot.isArmor() && stack.getItem() instanceof ArmorItem) stack.hurtAndBreak(damage, this, slot);
        }
    }

    public void die(DamageSource source) {
        if (isRemoved() || dead) return;
        dead = true;
        if (level().isClientSide) return;
        List<ItemEntity> drops = new ArrayList<>();
        Item meat = meatOf(getType());
        if (meat != null) {
            ItemEntity drop = new ItemEntity(level(), getX(), getY() + 0.5, getZ(), new ItemStack(meat, 1 + random.nextInt(3)));
            drops.add(drop);
        }
        LivingDropsEvent event = NeoForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops, source.getEntity() != null));
        if (!event.isCanceled()) event.getDrops().forEach(level()::addFreshEntity);
    }

    @Nullable
    private static Item meatOf(EntityType<?> type) {
        return type == EntityType.COW ? Items.BEEF : type == EntityType.PIG ? Items.PORKCHOP
                : type == EntityType.SHEEP ? Items.MUTTON : type == EntityType.CHICKEN ? Items.CHICKEN : null;
    }

    // ---- using items over time (eating)

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (stack.isEmpty() || isUsingItem()) return;
        useItem = stack;
        useItemRemaining = stack.getUseDuration(this);
        usedHand = hand;
    }

    public boolean isUsingItem() { return !useItem.isEmpty(); }
    public int getUseItemRemainingTicks() { return useItemRemaining; }

    public void stopUsingItem() {
        useItem = ItemStack.EMPTY;
        useItemRemaining = 0;
    }

    private void updatingUsingItem() {
        if (!isUsingItem()) return;
        if (!ItemStack.isSameItem(getItemInHand(usedHand), useItem)) {
            stopUsingItem();
            return;
        }
        useItem = getItemInHand(usedHand);
        if (--useItemRemaining <= 0 && !level().isClientSide) completeUsingItem();
    }

    protected void completeUsingItem() {
        if (useItem.isEmpty()) return;
        InteractionHand hand = usedHand;
        ItemStack copy = useItem.copy();
        ItemStack result = useItem.finishUsingItem(level(), this);
        result = NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(this, copy, useItemRemaining, result)).getResultStack();
        if (result != useItem) setItemInHand(hand, result);
        stopUsingItem();
    }

    @Override
    public void tick() {
        super.tick();
        updatingUsingItem();
        var iterator = activeEffects.values().iterator();
        while (iterator.hasNext()) {
            if (!iterator.next().tick(this, () -> {})) iterator.remove();
        }
        swinging = false;
    }

    // ---- saving

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putDouble("Health", health);
        tag.putDouble("AbsorptionAmount", absorption);
        ListTag effects = new ListTag();
        activeEffects.values().forEach(effect -> effects.add(effect.save()));
        tag.put("active_effects", effects);
        CompoundTag gear = new CompoundTag();
        equipment.forEach((slot, stack) -> {
            if (!stack.isEmpty()) gear.put(slot.getName(), stack.save(level().registryAccess()));
        });
        tag.put("equipment", gear);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        health = (float) tag.getDouble("Health");
        absorption = (float) tag.getDouble("AbsorptionAmount");
        activeEffects.clear();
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
