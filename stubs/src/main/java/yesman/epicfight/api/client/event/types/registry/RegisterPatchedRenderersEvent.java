// Stand-in for Epic Fight's RegisterPatchedRenderersEvent: ModifyEntity exposes the patched
// renderer of each entity type so other mods can add layers.
package yesman.epicfight.api.client.event.types.registry;

import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.world.entity.EntityType;
import yesman.epicfight.client.renderer.patched.entity.PatchedEntityRenderer;

public class RegisterPatchedRenderersEvent {
    public static class ModifyEntity extends RegisterPatchedRenderersEvent {
        private final Map<EntityType<?>, PatchedEntityRenderer<?, ?, ?>> renderers;
        public ModifyEntity(Map<EntityType<?>, PatchedEntityRenderer<?, ?, ?>> renderers) { this.renderers = renderers; }
        @Nullable public PatchedEntityRenderer<?, ?, ?> get(EntityType<?> type) { return renderers.get(type); }
    }
}
