// Stand-in for Minecraft's EntityType: factory, size, flags; the vanilla types registered in BuiltInRegistries.ENTITY_TYPE.
package net.minecraft.world.entity;

import javax.annotation.Nullable;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public interface EntityFactory<T extends Entity> { T create(EntityType<T> type, Level level); }

    public static final EntityType<Player> PLAYER = reg("player", null, "0.6:1.8:20");
    public static final EntityType<ItemEntity> ITEM = reg("item", ItemEntity::new, "0.25:0.25:0");
    public static final EntityType<AbstractArrow> ARROW = reg("arrow", AbstractArrow::new, "0.5:0.5:0");
    // size and max health; "fire" = fire immune, "undead" = ignores poison and regeneration
    public static final EntityType<Monster> ZOMBIE = reg("zombie", Monster::new, "0.6:1.95:20:undead"), SKELETON = reg("skeleton", Monster::new, "0.6:1.99:20:undead"),
            CREEPER = reg("creeper", Monster::new, "0.6:1.7:20"), SPIDER = reg("spider", Monster::new, "1.4:0.9:16"),
            BLAZE = reg("blaze", Monster::new, "0.6:1.8:20:fire"), WITHER_SKELETON = reg("wither_skeleton", Monster::new, "0.7:2.4:20:fire:undead");
    public static final EntityType<Mob> COW = reg("cow", Mob::new, "0.9:1.4:10"), PIG = reg("pig", Mob::new, "0.9:0.9:10"),
            SHEEP = reg("sheep", Mob::new, "0.9:1.3:8"), CHICKEN = reg("chicken", Mob::new, "0.4:0.7:4"), VILLAGER = reg("villager", Mob::new, "0.6:1.95:20");

    static {
        // Every one of these gets the size 0.6 × 1.95, unlike vanilla, where sizes differ, for
        // example an enderman is 2.9 tall.
        for (String m : "husk:20:undead drowned:20:undead stray:20:undead enderman:40 witch:26 pillager:24 slime:16 phantom:20:undead".split(" "))
            reg(m.split(":")[0], Monster::new, "0.6:1.95:" + m.substring(m.indexOf(':') + 1));
        // All of these share the size 0.9 × 1.4, unlike vanilla, where an iron golem is 1.4 wide
        // and 2.7 tall and a wolf 0.6 wide.
        for (String m : "horse:30 wolf:8 rabbit:3 cod:3 salmon:3 iron_golem:100 fox:10 goat:10 llama:15".split(" "))
            reg(m.split(":")[0], Mob::new, "0.9:1.4:" + m.split(":")[1]);
    }

    @Nullable private final EntityFactory<T> factory;
    private final float width, height, maxHealth;
    private final boolean fireImmune, undead;

    public EntityType(@Nullable EntityFactory<T> factory, float width, float height, float maxHealth, boolean fireImmune, boolean undead) {
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.maxHealth = maxHealth;
        this.fireImmune = fireImmune;
        this.undead = undead;
    }

    private static <T extends Entity> EntityType<T> reg(String id, @Nullable EntityFactory<T> f, String spec) {
        String[] p = spec.split(":");
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.withDefaultNamespace(id), new EntityType<>(f,
                Float.parseFloat(p[0]), Float.parseFloat(p[1]), Float.parseFloat(p[2]), spec.contains("fire"), spec.contains("undead")));
    }

    /** A new entity of this type in the level (not yet added to it); null for players. */
    @Nullable public T create(Level level) { return factory == null ? null : factory.create(this, level); }
    public float getWidth() { return width; }
    public float getHeight() { return height; }
    /** Host: the max health base value of mobs of this type. */
    public float getMaxHealth() { return maxHealth; }
    public boolean fireImmune() { return fireImmune; }
    public boolean isUndead() { return undead; }
    public boolean is(TagKey<EntityType<?>> tag) { return BuiltInRegistries.ENTITY_TYPE.wrapAsHolder(this).is(tag); }
    public Component getDescription() {
        ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(this);
        return Component.translatable(id == null ? "entity.unregistered" : "entity." + id.getNamespace() + "." + id.getPath());
    }
    @Override public String toString() { return String.valueOf(BuiltInRegistries.ENTITY_TYPE.getKey(this)); }
}
