// Stand-in for Minecraft's DataComponents: the vanilla item components used here.
package net.minecraft.core.component;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;

public final class DataComponents {
    public static final DataComponentType<FoodProperties> FOOD = register("food");
    public static final DataComponentType<Component> CUSTOM_NAME = register("custom_name");

    private DataComponents() {}

    private static <T> DataComponentType<T> register(String id) {
        // No codecs are set, so codec() gives null, unlike Minecraft's food and custom_name
        // components.
        return Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, ResourceLocation.withDefaultNamespace(id), DataComponentType.<T>builder().build());
    }
}
