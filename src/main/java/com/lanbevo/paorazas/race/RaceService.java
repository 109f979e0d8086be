package com.lanbevo.paorazas.race;

import com.lanbevo.paorazas.PaoRazas;
import com.lanbevo.paorazas.config.PaoConfig;
import com.lanbevo.paorazas.mission.MissionService;
import com.lanbevo.paorazas.net.ModNetwork;
import com.lanbevo.paorazas.skill.SkillManager;
import com.lanbevo.paorazas.skill.SkillNode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;

/**
 * <h3>Dueño de la raza activa</h3>
 *
 * Fuente única sobre la raza de un jugador y los modificadores que tiene
 * aplicados por su raza y sus skills.
 * <ul>
 *   <li><b>Raza</b> — se guarda en el {@link RaceData} del jugador.</li>
 *   <li><b>Skills</b> — sus rangos también viven en el {@link RaceData}, y
 *       {@link #refresh} aplica sus atributos y escalas.</li>
 * </ul>
 * Los atributos de {@link Race} y de cada {@link SkillNode} se retiran antes
 * de aplicarlos de nuevo, así que nada se acumula.
 */
public final class RaceService {

    private RaceService() {}

    public static RaceData data(Player player) {
        return player.getData(ModAttachments.RACE.get());
    }

    /** La {@link Race} activa del jugador, o {@code null} si aún no tiene. Del {@link RaceManager} al vuelo. */
    @Nullable
    public static Race raceOf(Player player) {
        return RaceManager.get(data(player).race().orElse(null));
    }

    public static boolean hasRace(Player player) {
        return data(player).hasRace();
    }

    /**
     * Asigna una raza nueva (o ninguna con {@code null}) y
     * reaplica todos los modificadores. Lado servidor; sincroniza solo.
     * El id se valida contra el {@link RaceManager}: si no existe, no cambia nada.
     */
    public static void setRace(ServerPlayer player, @Nullable ResourceLocation id) {
        if (id != null && !RaceManager.exists(id)) {
            PaoRazas.LOG.warn("[BOM Races] Se pidio la raza inexistente '{}' para {}",
                    id, player.getGameProfile().getName());
            return;
        }
        RaceData nuevos = data(player).withRace(id);

        // Si la raza elegida trae cosméticos opcionales, arranca con ellos puestos.
        Race elegida = RaceManager.get(id);
        if (elegida != null && !elegida.cosmetics().optional().isEmpty()) {
            nuevos = nuevos.withCosmeticos(
                    new Cosmeticos(elegida.cosmetics().optional(), Map.of()));
        }
        player.setData(ModAttachments.RACE.get(), nuevos);
        refresh(player);
        // Lista de órdenes del modo contrato (si no la tiene ya).
        MissionService.ensureQueue(player);
        // Tabla de razas a los observadores.
        ModNetwork.syncRaceTable(player.getServer());
    }

    /**
     * Recalcula todos los modificadores (raza + skills) y sincroniza.
     */
    public static void refresh(ServerPlayer player) {
        clearModifiers(player);
        Race race = raceOf(player);
        if (race == null) {
            // Sin raza: volver el cuerpo a su tamaño normal.
            PehkuiScales.reset(player);
            ModNetwork.syncPlayer(player);
            return;
        }
        RaceData data = data(player);
        ResourceLocation raceId = data.race().orElseThrow();

        for (Race.AttrEntry entry : race.attributes()) {
            AttributeInstance instance = player.getAttribute(entry.attribute());
            if (instance == null) {
                PaoRazas.LOG.warn("[BOM Races] El jugador no tiene el atributo '{}' (raza '{}'). Lo salteo.",
                        entry.attribute().getRegisteredName(), raceId);
                continue;
            }
            ResourceLocation modId = Race.modifierId(raceId, entry.attribute());
            instance.removeModifier(modId); // re-aplicar la raza sin acumular
            instance.addPermanentModifier(new AttributeModifier(modId, scaled(entry.amount(), false, raceId), entry.operation()));
        }

        // Escalas de Pehkui y atributos de las skills.
        Map<String, Float> scales = new HashMap<>(race.scales()); // tamaño base = el de la raza
        for (Map.Entry<ResourceLocation, Integer> owned : data.ranks().entrySet()) {
            SkillNode node = SkillManager.get(owned.getKey());
            if (node == null) continue;
            int rank = owned.getValue();

            // Atributos de la skill, multiplicados por el rango.
            for (Race.AttrEntry entry : node.attributes()) {
                AttributeInstance instance = player.getAttribute(entry.attribute());
                if (instance == null) continue;
                ResourceLocation modId = SkillNode.modifierId(owned.getKey(), entry.attribute());
                instance.removeModifier(modId);
                instance.addPermanentModifier(new AttributeModifier(
                        modId, scaled(entry.amount(), true, raceId) * rank, entry.operation()));
            }

            // Las escalas de la skill se elevan al rango y se MULTIPLICAN con las que ya hay.
            node.scales().forEach((key, value) ->
                    scales.merge(key, (float) Math.pow(value, rank), (a, b) -> a * b));
        }

        // Cada escala se amortigua hacia 1 antes de pasarla a Pehkui.
        scales.replaceAll((key, factor) -> dampenScale(factor));
        PehkuiScales.apply(player, scales);

        // Si la vida máxima bajó, no quedar por encima de la nueva cota.
        if (player.getHealth() > player.getMaxHealth()) {
            player.setHealth(player.getMaxHealth());
        }

        ModNetwork.syncPlayer(player);
    }

