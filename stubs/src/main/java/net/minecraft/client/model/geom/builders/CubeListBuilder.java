// Stand-in for Minecraft's CubeListBuilder: collects boxes with their texture offsets.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.geom.ModelPart;

public class CubeListBuilder {
    private final List<float[]> cubes = new ArrayList<>();
    private int u, v;

    public static CubeListBuilder create() { return new CubeListBuilder(); }

    public CubeListBuilder texOffs(int u, int v) { this.u = u; this.v = v; return this; }

    public CubeListBuilder addBox(float x, float y, float z, float w, float h, float d) {
        cubes.add(new float[]{u, v, x, y, z, w, h, d});
        return this;
    }

    List<ModelPart.Cube> bake() {
        List<ModelPart.Cube> out = new ArrayList<>();
        for (float[] c : cubes) out.add(new ModelPart.Cube(c[0], c[1], c[2], c[3], c[4], c[5], c[6], c[7]));
        return out;
    }
}
