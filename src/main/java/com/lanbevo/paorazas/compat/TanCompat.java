package com.lanbevo.paorazas.compat;

import com.lanbevo.paorazas.race.RaceService;

import net.minecraft.world.entity.player.Player;

import toughasnails.api.temperature.TemperatureHelper;
import toughasnails.api.temperature.TemperatureLevel;

/**
 * Integración opcional con Tough As Nails.
 *
 * <p>Un jugador con raza inmune al fuego no pasa de templado: el nivel HOT de TaN se rebaja a WARM.
 */
public final class TanCompat {

    private TanCompat() {}

    /** Registra el modificador de temperatura del jugador en TaN. */
    public static void init() {
        TemperatureHelper.registerPlayerTemperatureModifier(TanCompat::modificar);
    }

    private static TemperatureLevel modificar(Player player, TemperatureLevel nivel) {
        // Solo el calor: HOT pasa a WARM si la raza es inmune al fuego; el resto queda igual.
        if (nivel == TemperatureLevel.HOT
                && RaceService.raceOf(player) != null
                && RaceService.effectiveTraits(player).fireImmune()) {
            return TemperatureLevel.WARM;
        }
        return nivel;
    }
}
