/*
 * Draws a player's race cosmetics on top of the player model as an extra render layer. Each frame,
 * renderCon finds the player's outfit and race, dibujar walks the race's mandatory then optional
 * parts, and each part is placed through an Anclas callback (anclaVanilla by default) before its
 * baked ModelPart is rendered. Tail parts are swayed first by mecer or mecerVarias, which share
 * the reposo cache of rest poses so that each frame starts from rest. Other renderers can call
 * renderCon with their own Anclas to reuse the same drawing on a different body.
 */
package com.lanbevo.paorazas.client;

import com.lanbevo.paorazas.net.ModNetwork;
import com.lanbevo.paorazas.race.Cosmeticos;
import com.lanbevo.paorazas.race.Race;
import com.lanbevo.paorazas.race.RaceCosmetics;
import com.lanbevo.paorazas.race.RaceManager;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * Capa que dibuja los cosméticos de la raza del jugador, cada parte con su
 * anclaje (cabeza, cuerpo o manos).
 */
public class CosmeticLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    /** Un punto del cuerpo donde anclar un cosmético. */
    public enum Punto { CABEZA, CUERPO, COLA, MANO_IZQ, MANO_DER }

    /**
     * Cómo anclar los cosméticos: coloca la pose en el Punto dado y devuelve
     * si hay que pintar la parte.
     */
    @FunctionalInterface
    public interface Anclas {
        /**
         * Returning false skips drawing that part; the caller still pops its pose, so an
         * implementation may leave the stack transformed.
         */
        boolean aplicar(PoseStack pose, Punto punto);
    }

    /** Las anclas del modelo del jugador de esta capa. */
    private final Anclas vanilla = this::anclaVanilla;

    /**
     * One baked model per cosmetic part name, filled once in the constructor; a name missing here
     * is silently skipped when drawing.
     */
    private final Map<String, ModelPart> modelos = new HashMap<>();
    /** Postura de reposo de cada segmento de la cola, para no acumular giros. */
    private final Map<ModelPart, PartPose> reposo = new HashMap<>();
    /** Lista plana de los segmentos de una cola por capas, en orden raíz → punta. */
    private final Map<ModelPart, List<ModelPart>> segmentos = new HashMap<>();

    /**
     * Every part known to CosmeticParts is baked up front, so rendering never bakes layers itself.
     */
    public CosmeticLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> padre,
                         EntityModelSet modelos) {
        super(padre);
        for (CosmeticParts.Parte parte : CosmeticParts.todas()) {
            this.modelos.put(parte.nombre(), modelos.bakeLayer(parte.capa()));
        }
    }

    @Override
    public void render(PoseStack pose, MultiBufferSource buffers, int luz, AbstractClientPlayer jugador,
                       float paso, float pasoVelo, float parcial, float edad, float gradosY, float tono) {
        // The vanilla anchors follow the parent PlayerModel's head, body and arms.
        renderCon(pose, buffers, luz, jugador, paso, pasoVelo, parcial, vanilla);
    }

    /** Igual que render, pero indicando la forma de anclar. */
    public void renderCon(PoseStack pose, MultiBufferSource buffers, int luz, AbstractClientPlayer jugador,
                          float paso, float pasoVelo, float parcial, Anclas anclas) {
        // Invisible players and spectators get no cosmetics at all.
        if (jugador.isInvisible() || jugador.isSpectator()) return;

        // A player with no known outfit, or whose race id is not registered, draws nothing.
        ModNetwork.Vestido vestido = ClientRaceHandler.vestidoDe(jugador);
        Race race = vestido == null ? null : RaceManager.get(vestido.raza());
        if (race == null) return;

        RaceCosmetics decl = race.cosmetics();
        // The player's cosmetic choices, kept as chosen; they decide hidden parts and colour overrides.
        Cosmeticos elegido = vestido.cosmeticos();
        // Smooth animation time in ticks: tickCount plus the partial tick, so the idle sway does
        // not step once per tick.
        float t = jugador.tickCount + parcial;

        // Mandatory parts are drawn first, then optional ones; both pass the same hide and colour
        // rules.
        dibujar(decl.parts(), decl, elegido, pose, buffers, luz, t, paso, pasoVelo, anclas);
        dibujar(decl.optional(), decl, elegido, pose, buffers, luz, t, paso, pasoVelo, anclas);
    }

    /**
     * For each name: skip it if hidden or unknown, pick colour and texture, sway tails, then
     * render under the chosen anchor inside its own push/pop.
     */
    private void dibujar(List<String> nombres, RaceCosmetics decl, Cosmeticos elegido,
                         PoseStack pose, MultiBufferSource buffers, int luz,
                         float t, float paso, float pasoVelo, Anclas anclas) {
        for (String nombre : nombres) {
            if (elegido.oculta(nombre)) continue;
            CosmeticParts.Parte parte = CosmeticParts.get(nombre);
            ModelPart modelo = parte == null ? null : modelos.get(nombre);
            if (modelo == null) continue;

            // A race tint of 0xFFFFFF means no tint, so the part keeps its own colour; any other
            // tint replaces it, and the player's choice can still override either.
            int natural = decl.tint() == 0xFFFFFF ? parte.color() : decl.tint();
            // Forces full alpha: a colour 0x3A7F2C becomes 0xFF3A7F2C, so the part is never drawn
            // transparent.
            int color = 0xFF000000 | elegido.colorEfectivo(nombre, natural);
            // A race-wide texture, when present, replaces the part's own texture.
            ResourceLocation textura = decl.texture().orElse(parte.textura());

            // Hand parts must have children named izq and der; each half is drawn on its own arm
            // and the loop moves on.
            if (parte.anclaje() == CosmeticParts.Anclaje.MANOS) {
                enLaMano(pose, buffers, luz, color, textura, modelo, "izq", anclas);
                enLaMano(pose, buffers, luz, color, textura, modelo, "der", anclas);
                continue;
            }

            // Body parts with a child named base are jointed tails; other body parts whose name
            // starts with tail are layered tails.
            if (parte.anclaje() == CosmeticParts.Anclaje.CUERPO) {
                if (modelo.hasChild("base")) {
                    mecer(modelo.getChild("base"), t, paso, pasoVelo);
                } else if (nombre.startsWith("tail")) {
                    mecerVarias(modelo, t, paso, pasoVelo);
                }
            }
            // Head anchorage goes to CABEZA; otherwise a name starting with tail goes to COLA and
            // everything else to CUERPO.
            Punto punto = parte.anclaje() == CosmeticParts.Anclaje.CABEZA ? Punto.CABEZA
                    : nombre.startsWith("tail") ? Punto.COLA : Punto.CUERPO;

            // The push/pop keeps one part's anchor transform from leaking into the next part.
            pose.pushPose();
            if (anclas.aplicar(pose, punto)) {
                modelo.render(pose, buffers.getBuffer(RenderType.entityCutoutNoCull(textura)),
                        luz, OverlayTexture.NO_OVERLAY, color);
            }
            pose.popPose();
        }
    }

    /** Nombres de los segmentos de una cola articulada, de la raíz a la punta. */
    private static final String[] CADENA = {"base", "medio", "punta"};

    /** Ondula como cadena, cada segmento algo por detrás del anterior. */
    private void mecer(ModelPart segmento, float t, float paso, float pasoVelo) {
        // 0.6662 is the limb-swing factor of the vanilla humanoid walk, so the tail sways in step
        // with the legs.
        float caminar = paso * 0.6662F;
        for (int k = 0; k < CADENA.length; k++) {
            // The first pose seen for a segment is kept as its rest pose and reloaded every frame;
            // without this the added rotations would pile up frame after frame.
            PartPose base = reposo.computeIfAbsent(segmento, ModelPart::storePose);
            segmento.loadPose(base);
            // Each segment lags 0.9 rad behind the previous one: base 0, medio 0.9, punta 1.8,
            // which makes the wave travel toward the tip.
            float retardo = k * 0.9F;
            // Idle term with period about 105 ticks plus a walking term scaled by pasoVelo, so a
            // standing player (pasoVelo 0) only keeps the small idle sway.
            segmento.yRot += Mth.cos(t * 0.06F - retardo) * 0.08F
                    + Mth.cos(caminar - retardo) * 0.25F * pasoVelo;
            segmento.xRot += Mth.cos(t * 0.09F - retardo) * 0.05F
                    + Mth.sin(caminar * 2.0F - retardo) * 0.10F * pasoVelo;
            // Stops after punta or as soon as the next named child is missing, so shorter chains
            // work too.
            if (k + 1 >= CADENA.length || !segmento.hasChild(CADENA[k + 1])) break;
            segmento = segmento.getChild(CADENA[k + 1]);
        }
    }

    /**
     * Ondula una cola de capas: cada pieza un pelín tras la anterior. Mismo
     * ciclo que la cola articulada, incluido el andar, para que se muevan a
     * compás.
     */
    private void mecerVarias(ModelPart raiz, float t, float paso, float pasoVelo) {
        // Same walking phase as mecer, so both kinds of tail move in step.
        float caminar = paso * 0.6662F;
        // The flattened part list is cached per root ModelPart; its first entry is the root
        // itself.
        List<ModelPart> partes = segmentos.computeIfAbsent(raiz, r -> r.getAllParts().toList());
        // Index 0 is skipped so the whole tail is not rotated as one piece; with a lag of 0.6 rad
        // per index, the part at index 3 trails by 1.8 rad.
        for (int k = 1; k < partes.size(); k++) { // la primera es la raíz
            ModelPart seg = partes.get(k);
            // Same rest-pose reset as in mecer, using the shared reposo map.
            PartPose descanso = reposo.computeIfAbsent(seg, ModelPart::storePose);
            seg.loadPose(descanso);
            float retardo = k * 0.6F;
            seg.yRot += Mth.cos(t * 0.06F - retardo) * 0.06F
                    + Mth.cos(caminar - retardo) * 0.20F * pasoVelo;
            seg.xRot += Mth.cos(t * 0.09F - retardo) * 0.04F
                    + Mth.sin(caminar * 2.0F - retardo) * 0.08F * pasoVelo;
        }
    }

    /**
     * lado is izq or der; it picks both the child group to draw and which arm anchors it.
     */
    private void enLaMano(PoseStack pose, MultiBufferSource buffers, int luz, int color,
                          ResourceLocation textura, ModelPart modelo, String lado, Anclas anclas) {
        ModelPart grupo = modelo.getChild(lado);
        pose.pushPose();
        if (anclas.aplicar(pose, lado.equals("izq") ? Punto.MANO_IZQ : Punto.MANO_DER)) {
            grupo.render(pose, buffers.getBuffer(RenderType.entityCutoutNoCull(textura)),
                    luz, OverlayTexture.NO_OVERLAY, color);
        }
        pose.popPose();
    }

    /**
     * Moves the pose onto the matching parent part's pivot and rotation, so the cosmetic follows
     * the current animation; the tail and the body share the body part, and it always draws.
     */
    private boolean anclaVanilla(PoseStack pose, Punto punto) {
        PlayerModel<AbstractClientPlayer> modelo = getParentModel();
        ModelPart pieza = switch (punto) {
            case CABEZA -> modelo.head;
            case CUERPO, COLA -> modelo.body;
            case MANO_IZQ -> modelo.leftArm;
            case MANO_DER -> modelo.rightArm;
        };
        pieza.translateAndRotate(pose);
        return true;
    }
}
