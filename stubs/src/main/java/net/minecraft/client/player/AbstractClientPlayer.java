// Stand-in for Minecraft's AbstractClientPlayer: a player object on the client, with its skin model.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {
    public final ClientLevel clientLevel;

    public AbstractClientPlayer(ClientLevel level, GameProfile profile) {
        super(level, profile);
        this.clientLevel = level;
    }

    /** Host: copy what the client would see of the server's player (same entity id, position, age, visibility, walk). */
    public void copyFrom(Player p) {
        setId(p.getId());
        xo = p.xo; yo = p.yo; zo = p.zo;
        setPos(p.getX(), p.getY(), p.getZ());
        setYRot(p.getYRot());
        tickCount = p.tickCount;
        setInvisible(p.isInvisible());
        setSpectator(p.isSpectator());
        walkAnimation.setSpeed(p.walkAnimation.speed());
    }
}
