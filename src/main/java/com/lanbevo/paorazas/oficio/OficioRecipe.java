package com.lanbevo.paorazas.oficio;

import com.lanbevo.paorazas.config.PaoConfig;
import com.lanbevo.paorazas.item.ModDataComponents;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Receta de Oficio de una raza: la lista de materiales y el item resultante.
 *
 * <p>JSON esperado, en {@code data/<ns>/pao_oficios/<raza>.json}:</p>
 * <pre>{@code
 * {
 *   "race": "<ns>:<raza>",
 *   "ingredients": [
 *     { "item": "minecraft:blaze_rod", "count": 1 },
 *     { "item": "minecraft:gold_block", "count": 1, "increment": 1, "max_count": 3 }
 *   ],
 *   "result": "<ns>:<item>",
 *   "result_count": 1
 * }
 * }</pre>
 *
 * <p>Dado {@code crafted} (cuántas veces ya se fabricó), el conteo de cada entrada es:</p>
 *
 * <pre>{@code
 * count_resuelto = min(max_count, count + increment * crafted)
 * }</pre>
 *
 * <p>{@code max_count} es opcional (por defecto, sin tope). El resultado se escala por
 * {@code recipeCostScale} y nunca baja de 1.</p>
 */
public record OficioRecipe(ResourceLocation race, List<Entry> ingredients, Item result, int resultCount) {

    /**
     * Un insumo requerido.
     *
     * <p>{@code increment} (por defecto 0) se suma al costo base ({@code count}) por cada
     * fabricación previa. {@code maxCount} (por defecto sin tope) limita el conteo
     * resuelto por {@link #countFor(int)}.</p>
     */
    public record Entry(Item item, int count, int increment, int maxCount) {

        public static final Codec<Entry> CODEC = RecordCodecBuilder.create(i -> i.group(
                BuiltInRegistries.ITEM.byNameCodec().fieldOf("item").forGetter(Entry::item),
                Codec.INT.optionalFieldOf("count", 1).forGetter(Entry::count),
                Codec.INT.optionalFieldOf("increment", 0).forGetter(Entry::increment),
                Codec.INT.optionalFieldOf("max_count", Integer.MAX_VALUE).forGetter(Entry::maxCount)
        ).apply(i, Entry::new));

        /**
         * Conteo resuelto de esta entrada tras {@code crafted} fabricaciones:
         * {@code min(maxCount, count + increment * crafted)}, escalado por
         * {@code recipeCostScale} (mínimo 1).
         */
        public int countFor(int crafted) {
            int raw = Math.min(maxCount, count + increment * Math.max(0, crafted));
            double scale = PaoConfig.INSTANCE.recipeCostScale.get();
            return Math.max(1, (int) Math.round(raw * scale));
        }
    }

    public static final Codec<OficioRecipe> CODEC = RecordCodecBuilder.create(i -> i.group(
            ResourceLocation.CODEC.fieldOf("race").forGetter(OficioRecipe::race),
            Entry.CODEC.listOf().fieldOf("ingredients").forGetter(OficioRecipe::ingredients),
            BuiltInRegistries.ITEM.byNameCodec().fieldOf("result").forGetter(OficioRecipe::result),
            Codec.INT.optionalFieldOf("result_count", 1).forGetter(OficioRecipe::resultCount)
    ).apply(i, OficioRecipe::new));

    /**
     * Lista de {@code ingredients} con los conteos resueltos tras
     * {@code crafted} fabricaciones (ver {@link Entry#countFor(int)}).
     */
    public List<Entry> ingredientsFor(int crafted) {
        List<Entry> resolved = new ArrayList<>(ingredients.size());
        for (Entry entry : ingredients) {
            resolved.add(new Entry(entry.item(), entry.countFor(crafted), 0, entry.maxCount()));
        }
        return resolved;
    }

    /**
     * ¿Las entradas cubren esta receta tras {@code crafted} fabricaciones? Cuenta en
     * total (sin importar las ranuras) contra los conteos resueltos.
     */
    public boolean matches(List<ItemStack> inputs, int crafted) {
        for (Entry entry : ingredients) {
            if (availableOf(inputs, entry) < entry.countFor(crafted)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Lo que aún falta tras {@code crafted} fabricaciones, en el orden de la receta.
     * Vacío si ya alcanza.
     */
    public List<Entry> missingFrom(List<ItemStack> inputs, int crafted) {
        List<Entry> missing = new ArrayList<>();
        for (Entry entry : ingredients) {
            int needed = entry.countFor(crafted) - availableOf(inputs, entry);
            if (needed > 0) {
                missing.add(new Entry(entry.item(), needed, 0, entry.maxCount()));
            }
        }
        return missing;
    }

    private static int availableOf(List<ItemStack> inputs, Entry entry) {
        int available = 0;
        for (ItemStack stack : inputs) {
            if (stack.is(entry.item())) {
                available += stack.getCount();
            }
        }
        return available;
    }

    /** El artefacto resultante, ya marcado con la raza de la receta. */
    public ItemStack assemble() {
        ItemStack stack = new ItemStack(result, resultCount);
        stack.set(ModDataComponents.RACE.get(), race);
        return stack;
    }
}
