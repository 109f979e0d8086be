// Stand-in for Tough As Nails' TemperatureHelper: a player's temperature is a base level (set by the
// host, NEUTRAL by default) passed through every registered player modifier in order.
package toughasnails.api.temperature;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.world.entity.player.Player;

public final class TemperatureHelper {
    private static final List<IPlayerTemperatureModifier> PLAYER_MODIFIERS = new ArrayList<>();
    private static final Map<UUID, TemperatureLevel> BASE = new ConcurrentHashMap<>();

    private TemperatureHelper() {}

    public static void registerPlayerTemperatureModifier(IPlayerTemperatureModifier modifier) { PLAYER_MODIFIERS.add(modifier); }

    public static TemperatureLevel getTemperatureForPlayer(Player player) {
        TemperatureLevel level = BASE.getOrDefault(player.getUUID(), TemperatureLevel.NEUTRAL);
        for (IPlayerTemperatureModifier m : PLAYER_MODIFIERS) level = m.modify(player, level);
        return level;
    }

    /** Sets the environment level the modifiers start from. */
    public static void setTemperatureForPlayer(Player player, TemperatureLevel level) { BASE.put(player.getUUID(), level); }
}
