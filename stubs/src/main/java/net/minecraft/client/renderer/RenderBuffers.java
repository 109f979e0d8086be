// Stand-in for Minecraft's RenderBuffers: holds the main buffer source of a frame.
package net.minecraft.client.renderer;

public class RenderBuffers {
    private MultiBufferSource.BufferSource source = new MultiBufferSource.BufferSource();
    public MultiBufferSource.BufferSource bufferSource() { return source; }
    /** Host: start a fresh frame. */
    public MultiBufferSource.BufferSource reset() { return source = new MultiBufferSource.BufferSource(); }
}
