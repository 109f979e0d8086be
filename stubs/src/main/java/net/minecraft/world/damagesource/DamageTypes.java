// Stand-in for Minecraft's DamageTypes: vanilla damage type keys, registered into the damage_type registry.
package net.minecraft.world.damagesource;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;

public final class DamageTypes {
    public static final ResourceKey<DamageType> IN_FIRE = key("in_fire"), ON_FIRE = key("on_fire"),
            STARVE = key("starve"),
            FELL_OUT_OF_WORLD = key("fell_out_of_world"), GENERIC = key("generic"), GENERIC_KILL = key("generic_kill"),
            MAGIC = key("magic"), WITHER = key("wither"), MOB_ATTACK = key("mob_attack"), PLAYER_ATTACK = key("player_attack"),
            ARROW = key("arrow");

    private DamageTypes() {}

    private static ResourceKey<DamageType> key(String id) {
        ResourceKey<DamageType> key = ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace(id));
        // Message id is the key path (in_fire, not Minecraft's inFire); exhaustion is 0 only for
        // kill or world names.
        Registry.register(BuiltInRegistries.<DamageType>byKey(Registries.DAMAGE_TYPE), key, new DamageType(id, id.contains("kill") || id.contains("world") ? 0 : 0.1F));
        return key;
    }
}
