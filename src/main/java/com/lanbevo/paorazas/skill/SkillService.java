package com.lanbevo.paorazas.skill;

import com.lanbevo.paorazas.config.PaoConfig;
import com.lanbevo.paorazas.race.ModAttachments;
import com.lanbevo.paorazas.race.Race;
import com.lanbevo.paorazas.race.RaceData;
import com.lanbevo.paorazas.race.RaceService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;

/**
 * Todo lo que se decide sobre gastar puntos vive aquí, y solo aquí.
 */
public final class SkillService {

    private SkillService() {}

    public static int spentPoints(RaceData data) {
        int spent = 0;
        for (Map.Entry<ResourceLocation, Integer> entry : data.ranks().entrySet()) {
            SkillNode node = SkillManager.get(entry.getKey());
            if (node != null) spent += node.totalCostUpTo(entry.getValue());
        }
        return spent;
    }

    public static int availablePoints(RaceData data) {
        return Math.max(0, data.points() - spentPoints(data));
    }

    /**
     * ¿Es imposible llegar a este nodo con lo que ya tienes? Lo es si algo excluido está
     * comprado o si sus padres tampoco se pueden alcanzar. Memoizado por nodo.
     */
    private static boolean unreachable(RaceData data, ResourceLocation nodeId, Map<ResourceLocation, Boolean> memo) {
        Boolean previo = memo.get(nodeId);
        if (previo != null) return previo;

        // Se siembra true para cortar ciclos en los padres.
        memo.put(nodeId, true);
        boolean resultado = calcularUnreachable(data, nodeId, memo);
        memo.put(nodeId, resultado);
        return resultado;
    }

    private static boolean calcularUnreachable(RaceData data, ResourceLocation nodeId, Map<ResourceLocation, Boolean> memo) {
        // Ya lo tienes, así que es alcanzable.
        if (data.rankOf(nodeId) > 0) return false;

        // Lo expulsa algo que tienes puesto: no se puede tocar mientras eso viva.
        for (ResourceLocation other : SkillManager.exclusionsOf(nodeId)) {
            if (data.rankOf(other) > 0) return true;
        }

        SkillNode node = SkillManager.get(nodeId);
        if (node == null) return true;

        List<ResourceLocation> parents = node.allParents();
        if (parents.isEmpty()) return false;

        // En ALL te vale con UNA rama condenada para no poder subir.
        if (node.require() == SkillNode.Require.ALL) {
            return parents.stream().anyMatch(p -> unreachable(data, p, memo));
        }
        return parents.stream().allMatch(p -> unreachable(data, p, memo));
    }

    public static Denial canUnlock(Player player, ResourceLocation nodeId) {
        return canUnlock(RaceService.data(player), RaceService.raceOf(player), nodeId);
    }

    /**
     * Devuelve el primer motivo que impide subir un rango del nodo, o {@link Denial#OK}.
     */
    public static Denial canUnlock(RaceData data, @Nullable Race race, ResourceLocation nodeId) {
        if (race == null || data.race().isEmpty()) return Denial.NO_RACE;

        SkillNode node = SkillManager.get(nodeId);
        if (node == null) return Denial.UNKNOWN_NODE;
        if (!node.availableFor(data.race().get())) return Denial.WRONG_RACE;

        int current = data.rankOf(nodeId);
        if (current >= node.maxRank()) return Denial.MAX_RANK;

        // Sin padres no hay prerrequisito.
        List<ResourceLocation> parents = node.allParents();
        if (!parents.isEmpty()) {
            boolean satisfied = node.require() == SkillNode.Require.ALL
                    ? parents.stream().allMatch(p -> data.rankOf(p) > 0)
                    : parents.stream().anyMatch(p -> data.rankOf(p) > 0);
            if (!satisfied) {
                // Distingue un padre aún por comprar de uno que ya no se puede alcanzar.
                return unreachable(data, nodeId, new HashMap<>()) ? Denial.PARENT_BLOCKED : Denial.PARENT_LOCKED;
            }
        }

        // Tienes puesto algo excluyente con este nodo.
        for (ResourceLocation other : SkillManager.exclusionsOf(nodeId)) {
            if (data.rankOf(other) > 0) return Denial.EXCLUDED;
        }

        // El tope se mide con el rango que se va a comprar.
        if (node.kind() == SkillNode.Kind.MITIGATE
                && !withinMitigationCap(race, data, nodeId, node, current + 1)) {
            return Denial.MITIGATION_CAPPED;
        }

        if (availablePoints(data) < node.costOfRank(current + 1)) return Denial.NO_POINTS;
        return Denial.OK;
    }

