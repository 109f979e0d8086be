// Stand-in for NeoForge's EntityRenderersEvent: mod-bus events registering block entity renderers and
// layer definitions, and adding layers to the built renderers.
package net.neoforged.neoforge.client.event;

import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;
import javax.annotation.Nullable;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public abstract class EntityRenderersEvent extends Event implements IModBusEvent {
    public static class RegisterLayerDefinitions extends EntityRenderersEvent {
        private final EntityModelSet models;
        public RegisterLayerDefinitions(EntityModelSet models) { this.models = models; }
        /**
         * Calls the supplier at once and stores the finished definition. NeoForge only stores the
         * supplier and calls it later, when the model layers are built.
         */
        public void registerLayerDefinition(ModelLayerLocation layer, Supplier<LayerDefinition> supplier) { models.put(layer, supplier.get()); }
    }

    public static class RegisterRenderers extends EntityRenderersEvent {
        private final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> blockEntities;
        public RegisterRenderers(Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> blockEntities) { this.blockEntities = blockEntities; }
        public <T extends BlockEntity> void registerBlockEntityRenderer(BlockEntityType<? extends T> type, BlockEntityRendererProvider<T> provider) {
            blockEntities.put(type, provider);
        }
    }

    public static class AddLayers extends EntityRenderersEvent {
        private final Map<EntityType<?>, EntityRenderer<?>> renderers;
        private final Map<PlayerSkin.Model, PlayerRenderer> skins;
        private final EntityRendererProvider.Context context;

        public AddLayers(Map<EntityType<?>, EntityRenderer<?>> renderers, Map<PlayerSkin.Model, PlayerRenderer> skins, EntityRendererProvider.Context context) {
            this.renderers = renderers; this.skins = skins; this.context = context;
        }
        public Set<EntityType<?>> getEntityTypes() { return renderers.keySet(); }
        @Nullable public EntityRenderer<?> getRenderer(EntityType<?> type) { return renderers.get(type); }
        public Set<PlayerSkin.Model> getSkins() { return skins.keySet(); }
        @Nullable public PlayerRenderer getSkin(PlayerSkin.Model model) { return skins.get(model); }
        public EntityRendererProvider.Context getContext() { return context; }
    }
}
