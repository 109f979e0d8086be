// Stand-in for Minecraft's BlockEntityRendererProvider: builds a block entity renderer from the context.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.world.level.block.entity.BlockEntity;

@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity> {
    BlockEntityRenderer<T> create(Context context);

    class Context {
        private final EntityModelSet modelSet;
        public Context(EntityModelSet modelSet) { this.modelSet = modelSet; }
    }
}
