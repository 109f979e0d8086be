// Stand-in for Minecraft's RenderBuffers: holds the main buffer source of a frame.
package net.minecraft.client.renderer;

public class RenderBuffers {
    private MultiBufferSource.BufferSource source = new MultiBufferSource.BufferSource();
    public MultiBufferSource.BufferSource bufferSource() { return source; }
    /** Host: start a fresh frame and return the previous one's counts. */
    public MultiBufferSource.BufferSource swap() { var old = source; source = new MultiBufferSource.BufferSource(); return old; }
}
