// Stand-in for Minecraft's AttributeModifier: (id, amount, operation).
package net.minecraft.world.entity.ai.attributes;

import com.mojang.serialization.Codec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.StringRepresentable;

/**
 * Unlike the game's record, there is no CODEC or STREAM_CODEC, and Operation carries no numeric
 * id.
 */
public record AttributeModifier(ResourceLocation id, double amount, Operation operation) {
    public enum Operation implements StringRepresentable {
        ADD_VALUE("add_value"), ADD_MULTIPLIED_BASE("add_multiplied_base"), ADD_MULTIPLIED_TOTAL("add_multiplied_total");

        public static final Codec<Operation> CODEC = StringRepresentable.fromEnum(Operation::values);
        private final String name;

        Operation(String name) { this.name = name; }

        @Override public String getSerializedName() { return name; }
    }
}