    public enum Denial {
        OK, NO_RACE, UNKNOWN_NODE, WRONG_RACE, MAX_RANK,
        NO_POINTS, PARENT_LOCKED, PARENT_BLOCKED, EXCLUDED,
        MITIGATION_CAPPED
    }

    /** Atributo y operación: la llave con la que se agrupan mitigaciones y desventajas. */
    private record Key(Holder<Attribute> attribute, AttributeModifier.Operation operation) {}

    /**
     * ¿Se queda cada mitigación dentro del tope de su desventaja?
     *
     * <p>Se cuentan las mitigaciones ya compradas, con {@code nodeId} en {@code newRank}. Cada
     * una suma su cantidad positiva multiplicada por el rango y se compara con la desventaja
     * de la raza en esa llave por el tope.
     *
     * <p>Las mejoras y los trade-offs no entran.
     */
    private static boolean withinMitigationCap(Race race, RaceData data, ResourceLocation nodeId, SkillNode node, int newRank) {
        Map<Key, Double> mitigation = new HashMap<>();

        for (Map.Entry<ResourceLocation, Integer> entry : data.ranks().entrySet()) {
            SkillNode owned = SkillManager.get(entry.getKey());
            if (owned == null || owned.kind() != SkillNode.Kind.MITIGATE) continue;

            int rank = entry.getKey().equals(nodeId) ? newRank : entry.getValue();
            accumulate(mitigation, owned, rank);
        }

        // No lo tienes aún: sin esto el primer rango no se mide.
        if (data.rankOf(nodeId) == 0) accumulate(mitigation, node, newRank);

        double override = PaoConfig.INSTANCE.mitigationCapOverride.get();
        double cap = override >= 0 ? override : race.mitigationCap();

        for (Map.Entry<Key, Double> entry : mitigation.entrySet()) {
            // Se mide contra la desventaja que de verdad tengas en esa llave, no contra un porcentaje fijo.
            double debuff = raceDebuff(race, entry.getKey());
            double allowed = Math.abs(debuff) * cap;
            if (entry.getValue() > allowed + EPSILON) return false;
        }
        return true;
    }

    private static void accumulate(Map<Key, Double> into, SkillNode node, int rank) {
        for (Race.AttrEntry entry : node.attributes()) {
            if (entry.amount() <= 0) continue;
            into.merge(new Key(entry.attribute(), entry.operation()), entry.amount() * rank, Double::sum);
        }
    }

    /** Suma las desventajas (amount negativo) que la raza tiene puestas en esta llave. */
    private static double raceDebuff(Race race, Key key) {
        double total = 0;
        for (Race.AttrEntry entry : race.attributes()) {
            if (entry.amount() >= 0) continue;
            if (entry.attribute().equals(key.attribute()) && entry.operation() == key.operation()) {
                total += entry.amount();
            }
        }
        return total;
    }

    /** Margen para que la comparación no se tope con su propio error de redondeo. */
    private static final double EPSILON = 1e-6;

    /**
     * Sube un rango del nodo si {@link #canUnlock} lo permite y refresca la raza del jugador.
     */
    public static boolean unlock(ServerPlayer player, ResourceLocation nodeId) {
        if (canUnlock(player, nodeId) != Denial.OK) return false;

        RaceData data = RaceService.data(player);
        player.setData(ModAttachments.RACE.get(), data.withRank(nodeId, data.rankOf(nodeId) + 1));

        RaceService.refresh(player);
        return true;
    }
}
