// Stand-in for Minecraft's client (always present in the host process): local player and level,
// screen with setScreen/init, fixed-width font, classpath assets, key mappings, entity models and
// renderers (counting what is drawn). Host hooks: bootClient, joinLocal/leaveLocal, tick, key,
// click/hover/close, describeScreen, renderEntity/renderBlockEntity/renderLevel, onMenuOpened/Closed.
package net.minecraft.client;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import javax.annotation.Nullable;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ClasspathResourceManager;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.lwjgl.glfw.GLFW;
import yesman.epicfight.api.client.event.EpicFightClientEventHooks;
import yesman.epicfight.client.renderer.patched.entity.PatchedLivingEntityRenderer;
import yesman.epicfight.client.world.capabilites.entitypatch.player.AbstractClientPlayerPatch;

public class Minecraft {
    public static final int GUI_WIDTH = 480, GUI_HEIGHT = 270;
    private static final int FULL_BRIGHT = 0xF000F0;
    private static final Minecraft INSTANCE = new Minecraft();

    @Nullable public LocalPlayer player;
    @Nullable public ClientLevel level;
    @Nullable public Screen screen;
    public final Font font = new Font();
    private final EntityModelSet entityModels = new EntityModelSet();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final Camera camera = new Camera();
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new LinkedHashMap<>();
    private final Map<PlayerSkin.Model, PlayerRenderer> skins = new EnumMap<>(PlayerSkin.Model.class);
    private final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> blockEntityProviders = new LinkedHashMap<>();
    private final Map<BlockEntityType<?>, BlockEntityRenderer<?>> blockEntityRenderers = new HashMap<>();
    private final Map<UUID, RemotePlayer> remotePlayers = new HashMap<>();
    private int mouseX = -1, mouseY = -1;
    /** Host: whether shift is held (Screen.hasShiftDown). */
    public boolean shiftDown;

    public static Minecraft getInstance() { return INSTANCE; }

    public ResourceManager getResourceManager() { return ClasspathResourceManager.ASSETS; }
    public RenderBuffers renderBuffers() { return renderBuffers; }

    public void setScreen(@Nullable Screen next) {
        Screen old = screen;
        screen = next;
        if (old != null && old != next) old.removed();
        if (next != null) next.init(this, GUI_WIDTH, GUI_HEIGHT);
    }

    // ---- host: boot and players ----