    /** Quita de las instancias del jugador los modificadores de estas entradas, con el id que da {@code modId}. */
    private static void quitarModificadores(ServerPlayer player, List<Race.AttrEntry> entries,
                                            Function<Holder<Attribute>, ResourceLocation> modId) {
        for (Race.AttrEntry entry : entries) {
            AttributeInstance instance = player.getAttribute(entry.attribute());
            if (instance != null) instance.removeModifier(modId.apply(entry.attribute()));
        }
    }

    /** Borra TODO lo que esta clase pudo haber aplicado antes (de cualquier raza y de cualquier skill). */
    private static void clearModifiers(ServerPlayer player) {
        for (ResourceLocation raceId : RaceManager.ordered()) {
            Race race = RaceManager.get(raceId);
            if (race != null) quitarModificadores(player, race.attributes(), attr -> Race.modifierId(raceId, attr));
        }
        SkillManager.all().forEach((nodeId, node) ->
                quitarModificadores(player, node.attributes(), attr -> SkillNode.modifierId(nodeId, attr)));
    }

    /** Escala {@code amount} por la config antes de aplicarlo: factor de buff si es positivo, de debuff si es negativo. */
    public static double scaled(double amount, boolean fromSkill) {
        return scaled(amount, fromSkill, null);
    }

    /** Igual, y si se da la raza, multiplica además por su factor de la lista {@code perRace*Scale} de la config. */
    public static double scaled(double amount, boolean fromSkill, @Nullable ResourceLocation raceId) {
        PaoConfig cfg = PaoConfig.INSTANCE;
        boolean positivo = amount >= 0.0;
        double factor = positivo
                ? (fromSkill ? cfg.skillBuffScale.get() : cfg.raceBuffScale.get())
                : (fromSkill ? cfg.skillDebuffScale.get() : cfg.raceDebuffScale.get());
        if (raceId != null) {
            factor *= PaoConfig.factorDeLista(positivo
                    ? cfg.perRaceBuffScale.get() : cfg.perRaceDebuffScale.get(), raceId.getPath());
        }
        return amount * factor;
    }

    /* =================================================================
       AMORTIGUAR ESCALAS
       ================================================================= */

    /**
     * Amortigua una escala hacia 1: {@code 1 + (factor - 1) × scaleSizeFactor}.
     */
    private static float dampenScale(float factor) {
        float k = PaoConfig.INSTANCE.scaleSizeFactor.get().floatValue();
        return 1f + (factor - 1f) * k;
    }

    /* =================================================================
       HABILIDADES DESBLOQUEADAS
       ================================================================= */

    /** ¿Alguna skill poseída desbloquea la habilidad? */
    public static boolean abilityUnlocked(Player player) {
        return anyOwnedNode(player, SkillNode::unlocksAbility);
    }

    /** ¿Alguna skill poseída desbloquea el área de la habilidad? */
    public static boolean abilityAreaUnlocked(Player player) {
        return anyOwnedNode(player, SkillNode::unlocksAbilityArea);
    }

    /** ¿Alguna skill que el jugador TENGA (rango > 0) cumple el predicado? */
    private static boolean anyOwnedNode(Player player, Predicate<SkillNode> test) {
        for (Map.Entry<ResourceLocation, Integer> owned : data(player).ranks().entrySet()) {
            if (owned.getValue() <= 0) continue;
            SkillNode node = SkillManager.get(owned.getKey());
            if (node != null && test.test(node)) return true;
        }
        return false;
    }

    /**
     * Traits que el jugador TIENE ahora: los de su raza base más los
     * de toda skill poseída con traits propios (acumulan). Se leen al vuelo (no
     * se cachean).
     */
    public static RaceTraits effectiveTraits(Player player) {
        Race race = raceOf(player);
        if (race == null) return RaceTraits.NONE;
        RaceTraits traits = race.traits();
        for (Map.Entry<ResourceLocation, Integer> owned : data(player).ranks().entrySet()) {
            SkillNode node = SkillManager.get(owned.getKey());
            if (node != null && node.traits().isPresent()) {
                traits = RaceTraits.merge(traits, node.traits().get());
            }
        }
        return traits;
    }
}
