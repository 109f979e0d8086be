// Stand-in for Minecraft's ResourceManager: finds and lists pack files (see ClasspathResourceManager).
package net.minecraft.server.packs.resources;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;
import net.minecraft.resources.ResourceLocation;

public interface ResourceManager {
    /** The top file for an id (e.g. paorazas:textures/gui/x.png), if any pack has it. */
    Optional<Resource> getResource(ResourceLocation id);

    /** Every pack's copy of an id, lowest priority first. */
    List<Resource> getResourceStack(ResourceLocation id);

    /** Files under <ns>/<path>/ in every namespace, keyed by ns:path/rest (sorted). */
    Map<ResourceLocation, Resource> listResources(String path, Predicate<ResourceLocation> filter);

    Set<String> getNamespaces();
}
