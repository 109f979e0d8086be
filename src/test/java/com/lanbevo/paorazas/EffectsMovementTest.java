/*
 * Checks race effects on block breaking (VETA, fortune rerolls), damage over time, healing, push
 * and attribute effects, PULSO item use, TREPA climbing and food a race cannot eat.
 */
package com.lanbevo.paorazas;

import static com.lanbevo.paorazas.Play.*;
import static com.lanbevo.paorazas.race.ModEffects.*;
import static net.minecraft.world.entity.ai.attributes.Attributes.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

/** Job 8: effects, item use, block breaking and drops, the player tick. */
class EffectsMovementTest {

    /**
     * This collects item entities within 2 blocks, removes them, and returns the x of the first
     * one. It fails if there are none.
     */
    private static double takeDrops(ServerPlayer p, BlockPos pos) {
        var drops = p.level().getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(2), e -> true);
        drops.forEach(Play::gone);
        return drops.get(0).getX();
    }

    @Test
    void vetaBreaksTheTaggedBlocksOfTheFacePlane() {
        var p = Host.fresh("Steve");
        give(p, VETA, 0);
        p.setYRot(-90);
        // This fills a 3x3x3 stone cube at x 29..31, y 39..41, z 29..31. Index i maps to x = i %
        // 3, y = i / 3 % 3 and z = i / 9, each offset from the corner.
        for (int i = 0; i < 27; i++) Host.run("setblock " + (29 + i % 3) + " " + (39 + i / 3 % 3) + " " + (29 + i / 9) + " stone");
        Host.run("setblock 30 40 29 cobblestone", "hold minecraft:iron_pickaxe", "break 30 40 30");
        for (int i = 0; i < 27; i++) {
            var pos = new BlockPos(29 + i % 3, 39 + i / 3 % 3, 29 + i / 9);
            // Facing east (yaw -90), breaking the centre clears the x = 30 plane, which is i % 3
            // == 1. The exception is i = 4 (30, 40, 29), the cobblestone, which is not tagged.
            assertEquals(i % 3 == 1 && i != 4, p.level().getBlockState(pos).isAir());
            p.level().setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
        }
        takeDrops(p, new BlockPos(30, 40, 30));
    }

    @Test
    void effectTicksStartsAndAttributes() {
        var p = Host.fresh("Steve");
        var cow = spawn("cow");
        give(cow, SANGRADO, 0);
        tick(20);
        // SANGRADO takes 1 health by tick 20 and another on the very next tick.
        assertEquals(cow.getMaxHealth() - 1, cow.getHealth());
        tick(1);
        assertEquals(cow.getMaxHealth() - 2, cow.getHealth());
        gone(cow);
        p.setHealth(4);
        give(p, SUSPIRO, 0);
        // SUSPIRO heals 10 at once, from 4 to 14.
        assertEquals(14, p.getHealth());
        p.setYRot(-90);
        give(p, ESTELA, 1);
        // ESTELA at amplifier 1 sets velocity to the look vector times 4.4.
        assertEquals(0, p.getDeltaMovement().subtract(p.getLookAngle().scale(4.4)).length(), 1e-6);
        give(p, FRENESI, 0);
        assertEquals(0.12, p.getAttributeValue(MOVEMENT_SPEED), 1e-6);
        assertEquals(6, p.getAttributeValue(ATTACK_SPEED), 1e-6);
        give(p, ENREDADERA, 0);
        // ENREDADERA brings movement speed to 0, overriding FRENESI's 0.12.
        assertEquals(0, p.getAttributeValue(MOVEMENT_SPEED), 1e-9);
    }

    @Test
    void pulsoOnBowsAndTrepaClimbs() {
        var p = Host.fresh("Steve");
        give(p, PULSO, 0);
        for (String item : new String[] {"bow", "crossbow", "bread"}) {
            p.getFoodData().setFoodLevel(10);
            Host.run("hold minecraft:" + item, "use", "tick 10");
            // Over 10 ticks, bows and crossbows count down 20 use ticks, twice the normal rate.
            // Bread counts down normally, from 32 to 22.
            assertEquals(item.equals("bread") ? 22 : 72000 - 20, p.getUseItemRemainingTicks(), item);
            p.stopUsingItem();
        }
        give(p, TREPA, 0);
        // Climbing needs a wall contact while in the air. TREPA then turns off gravity and sets
        // upward speed to 0.16, and sneaking holds it at 0.
        p.horizontalCollision = true;
        p.setOnGround(false);
        tick(1);
        assertTrue(p.isNoGravity());
        assertEquals(0.16, p.getDeltaMovement().y, 1e-9);
        p.setShiftKeyDown(true);
        tick(1);
        assertEquals(0, p.getDeltaMovement().y, 1e-9);
    }

    @Test
    void fortuneRerollsDropsAndForbiddenFood() {
        var p = as("enano");
        var pos = new BlockPos(40, 40, 40);
        var fortune = stack("iron_pickaxe");
        fortune.enchant(p.level().registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolderOrThrow(Enchantments.FORTUNE), 3);
        int[] rerolled = new int[2];
        for (int i = 0; i < 400; i++) {
            // The first 200 breaks use a plain pickaxe and the last 200 use Fortune III.
            p.setItemSlot(EquipmentSlot.MAINHAND, i < 200 ? stack("iron_pickaxe") : fortune.copy());
            p.level().setBlock(pos, com.lanbevo.paorazas.block.ModBlocks.MENA.get().defaultBlockState(), 3);
            p.gameMode.destroyBlock(pos);
            // A drop not at the block centre x of 40.5 counts as a reroll. Rerolls must happen
            // without fortune and never with it.
            if (takeDrops(p, pos) != 40.5) rerolled[i / 200]++;
        }
        assertTrue(rerolled[0] > 10);
        assertEquals(0, rerolled[1]);
        p = as("elfo");
        // elfo refuses beef, and its food level stays at 10.
        assertTrue(Host.run("eat minecraft:beef").contains("Your race cannot eat"));
        assertEquals(10, p.getFoodData().getFoodLevel());
    }
}
