// Stand-in for Minecraft's PlayerModel: the humanoid model with wide or slim arms.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends HumanoidModel<T> {
    public final boolean slim;

    public PlayerModel(ModelPart root, boolean slim) {
        super(root);
        this.slim = slim;
    }

    public static LayerDefinition createLayer(boolean slim) { return LayerDefinition.create(createMesh(slim ? 3 : 4), 64, 64); }
}
