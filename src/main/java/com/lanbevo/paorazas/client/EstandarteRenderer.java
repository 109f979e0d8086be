/*
 * Renders the banner block entity as two flat, double-sided quads, a bar and a hanging cloth, both
 * cut from one 128-pixel texture named after the block. render turns the pose to the block's
 * facing or rotation step, lifts it to the hanging point, draws the bar with cara, then tilts the
 * cloth by onda before drawing it. Textures are looked up once per block and cached, including
 * blocks that have no texture.
 */
package com.lanbevo.paorazas.client;

import com.lanbevo.paorazas.block.EstandarteBlock;
import com.lanbevo.paorazas.block.EstandarteBlockEntity;
import com.lanbevo.paorazas.block.EstandarteParedBlock;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.RotationSegment;

/**
 * El estandarte: una barra y un paño colgante, con la textura del bloque. El
 * paño se mece suavemente; cada estandarte con su propia fase según la
 * posición.
 */
public class EstandarteRenderer implements BlockEntityRenderer<EstandarteBlockEntity> {

    /**
     * One model pixel in blocks.
     */
    private static final float PX = 1f / 16f;
    /** Lado de la textura, en píxeles. */
    private static final float TEX = 128f;
    /** Ancho usado en la textura (en píxeles). */
    private static final float BARRA_U0 = 8f, BARRA_U1 = 64f;
    /** Alto de la barra y del paño en la textura (en píxeles). */
    private static final float BARRA_V0 = 0f, BARRA_V1 = 8f, PANO_V1 = 120f;
    /**
     * Width of bar and cloth in model pixels; it spans 56 texture pixels, so each model pixel
     * covers 4 texture pixels, and the cloth's 28 pixels likewise map to the 112 texture rows from
     * 8 to 120.
     */
    private static final float ANCHO = 14f;
    /** Alto de la barra y del paño, en píxeles. */
    private static final float BARRA_ALTO = 2f, PANO_ALTO = 28f;

    /** La textura de cada bloque (vacía = no se dibuja). */
    private static final Map<Block, Optional<ResourceLocation>> TEXTURAS = new HashMap<>();

    public EstandarteRenderer(BlockEntityRendererProvider.Context contexto) {}

    /**
     * La textura del bloque; el de pared usa la del de pie. Vacía si no
     * existe.
     */
    private static Optional<ResourceLocation> textura(Block bloque) {
        // The result is cached, including an empty one, so a missing texture is looked up only
        // once per block for the life of the map.
        return TEXTURAS.computeIfAbsent(bloque, b -> {
            ResourceLocation id = BuiltInRegistries.BLOCK.getKey(b);
            // A wall block named foo_pared reads the texture of foo, so both variants share one
            // image.
            String path = id.getPath().endsWith("_pared")
                    ? id.getPath().substring(0, id.getPath().length() - "_pared".length())
                    : id.getPath();
            ResourceLocation tex = ResourceLocation.fromNamespaceAndPath(
                    id.getNamespace(), "textures/block/" + path + ".png");
            // An empty result when the resource manager has no such file, which makes render skip
            // the block.
            return Minecraft.getInstance().getResourceManager().getResource(tex).map(r -> tex);
        });
    }

