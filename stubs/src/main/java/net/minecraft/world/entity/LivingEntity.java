// Stand-in for Minecraft's LivingEntity: health, attributes, effects, equipment, damage with NeoForge events, item use.
package net.minecraft.world.entity;

import java.util.*;
import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.*;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    public final WalkAnimationState walkAnimation = new WalkAnimationState();
    private float health;
    protected boolean dead;
    protected ItemStack useItem = ItemStack.EMPTY;
    protected int useItemRemaining;
    private InteractionHand usedItemHand = InteractionHand.MAIN_HAND;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        health = getMaxHealth();
    }

    // --- attributes ---
    /** Every attribute is present; a new instance starts at {@link #getDefaultBaseValue}. */
    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.computeIfAbsent(attribute.value(), a -> {
            Holder<Attribute> h = BuiltInRegistries.ATTRIBUTE.wrapAsHolder(a);
            return new AttributeInstance(h, getDefaultBaseValue(h));
        });
    }

    /** Base value of a fresh attribute instance (vanilla's per-entity attribute suppliers). */
    protected double getDefaultBaseValue(Holder<Attribute> attribute) {
        if (attribute.value() == Attributes.MAX_HEALTH.value() && getType().getMaxHealth() > 0) return getType().getMaxHealth();
        return attribute.value().getDefaultValue();
    }

    public Collection<AttributeInstance> getAttributeInstances() { return attributes.values(); }
    public double getAttributeValue(Holder<Attribute> attribute) { return getAttribute(attribute).getValue(); }

    // --- health ---
    public float getHealth() { return health; }
    public void setHealth(float h) { health = Math.max(0, Math.min(h, getMaxHealth())); }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    /**
     * NeoForge first posts a cancellable LivingHealEvent that may change the amount; this stub
     * heals directly.
     */
    public void heal(float amount) { if (health > 0) setHealth(health + amount); }
    public boolean isDeadOrDying() { return health <= 0; }
    @Override public boolean isAlive() { return !isRemoved() && health > 0; }

    /** Damage: LivingIncomingDamageEvent (cancellable), armour and resistance, health, LivingDamageEvent.Post, death. */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Unlike vanilla, invulnerableTime is neither checked nor set, so every hit lands in full,
        // and absorption hearts, shields and knockback are not modelled.
        if (level().isClientSide || isDeadOrDying()) return false;
        if (source.is(DamageTypeTags.IS_FIRE) && hasEffect(MobEffects.FIRE_RESISTANCE)) return false;
        LivingIncomingDamageEvent incoming = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount));
        if (incoming.isCanceled()) return false;
        float original = incoming.getAmount();
        float damage = getDamageAfterMagicAbsorb(source, getDamageAfterArmorAbsorb(source, original));
        if (damage < 0) damage = 0;
        if (source.getEntity() instanceof LivingEntity attacker) onHurtBy(attacker);
        setHealth(health - damage);
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(this, source, original, damage));
        if (isDeadOrDying()) die(source);
        return true;
    }

    protected void onHurtBy(LivingEntity attacker) {}

    protected float getDamageAfterArmorAbsorb(DamageSource source, float damage) {
        if (source.is(DamageTypeTags.BYPASSES_ARMOR)) return damage;
        float armor = getArmorValue(), toughness = (float) getAttributeValue(Attributes.ARMOR_TOUGHNESS);
        float f = 2.0F + toughness / 4.0F;
        float protection = Math.max(Math.min(armor - damage / f, 20.0F), armor * 0.2F);
        return damage * (1.0F - protection / 25.0F);
    }

    protected float getDamageAfterMagicAbsorb(DamageSource source, float damage) {
        // Vanilla also lowers the damage by enchantment protection; this stub applies only
        // Resistance.
        if (source.is(DamageTypes.FELL_OUT_OF_WORLD) || source.is(DamageTypes.GENERIC_KILL) || source.is(DamageTypes.STARVE)) return damage;
        MobEffectInstance res = getEffect(MobEffects.DAMAGE_RESISTANCE);
        if (res != null) damage = Math.max(damage * (1.0F - (res.getAmplifier() + 1) * 0.2F), 0.0F);
        return damage;
    }

    /** Death: LivingDeathEvent (cancellable); mobs are removed, players stay dead until respawned. */
    public void die(DamageSource source) {
        if (isRemoved() || dead) return;
        if (NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) return;
        dead = true;
        // Vanilla keeps a dead mob in the level for a 20-tick death animation and drops its loot;
        // this stub removes it at once with no drops.
        if (!(this instanceof net.minecraft.world.entity.player.Player)) remove(RemovalReason.KILLED);
    }

    @Override public void kill() { hurt(damageSources().genericKill(), Float.MAX_VALUE); }

    // --- effects ---
    public boolean addEffect(MobEffectInstance effect) { return addEffect(effect, null); }

    public boolean addEffect(MobEffectInstance effect, @Nullable Entity source) {
        MobEffectEvent.Applicable ev = NeoForge.EVENT_BUS.post(new MobEffectEvent.Applicable(this, effect, source));
        // Only Applicable is posted; NeoForge also posts MobEffectEvent.Added when an effect is
        // added or updated.
        if (!ev.getApplicationResult(canBeAffected(effect))) return false;
        MobEffectInstance old = activeEffects.get(effect.getEffect().value());
        if (old == null) {
            activeEffects.put(effect.getEffect().value(), effect);
            if (!level().isClientSide) {
                effect.onEffectStarted(this);
                effect.getEffect().value().addAttributeModifiers(this, effect.getAmplifier());
            }
            return true;
        }
        if (old.update(effect)) {
            MobEffect e = old.getEffect().value();
            e.removeAttributeModifiers(this);
            e.addAttributeModifiers(this, old.getAmplifier());
            return true;
        }
        return false;
    }

    /** Vanilla's own immunities: undead ignore poison and regeneration. */
    public boolean canBeAffected(MobEffectInstance effect) {
        // Vanilla spiders also refuse poison, which this stub does not model.
        return !(getType().isUndead() && (effect.is(MobEffects.POISON) || effect.is(MobEffects.REGENERATION)));
    }

    public boolean hasEffect(Holder<MobEffect> effect) { return activeEffects.containsKey(effect.value()); }
    @Nullable public MobEffectInstance getEffect(Holder<MobEffect> effect) { return activeEffects.get(effect.value()); }
    public Collection<MobEffectInstance> getActiveEffects() { return activeEffects.values(); }

    public boolean removeEffect(Holder<MobEffect> effect) {
        // NeoForge posts a cancellable MobEffectEvent.Remove first, and an Expired event when an
        // effect runs out; this stub posts neither.
        MobEffectInstance removed = activeEffects.remove(effect.value());
        if (removed == null) return false;
        removed.getEffect().value().removeAttributeModifiers(this);
        return true;
    }

    protected void tickEffects() {
        for (MobEffectInstance inst : new ArrayList<>(activeEffects.values())) {
            if (activeEffects.get(inst.getEffect().value()) != inst) continue;
            if (!inst.tick(this) && !level().isClientSide && activeEffects.get(inst.getEffect().value()) == inst) {
                removeEffect(inst.getEffect());
            }
        }
    }

    // --- equipment ---
    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }
    public ItemStack getItemInHand(InteractionHand hand) { return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }

    /** Armour points: the armor attribute plus the defense of worn armour items. */
    public int getArmorValue() {
        double armor = getAttributeValue(Attributes.ARMOR);
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack s = getItemBySlot(slot);
            if (slot.isArmor() && !s.isEmpty() && s.getItem() instanceof ArmorItem a && a.getEquipmentSlot() == slot) armor += a.getDefense();
        }
        return (int) Math.floor(armor);
    }

    // --- item use ---
    public boolean isUsingItem() { return !useItem.isEmpty(); }
    public int getUseItemRemainingTicks() { return useItemRemaining; }

    /** Starts using the held item: LivingEntityUseItemEvent.Start (cancellable, may change the duration). */
    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (stack.isEmpty() || isUsingItem()) return;
        LivingEntityUseItemEvent.Start ev = NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Start(this, stack, stack.getUseDuration(this)));
        if (ev.isCanceled() || ev.getDuration() < 0) return;
        useItem = stack;
        useItemRemaining = ev.getDuration();
        usedItemHand = hand;
    }

    protected void updateUsingItem() {
        if (!isUsingItem()) return;
        if (getItemInHand(usedItemHand) != useItem) { stopUsingItem(); return; }
        LivingEntityUseItemEvent.Tick ev = NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Tick(this, useItem, useItemRemaining));
        useItemRemaining = ev.isCanceled() ? -1 : ev.getDuration();
        if (useItemRemaining < 0) { stopUsingItem(); return; }
        if (--useItemRemaining <= 0 && !level().isClientSide && !useItem.useOnRelease()) completeUsingItem();
    }

    /** Finishes the use now (vanilla at the end of the duration): finishUsingItem, then LivingEntityUseItemEvent.Finish. */
    public void completeUsingItem() {
        if (!isUsingItem()) return;
        ItemStack copy = useItem.copy();
        ItemStack result = useItem.finishUsingItem(level(), this);
        result = NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(this, copy, useItemRemaining, result)).getResultStack();
        if (result != useItem) setItemInHand(usedItemHand, result);
        stopUsingItem();
    }

    public void stopUsingItem() { useItem = ItemStack.EMPTY; useItemRemaining = 0; }

    /** Eating: consumes one of the stack (Player also feeds). */
    public ItemStack eat(Level level, ItemStack stack) {
        stack.consume(1, this);
        return stack;
    }

    // --- tick ---
    @Override
    public void tick() {
        super.tick();
        if (isDeadOrDying()) return;
        if (invulnerableTime > 0) invulnerableTime--;
        tickEffects();
        updateUsingItem();
    }
}
