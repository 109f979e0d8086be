/*
 * Checks the three optional integrations the host loads. Pehkui height scale follows race, Tough
 * As Nails temperature is lowered only for the fire-immune race, and Epic Fight draws cosmetics at
 * armature joints, skipping parts whose joint is absent.
 */
package com.lanbevo.paorazas;

import static com.lanbevo.paorazas.RenderingTest.*;
import static org.junit.jupiter.api.Assertions.*;
import static toughasnails.api.temperature.TemperatureLevel.*;

import com.lanbevo.paorazas.client.ClientRaceHandler;
import com.lanbevo.paorazas.race.Cosmeticos;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource.BufferSource;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import toughasnails.api.temperature.*;
import virtuoel.pehkui.api.ScaleTypes;
import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.client.event.EpicFightClientEventHooks;
import yesman.epicfight.api.model.Armature;
import yesman.epicfight.client.renderer.patched.entity.PatchedLivingEntityRenderer;
import yesman.epicfight.client.world.capabilites.entitypatch.player.AbstractClientPlayerPatch;

/** Job 19: Pehkui, Tough As Nails and Epic Fight hooks (the host loads all three). */
class CompatTest {
    @Test
    void pehkuiScalesPerPlayerAndTanCoolsOnlyFireImmunePlayers() {
        ServerPlayer p = Host.fresh("Cole");
        Host.run("close", "join Dex", "race set Cole paorazas:enano", "race set Dex paorazas:elfo");
        ServerPlayer dex = Host.HOST.player("Dex");
        // An enano is scaled below 1 in height and an elfo above 1.
        assertTrue(ScaleTypes.HEIGHT.getScaleData(p).getScale() < 1 && ScaleTypes.HEIGHT.getScaleData(dex).getScale() > 1);
        Host.run("race set Cole paorazas:drakonido");
        // After switching to drakonido, hot becomes warm and cold stays cold, while the elfo's hot
        // is unchanged.
        assertEquals(WARM, temperature(p, HOT));
        assertEquals(COLD, temperature(p, COLD));
        assertEquals(HOT, temperature(dex, HOT));
        // Resetting to neutral keeps the forced temperatures from reaching later tests.
        temperature(p, NEUTRAL);
        temperature(dex, NEUTRAL);
    }

    /**
     * The temperature is set and then read back, so the result shows any adjustment the mod makes.
     */
    private static TemperatureLevel temperature(ServerPlayer p, TemperatureLevel around) {
        TemperatureHelper.setTemperatureForPlayer(p, around);
        return TemperatureHelper.getTemperatureForPlayer(p);
    }

    @Test
    void epicFightAnchorsCosmeticsAtJointsAndSkipsMissingOnes() {
        ServerPlayer p = Host.fresh("Cole");
        Host.run("race set Cole paorazas:catfolk", "close");
        // This previews an extra garras part with its own color. It must be reset to null (as
        // further down) so other renders are not affected.
        ClientRaceHandler.previsualizar(new Cosmeticos(List.of(), Map.of("garras", 0x112233)));
        Minecraft mc = Minecraft.getInstance();
        BufferSource b = mc.renderEntity(p, 1);
        // The ears are drawn above the Head joint and the claws near Hand_L at x 0.37. Only the
        // first 48 and 24 vertices are averaged.
        assertEquals(1.5f + 7.5f / 16, centre(part(b, "orejas_gato").at, 0, 48).y, 1e-4);   // above the Head joint
        assertEquals(.37f, centre(part(b, "garras").at, 0, 24).x, .1f);   // at Hand_L
        Vector3f at = new Vector3f();
        // This armature has only Head and Hand_R, both at the origin, so Hand_L is missing.
        Armature noLeftHand = new Armature("t", List.of(new Joint("Head", 0, at), new Joint("Hand_R", 1, at)));
        var patched = (PatchedLivingEntityRenderer) EpicFightClientEventHooks.PATCHED.get(EntityType.PLAYER);
        b = new BufferSource();
        // The anonymous patch forces that armature into Epic Fight's patched player renderer.
        patched.render(mc.player, new AbstractClientPlayerPatch<AbstractClientPlayer>(mc.player) {
            @Override public Armature getArmature() { return noLeftHand; }
        }, mc.getSkin(PlayerSkin.Model.WIDE), b, new PoseStack(), 0xF000F0, 1f);
        ClientRaceHandler.previsualizar(null);
        // Both ear boxes (48 vertices) still draw, but the claws give only 24 vertices, one box,
        // because Hand_L is absent.
        assertEquals(48, part(b, "orejas_gato").vertices);
        assertEquals(24, part(b, "garras").vertices);
    }
}
