// Stand-in for Minecraft's LocalPlayer: the client's own player, same UUID and name as the server
// player it mirrors; closing a container closes the server player's menu.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;

public class LocalPlayer extends AbstractClientPlayer {
    private final ServerPlayer server;

    public LocalPlayer(ClientLevel level, ServerPlayer server) {
        super(level, server.getGameProfile());
        this.server = server;
        copyFrom(server);
    }

    public void syncFromServer() { copyFrom(server); }

    public void closeContainer() {
        server.closeContainer();
        containerMenu = null;
        Minecraft.getInstance().onMenuClosed();
    }
}
