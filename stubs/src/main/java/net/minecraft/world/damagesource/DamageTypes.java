// Stand-in for Minecraft's DamageTypes: the vanilla damage type keys, registered into the damage_type registry.
package net.minecraft.world.damagesource;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class DamageTypes {
    public static final ResourceKey<DamageType> IN_FIRE = key("in_fire", "inFire");
    public static final ResourceKey<DamageType> CAMPFIRE = key("campfire", "inFire");
    public static final ResourceKey<DamageType> ON_FIRE = key("on_fire", "onFire");
    public static final ResourceKey<DamageType> LAVA = key("lava", "lava");
    public static final ResourceKey<DamageType> HOT_FLOOR = key("hot_floor", "hotFloor");
    public static final ResourceKey<DamageType> IN_WALL = key("in_wall", "inWall");
    public static final ResourceKey<DamageType> DROWN = key("drown", "drown");
    public static final ResourceKey<DamageType> STARVE = key("starve", "starve");
    public static final ResourceKey<DamageType> FALL = key("fall", "fall");
    public static final ResourceKey<DamageType> FELL_OUT_OF_WORLD = key("fell_out_of_world", "outOfWorld");
    public static final ResourceKey<DamageType> GENERIC = key("generic", "generic");
    public static final ResourceKey<DamageType> MAGIC = key("magic", "magic");
    public static final ResourceKey<DamageType> WITHER = key("wither", "wither");
    public static final ResourceKey<DamageType> FREEZE = key("freeze", "freeze");
    public static final ResourceKey<DamageType> MOB_ATTACK = key("mob_attack", "mob");
    public static final ResourceKey<DamageType> PLAYER_ATTACK = key("player_attack", "player");
    public static final ResourceKey<DamageType> ARROW = key("arrow", "arrow");
    public static final ResourceKey<DamageType> MOB_PROJECTILE = key("mob_projectile", "mob");
    public static final ResourceKey<DamageType> THROWN = key("thrown", "thrown");
    public static final ResourceKey<DamageType> INDIRECT_MAGIC = key("indirect_magic", "indirectMagic");
    public static final ResourceKey<DamageType> THORNS = key("thorns", "thorns");
    public static final ResourceKey<DamageType> EXPLOSION = key("explosion", "explosion");
    public static final ResourceKey<DamageType> PLAYER_EXPLOSION = key("player_explosion", "explosion.player");
    public static final ResourceKey<DamageType> GENERIC_KILL = key("generic_kill", "genericKill");

    private DamageTypes() {}

    private static ResourceKey<DamageType> key(String id, String msgId) {
        ResourceKey<DamageType> key = ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace(id));
        Registry<DamageType> registry = BuiltInRegistries.byKey(Registries.DAMAGE_TYPE);
        Registry.register(registry, key, new DamageType(msgId, id.equals("generic_kill") || id.equals("fell_out_of_world") ? 0 : 0.1F));
        return key;
    }
}
