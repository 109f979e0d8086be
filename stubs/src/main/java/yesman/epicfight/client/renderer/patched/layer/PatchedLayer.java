// Stand-in for Epic Fight's PatchedLayer: replaces a vanilla render layer on an animated entity,
// receiving the skeleton's joint poses.
package yesman.epicfight.client.renderer.patched.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.LivingEntity;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public abstract class PatchedLayer<E extends LivingEntity, T extends LivingEntityPatch<E>, M extends EntityModel<E>, R extends RenderLayer<E, M>> {
    public void renderLayer(T patch, E entity, R vanillaLayer, PoseStack pose, MultiBufferSource buffers, int light,
                            OpenMatrix4f[] poses, float bob, float yRot, float xRot, float partialTick, boolean host) {
        pose.pushPose();
        renderLayer(patch, entity, vanillaLayer, pose, buffers, light, poses, bob, yRot, xRot, partialTick);
        pose.popPose();
    }

    protected abstract void renderLayer(T patch, E entity, R vanillaLayer, PoseStack pose, MultiBufferSource buffers, int light,
                                        OpenMatrix4f[] poses, float bob, float yRot, float xRot, float partialTick);
}
