// Stand-in for Minecraft's MobEffect: category, colour, attribute modifiers applied while active, tick hooks.
package net.minecraft.world.effect;

import java.util.*;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.*;

public class MobEffect {
    private final MobEffectCategory category;
    private final int color;
    private final Map<Holder<Attribute>, AttributeModifier> attributeModifiers = new LinkedHashMap<>();

    protected MobEffect(MobEffectCategory category, int color) { this.category = category; this.color = color; }

    public MobEffect addAttributeModifier(Holder<Attribute> attribute, ResourceLocation id, double amount, AttributeModifier.Operation operation) {
        attributeModifiers.put(attribute, new AttributeModifier(id, amount, operation));
        return this;
    }

    /** Called when due (see shouldApplyEffectTickThisTick); false removes the effect. */
    public boolean applyEffectTick(LivingEntity entity, int amplifier) { return true; }
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) { return false; }
    public void onEffectStarted(LivingEntity entity, int amplifier) {}

    /** The modifiers for an amplifier: amount * (amplifier + 1). */
    public void addAttributeModifiers(LivingEntity entity, int amplifier) {
        attributeModifiers.forEach((attr, mod) -> {
            // Looks the attribute up on the entity, where Minecraft's method is given an
            // AttributeMap.
            AttributeInstance inst = entity.getAttribute(attr);
            if (inst == null) return;
            inst.removeModifier(mod.id());
            inst.addTransientModifier(new AttributeModifier(mod.id(), mod.amount() * (amplifier + 1), mod.operation()));
        });
    }

    public void removeAttributeModifiers(LivingEntity entity) {
        attributeModifiers.forEach((attr, mod) -> {
            AttributeInstance inst = entity.getAttribute(attr);
            if (inst != null) inst.removeModifier(mod.id());
        });
    }

    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.MOB_EFFECT.getKey(this);
        // Unlike Minecraft, keeps slashes in the path and gives effect.unregistered rather than
        // effect.unregistered_sadface for an unregistered effect.
        return id == null ? "effect.unregistered" : "effect." + id.getNamespace() + "." + id.getPath();
    }
}
