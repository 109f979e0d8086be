package com.lanbevo.paorazas.skill;

import com.lanbevo.paorazas.race.Race;
import com.lanbevo.paorazas.race.RaceTraits;
import com.lanbevo.paorazas.util.Modifiers;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/**
 * Un nodo del árbol de habilidades.
 *
 * Hay tres clases de nodo:
 * <ul>
 *   <li><b>Mitigación</b>: reduce una desventaja de tu raza.</li>
 *   <li><b>Mejora</b>: aprietas más lo que ya sabes hacer.</li>
 *   <li><b>Trade-off</b>: ganas tu fuerte a costa de tu débil.</li>
 * </ul>
 *
 * La posición en el árbol viene dada por {@link #row} y {@link #column}, ambos 0 si se omiten.
 */
public record SkillNode(
        Optional<ResourceLocation> race,
        Kind kind,
        String name,
        List<String> description,
        Item icon,

        // Prerrequisitos. El resto del código los lee combinados desde allParents()
        Optional<ResourceLocation> parent,
        List<ResourceLocation> parents,
        Require require,

        List<ResourceLocation> excludes,
        List<Integer> costPerRank,
        int maxRank,
        int row,
        int column,
        List<Race.AttrEntry> attributes,
        Map<String, Float> scales,
        Optional<RaceTraits> traits,

        boolean unlocksAbility,
        boolean unlocksAbilityArea
) {
    // Los flags de desbloqueo entran en false: CODEC los rellena después con Unlocks.
    private static final MapCodec<SkillNode> BASE = RecordCodecBuilder.mapCodec(i -> i.group(
            ResourceLocation.CODEC.optionalFieldOf("race").forGetter(SkillNode::race),
            Kind.CODEC.optionalFieldOf("kind", Kind.ENHANCE).forGetter(SkillNode::kind),
            Codec.STRING.fieldOf("name").forGetter(SkillNode::name),
            Codec.STRING.listOf().optionalFieldOf("description", List.of()).forGetter(SkillNode::description),
            BuiltInRegistries.ITEM.byNameCodec().optionalFieldOf("icon", Items.BOOK).forGetter(SkillNode::icon),

            ResourceLocation.CODEC.optionalFieldOf("parent").forGetter(SkillNode::parent),
            ResourceLocation.CODEC.listOf().optionalFieldOf("parents", List.of()).forGetter(SkillNode::parents),
            Require.CODEC.optionalFieldOf("require", Require.ANY).forGetter(SkillNode::require),

            ResourceLocation.CODEC.listOf().optionalFieldOf("excludes", List.of()).forGetter(SkillNode::excludes),
            Codec.INT.listOf().optionalFieldOf("cost_per_rank", List.of()).forGetter(SkillNode::costPerRank),
            Codec.INT.optionalFieldOf("max_rank", 1).forGetter(SkillNode::maxRank),
            Codec.INT.optionalFieldOf("row", 0).forGetter(SkillNode::row),
            Codec.INT.optionalFieldOf("column", 0).forGetter(SkillNode::column),
            Race.AttrEntry.CODEC.listOf().optionalFieldOf("attributes", List.of()).forGetter(SkillNode::attributes),
            Codec.unboundedMap(Codec.STRING, Codec.FLOAT).optionalFieldOf("scales", Map.of()).forGetter(SkillNode::scales),
            RaceTraits.CODEC.optionalFieldOf("traits").forGetter(SkillNode::traits)
    ).apply(i, (race, kind, name, description, icon, parent, parents, require,
                excludes, costPerRank, maxRank, row, column, attributes, scales, traits) ->
            new SkillNode(race, kind, name, description, icon, parent, parents, require,
                    excludes, costPerRank, maxRank, row, column, attributes, scales, traits, false, false)));

    // Las llaves de desbloqueo van sueltas en el JSON, al mismo nivel que el resto.
    public static final Codec<SkillNode> CODEC =
            Codec.mapPair(BASE, Unlocks.MAP_CODEC)
                    .xmap(
                            p -> p.getFirst().conUnlocks(p.getSecond()),
                            n -> Pair.of(n, new Unlocks(n.unlocksAbility, n.unlocksAbilityArea))
                    ).codec();

    /** Copia del nodo con los flags de desbloqueo dados. */
    private SkillNode conUnlocks(Unlocks u) {
        return new SkillNode(race, kind, name, description, icon, parent, parents, require,
                excludes, costPerRank, maxRank, row, column, attributes, scales, traits,
                u.ability(), u.area());
    }

    /** Id del modificador de atributo que aplica este nodo. */
    public static ResourceLocation modifierId(ResourceLocation nodeId, Holder<Attribute> attribute) {
        return Modifiers.id("skill", nodeId, attribute);
    }

    /**
     * Todos los prerrequisitos del nodo, sin duplicar: {@code parents} más {@code parent}
     * si lo hay.
     */
    public List<ResourceLocation> allParents() {
        if (parent.isEmpty()) return parents;
        if (parents.isEmpty()) return List.of(parent.get());
        List<ResourceLocation> merged = new ArrayList<>(parents);
        if (!merged.contains(parent.get())) merged.add(parent.get());
        return List.copyOf(merged);
    }

    /** Sin {@code race} vale para todas; si no, manda ese id exacto. */
    public boolean availableFor(ResourceLocation raceId) {
        return race.isEmpty() || race.get().equals(raceId);
    }

    /**
     * Coste de <b>un</b> rango. Con {@code [2, 3]} el rango 3 ya vale 3, y con lista vacía
     * cada uno vale 1. Un rango por encima de lo que haya en la lista cuesta lo último, no 0.
     */
    public int costOfRank(int rank) {
        if (costPerRank.isEmpty()) return 1;
        int index = Math.min(Math.max(rank, 1), costPerRank.size()) - 1;
        return costPerRank.get(index);
    }

    /** Lo que cuesta haberte subido {@code rank} rangos. Es lo que {@code spentPoints} le suma a cada nodo. */
    public int totalCostUpTo(int rank) {
        int total = 0;
        for (int r = 1; r <= rank; r++) total += costOfRank(r);
        return total;
    }

    public enum Kind implements StringRepresentable {
        MITIGATE("mitigate"),
        ENHANCE("enhance"),
        TRADE("trade");

        public static final Codec<Kind> CODEC = StringRepresentable.fromEnum(Kind::values);
        private final String name;
        Kind(String name) { this.name = name; }
        @Override public String getSerializedName() { return name; }
    }

    /** Con varios padres: ¿uno te basta o necesitas todos? */
    public enum Require implements StringRepresentable {
        ANY("any"),
        ALL("all");

        public static final Codec<Require> CODEC = StringRepresentable.fromEnum(Require::values);
        private final String name;
        Require(String name) { this.name = name; }
        @Override public String getSerializedName() { return name; }
    }

    /** Qué desbloquea el nodo en otro sistema. Son solo flags. */
    private record Unlocks(boolean ability, boolean area) {
        static final MapCodec<Unlocks> MAP_CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
                Codec.BOOL.optionalFieldOf("unlocks_ability", false).forGetter(Unlocks::ability),
                Codec.BOOL.optionalFieldOf("unlocks_ability_area", false).forGetter(Unlocks::area)
        ).apply(i, Unlocks::new));
    }
}
