// Stand-in for NeoForge's ServerLifecycleHooks: the running server (set by the host when it creates one).
package net.neoforged.neoforge.server;

import javax.annotation.Nullable;
import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {
    @Nullable
    static MinecraftServer currentServer;

    @Nullable
    public static MinecraftServer getCurrentServer() { return currentServer; }

    /** Host: set when a MinecraftServer is created. */
    public static void setCurrentServer(@Nullable MinecraftServer server) { currentServer = server; }
}
