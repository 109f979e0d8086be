// Stand-in for NeoForge's LivingDamageEvent: Post is fired after damage was applied to health.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingDamageEvent extends LivingEvent {
    private final DamageSource source;

    public LivingDamageEvent(LivingEntity entity, DamageSource source) {
        super(entity);
        this.source = source;
    }

    public DamageSource getSource() { return source; }

    public static class Post extends LivingDamageEvent {
        private final float originalDamage, newDamage;

        public Post(LivingEntity entity, DamageSource source, float originalDamage, float newDamage) {
            super(entity, source);
            this.originalDamage = originalDamage;
            this.newDamage = newDamage;
        }

        public Post(LivingEntity entity, DamageSource source, float newDamage) { this(entity, source, newDamage, newDamage); }

        public float getOriginalDamage() { return originalDamage; }
        public float getNewDamage() { return newDamage; }
    }
}
