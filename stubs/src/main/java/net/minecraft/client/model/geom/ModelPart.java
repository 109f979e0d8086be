// Stand-in for Minecraft's ModelPart: a baked part tree with pose, cubes and children; render emits
// the 24 vertices of each cube through the pose (so drawing can be counted).
package net.minecraft.client.model.geom;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.stream.Stream;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import org.joml.Quaternionf;

public final class ModelPart {
    public float x, y, z, xRot, yRot, zRot;
    public boolean visible = true;
    public boolean skipDraw;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;
    private PartPose initialPose = PartPose.ZERO;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) { this.cubes = cubes; this.children = children; }

    public PartPose storePose() { return PartPose.offsetAndRotation(x, y, z, xRot, yRot, zRot); }
    public void setInitialPose(PartPose pose) { initialPose = pose; }
    public void loadPose(PartPose p) {
        x = p.x; y = p.y; z = p.z; xRot = p.xRot; yRot = p.yRot; zRot = p.zRot;
    }

    public boolean hasChild(String name) { return children.containsKey(name); }
    public ModelPart getChild(String name) {
        ModelPart p = children.get(name);
        if (p == null) throw new NoSuchElementException("Can't find part " + name);
        return p;
    }
    /** This part first, then every descendant depth-first. */
    public Stream<ModelPart> getAllParts() {
        return Stream.concat(Stream.of(this), children.values().stream().flatMap(ModelPart::getAllParts));
    }

    public void translateAndRotate(PoseStack pose) {
        pose.translate(x / 16F, y / 16F, z / 16F);
        if (xRot != 0 || yRot != 0 || zRot != 0) pose.mulPose(new Quaternionf().rotationZYX(zRot, yRot, xRot));
    }

    public void render(PoseStack pose, VertexConsumer buffer, int light, int overlay, int color) {
        if (!visible || (cubes.isEmpty() && children.isEmpty())) return;
        pose.pushPose();
        translateAndRotate(pose);
        if (!skipDraw) for (Cube c : cubes) c.compile(pose.last(), buffer, light, overlay, color);
        for (ModelPart child : children.values()) child.render(pose, buffer, light, overlay, color);
        pose.popPose();
    }

    /** An axis-aligned box in part pixels. */
    public static final class Cube {
        public final float minX, minY, minZ, maxX, maxY, maxZ;
        public final float u, v;

        public Cube(float u, float v, float x, float y, float z, float w, float h, float d) {
            this.u = u; this.v = v; minX = x; minY = y; minZ = z; maxX = x + w; maxY = y + h; maxZ = z + d;
        }

        private static final int[][] FACES = {{0, 1, 3, 2}, {4, 6, 7, 5}, {0, 4, 5, 1}, {2, 3, 7, 6}, {0, 2, 6, 4}, {1, 5, 7, 3}};

        public void compile(PoseStack.Pose pose, VertexConsumer out, int light, int overlay, int color) {
            for (int[] face : FACES) for (int corner : face) {
                float cx = ((corner & 4) != 0 ? maxX : minX) / 16F;
                float cy = ((corner & 2) != 0 ? maxY : minY) / 16F;
                float cz = ((corner & 1) != 0 ? maxZ : minZ) / 16F;
                // Every vertex gets the cube's texture offset as its UV and an upward normal,
                // while the game gives each face its own texture corners and its outward normal.
                out.addVertex(pose, cx, cy, cz).setColor(color).setUv(u, v).setOverlay(overlay).setLight(light).setNormal(pose, 0, 1, 0);
            }
        }
    }
}
