// Stand-in for Epic Fight's LivingEntityPatch: Epic Fight's state for a living entity (its skeleton).
package yesman.epicfight.world.capabilities.entitypatch;

import net.minecraft.world.entity.LivingEntity;
import yesman.epicfight.api.model.Armature;

public class LivingEntityPatch<T extends LivingEntity> {
    protected final T original;
    public LivingEntityPatch(T original) { this.original = original; }
    public Armature getArmature() { return Armature.BIPED; }
}
