// Stand-in for Minecraft's MobEffectInstance: an effect with duration, amplifier and flags.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance {
    public static final int INFINITE_DURATION = -1;
    private final Holder<MobEffect> effect;
    private int duration, amplifier;
    private boolean ambient, visible, showIcon;

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true, true); }
    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = Math.max(0, Math.min(amplifier, 255));
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }

    public Holder<MobEffect> getEffect() { return effect; }
    public int getDuration() { return duration; }
    public int getAmplifier() { return amplifier; }
    public boolean isInfiniteDuration() { return duration == INFINITE_DURATION; }
    public boolean is(Holder<MobEffect> other) { return effect.value() == other.value(); }
    public void onEffectStarted(LivingEntity entity) { effect.value().onEffectStarted(entity, amplifier); }

    /** Merges a newly applied instance of the same effect: a higher amplifier, or a longer duration at the same one, wins. */
    public boolean update(MobEffectInstance o) {
        boolean changed = o.ambient != ambient || o.visible != visible || o.showIcon != showIcon;
        // Unlike vanilla, which keeps the weaker but longer instance as a hidden effect that
        // resumes when the stronger one runs out, this stub overwrites it, so that remaining time
        // is lost.
        if (o.amplifier > amplifier || o.amplifier == amplifier && !isInfiniteDuration() && (o.isInfiniteDuration() || o.duration > duration)) {
            amplifier = o.amplifier;
            duration = o.duration;
            changed = true;
        }
        ambient = o.ambient;
        visible = o.visible;
        showIcon = o.showIcon;
        return changed;
    }

    /** One tick: applies the effect when due, counts down; false when it ran out. */
    public boolean tick(LivingEntity entity) {
        if (isInfiniteDuration() || duration > 0) {
            int d = isInfiniteDuration() ? entity.tickCount : duration;
            if (effect.value().shouldApplyEffectTickThisTick(d, amplifier) && !effect.value().applyEffectTick(entity, amplifier)) entity.removeEffect(effect);
            if (!isInfiniteDuration()) duration--;
        }
        return isInfiniteDuration() || duration > 0;
    }

    @Override public String toString() { return effect.value().getDescriptionId() + " x " + (amplifier + 1) + ", Duration: " + duration; }
}
