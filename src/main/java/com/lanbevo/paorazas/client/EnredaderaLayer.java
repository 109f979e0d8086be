/*
 * Draws vines that grow around trapped creatures and wither when released. marcar records, per
 * entity id, the game tick when the trap ends and how long it lasts; crecimiento turns that into a
 * 0..1 growth factor for the current frame; render then draws nine flat textured stems in a ring
 * whose height follows that factor. Entries live in one static map shared by every instance of the
 * layer, and are removed either when a new mark is made or when an expired entity is rendered.
 */
package com.lanbevo.paorazas.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/**
 * Enredaderas alrededor de las criaturas atrapadas: tallos planos con la
 * textura de la enredadera, que crecen al atrapar y menguan al soltar.
 */
public class EnredaderaLayer<T extends LivingEntity, M extends EntityModel<T>> extends RenderLayer<T, M> {

    /**
     * The vanilla vine block texture, reused for the stems.
     */
    private static final ResourceLocation TEXTURA =
            ResourceLocation.withDefaultNamespace("textures/block/vine.png");

    /**
     * Stem count, height, width and ring radius; the last three are in blocks and scaled by the
     * entity's width. CRECER is the number of ticks taken to grow in and to wither out.
     */
    private static final int TALLOS = 9;
    private static final float ALTO = 1.9F;
    private static final float ANCHO = 0.8F;
    private static final float RADIO = 0.5F;
    private static final float CRECER = 5f;

    /** Criaturas presas y hasta cuándo (game time): id → fin, total. */
    private record Enredo(long hasta, int total) {}
    /**
     * Keyed by entity id; a new mark for the same id replaces the old one.
     */
    private static final Map<Integer, Enredo> ENREDADOS = new HashMap<>();

    public EnredaderaLayer(RenderLayerParent<T, M> padre) {
        super(padre);
    }

    /** Marca una entidad como enredada durante los ticks dados. */
    public static void marcar(int entidad, int ticks) {
        // Without a loaded client level there is no game time, so the mark is dropped.
        ClientLevel nivel = Minecraft.getInstance().level;
        if (nivel == null) return;
        long ahora = nivel.getGameTime();
        // Expired entries are pruned here, so entities that are never rendered again do not stay
        // in the map forever.
        ENREDADOS.values().removeIf(enredo -> enredo.hasta() <= ahora);
        ENREDADOS.put(entidad, new Enredo(ahora + ticks, ticks));
    }

    private static float crecimiento(LivingEntity entidad, float parcial) {
        // Growth ramps up during the first CRECER ticks and down during the last ones; with total
        // 40, at 38 ticks left it is min(2/5, 38/5) = 0.4, in the middle it is capped at 1, and at
        // 2 ticks left it is 0.4 again.
        Enredo enredo = ENREDADOS.get(entidad.getId());
        if (enredo == null) return 0F;
        // Partial tick is added so growth is smooth between ticks.
        float restan = (enredo.hasta() - entidad.level().getGameTime()) - parcial;
        // An expired entry is removed as soon as its entity is drawn.
        if (restan <= 0) {
            ENREDADOS.remove(entidad.getId());
            return 0F;
        }
        // If total is under 10 ticks the vine never reaches full height; with total 6, the peak at
        // 3 ticks left is 0.6.
        return Math.min(1F, Math.min((enredo.total() - restan) / CRECER, restan / CRECER));
    }

    @Override
    public void render(PoseStack pose, MultiBufferSource buffers, int luz, T entidad,
                       float paso, float pasoVelo, float parcial, float edad,
                       float gradosY, float tono) {
        // The empty check skips the per-entity lookup in the common case where nothing is trapped.
        if (ENREDADOS.isEmpty() || entidad.isInvisible()) return;
        float crece = crecimiento(entidad, parcial);
        if (crece <= 0F) return;

        // Narrow mobs still get a ring at least 0.6 wide; for a player (width 0.6) the radius is
        // 0.3 and each stem is 0.48 wide and 1.14 tall at full growth.
        float escala = Math.max(0.6F, entidad.getBbWidth());
        VertexConsumer vc = buffers.getBuffer(RenderType.entityCutoutNoCull(TEXTURA));

        pose.pushPose();
        // Undoes the living-entity renderer's 1.501 model offset so the stems start at the
        // entity's feet; model y points down here, so the stems drawn toward negative y rise.
        pose.translate(0, 1.501F, 0);
        for (int i = 0; i < TALLOS; i++) {
            pose.pushPose();
            // ángulo alrededor del cuerpo; los del mismo mob, repartidos
            pose.mulPose(Axis.YP.rotationDegrees(360f / TALLOS * i + entidad.getId() % 30));
            // Pushes each stem out to the ring after turning it to its angle: with id 47 the
            // offset is 17°, and the stems sit at 17°, 57°, 97° and so on, 40° apart.
            pose.translate(0, 0, RADIO * escala);
            // se mecen, desfasadas para que no marchen en fila
            pose.mulPose(Axis.XP.rotationDegrees(
                    6f * (float) Math.sin((edad + i * 11) * 0.08)));
            // Only the height follows growth, so the vines rise from the feet rather than fading
            // in.
            tallo(pose, vc, ANCHO * escala, ALTO * escala * crece, luz);
            pose.popPose();
        }
        pose.popPose();
    }

    /** Un tallo plano (la v 0 → 1 va de punta a raíz). */
    private static void tallo(PoseStack pose, VertexConsumer vc, float ancho, float alto, int luz) {
        // Quad centred on x, from y 0 at the root to -alto at the tip; the root gets v 1 and the
        // tip v 0.
        float x = ancho / 2;
        var p = pose.last();
        vertice(p, vc, -x, 0, 0, 1, luz);
        vertice(p, vc, x, 0, 1, 1, luz);
        vertice(p, vc, x, -alto, 1, 0, luz);
        vertice(p, vc, -x, -alto, 0, 0, luz);
    }

    private static void vertice(PoseStack.Pose p, VertexConsumer vc,
                                float x, float y, float u, float v, int luz) {
        // Every vertex is opaque white with the same normal, so the stems are shaded alike
        // whatever their angle.
        vc.addVertex(p, x, y, 0).setColor(0xFFFFFFFF).setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY).setLight(luz).setNormal(p, 0, 1, 0);
    }
}
