// Stand-in for Minecraft's MultiBufferSource: one counting vertex buffer per RenderType.
package net.minecraft.client.renderer;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;
import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    /** Counts the vertices (and so the quads) written to each render type; nothing is drawn. */
    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, Counter> buffers = new LinkedHashMap<>();

        @Override public VertexConsumer getBuffer(RenderType type) { return buffers.computeIfAbsent(type, t -> new Counter()); }
        public void endBatch(RenderType type) {}

        public int total() { return buffers.values().stream().mapToInt(c -> c.vertices).sum(); }
        public String describe() {
            return buffers.isEmpty() ? "nothing drawn" : buffers.entrySet().stream()
                    .map(e -> e.getKey() + ": " + e.getValue().vertices + " vertices (colour #"
                            + String.format("%08X", e.getValue().lastColor) + ")")
                    .collect(Collectors.joining(", "));
        }
    }

    /** A VertexConsumer that only counts vertices and keeps their positions and the last colour. */
    class Counter implements VertexConsumer {
        public int vertices;
        public int lastColor = 0xFFFFFFFF;
        public final java.util.List<org.joml.Vector3f> at = new java.util.ArrayList<>();
        @Override public VertexConsumer addVertex(float x, float y, float z) { vertices++; at.add(new org.joml.Vector3f(x, y, z)); return this; }
        @Override public VertexConsumer setColor(int r, int g, int b, int a) { lastColor = a << 24 | r << 16 | g << 8 | b; return this; }
        @Override public VertexConsumer setUv(float u, float v) { return this; }
        @Override public VertexConsumer setUv1(int u, int v) { return this; }
        @Override public VertexConsumer setUv2(int u, int v) { return this; }
        @Override public VertexConsumer setNormal(float x, float y, float z) { return this; }
    }
}
