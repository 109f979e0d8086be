// Stand-in for Minecraft's Bootstrap: initialises the vanilla constant classes, which register their entries (and Patchouli's book when loaded).
package net.minecraft.server;

public class Bootstrap {
    private static boolean done;
    private static final String[] CLASSES = {
            "net.minecraft.core.registries.BuiltInRegistries", "net.minecraft.sounds.SoundEvents",
            "net.minecraft.core.particles.ParticleTypes", "net.minecraft.world.entity.ai.attributes.Attributes",
            "net.minecraft.world.effect.MobEffects", "net.minecraft.world.level.block.Blocks",
            "net.minecraft.world.item.Items", "net.minecraft.world.entity.EntityType",
            "net.minecraft.world.item.enchantment.Enchantments", "net.minecraft.core.component.DataComponents",
            "net.minecraft.world.damagesource.DamageTypes", "net.neoforged.neoforge.registries.NeoForgeRegistries"};

    /**
     * Minecraft's bootStrap also runs the built-in registries' own bootstrap and validation; this
     * stub only loads the listed classes, skipping any not on the classpath.
     */
    public static synchronized void bootStrap() {
        if (done) return;
        done = true;
        for (String name : CLASSES) {
            try {
                Class.forName(name, true, Bootstrap.class.getClassLoader());
            } catch (ClassNotFoundException absent) {
                // not part of this host
            }
        }
        if (net.neoforged.fml.ModList.get().isLoaded("patchouli")) vazkii.patchouli.common.item.ItemModBook.register();
    }
}
