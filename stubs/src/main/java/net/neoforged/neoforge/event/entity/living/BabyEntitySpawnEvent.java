// Stand-in for NeoForge's BabyEntitySpawnEvent: two mobs bred, possibly caused by a player (cancellable).
package net.neoforged.neoforge.event.entity.living;

import javax.annotation.Nullable;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class BabyEntitySpawnEvent extends Event implements ICancellableEvent {
    private final Mob parentA;
    @Nullable
    private final Player causedByPlayer;

    /**
     * parentB is ignored here, while NeoForge's event keeps it and returns it from getParentB.
     */
    public BabyEntitySpawnEvent(Mob parentA, Mob parentB, @Nullable Player causedByPlayer) {
        this.parentA = parentA;
        this.causedByPlayer = causedByPlayer;
    }

    public Mob getParentA() { return parentA; }
    @Nullable
    public Player getCausedByPlayer() { return causedByPlayer; }
}
