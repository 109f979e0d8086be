package com.lanbevo.paorazas.client;

import com.lanbevo.paorazas.PaoRazas;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;

/**
 * Catálogo de las partes cosméticas que las razas nombran en su JSON: cada una con su capa de
 * modelo, su malla (cajas simples), su anclaje, su color natural y su textura.
 */
public final class CosmeticParts {

    /** Dónde se ancla una parte en el cuerpo. */
    public enum Anclaje { CABEZA, CUERPO, MANOS }

    public record Parte(String nombre, ModelLayerLocation capa, Supplier<LayerDefinition> malla,
                        Anclaje anclaje, int color, ResourceLocation textura) {}

    private static final Map<String, Parte> PARTES = new LinkedHashMap<>();

    /** Grupos de partes que no se muestran juntas: unas orejas con otras, una cola con otra. */
    private static final List<Set<String>> CHOQUES = List.of(
            Set.of("orejas_gato", "orejas_zorro", "orejas_elfo"),
            Set.of("cola_gato", "cola_lagarto", "tail_zorro"));

    static {
        parte("orejas_gato", Anclaje.CABEZA, 0x8B5A2B, () -> par(-3f, -9f, 0f, 2, 3, 1));
        parte("orejas_zorro", Anclaje.CABEZA, 0xD2691E, () -> par(-3f, -10f, 0f, 2, 4, 1));
        parte("orejas_elfo", Anclaje.CABEZA, 0xF1C27D, () -> par(-5f, -6f, 0f, 1, 3, 1));
        parte("cuernos", Anclaje.CABEZA, 0x3B2F2F, () -> par(-3f, -10f, -2f, 1, 3, 1));
        parte("setas", Anclaje.CABEZA, 0xB22222, () -> caja(-3f, -11f, -3f, 6, 3, 6));
        parte("cola_gato", Anclaje.CUERPO, 0x8B5A2B, () -> cadena(1, 1, 4));
        parte("cola_lagarto", Anclaje.CUERPO, 0x556B2F, () -> cadena(2, 2, 4));
        parte("tail_zorro", Anclaje.CUERPO, 0xD2691E, CosmeticParts::capas);
        parte("alas", Anclaje.CUERPO, 0x444444, () -> par(-4f, 1f, 2f, 1, 8, 6));
        parte("aletas", Anclaje.CUERPO, 0x2E8B9A, () -> par(-5f, 4f, 0f, 1, 4, 3));
        parte("garras", Anclaje.MANOS, 0xDDDDDD, () -> par(-1f, 10f, -2f, 2, 2, 4));
    }

    private CosmeticParts() {}

    private static void parte(String nombre, Anclaje anclaje, int color, Supplier<LayerDefinition> malla) {
        PARTES.put(nombre, new Parte(nombre,
                new ModelLayerLocation(PaoRazas.id("cosmetic/" + nombre), "main"), malla, anclaje, color,
                PaoRazas.id("textures/entity/cosmetic/" + nombre + ".png")));
    }

    /** Una sola caja bajo la raíz. */
    private static LayerDefinition caja(float x, float y, float z, int w, int h, int d) {
        MeshDefinition mesh = new MeshDefinition();
        mesh.getRoot().addOrReplaceChild("pieza", CubeListBuilder.create().addBox(x, y, z, w, h, d),
                PartPose.ZERO);
        return LayerDefinition.create(mesh, 32, 32);
    }

    /** Dos cajas simétricas: hijos {@code izq} y {@code der}. */
    private static LayerDefinition par(float x, float y, float z, int w, int h, int d) {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition raiz = mesh.getRoot();
        raiz.addOrReplaceChild("izq", CubeListBuilder.create().addBox(x, y, z, w, h, d), PartPose.ZERO);
        raiz.addOrReplaceChild("der", CubeListBuilder.create().addBox(-x - w, y, z, w, h, d),
                PartPose.ZERO);
        return LayerDefinition.create(mesh, 32, 32);
    }

    /** Cola articulada: cadena {@code base} → {@code medio} → {@code punta}. */
    private static LayerDefinition cadena(int w, int h, int largo) {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition segmento = mesh.getRoot().addOrReplaceChild("base",
                CubeListBuilder.create().addBox(-w / 2f, 0f, 0f, w, h, largo), PartPose.offset(0f, 10f, 2f));
        for (String nombre : List.of("medio", "punta")) {
            segmento = segmento.addOrReplaceChild(nombre,
                    CubeListBuilder.create().addBox(-w / 2f, 0f, 0f, w, h, largo), PartPose.offset(0f, 0f, largo));
        }
        return LayerDefinition.create(mesh, 32, 32);
    }

    /** Cola por capas: tres piezas que se abren hacia atrás. */
    private static LayerDefinition capas() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition raiz = mesh.getRoot();
        for (int k = 0; k < 3; k++) {
            raiz.addOrReplaceChild("capa" + k, CubeListBuilder.create().addBox(-2f + k * 0.5f, 0f, 0f, 4 - k, 3, 5),
                    PartPose.offset(0f, 10f + k, 2f + k * 4));
        }
        return LayerDefinition.create(mesh, 32, 32);
    }

    public static Collection<Parte> todas() {
        return PARTES.values();
    }

    @Nullable
    public static Parte get(String nombre) {
        return PARTES.get(nombre);
    }

    /** Las partes que no se pueden mostrar a la vez que {@code parte}. */
    public static Set<String> chocaCon(String parte) {
        for (Set<String> grupo : CHOQUES) {
            if (grupo.contains(parte)) {
                return grupo.stream().filter(otra -> !otra.equals(parte))
                        .collect(Collectors.toSet());
            }
        }
        return Set.of();
    }
}
