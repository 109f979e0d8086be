// Stand-in for Epic Fight's EpicFightClientEventHooks: client event hooks other mods listen to.
package yesman.epicfight.api.client.event;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import net.minecraft.world.entity.EntityType;
import yesman.epicfight.api.client.event.types.registry.RegisterPatchedRenderersEvent;
import yesman.epicfight.client.renderer.patched.entity.PatchedEntityRenderer;
import yesman.epicfight.client.renderer.patched.entity.PatchedLivingEntityRenderer;

public final class EpicFightClientEventHooks {
    private EpicFightClientEventHooks() {}

    public static final class Hook<E> {
        private final List<Consumer<E>> listeners = new ArrayList<>();
        public void registerEvent(Consumer<E> listener) { listeners.add(listener); }
        public void post(E event) { listeners.forEach(l -> l.accept(event)); }
    }

    public static final class Registry {
        public static final Hook<RegisterPatchedRenderersEvent.ModifyEntity> MODIFY_PATCHED_ENTITY = new Hook<>();
        private Registry() {}
    }

    /** Host: the patched renderers, built (player only) and offered to MODIFY_PATCHED_ENTITY at client boot. */
    public static final Map<EntityType<?>, PatchedEntityRenderer<?, ?, ?>> PATCHED = new LinkedHashMap<>();

    public static void hostBoot() {
        PATCHED.clear();
        // The renderer starts with no patched layers, so only layers that listeners add will draw.
        // Epic Fight's own player renderer comes with patched layers of its own.
        PATCHED.put(EntityType.PLAYER, new PatchedLivingEntityRenderer<>());
        Registry.MODIFY_PATCHED_ENTITY.post(new RegisterPatchedRenderersEvent.ModifyEntity(PATCHED));
    }
}
