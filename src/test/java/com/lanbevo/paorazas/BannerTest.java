/*
 * Checks standing and wall banner placement, their block entities, rendering and drops, plus that
 * each banner pattern item points at exactly one registered pattern.
 */
package com.lanbevo.paorazas;

import static org.junit.jupiter.api.Assertions.*;

import com.lanbevo.paorazas.block.*;
import com.lanbevo.paorazas.item.ModItems;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource.Counter;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.BannerPatternItem;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

/** Job 16: race banners placed and broken; the banner pattern items. */
class BannerTest {
    @Test
    void placingStandsOrHangsTheBannerAndBreakingDropsIt() {
        ServerPlayer p = Host.fresh("Bea");
        // A yaw of 90 plus 180 is 270, which is step 12 of 16, the value asserted for the standing
        // banner.
        p.setYRot(90);
        // Two banners are held. Clicking the stone's top face places the standing banner at y 64,
        // and clicking its east face hangs the wall banner at x 9.
        Host.run("close", "setblock 8 63 8 minecraft:stone", "hold paorazas:estandarte_orco 2",
                "rightclick 8 63 8 up", "rightclick 8 63 8 east");
        BlockPos up = new BlockPos(8, 64, 8), side = new BlockPos(9, 63, 8);
        var standing = p.level().getBlockState(up);
        var wall = p.level().getBlockState(side);
        assertSame(ModBlocks.ESTANDARTES.get("orco").get(), standing.getBlock());
        assertEquals(12, standing.getValue(EstandarteBlock.ROTATION));
        assertSame(ModBlocks.ESTANDARTES_PARED.get("orco").get(), wall.getBlock());
        assertEquals(Direction.EAST, wall.getValue(HorizontalDirectionalBlock.FACING));
        assertInstanceOf(EstandarteBlockEntity.class, p.level().getBlockEntity(up));
        assertInstanceOf(EstandarteBlockEntity.class, p.level().getBlockEntity(side));
        for (BlockPos pos : new BlockPos[] {up, side}) {   // job 15: EstandarteRenderer draws bar and cloth
            var b = Minecraft.getInstance().renderBlockEntity(p.level().getBlockEntity(pos), 0);
            // Each banner, standing or wall, must put exactly 16 vertices into the buffer for the
            // orc banner texture.
            assertEquals(16, ((Counter) b.getBuffer(RenderType.entityCutout(PaoRazas.id("textures/block/estandarte_orco.png")))).vertices);
        }
        Host.run("break 8 64 8", "break 9 63 8");
        var drops = p.level().getEntitiesOfClass(ItemEntity.class, new AABB(7, 62, 7, 11, 66, 10), e -> true);
        // The box spans both positions. Both forms drop the same banner item, so two are expected.
        assertEquals(2, drops.stream().filter(e -> e.getItem().is(ModBlocks.ESTANDARTE_ITEMS.get("orco").get())).count());
    }

    @Test
    void eachPatternItemsTagNamesAnExistingPattern() {
        // With no lines, this only makes sure the host has booted.
        Host.run();
        var patterns = RegistryAccess.BUILTIN.registryOrThrow(Registries.BANNER_PATTERN);
        ModItems.PATRONES.forEach((id, item) -> {
            var tag = ((BannerPatternItem) item.get()).getBannerPattern();
            var named = patterns.holders().filter(h -> h.is(tag)).toList();
            // The tag must match exactly one pattern holder, and that pattern's asset id must
            // equal the mod id built from the item's key.
            assertEquals(1, named.size(), id);
            assertEquals(PaoRazas.id(id), named.get(0).value().assetId());
        });
    }
}
