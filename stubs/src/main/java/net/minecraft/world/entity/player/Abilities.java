// Stand-in for Minecraft's Abilities: flying, creative building, invulnerability.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean invulnerable, flying, instabuild;
}
