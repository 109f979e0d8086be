// Stand-in for Minecraft's BannerPattern: a data-driven banner pattern (asset id, translation key).
package net.minecraft.world.level.block.entity;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.resources.ResourceLocation;

public record BannerPattern(ResourceLocation assetId, String translationKey) {
    /** Host: decodes data/<ns>/banner_pattern/<id>.json into the banner_pattern registry. */
    public static final Codec<BannerPattern> DIRECT_CODEC = RecordCodecBuilder.create(i -> i.group(
            ResourceLocation.CODEC.fieldOf("asset_id").forGetter(BannerPattern::assetId),
            Codec.STRING.fieldOf("translation_key").forGetter(BannerPattern::translationKey)
    ).apply(i, BannerPattern::new));
}
