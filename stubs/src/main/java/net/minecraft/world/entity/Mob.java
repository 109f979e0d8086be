// Stand-in for Minecraft's Mob: a living entity with a target (animals, villagers, monsters).
package net.minecraft.world.entity;

import javax.annotation.Nullable;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    @Nullable private LivingEntity target;

    public Mob(EntityType<? extends Mob> type, Level level) { super(type, level); }

    @Nullable public LivingEntity getTarget() { return target; }
    public void setTarget(@Nullable LivingEntity target) { this.target = target; }

    /** Hostile mobs turn on whoever hurt them (vanilla's HurtByTargetGoal). */
    @Override protected void onHurtBy(LivingEntity attacker) {
        if (this instanceof net.minecraft.world.entity.monster.Enemy && attacker != this && !attacker.isSpectator()) setTarget(attacker);
    }
}
