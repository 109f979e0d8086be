/*
 * Static helpers used by several gameplay tests, all acting through the shared host. They make a
 * fresh player of a race, spawn and discard mobs, add effects, advance ticks, read private static
 * fields and build vanilla item stacks. as always names the player Steve, so every call replaces
 * the previous test player.
 */
package com.lanbevo.paorazas;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.ItemStack;

/** Steps shared by the tests of jobs 6, 7, 8 and 11. */
final class Play {
    static ServerPlayer as(String race) {
        ServerPlayer p = Host.fresh("Steve");
        // "close" dismisses whatever screen the join or race change left open.
        Host.run("race set Steve paorazas:" + race, "close");
        return p;
    }

    static LivingEntity spawn(String type) {
        // Pulls the number after "id" from the spawn reply; (?s) lets .* cross line breaks. The
        // entity is then looked up in the local player's level, so the returned object is the
        // instance the test inspects.
        String id = Host.run("spawn minecraft:" + type).replaceAll("(?s).*id (\\d+).*", "$1");
        return (LivingEntity) Host.HOST.localPlayer().level().getEntity(Integer.parseInt(id));
    }

    /**
     * Discards the spawned mobs so later tests in the same world do not meet them.
     */
    static void gone(Entity... all) { for (Entity e : all) e.remove(Entity.RemovalReason.DISCARDED); }

    /**
     * Each effect lasts 400 ticks, long enough for the checks that follow.
     */
    static boolean give(LivingEntity e, Holder<MobEffect> effect, int amp) { return e.addEffect(new MobEffectInstance(effect, 400, amp)); }

    static void tick(int n) { Host.run("tick " + n); }

    /** A private static field (what a client handler recorded). */
    static Object field(Class<?> owner, String name) throws ReflectiveOperationException {
        // getDeclaredField finds private fields of owner only, and the null receiver works because
        // the field is static.
        var f = owner.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    /**
     * The id is taken in the minecraft namespace, so callers pass bare names such as
     * "iron_helmet".
     */
    static ItemStack stack(String id) { return new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace(id))); }
}
