// Stand-in for Minecraft's ServerPlayer: the server's player; stats, command source, menus (openMenu with the opening
// buffer and a host hook that builds the client side), game mode actions, restore on respawn.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import io.netty.buffer.Unpooled;
import java.util.OptionalInt;
import java.util.function.Consumer;
import javax.annotation.Nullable;
import net.minecraft.commands.*;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class ServerPlayer extends net.minecraft.world.entity.player.Player implements CommandSource {
    /** Host hook run by openMenu: builds the client menu (type.create(id, clientInventory, buf)) and opens its screen;
     *  returns that client menu, which then mirrors the server menu (see AbstractContainerMenu.broadcastChanges). */
    @FunctionalInterface
    public interface MenuOpenedHook {
        @Nullable AbstractContainerMenu opened(ServerPlayer player, AbstractContainerMenu menu, RegistryFriendlyByteBuf buf, Component title);
    }

    @Nullable public static MenuOpenedHook MENU_OPENED;
    private final MinecraftServer server;
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    private final ServerStatsCounter stats;
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, level.getSharedSpawnPos(), 0.0F, profile);
        this.server = server;
        this.stats = server.getPlayerList().getPlayerStats(this);
    }

    @Override public MinecraftServer getServer() { return server; }
    public ServerLevel serverLevel() { return (ServerLevel) level(); }
    public ServerStatsCounter getStats() { return stats; }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, position(), serverLevel(), server.getProfilePermissions(getGameProfile()),
                getName().getString(), getDisplayName(), server, this);
    }

    /** Creates the server menu (kept as containerMenu), writes the opening buffer and lets the host open the client side. */
    public OptionalInt openMenu(@Nullable MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraDataWriter) {
        if (provider == null) return OptionalInt.empty();
        if (containerMenu != null) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), level().registryAccess());
        extraDataWriter.accept(buf);
        containerMenu = menu;
        menu.owner = this;
        if (MENU_OPENED != null) {
            AbstractContainerMenu client = MENU_OPENED.opened(this, menu, buf, provider.getDisplayName());
            if (client != null) {
                menu.clientMenu = client;
                client.serverMenu = menu;
            }
        }
        menu.broadcastChanges();
        return OptionalInt.of(containerCounter);
    }

    /** Closes the open menu: removed(player) hands back what it holds. */
    public void closeContainer() {
        AbstractContainerMenu menu = containerMenu;
        if (menu == null) return;
        containerMenu = null;
        menu.removed(this);
        menu.broadcastChanges();
    }

    /** Copies what survives death (base attribute values, copyOnDeath attachments), or everything when {@code keepEverything}. */
    public void restoreFrom(ServerPlayer old, boolean keepEverything) {
        for (AttributeInstance inst : old.getAttributeInstances()) getAttribute(inst.getAttribute()).setBaseValue(inst.getBaseValue());
        if (keepEverything) {
            getInventory().replaceWith(old.getInventory());
            foodData = old.foodData;
            experienceLevel = old.experienceLevel;
            totalExperience = old.totalExperience;
            experienceProgress = old.experienceProgress;
            setHealth(old.getHealth());
        } else {
            setHealth(getMaxHealth());
        }
        copyAttachmentsFrom(old, keepEverything);
    }
}
