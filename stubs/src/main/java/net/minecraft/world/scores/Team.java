// Stand-in for Minecraft's Team: a named group; members of one team are allies.
package net.minecraft.world.scores;

import java.util.Collection;

public abstract class Team {
    public abstract Collection<String> getPlayers();

    public boolean isAlliedTo(Team other) { return other == this; }
}