    /** Posts the client registration events on the mod bus, builds the renderers and adds their layers. */
    public void bootClient(IEventBus modBus) {
        modBus.post(new RegisterKeyMappingsEvent());
        modBus.post(new RegisterMenuScreensEvent());
        modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions(entityModels));
        modBus.post(new EntityRenderersEvent.RegisterRenderers(blockEntityProviders));
        EntityRendererProvider.Context ctx = new EntityRendererProvider.Context(entityModels);
        for (EntityType<?> type : BuiltInRegistries.ENTITY_TYPE) {
            if (type == EntityType.PLAYER || type.getMaxHealth() <= 0) continue;
            renderers.put(type, new LivingEntityRenderer<LivingEntity, HumanoidModel<LivingEntity>>(ctx,
                    new HumanoidModel<>(LayerDefinition.create(HumanoidModel.createMesh(4), 64, 64).bakeRoot()), 0.5F));
        }
        skins.put(PlayerSkin.Model.WIDE, new PlayerRenderer(ctx, false));
        skins.put(PlayerSkin.Model.SLIM, new PlayerRenderer(ctx, true));
        modBus.post(new EntityRenderersEvent.AddLayers(renderers, skins, ctx));
        if (ModList.get().isLoaded("epicfight")) EpicFightClientEventHooks.hostBoot();
    }

    /** The first player to join becomes the local client player (same UUID and name). */
    public void joinLocal(ServerPlayer server) {
        if (player != null) return;
        level = new ClientLevel(server.level());
        player = new LocalPlayer(level, server);
    }

    /** The local player left: no player, level or screen any more. */
    public void leaveLocal() {
        screen = null;
        player = null;
        level = null;
        remotePlayers.clear();
    }

    /** One client tick: ClientTickEvent.Pre, screen tick, ClientTickEvent.Post. */
    public void tick() {
        if (player != null) player.syncFromServer();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        if (screen != null) screen.tick();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    // ---- host: input ----

    /** A key press: the open screen gets it; otherwise matching key mappings are pressed and a client tick runs. */
    public void key(int glfwKey) {
        if (screen != null) {
            screen.keyPressed(glfwKey, 0, 0);
            return;
        }
        boolean pressed = false;
        for (KeyMapping k : KeyMapping.ALL) {
            if (k.getKeyCode() == glfwKey && k.getKeyConflictContext().isActive()) { k.press(); pressed = true; }
        }
        if (pressed) tick();
    }

    /** A left click (press and release) at GUI coordinates; false when no screen took it. */
    public boolean click(int x, int y, boolean shift) {
        shiftDown = shift;
        mouseX = x;
        mouseY = y;
        if (screen == null) return false;
        renderScreen();   // the game draws a frame (hit areas included) before the click arrives
        boolean taken = screen.mouseClicked(x, y, 0);
        if (screen != null) screen.mouseReleased(x, y, 0);
        shiftDown = false;
        return taken;
    }

    public void hover(int x, int y) { mouseX = x; mouseY = y; }

    /** Closes the open screen the way its own close does (even where Escape is refused). */
    public void close() { if (screen != null) screen.onClose(); }

    /** Renders the open screen once at the last mouse position and keeps what it drew. */
    @Nullable
    public GuiGraphics renderScreen() {
        if (screen == null) return null;
        GuiGraphics g = new GuiGraphics();
        screen.render(g, mouseX, mouseY, 1.0F);
        return g;
    }

    /** The open screen: its text, items, previews, tooltips and widgets with positions. */
    public String describeScreen() {
        Screen s = screen;
        GuiGraphics g = renderScreen();
        if (s == null || g == null) return "No screen open";
        StringBuilder sb = new StringBuilder("Screen " + s.getClass().getSimpleName() + " \"" + s.getTitle().getString()
                + "\" " + GUI_WIDTH + "x" + GUI_HEIGHT);
        for (GuiGraphics.Drawn d : g.drawn()) {
            switch (d.kind()) {
                case "text" -> sb.append(String.format("%n  text \"%s\" at %d,%d #%06X", d.text(), d.x(), d.y(), d.color() & 0xFFFFFF));
                case "item", "entity" -> sb.append(String.format("%n  %s %s at %d,%d", d.kind(), d.text(), d.x(), d.y()));
                case "tooltip" -> sb.append(String.format("%n  tooltip at %d,%d: %s", d.x(), d.y(), d.text()));
                default -> {}
            }
        }
        for (AbstractWidget w : s.widgets()) {
            sb.append(String.format("%n  button \"%s\" at %d,%d size %dx%d%s%s", w.getMessage().getString(), w.getX(), w.getY(),
                    w.getWidth(), w.getHeight(), w.active ? "" : " inactive", w.visible ? "" : " hidden"));
        }
        return sb.toString();
    }

    // ---- host: menus ----

    /** The local player's client menu was built (Main's ServerPlayer.MENU_OPENED hook): opens the screen registered for its type. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public boolean onMenuOpened(AbstractContainerMenu menu, Component title) {
        return MenuScreens.create((MenuType) menu.getType(), this, menu, title);
    }

    /** Called when the server closes the local player's menu: its screen goes away. */
    public void onMenuClosed() {
        if (screen instanceof AbstractContainerScreen<?>) setScreen(null);
    }

    // ---- host: rendering (counts only) ----

    /** The client-side player object for a player: the local one, or a mirror of another player. */
    public AbstractClientPlayer clientPlayer(Player p) {
        if (p instanceof AbstractClientPlayer c) return c;
        if (player != null && player.getUUID().equals(p.getUUID())) return player;
        RemotePlayer r = remotePlayers.computeIfAbsent(p.getUUID(), u -> new RemotePlayer(level, p));
        r.copyFrom(p);
        return r;
    }

    @Nullable public PlayerRenderer getSkin(PlayerSkin.Model model) { return skins.get(model); }

    /** Draws one entity with its renderer and layers (Epic Fight's patched renderer for players when loaded). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public MultiBufferSource.BufferSource renderEntity(Entity entity, float partialTick) {
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        PoseStack pose = new PoseStack();
        if (entity instanceof Player p) {
            AbstractClientPlayer c = clientPlayer(p);
            PlayerRenderer r = skins.get(PlayerSkin.Model.WIDE);
            if (r == null) return buffers;
            if (EpicFightClientEventHooks.PATCHED.get(EntityType.PLAYER) instanceof PatchedLivingEntityRenderer patched) {
                patched.render(c, new AbstractClientPlayerPatch<>(c), r, buffers, pose, FULL_BRIGHT, partialTick);
            } else {
                r.render(c, 0, partialTick, pose, buffers, FULL_BRIGHT);
            }
        } else {
            EntityRenderer r = renderers.get(entity.getType());
            if (r != null) r.render(entity, 0, partialTick, pose, buffers, FULL_BRIGHT);
        }
        return buffers;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public MultiBufferSource.BufferSource renderBlockEntity(BlockEntity be, float partialTick) {
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        BlockEntityRendererProvider provider = blockEntityProviders.get(be.getType());
        if (provider == null) return buffers;
        BlockEntityRenderer r = blockEntityRenderers.computeIfAbsent(be.getType(),
                t -> provider.create(new BlockEntityRendererProvider.Context(entityModels)));
        r.render(be, partialTick, new PoseStack(), buffers, FULL_BRIGHT, OverlayTexture.NO_OVERLAY);
        return buffers;
    }

    /** Posts RenderLevelStageEvent (AFTER_PARTICLES) for one frame and returns what was drawn into the main buffers. */
    public MultiBufferSource.BufferSource renderLevel(float partialTick) {
        MultiBufferSource.BufferSource buffers = renderBuffers.reset();
        if (player != null) camera.setPosition(player.position());
        NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_PARTICLES, new PoseStack(),
                b -> partialTick, camera));
        return buffers;
    }

    /** GLFW key code for a host key name such as "K", "R", "ESCAPE" or "E". */
    public static int keyCode(String name) {
        String n = name.toUpperCase();
        if (n.equals("ESC") || n.equals("ESCAPE")) return GLFW.GLFW_KEY_ESCAPE;
        if (n.length() == 1 && Character.isLetterOrDigit(n.charAt(0))) return n.charAt(0);
        return -1;
    }
}
