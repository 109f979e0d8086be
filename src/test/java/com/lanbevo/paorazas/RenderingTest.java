/*
 * Checks what the client draws for race cosmetics and effect visuals by counting vertices,
 * positions and colours per texture. The helpers render the local player with the wide skin model
 * into a fresh BufferSource at a chosen tick, then pull out the buffer for one texture. The tests
 * first set game state through Host commands, packets or ClientRaceHandler.previsualizar and then
 * compare the counted output.
 */
package com.lanbevo.paorazas;

import static org.junit.jupiter.api.Assertions.*;

import com.lanbevo.paorazas.client.ClientRaceHandler;
import com.lanbevo.paorazas.net.ModNetwork.RunaActivada;
import com.lanbevo.paorazas.race.*;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource.*;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.neoforged.neoforge.network.PacketDistributor;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

/** Job 15: the layers and renderers registered at client setup, drawn by the counting stand-in. */
class RenderingTest {
    /**
     * Fetches the cutout-no-cull buffer for the texture and casts it, so the cast fails if the
     * source hands back anything other than a Counter.
     */
    static Counter drawn(BufferSource b, String texture) {
        return (Counter) b.getBuffer(RenderType.entityCutoutNoCull(ResourceLocation.parse(texture)));
    }

    /**
     * For example, "garras" looks up paorazas:textures/entity/cosmetic/garras.png.
     */
    static Counter part(BufferSource b, String name) { return drawn(b, "paorazas:textures/entity/cosmetic/" + name + ".png"); }

    /**
     * Averages the vertices in the half-open range [from, to). When from equals to, the zero sum
     * is divided by zero and every component becomes NaN.
     */
    static Vector3f centre(List<Vector3f> at, int from, int to) {
        Vector3f c = new Vector3f();
        at.subList(from, to).forEach(c::add);
        return c.div(to - from);
    }

    /**
     * Setting tickCount first makes tick-driven animation repeatable. 0xF000F0 is Minecraft's
     * full-bright packed light.
     */
    static BufferSource vanilla(int tick) {
        Minecraft mc = Minecraft.getInstance();
        mc.player.tickCount = tick;
        BufferSource b = new BufferSource();
        mc.getSkin(PlayerSkin.Model.WIDE).render(mc.player, 0, 1, new PoseStack(), b, 0xF000F0);
        return b;
    }

    @Test
    void cosmeticLayerDrawsVisiblePartsSwaysTailsFromRestAndPutsHandPartsOnArms() {
        Host.fresh("Rena");
        Host.run("race set Rena paorazas:catfolk", "close");
        BufferSource b = vanilla(0);
        assertEquals(48, part(b, "orejas_gato").vertices);
        assertEquals(0, part(b, "garras").vertices);   // optional: starts hidden
        List<Vector3f> rest = part(b, "cola_gato").at;
        assertEquals(72, rest.size());
        // Tick 40 must move the tail, while a second render at tick 0 must match exactly, so the
        // sway depends only on the tick.
        assertNotEquals(rest, part(vanilla(40), "cola_gato").at);
        assertEquals(rest, part(vanilla(0), "cola_gato").at);
        ClientRaceHandler.previsualizar(new Cosmeticos(List.of("orejas_gato"), Map.of("garras", 0x112233)));
        b = vanilla(0);
        // Cleared right after the render so the preview does not carry into later tests; b already
        // holds what was drawn.
        ClientRaceHandler.previsualizar(null);
        assertEquals(0, part(b, "orejas_gato").vertices);
        Counter claws = part(b, "garras");
        assertEquals(0xFF112233, claws.lastColor);
        // Vertices 0 to 23 and 24 to 47 are the two hands, centred at x = -5/16 and x = 5/16.
        assertEquals(-5 / 16f, centre(claws.at, 0, 24).x, 1e-4);
        assertEquals(5 / 16f, centre(claws.at, 24, 48).x, 1e-4);
    }

    @Test
    void vinesAfterEnredadoAndRuneAfterRunaActivada() {
        ServerPlayer p = Host.fresh("Rena");
        Minecraft mc = Minecraft.getInstance();
        p.addEffect(new MobEffectInstance(ModEffects.ENREDAR, 600, 0));
        // The id is cut from the spawn output. If no " id <digits>" appears, replaceAll leaves the
        // text unchanged and parseInt throws.
        int id = Integer.parseInt(Host.run("close", "spawn minecraft:zombie").replaceAll("(?s).* id (\\d+).*", "$1"));
        Host.run("hit " + id);
        var zombie = p.level().getEntity(id);
        String vine = "minecraft:textures/block/vine.png";
        assertEquals(36, drawn(mc.renderEntity(zombie, 1), vine).vertices);
        PacketDistributor.sendToPlayer(p, new RunaActivada(p.getId(), 60, 0x3366CC));
        assertEquals("entity_translucent_emissive(paorazas:textures/entity/runa.png): 8 vertices (colour #FF3366CC)",
                mc.renderLevel(0).describe());
        Host.run("tick 100");
        // After 100 ticks neither the vines nor any level geometry is drawn, although the player's
        // ENREDAR effect was given 600 ticks.
        assertEquals(0, drawn(mc.renderEntity(zombie, 1), vine).vertices);
        assertEquals(0, mc.renderLevel(0).total());
    }
}