    @Override
    public void render(EstandarteBlockEntity be, float parcial, PoseStack pose,
                       MultiBufferSource buffers, int luz, int overlay) {
        BlockState state = be.getBlockState();
        Optional<ResourceLocation> tex = textura(state.getBlock());
        if (tex.isEmpty()) return;
        boolean enPared = state.getBlock() instanceof EstandarteParedBlock;
        // En suelo el giro sale de 16 pasos; en pared, del lado de la cara.
        float giro = enPared
                ? -state.getValue(HorizontalDirectionalBlock.FACING).toYRot()
                : 180f - RotationSegment.convertToDegrees(state.getValue(EstandarteBlock.ROTATION));
        // On the floor the bar's top sits 24 pixels above the block centre, that is 2 blocks up,
        // and the cloth ends 30 pixels lower at 0.125; on a wall it hangs from 8 pixels above the
        // centre.
        float colgadoDesde = enPared ? 8f : 24f;
        // Wall banners are pushed 6 pixels back toward the wall; floor banners are nudged 2 pixels
        // forward.
        float haciaLaPared = enPared ? -PX * 6 : PX * 2;

        VertexConsumer vc = buffers.getBuffer(RenderType.entityCutout(tex.get()));
        pose.pushPose();
        // Rotation is done about the block centre so the banner turns in place.
        pose.translate(0.5f, 0.5f, 0.5f);
        pose.mulPose(Axis.YP.rotationDegrees(giro));
        pose.translate(0, colgadoDesde * PX, haciaLaPared);

        // Barra.
        cara(pose, vc, BARRA_ALTO, BARRA_V0, BARRA_V1, luz, overlay);

        // Paño: cuelga bajo la barra y se mece.
        pose.translate(0, -BARRA_ALTO * PX, 0);
        // The tilt is applied after moving below the bar, so the cloth pivots at its top edge.
        pose.mulPose(Axis.XP.rotation(onda(be, parcial)));
        // The cloth uses the texture rows just below the bar's, from v 8 to 120.
        cara(pose, vc, PANO_ALTO, BARRA_V1, PANO_V1, luz, overlay);

        pose.popPose();
    }

    /** El vaivén del paño, en radianes. Cada estandarte lleva su tiempo. */
    private static float onda(EstandarteBlockEntity be, float parcial) {
        BlockPos pos = be.getBlockPos();
        // Without a level, time is treated as 0 and the cloth holds a fixed pose.
        long tiempo = be.getLevel() == null ? 0 : be.getLevel().getGameTime();
        // La fase sale de la posición: así los gemelos no se mecen a compás.
        long semilla = pos.getX() * 7L + pos.getY() * 9L + pos.getZ() * 13L;
        // The phase repeats every 100 ticks; a banner at (1, 2, 3) has seed 7 + 18 + 39 = 64, so
        // it runs 64 ticks ahead of one at the origin.
        float t = (Math.floorMod(semilla + tiempo, 100L) + parcial) / 100f;
        // The tilt swings between -0.0225π and -0.0025π radians, roughly -4° to -0.5°, so the
        // cloth always leans slightly to one side and never crosses the vertical.
        return (-0.0125f + 0.01f * Mth.cos((float) (2 * Math.PI * t))) * (float) Math.PI;
    }

    /** Dos caras (delante y detrás) de un trozo plano. */
    private static void cara(PoseStack pose, VertexConsumer vc, float alto, float v0, float v1,
                             int luz, int overlay) {
        // The quad spans x from -ANCHO/2 to ANCHO/2 and hangs from y 0 down to -alto, in blocks.
        float x = ANCHO * PX / 2f;
        float y = alto * PX;
        // Converts texture pixels to 0..1 coordinates; u runs from u1 on the left to u0 on the
        // right, so the image is mirrored across the quad.
        float u0 = BARRA_U0 / TEX, u1 = BARRA_U1 / TEX;
        v0 /= TEX;
        v1 /= TEX;
        var p = pose.last();
        vertice(p, vc, -x, -y, u1, v1, luz, overlay, 1);
        vertice(p, vc, x, -y, u0, v1, luz, overlay, 1);
        vertice(p, vc, x, 0, u0, v0, luz, overlay, 1);
        vertice(p, vc, -x, 0, u1, v0, luz, overlay, 1);
        // la cara de atrás
        vertice(p, vc, -x, 0, u1, v0, luz, overlay, -1);
        vertice(p, vc, x, 0, u0, v0, luz, overlay, -1);
        vertice(p, vc, x, -y, u0, v1, luz, overlay, -1);
        vertice(p, vc, -x, -y, u1, v1, luz, overlay, -1);
    }

    private static void vertice(PoseStack.Pose p, VertexConsumer vc,
                                float x, float y, float u, float v, int luz, int overlay, float nz) {
        vc.addVertex(p, x, y, 0).setColor(0xFFFFFFFF).setUv(u, v)
                .setOverlay(overlay).setLight(luz).setNormal(p, 0, 0, nz);
    }
}
