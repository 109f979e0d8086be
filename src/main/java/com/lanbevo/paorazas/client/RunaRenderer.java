package com.lanbevo.paorazas.client;

import com.lanbevo.paorazas.PaoRazas;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

/**
 * Runas de color pintadas en el suelo bajo una entidad mientras dura su marca. El cuadrado crece y
 * se desvanece conforme se acerca el final.
 *
 * <p>Un mapa tick-final por {@code entity id}: en el primer frame tras acabar el contador (o si la
 * entidad ya no está) la runa se tira y no vuelve a salir.
 */
@EventBusSubscriber(modid = PaoRazas.MODID, value = Dist.CLIENT)
public final class RunaRenderer {
    private static final RenderType TIPO =
            RenderType.entityTranslucentEmissive(PaoRazas.id("textures/entity/runa.png"));
    /** Lado del cuadrado respecto al ancho de la entidad. */
    private static final float LADO = 2.2f;
    /** Altura sobre los pies de la entidad, para no pelear con el suelo por el z-fighting. */
    private static final float ALTURA = 0.02f;
    private static final int LUZ = 0x00F000F0;

    private record Runa(long hasta, int total, int color) {}

    private static final Map<Integer, Runa> RUNAS = new HashMap<>();

    private RunaRenderer() {}

    /** Marca la entidad con una runa de este color que dura {@code ticks}. */
    public static void marcar(int entidad, int ticks, int color) {
        var nivel = Minecraft.getInstance().level;
        if (nivel == null) {
            return;
        }
        RUNAS.put(entidad, new Runa(nivel.getGameTime() + ticks, ticks, color));
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        if (RUNAS.isEmpty() || event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) {
            return;
        }
        var nivel = Minecraft.getInstance().level;
        if (nivel == null) {
            RUNAS.clear();
            return;
        }
        float partialTick = event.getPartialTick().getGameTimeDeltaPartialTick(false);
        Vec3 camara = event.getCamera().getPosition();
        PoseStack pose = event.getPoseStack();
        MultiBufferSource.BufferSource buffers =
                Minecraft.getInstance().renderBuffers().bufferSource();
        VertexConsumer vc = buffers.getBuffer(TIPO);

        Iterator<Map.Entry<Integer, Runa>> it = RUNAS.entrySet().iterator();
        while (it.hasNext()) {
            var entrada = it.next();
            Runa runa = entrada.getValue();
            float restan = runa.hasta() - (nivel.getGameTime() + partialTick);
            Entity entidad = nivel.getEntity(entrada.getKey());
            if (restan <= 0 || !(entidad instanceof LivingEntity vivo)) {
                it.remove();
                continue;
            }
            dibujar(pose, vc, vivo, camara, partialTick, restan / runa.total(), runa.color());
        }
        buffers.endBatch(TIPO);
    }

    private static void dibujar(
            PoseStack pose,
            VertexConsumer vc,
            LivingEntity entidad,
            Vec3 camara,
            float partialTick,
            float vida,
            int color) {
        double x = entidad.xo + (entidad.getX() - entidad.xo) * partialTick;
        double y = entidad.yo + (entidad.getY() - entidad.yo) * partialTick;
        double z = entidad.zo + (entidad.getZ() - entidad.zo) * partialTick;
        // El cuadrado crece conforme se acaba la vida restante (de 1.0 a 1.4) y se apaga
        // en la segunda mitad del tiempo, para que desaparezca sola sin un corte brusco.
        float ancho = LADO * Math.max(0.6f, entidad.getBbWidth());
        float lado = ancho * (1.4f - 0.4f * vida) / 2f;
        int alfa = (int) (255 * Math.min(1, vida * 2f));
        int rojo = (color >> 16) & 0xFF;
        int verde = (color >> 8) & 0xFF;
        int azul = color & 0xFF;

        pose.pushPose();
        pose.translate(x - camara.x, y - camara.y + ALTURA, z - camara.z);
        PoseStack.Pose p = pose.last();
        // Dos caras, una por cada sentido, para que se vea desde arriba y desde abajo.
        vertice(p, vc, -lado, -lado, 0, 0, rojo, verde, azul, alfa);
        vertice(p, vc, -lado, lado, 0, 1, rojo, verde, azul, alfa);
        vertice(p, vc, lado, lado, 1, 1, rojo, verde, azul, alfa);
        vertice(p, vc, lado, -lado, 1, 0, rojo, verde, azul, alfa);
        vertice(p, vc, lado, -lado, 1, 0, rojo, verde, azul, alfa);
        vertice(p, vc, lado, lado, 1, 1, rojo, verde, azul, alfa);
        vertice(p, vc, -lado, lado, 0, 1, rojo, verde, azul, alfa);
        vertice(p, vc, -lado, -lado, 0, 0, rojo, verde, azul, alfa);
        pose.popPose();
    }

    private static void vertice(
            PoseStack.Pose p,
            VertexConsumer vc,
            float x,
            float z,
            float u,
            float v,
            int rojo,
            int verde,
            int azul,
            int alfa) {
        vc.addVertex(p, x, 0, z)
                .setColor(rojo, verde, azul, alfa)
                .setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(LUZ)
                .setNormal(p, 0, 1, 0);
    }
}
