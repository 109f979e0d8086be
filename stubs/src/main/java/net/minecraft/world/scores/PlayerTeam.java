// Stand-in for Minecraft's PlayerTeam: a scoreboard team holding member names.
package net.minecraft.world.scores;

import java.util.*;

public class PlayerTeam extends Team {
    private final Scoreboard scoreboard;
    private final String name;
    private final Set<String> players = new LinkedHashSet<>();

    public PlayerTeam(Scoreboard scoreboard, String name) { this.scoreboard = scoreboard; this.name = name; }

    @Override public Collection<String> getPlayers() { return players; }
}
