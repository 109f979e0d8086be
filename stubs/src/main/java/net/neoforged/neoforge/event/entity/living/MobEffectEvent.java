// Stand-in for NeoForge's MobEffectEvent: Applicable is fired by addEffect; DO_NOT_APPLY blocks the effect.
package net.neoforged.neoforge.event.entity.living;

import javax.annotation.Nullable;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public abstract class MobEffectEvent extends LivingEvent {
    @Nullable
    protected final MobEffectInstance effectInstance;

    public MobEffectEvent(LivingEntity living, @Nullable MobEffectInstance effectInstance) {
        super(living);
        this.effectInstance = effectInstance;
    }

    @Nullable
    public MobEffectInstance getEffectInstance() { return effectInstance; }

    public static class Applicable extends MobEffectEvent {
        public enum Result { APPLY, DEFAULT, DO_NOT_APPLY }

        private Result result = Result.DEFAULT;

        public Applicable(LivingEntity living, MobEffectInstance effectInstance, @Nullable Entity source) {
            super(living, effectInstance);
        }

        public void setResult(Result result) { this.result = result; }

        /** True when the effect goes on: APPLY, or DEFAULT and {@code vanilla} (the entity's own canBeAffected answer). */
        public boolean getApplicationResult(boolean vanilla) {
            return result == Result.APPLY || (result == Result.DEFAULT && vanilla);
        }
    }
}
