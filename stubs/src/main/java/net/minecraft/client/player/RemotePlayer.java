// Stand-in for Minecraft's RemotePlayer: another player as seen by the local client.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public class RemotePlayer extends AbstractClientPlayer {
    public RemotePlayer(ClientLevel level, Player of) {
        super(level, of.getGameProfile());
        copyFrom(of);
    }
}
