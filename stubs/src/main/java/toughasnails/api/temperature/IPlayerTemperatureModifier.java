// Stand-in for Tough As Nails' IPlayerTemperatureModifier: adjusts a player's temperature level.
package toughasnails.api.temperature;

import net.minecraft.world.entity.player.Player;

@FunctionalInterface
public interface IPlayerTemperatureModifier {
    TemperatureLevel modify(Player player, TemperatureLevel current);
}
