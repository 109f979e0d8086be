package com.lanbevo.paorazas.util;

import com.lanbevo.paorazas.PaoRazas;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;

/** Derivación de ResourceLocation determinista para modificadores atados a una fuente. */
public final class Modifiers {

    private Modifiers() {}

    /**
     * Id estable "paorazas:{prefijo}/{namespace}/{ruta}/{atributo}", según la fuente y el atributo.
     * Los puntos de la ruta del atributo se cambian por guiones bajos (generic.x → generic_x);
     * si el atributo no está registrado se usa "unknown".
     */
    public static ResourceLocation id(String prefijo, ResourceLocation origen, Holder<Attribute> attribute) {
        ResourceLocation attrId = BuiltInRegistries.ATTRIBUTE.getKey(attribute.value());
        String attrPath = attrId == null ? "unknown" : attrId.getPath().replace('.', '_');
        return PaoRazas.id(prefijo + "/" + origen.getNamespace() + "/" + origen.getPath() + "/" + attrPath);
    }
}
