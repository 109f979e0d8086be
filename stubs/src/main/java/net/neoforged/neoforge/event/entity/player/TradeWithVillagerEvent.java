// Stand-in for NeoForge's TradeWithVillagerEvent: a player completed a trade.
package net.neoforged.neoforge.event.entity.player;

import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class TradeWithVillagerEvent extends PlayerEvent {
    public TradeWithVillagerEvent(Player player, @Nullable Entity villager) { super(player); }
}
