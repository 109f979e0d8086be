/*
 * Immutable mission definition decoded from data-pack JSON by CODEC, with a default for every
 * field except name. It answers three questions for the rest of the mission code. Which races it
 * belongs to (allRaces, daily). How large the goal is after a number of completions (targetFor,
 * scaled by config). Whether a mined block, entity or item counts for it. Matching is gated by
 * type, so a check of the wrong kind always returns false. Block filters behave differently from
 * entity and item filters when left empty.
 */
package com.lanbevo.paorazas.mission;

import com.lanbevo.paorazas.config.PaoConfig;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Misión cargada del pack de datos. Si es de una raza, aparece solo para esa raza; las que no
 * tienen raza son diarias.
 *
 * <p>Para hacer una propia, copia un JSON en {@code data/<namespace>/pao_missions/} y cambia
 * {@code name()} y {@code description()} por los tuyos.
 *
 * <p><b>Filtros:</b> en MINE hay que nombrar bloques o una {@code block_tag}; con las dos vacías no
 * cuenta ningún bloque. En KILL / BREED y en los tipos de ítems es al revés: sin lista ni tag,
 * cualquier entidad o ítem sirve.
 */
public record Mission(
        /** Raza a la que pertenece; vacío por defecto, así sobra en las diarias. */
        Optional<ResourceLocation> race,

        /** Misión compartida: vale para {@code races} y para la que escribas en {@code race}. */
        List<ResourceLocation> races,

        /** MINE / KILL / CRAFT / SMELT / FISH / EAT / BREED / TRADE / TRAVEL / SWIM / DAMAGE. */
        Type type,

        /** Nombre de la misión. */
        String name,

        /** Líneas de descripción. */
        List<String> description,

        /** Ítem que la representa; papel por defecto. */
        Item icon,
        int order,

        /** MINE, por bloque exacto. */
        List<Block> blocks,
        /** MINE, lo que coja la tag sirve. */
        Optional<TagKey<Block>> blockTag,
        /** KILL / BREED, por tipo de entidad. */
        List<EntityType<?>> entities,
        /** KILL / BREED, lo que coja la tag sirve. */
        Optional<TagKey<EntityType<?>>> entityTag,

        /** CRAFT / SMELT / FISH / EAT, por ítem exacto. Vacío junto con la tag, cualquier ítem sirve. */
        List<Item> items,
        /** CRAFT / SMELT / FISH / EAT, lo que coja la tag sirve. */
        Optional<TagKey<Item>> itemTag,

        /** Inicial, aumento por cumplida y máximo. */
        int baseAmount, int increment, int maxAmount) {

    /**
     * These lowercase names are what the JSON type field accepts, through CODEC.
     */
    public enum Type implements StringRepresentable {
        MINE("mine"), KILL("kill"), CRAFT("craft"), SMELT("smelt"), FISH("fish"),
        EAT("eat"), BREED("breed"), TRADE("trade"), TRAVEL("travel"), SWIM("swim"), DAMAGE("damage");

        public static final Codec<Type> CODEC = StringRepresentable.fromEnum(Type::values);
        private final String name;

        Type(String name) {
            this.name = name;
        }

        @Override
        public String getSerializedName() {
            return name;
        }

        /** Tipos que pueden filtrar por ítem. */
        public boolean usesItems() {
            // matchesItem returns false for every other type, whatever its item filters.
            return this == CRAFT || this == SMELT || this == FISH || this == EAT;
        }

        /** Tipos que pueden filtrar por entidad. */
        public boolean usesEntities() {
            // Only these types get past the type check in matchesEntity.
            return this == KILL || this == BREED;
        }
    }

    /**
     * Missing fields fall back to type MINE, a paper icon, order 0, empty lists and tags, base 50,
     * increment 10 and max 200. Name is the only required field, and a file without it fails to
     * decode.
     */
    public static final Codec<Mission> CODEC = RecordCodecBuilder.create(i -> i.group(
            ResourceLocation.CODEC.optionalFieldOf("race").forGetter(Mission::race),
            ResourceLocation.CODEC.listOf().optionalFieldOf("races", List.of()).forGetter(Mission::races),
            Type.CODEC.optionalFieldOf("type", Type.MINE).forGetter(Mission::type),
            Codec.STRING.fieldOf("name").forGetter(Mission::name),
            Codec.STRING.listOf().optionalFieldOf("description", List.of()).forGetter(Mission::description),
            BuiltInRegistries.ITEM.byNameCodec().optionalFieldOf("icon", Items.PAPER).forGetter(Mission::icon),
            Codec.INT.optionalFieldOf("order", 0).forGetter(Mission::order),
            BuiltInRegistries.BLOCK.byNameCodec().listOf().optionalFieldOf("blocks", List.of()).forGetter(Mission::blocks),
            TagKey.codec(BuiltInRegistries.BLOCK.key()).optionalFieldOf("block_tag").forGetter(Mission::blockTag),
            BuiltInRegistries.ENTITY_TYPE.byNameCodec().listOf().optionalFieldOf("entities", List.of()).forGetter(Mission::entities),
            TagKey.codec(BuiltInRegistries.ENTITY_TYPE.key()).optionalFieldOf("entity_tag").forGetter(Mission::entityTag),
            BuiltInRegistries.ITEM.byNameCodec().listOf().optionalFieldOf("items", List.of()).forGetter(Mission::items),
            TagKey.codec(BuiltInRegistries.ITEM.key()).optionalFieldOf("item_tag").forGetter(Mission::itemTag),
            Codec.INT.optionalFieldOf("base_amount", 50).forGetter(Mission::baseAmount),
            Codec.INT.optionalFieldOf("increment", 10).forGetter(Mission::increment),
            Codec.INT.optionalFieldOf("max_amount", 200).forGetter(Mission::maxAmount)
    ).apply(i, Mission::new));

    /** Las razas a las que aplica, sea de la forma que sea que esté escrito el JSON. */
    public List<ResourceLocation> allRaces() {
        // With no race, the races list is returned as is. Otherwise race is appended if missing:
        // race a with races [b] gives [b, a], and with races [b, a] gives [b, a] unchanged.
        if (race.isEmpty()) return races;
        if (races.isEmpty()) return List.of(race.get());
        List<ResourceLocation> todas = new ArrayList<>(races);
        if (!todas.contains(race.get())) todas.add(race.get());
        return List.copyOf(todas);
    }

    /** Sin raza ninguna es diaria. */
    public boolean daily() {
        // True exactly when allRaces would be empty.
        return race.isEmpty() && races.isEmpty();
    }

    /** Cuánto hay que cumplir cuando ya se ha completado {@code completed} veces. */
    public int targetFor(int completed) {
        // Negative counts are treated as zero. With the defaults, completed 3 gives min(200, 50 +
        // 30) = 80 and completed 20 gives 200, so the cap applies before scaling.
        int raw = Math.min(maxAmount, baseAmount + increment * Math.max(0, completed));
        // Multiplicador global de la config.
        double scale = PaoConfig.INSTANCE.missionAmountScale.get();
        // A scale of 1.5 turns 80 into 120. Any result that rounds below 1, including with scale
        // 0, becomes 1, so a target is never zero.
        return Math.max(1, (int) Math.round(raw * scale));
    }

    /** Solo en MINE: el bloque está en la lista o en la tag. */
    public boolean matchesBlock(BlockState state) {
        // With no blocks and no tag, nothing matches here, unlike the entity and item filters.
        // Either the list or the tag is enough.
        return type == Type.MINE && (blocks.contains(state.getBlock())
                || blockTag.map(state::is).orElse(false));
    }

    public boolean matchesEntity(Entity entity) {
        if (!type.usesEntities()) return false;
        // Misión sin acotar entidad: cualquiera vale.
        if (entities.isEmpty() && entityTag.isEmpty()) return true;
        // A filtered mission matches if the entity's type is listed or in the tag; either filter
        // is enough.
        return entities.contains(entity.getType())
                || entityTag.map(tag -> entity.getType().is(tag)).orElse(false);
    }

    /**
     * ¿Este ítem cuenta? Sin filtro, cualquier ítem sirve; con filtro, solo los de la lista o la
     * tag.
     */
    public boolean matchesItem(ItemStack stack) {
        if (!type.usesItems()) return false;
        if (items.isEmpty() && itemTag.isEmpty()) return true;
        // Matching is by item alone, so the stack's count plays no part.
        return items.contains(stack.getItem())
                || itemTag.map(stack::is).orElse(false);
    }
}
