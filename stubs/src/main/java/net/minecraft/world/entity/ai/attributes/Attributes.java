// Stand-in for Minecraft's Attributes (1.21.1 ids): registered in BuiltInRegistries.ATTRIBUTE with vanilla defaults and ranges.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Attributes {
    /**
     * Only these attributes are registered here, while Minecraft's class also has others, such as
     * gravity, scale and follow range.
     */
    public static final Holder<Attribute> ARMOR = reg("generic.armor:0:0:30"), ARMOR_TOUGHNESS = reg("generic.armor_toughness:0:0:20"),
            ATTACK_DAMAGE = reg("generic.attack_damage:2:0:2048"),
            ATTACK_SPEED = reg("generic.attack_speed:4:0:1024"),
            BLOCK_INTERACTION_RANGE = reg("player.block_interaction_range:4.5:0:64"), BURNING_TIME = reg("generic.burning_time:1:0:1024"),
            EXPLOSION_KNOCKBACK_RESISTANCE = reg("generic.explosion_knockback_resistance:0:0:1"),
            FALL_DAMAGE_MULTIPLIER = reg("generic.fall_damage_multiplier:1:0:100"),
            KNOCKBACK_RESISTANCE = reg("generic.knockback_resistance:0:0:1"), LUCK = reg("generic.luck:0:-1024:1024"),
            MAX_HEALTH = reg("generic.max_health:20:1:1024"),
            MOVEMENT_EFFICIENCY = reg("generic.movement_efficiency:0:0:1"),
            MOVEMENT_SPEED = reg("generic.movement_speed:0.7:0:1024"), OXYGEN_BONUS = reg("generic.oxygen_bonus:0:0:1024"),
            STEP_HEIGHT = reg("generic.step_height:0.6:0:10"),
            SWEEPING_DAMAGE_RATIO = reg("player.sweeping_damage_ratio:0:0:1"), WATER_MOVEMENT_EFFICIENCY = reg("generic.water_movement_efficiency:0:0:1");

    private Attributes() {}

    /** "id:default:min:max"; the description id is attribute.name.&lt;id&gt;. */
    private static Holder<Attribute> reg(String spec) {
        String[] p = spec.split(":");
        return Registry.registerForHolder(BuiltInRegistries.ATTRIBUTE, ResourceLocation.withDefaultNamespace(p[0]),
                new Attribute("attribute.name." + p[0], Double.parseDouble(p[1]), Double.parseDouble(p[2]), Double.parseDouble(p[3])));
    }
}
