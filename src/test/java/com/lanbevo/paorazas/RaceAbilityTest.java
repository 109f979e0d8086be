/*
 * Exercises the race ability key through the shared host. own grants skill nodes and clears the
 * cooldown, then the tests press R and check effects, cooldown stamps on server and client, the
 * renderer's rune map, refusals and area effects. The area effect sorts nearby entities by team
 * into allies and enemies.
 */
package com.lanbevo.paorazas;

import static com.lanbevo.paorazas.Play.*;
import static net.minecraft.world.effect.MobEffects.*;
import static org.junit.jupiter.api.Assertions.*;

import com.lanbevo.paorazas.client.*;
import com.lanbevo.paorazas.config.PaoConfig;
import com.lanbevo.paorazas.race.*;
import java.util.Map;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

/** Job 11: key R sends UseAbility to AbilityService.use. */
class RaceAbilityTest {
    static final PaoConfig CONFIG = PaoConfig.INSTANCE;

    /**
     * Clears the cooldown and gives rank 1 in each node while keeping earlier ranks. It does not
     * sync, so only the server copy changes here.
     */
    private static void own(ServerPlayer p, String... nodes) {
        RaceData data = RaceService.data(p).withAbilityReadyAt(0);
        for (String node : nodes) data = data.withRank(PaoRazas.id(node), 1);
        p.setData(ModAttachments.RACE.get(), data);
    }

    @Test
    void keyRUsesTheAbility() throws Exception {
        var p = as("humano");
        own(p, "despertar");
        // 120 s at 20 ticks per second is 2400 ticks from now; the equality below shows the key
        // press does not advance game time.
        long ready = p.level().getGameTime() + 120 * 20;
        assertTrue(Host.run("key R").contains("Rallying Guard!\n"));
        assertTrue(p.getEffect(ModEffects.GUARDIA).getAmplifier() == 2 && p.hasEffect(DAMAGE_RESISTANCE));
        assertEquals(ready, RaceService.data(p).abilityReadyAt());
        // The use also updates the client copy of the race data.
        assertEquals(ready, ClientRaceHandler.localData().abilityReadyAt());
        // The renderer keeps a rune keyed by the entity id of the player who used the ability.
        assertTrue(((Map<?, ?>) field(RunaRenderer.class, "RUNAS")).containsKey(p.getId()));
    }

    @Test
    void refusedWhenDisabledLockedOrCoolingDown() {
        var p = as("humano");
        // Without the despertar node the ability is refused as locked.
        assertTrue(Host.run("key R").contains("still locked"));
        own(p, "despertar");
        CONFIG.abilitiesEnabled.set(false);
        assertTrue(Host.run("key R").contains("abilities are disabled"));
        CONFIG.abilitiesEnabled.set(true);
        double scale = CONFIG.abilityCooldownScale.get();
        // A scale of 0.5 halves 120 s to 60 s, or 1200 ticks; the old scale is put back right
        // after the use.
        CONFIG.abilityCooldownScale.set(0.5);
        long ready = p.level().getGameTime() + 60 * 20;
        Host.run("key R");
        CONFIG.abilityCooldownScale.set(scale);
        assertEquals(ready, RaceService.data(p).abilityReadyAt());
        p.removeEffect(ModEffects.GUARDIA);
        tick(20);
        // One second later, 60 s of cooldown shows as 59 s, and the refused use adds no effect.
        assertTrue(Host.run("key R").contains("ready in 59 s"));
        assertFalse(p.hasEffect(ModEffects.GUARDIA));
    }

    @Test
    void areaReachesTeamAlliesAndEnemies() {
        var p = as("kitsune");
        own(p, "despertar", "don_compartido");
        Host.run("join Alex");
        var alex = Host.HOST.player("Alex");
        var zombie = spawn("zombie");
        var cow = spawn("cow");
        var sent = p.serverLevel().sentParticles;
        // Cleared so index 0 holds the particles of this use.
        sent.clear();
        // With no team set, the other player counts as an ally.
        assertTrue(Host.run("key R").contains("(1 allies reached)"));
        assertTrue(p.hasEffect(INVISIBILITY) && alex.hasEffect(MOVEMENT_SPEED) && !alex.hasEffect(INVISIBILITY));
        assertTrue(zombie.hasEffect(GLOWING) && zombie.hasEffect(MOVEMENT_SLOWDOWN) && !cow.hasEffect(GLOWING));
        assertTrue(sent.get(0).type() == ParticleTypes.SMOKE && sent.get(0).count() == 150);
        var board = p.level().getScoreboard();
        // Steve alone on a new team makes Alex, who is not on it, no longer an ally. own(p) with
        // no nodes only resets the cooldown.
        board.addPlayerToTeam("Steve", board.addPlayerTeam("h6"));
        own(p);
        assertTrue(Host.run("key R").contains("(0 allies reached)"));
        board.removePlayerFromTeam("Steve");
        var creeper = spawn("creeper");
        // Switching to fongus changes the area effect; the enemies now get wither and poison.
        Host.run("race set Steve paorazas:fongus");
        own(p, "despertar");
        Host.run("key R");
        assertTrue(zombie.hasEffect(WITHER) && creeper.hasEffect(POISON));
        gone(zombie, cow, creeper);
    }
}
