// Stand-in for Minecraft's AbstractArrow: an arrow (host: hurt a target with damageSources().arrow(arrow, owner)).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class AbstractArrow extends Projectile {
    public AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) { super(type, level); }
}
