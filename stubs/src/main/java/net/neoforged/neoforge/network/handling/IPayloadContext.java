// Stand-in for NeoForge's IPayloadContext: the receiving side's player; enqueued work runs at once (single thread host).
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;
import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    /** Server side: the sending ServerPlayer; client side: the local client player. */
    Player player();

    default CompletableFuture<Void> enqueueWork(Runnable task) {
        task.run();
        return CompletableFuture.completedFuture(null);
    }
}
