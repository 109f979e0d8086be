// Stand-in for Minecraft's RenderType: a named render state with its texture; equal by name and texture.
package net.minecraft.client.renderer;

import java.util.Objects;
import net.minecraft.resources.ResourceLocation;

public class RenderType {
    private final String name;
    private final ResourceLocation texture;

    protected RenderType(String name, ResourceLocation texture) { this.name = name; this.texture = texture; }

    /**
     * Builds a new object per call, unlike Minecraft, which memoizes one object per texture.
     */
    public static RenderType entityCutout(ResourceLocation tex) { return new RenderType("entity_cutout", tex); }
    public static RenderType entityCutoutNoCull(ResourceLocation tex) { return new RenderType("entity_cutout_no_cull", tex); }
    public static RenderType entityTranslucentEmissive(ResourceLocation tex) { return new RenderType("entity_translucent_emissive", tex); }

    @Override public boolean equals(Object o) {
        return o instanceof RenderType r && r.name.equals(name) && Objects.equals(r.texture, texture);
    }
    @Override public int hashCode() { return Objects.hash(name, texture); }
    @Override public String toString() { return name + "(" + texture + ")"; }
}
