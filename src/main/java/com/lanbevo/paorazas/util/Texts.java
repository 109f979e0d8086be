/*
 * Builds the text components the UI shows for races, skills, missions, costume parts and attribute
 * bonuses. Each name or description line gets a translation key derived from the owning
 * ResourceLocation and falls back to the text stored on the race, skill, mission or ability when
 * that key has no translation. A description becomes one component per line through indexed keys.
 * Bonus lines are colored by the sign of the modifier and formatted either as a plain number or as
 * a percentage.
 */
package com.lanbevo.paorazas.util;

import com.lanbevo.paorazas.mission.Mission;
import com.lanbevo.paorazas.race.Race;
import com.lanbevo.paorazas.race.RaceAbility;
import com.lanbevo.paorazas.skill.SkillNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public final class Texts {

    private Texts() {}

    /* ===== Claves traducibles por ubicación ===== */

    public static String raceKey(ResourceLocation id)    { return "race." + id.getNamespace() + "." + id.getPath(); }
    /**
     * Keys follow "kind.namespace.path", so a skill with id paorazas:fire uses
     * "skill.paorazas.fire", and its description lines extend that same key.
     */
    public static String skillKey(ResourceLocation id)   { return "skill." + id.getNamespace() + "." + id.getPath(); }
    public static String missionKey(ResourceLocation missionId) { return "mission." + missionId.getNamespace() + "." + missionId.getPath(); }

    /* ===== Nombre y descripción ===== */

    public static MutableComponent raceName(ResourceLocation id, Race race) {
        return Component.translatableWithFallback(raceKey(id), race.name());
    }

    public static List<Component> raceDescription(ResourceLocation id, Race race) {
        // Line i of race.description() is looked up under raceKey(id) + ".desc." + i, which keeps
        // translations aligned by position with the fallback lines.
        return lines(raceKey(id), race.description());
    }

    /** Nombre de la parte del traje en la UI; sin traducción se muestra la propia parte. */
    public static MutableComponent cosmeticName(String parte) {
        return Component.translatableWithFallback("cosmetic.paorazas." + parte, parte);
    }

    public static MutableComponent skillName(ResourceLocation id, SkillNode node) {
        return Component.translatableWithFallback(skillKey(id), node.name());
    }

    public static List<Component> skillDescription(ResourceLocation id, SkillNode node) {
        return lines(skillKey(id), node.description());
    }

    public static MutableComponent missionName(ResourceLocation missionId, Mission mission) {
        return Component.translatableWithFallback(missionKey(missionId), mission.name());
    }

    public static List<Component> missionDescription(ResourceLocation id, Mission mission) {
        return lines(missionKey(id), mission.description());
    }

    public static MutableComponent abilityName(ResourceLocation raceId, RaceAbility ability) {
        // The ability key is the race key plus ".ability", so each race has exactly one
        // translatable ability name.
        return Component.translatableWithFallback(raceKey(raceId) + ".ability", ability.name());
    }

    /* ===== Atributos ===== */

    /** Nombre del atributo según su clave de descripción del juego. */
    public static MutableComponent attributeName(Holder<Attribute> attribute) {
        // Unlike the other names there is no fallback, so an untranslated attribute shows its raw
        // description id.
        return Component.translatable(attribute.value().getDescriptionId());
    }

    /** Atributos que se muestran como % aunque sean tipo ADD_VALUE. */
    private static final Set<Attribute> PORCENTUAL = Set.of(
            Attributes.KNOCKBACK_RESISTANCE.value(),
            Attributes.EXPLOSION_KNOCKBACK_RESISTANCE.value(),
            Attributes.WATER_MOVEMENT_EFFICIENCY.value(),
            Attributes.MOVEMENT_EFFICIENCY.value(),
            Attributes.OXYGEN_BONUS.value(),
            Attributes.SWEEPING_DAMAGE_RATIO.value(),
            Attributes.FALL_DAMAGE_MULTIPLIER.value(),
            Attributes.BURNING_TIME.value());

    /**
     * Una línea de bonificación para la UI, verde si es positiva y roja si es negativa.
     * Se muestra como % si la operación no es ADD_VALUE o si el atributo es porcentual.
     */
    public static MutableComponent attributeLine(Race.AttrEntry entry, double shown) {
        // The prefix and color come from entry.amount(), while the printed number is the separate
        // shown value.
        boolean positive = entry.amount() >= 0;
        // For example, a non-ADD_VALUE entry with shown 0.1 prints "10%", and an ADD_VALUE entry
        // on an attribute outside PORCENTUAL with shown 4 prints "4".
        boolean porcentual = entry.operation() != AttributeModifier.Operation.ADD_VALUE
                || PORCENTUAL.contains(entry.attribute().value());
        // Percentages are scaled before trimming: 0.15 * 100 gives 15.000000000000002, which is
        // formatted as "15.0" and trimmed to "15".
        String value = porcentual ? trim(shown * 100) + "%" : trim(shown);
        return Component.literal(positive ? "+ " : "- ")
                .append(attributeName(entry.attribute()))
                .append(" " + value)
                .withStyle(positive ? ChatFormatting.GREEN : ChatFormatting.RED);
    }

    /** "10" en vez de "10.0"; quita redondeo flotante (6.000000000000002 → "6"). */
    private static String trim(double v) {
        // Locale.ROOT forces a dot as the decimal separator, so the ".0" check works in every
        // locale; one decimal is kept, so 0.333 becomes "0.3".
        String s = String.format(Locale.ROOT, "%.1f", v);
        return s.endsWith(".0") ? s.substring(0, s.length() - 2) : s;
    }

    private static List<Component> lines(String baseKey, List<String> fallbacks) {
        List<Component> result = new ArrayList<>();
        // An empty fallback list yields an empty result, and line indices start at 0.
        for (int i = 0; i < fallbacks.size(); i++) {
            result.add(Component.translatableWithFallback(baseKey + ".desc." + i, fallbacks.get(i)));
        }
        return result;
    }
}
