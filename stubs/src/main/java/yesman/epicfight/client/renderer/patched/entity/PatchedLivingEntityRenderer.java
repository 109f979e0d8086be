// Stand-in for Epic Fight's PatchedLivingEntityRenderer: for each layer of the vanilla renderer,
// runs the patched layer registered for that layer's class with the skeleton's joint poses.
package yesman.epicfight.client.renderer.patched.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.LivingEntity;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.client.renderer.patched.layer.PatchedLayer;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public class PatchedLivingEntityRenderer<E extends LivingEntity, T extends LivingEntityPatch<E>, M extends EntityModel<E>, R extends LivingEntityRenderer<E, M>>
        extends PatchedEntityRenderer<E, T, R> {
    protected final Map<Class<?>, PatchedLayer<E, T, M, ? extends RenderLayer<E, M>>> patchedLayers = new LinkedHashMap<>();

    public void addPatchedLayerAlways(Class<?> originalLayerClass, PatchedLayer<E, T, M, ? extends RenderLayer<E, M>> layer) {
        patchedLayers.put(originalLayerClass, layer);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void render(E entity, T patch, R renderer, MultiBufferSource buffers, PoseStack pose, int light, float partialTick) {
        // Every frame uses the armature's rest pose and passes 0 for both head rotations, where
        // Epic Fight passes the entity's animated pose. Only vanilla layers with a patched match
        // draw anything, and no body mesh is drawn here.
        OpenMatrix4f[] poses = patch.getArmature().restPoses();
        float bob = entity.tickCount + partialTick;
        for (RenderLayer<E, M> layer : renderer.layers()) {
            PatchedLayer patched = patchedLayers.get(layer.getClass());
            if (patched != null) patched.renderLayer(patch, entity, layer, pose, buffers, light, poses, bob, 0F, 0F, partialTick, true);
        }
    }
}
