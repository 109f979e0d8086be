// Stand-in for Minecraft's PlayerRenderer: the living renderer of client players, wide or slim.
package net.minecraft.client.renderer.entity.player;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;

public class PlayerRenderer extends LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    public PlayerRenderer(EntityRendererProvider.Context context, boolean slim) {
        super(context, new PlayerModel<>(PlayerModel.createLayer(slim).bakeRoot(), slim), 0.5F);
    }

    @Override
    public ResourceLocation getTextureLocation(AbstractClientPlayer player) {
        // This is always the default wide or slim skin for the model kind, whereas Minecraft uses
        // the player's own skin texture.
        return ResourceLocation.withDefaultNamespace("textures/entity/player/" + (model.slim ? "slim/alex" : "wide/steve") + ".png");
    }
}
