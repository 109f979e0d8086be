// Stand-in for Minecraft's PreparableReloadListener: reloaded by the host with the server data manager.
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
    /** Host entry point: (re)load from the given resources, synchronously. */
    void onResourceManagerReload(ResourceManager manager);
}
