// Stand-in for Minecraft's ServerStatsCounter: one player's stat values (B's ServerPlayer.getStats()).
package net.minecraft.stats;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.world.entity.player.Player;

public class ServerStatsCounter {
    private final Map<Stat<?>, Integer> values = new ConcurrentHashMap<>();

    public int getValue(Stat<?> stat) { return values.getOrDefault(stat, 0); }
    /**
     * Adds without the clamp at Integer.MAX_VALUE that Minecraft applies.
     */
    public void increment(Player player, Stat<?> stat, int amount) { values.merge(stat, amount, Integer::sum); }
}
