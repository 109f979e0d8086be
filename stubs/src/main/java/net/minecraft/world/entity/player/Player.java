// Stand-in for Minecraft's Player: profile, inventory, abilities, food, experience, messages, attack, eating.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import javax.annotation.Nullable;
import net.minecraft.core.*;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.*;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    protected FoodData foodData = new FoodData();
    public int experienceLevel, totalExperience;
    public float experienceProgress;
    /** The open menu, or null when none is open. */
    @Nullable public AbstractContainerMenu containerMenu;
    private boolean spectator;

    public Player(Level level, BlockPos pos, float yRot, GameProfile gameProfile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = gameProfile;
        this.uuid = gameProfile.getId();
        moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        setYRot(yRot);
    }

    public Player(Level level, GameProfile gameProfile) { this(level, BlockPos.ZERO, 0, gameProfile); }

    @Override
    protected double getDefaultBaseValue(Holder<Attribute> a) {
        if (a.value() == Attributes.ATTACK_DAMAGE.value()) return 1.0;
        if (a.value() == Attributes.MOVEMENT_SPEED.value()) return 0.1;
        return super.getDefaultBaseValue(a);
    }

    public GameProfile getGameProfile() { return gameProfile; }
    @Override public Component getName() { return Component.literal(gameProfile.getName()); }
    /**
     * Plain name here, while Minecraft adds team formatting and a hover event.
     */
    @Override public Component getDisplayName() { return getName(); }
    @Override public String getScoreboardName() { return gameProfile.getName(); }
    public Inventory getInventory() { return inventory; }
    public Abilities getAbilities() { return abilities; }
    public FoodData getFoodData() { return foodData; }
    /**
     * Read from the instabuild ability here, while in Minecraft creative status comes from the
     * game mode.
     */
    public boolean isCreative() { return abilities.instabuild; }
    public boolean hasInfiniteMaterials() { return abilities.instabuild; }
    @Override public boolean isSpectator() { return spectator; }
    /** Host: spectator mode on/off. */
    public void setSpectator(boolean spectator) { this.spectator = spectator; }

    // --- messages (printed by the host) ---
    public void displayClientMessage(Component message, boolean actionBar) { sendSystemMessage(message); }
    public void sendSystemMessage(Component message) { System.out.println("[" + gameProfile.getName() + "] " + message.getString()); }

    // --- equipment through the inventory ---
    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.offhand.get(0);
            case BODY -> ItemStack.EMPTY;
            default -> inventory.armor.get(slot.getIndex());
        };
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.items.set(inventory.selected, stack);
            case OFFHAND -> inventory.offhand.set(0, stack);
            case BODY -> { }
            default -> inventory.armor.set(slot.getIndex(), stack);
        }
    }

    // --- food and experience ---
    public void causeFoodExhaustion(float amount) { if (!abilities.invulnerable && !level().isClientSide) foodData.addExhaustion(amount); }
    public boolean canEat(boolean canAlwaysEat) { return abilities.invulnerable || canAlwaysEat || foodData.needsFood(); }

    @Override
    public ItemStack eat(Level level, ItemStack stack) {
        FoodProperties food = stack.get(net.minecraft.core.component.DataComponents.FOOD);
        if (food != null) foodData.eat(food);
        return super.eat(level, stack);
    }

    public int getXpNeededForNextLevel() {
        return experienceLevel >= 30 ? 112 + (experienceLevel - 30) * 9 : experienceLevel >= 15 ? 37 + (experienceLevel - 15) * 5 : 7 + experienceLevel * 2;
    }

    public void giveExperiencePoints(int xp) {
        // Rebuilds level and progress from totalExperience, counting up from level 0. Minecraft
        // instead adds the points to the current level and progress, so levels granted without
        // points survive there but are recomputed away here.
        totalExperience = Math.max(0, totalExperience + xp);
        int left = totalExperience;
        for (experienceLevel = 0; left >= getXpNeededForNextLevel(); experienceLevel++) left -= getXpNeededForNextLevel();
        experienceProgress = (float) left / getXpNeededForNextLevel();
    }

    // --- actions ---
    public boolean hasCorrectToolForDrops(net.minecraft.world.level.block.state.BlockState state) {
        return !state.requiresCorrectToolForDrops() || getMainHandItem().isCorrectToolForDrops(state);
    }

    public boolean isSecondaryUseActive() { return isShiftKeyDown(); }

    /** Within block reach (block_interaction_range + buffer) of the block's box, from the eyes. */
    public boolean canInteractWithBlock(BlockPos pos, double buffer) {
        double r = getAttributeValue(Attributes.BLOCK_INTERACTION_RANGE) + buffer;
        double dx = Math.max(Math.max(pos.getX() - getX(), getX() - pos.getX() - 1), 0);
        double dy = Math.max(Math.max(pos.getY() - getEyeY(), getEyeY() - pos.getY() - 1), 0);
        double dz = Math.max(Math.max(pos.getZ() - getZ(), getZ() - pos.getZ() - 1), 0);
        return dx * dx + dy * dy + dz * dz < r * r;
    }

    /** Drops a stack in front of the player (added to the level). */
    @Nullable
    public ItemEntity drop(ItemStack stack, boolean throwRandomly) {
        if (stack.isEmpty()) return null;
        ItemEntity item = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack);
        // A delay of ten ticks here, while Minecraft's player drop sets 40 ticks and throws the
        // item with a velocity, which this item lacks.
        item.setDefaultPickUpDelay();
        level().addFreshEntity(item);
        return item;
    }

    /** Melee hit: the attack_damage attribute as player_attack damage. */
    public void attack(Entity target) {
        // Unlike Minecraft, the hit ignores attack cooldown, criticals, sweeping, knockback and
        // enchantments.
        target.hurt(damageSources().playerAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
        causeFoodExhaustion(0.1F);
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (abilities.invulnerable && !source.is(net.minecraft.tags.DamageTypeTags.BYPASSES_INVULNERABILITY)) return false;
        // Mob damage is not scaled by difficulty here, unlike Minecraft.
        boolean hurt = super.hurt(source, amount);
        if (hurt) causeFoodExhaustion(source.getFoodExhaustion());
        return hurt;
    }

    @Override
    public void tick() {
        super.tick();
        if (!level().isClientSide) foodData.tick();
    }
}
