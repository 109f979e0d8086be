// Stand-in for Minecraft's EntityModelSet: the registered layer definitions, baked on request.
package net.minecraft.client.model.geom;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.model.geom.builders.LayerDefinition;

public class EntityModelSet {
    private final Map<ModelLayerLocation, LayerDefinition> roots = new LinkedHashMap<>();

    public ModelPart bakeLayer(ModelLayerLocation loc) {
        LayerDefinition def = roots.get(loc);
        if (def == null) throw new IllegalArgumentException("No model for layer " + loc);
        return def.bakeRoot();
    }

    /** Host: filled from RegisterLayerDefinitions. */
    public void put(ModelLayerLocation loc, LayerDefinition def) { roots.put(loc, def); }
}
