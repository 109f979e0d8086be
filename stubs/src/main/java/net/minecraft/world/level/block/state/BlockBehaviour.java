// Stand-in for Minecraft's BlockBehaviour: block properties and the overridable interaction hooks.
package net.minecraft.world.level.block.state;

import java.util.function.Supplier;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    public Properties properties() { return properties; }

    /** Right-click with an empty hand (or an item that does nothing on the block). */
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    /**
     * Minecraft's Properties has many more settings, such as light level, friction and random
     * ticks, and this stub keeps only these.
     */
    public static class Properties {
        MapColor mapColor = MapColor.NONE;
        float destroyTime, explosionResistance;
        boolean requiresCorrectToolForDrops, canOcclude = true, hasCollision = true, isAir, replaceable;
        SoundType soundType = SoundType.STONE;
        @Nullable Supplier<? extends Block> lootFrom;

        public static Properties of() { return new Properties(); }

        public Properties mapColor(MapColor c) { mapColor = c; return this; }
        public Properties strength(float destroyTime, float explosionResistance) { this.destroyTime = destroyTime; this.explosionResistance = Math.max(0, explosionResistance); return this; }
        public Properties strength(float strength) { return strength(strength, strength); }
        public Properties requiresCorrectToolForDrops() { requiresCorrectToolForDrops = true; return this; }
        public Properties sound(SoundType s) { soundType = s; return this; }
        public Properties noOcclusion() { canOcclude = false; return this; }
        public Properties noCollission() { hasCollision = false; canOcclude = false; return this; }
        public Properties lootFrom(Supplier<? extends Block> block) { lootFrom = block; return this; }
        public Properties air() { isAir = true; return this; }
        public Properties replaceable() { replaceable = true; return this; }

        public boolean hasCollision() { return hasCollision; }
        @Nullable public Supplier<? extends Block> getLootFrom() { return lootFrom; }
    }
}
