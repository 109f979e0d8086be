// Stand-in for Minecraft's LivingEntityRenderer: poses the model from the walk animation, draws it,
// then runs every layer in the order added.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;

public class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T>
        implements RenderLayerParent<T, M> {
    protected M model;
    protected final List<RenderLayer<T, M>> layers = new ArrayList<>();

    /**
     * The shadow radius is ignored in this stub; Minecraft's renderer keeps it to draw the
     * entity's shadow.
     */
    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
    }

    public final boolean addLayer(RenderLayer<T, M> layer) { return layers.add(layer); }
    @Override public M getModel() { return model; }
    /** Host: the layers, for listing and for Epic Fight's patched renderer. */
    public List<RenderLayer<T, M>> layers() { return layers; }

    @Override
    public void render(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        pose.pushPose();
        pose.scale(-1, -1, 1);
        pose.translate(0, -1.501F, 0);
        float swing = entity.walkAnimation.position(partialTick);
        float amount = entity.walkAnimation.speed(partialTick);
        float age = entity.tickCount + partialTick;
        // Head yaw and pitch stay 0 and the body is never turned by its yaw, unlike Minecraft,
        // which rotates the model by both.
        model.setupAnim(entity, swing, amount, age, 0, 0);
        if (!entity.isInvisible()) {
            model.renderToBuffer(pose, buffers.getBuffer(RenderType.entityCutoutNoCull(getTextureLocation(entity))),
                    light, OverlayTexture.NO_OVERLAY, -1);
        }
        for (RenderLayer<T, M> layer : layers) layer.render(pose, buffers, light, entity, swing, amount, partialTick, age, 0, 0);
        pose.popPose();
    }
}
