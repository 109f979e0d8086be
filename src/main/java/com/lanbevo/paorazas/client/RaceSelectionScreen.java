package com.lanbevo.paorazas.client;

import com.lanbevo.paorazas.race.Race;
import com.lanbevo.paorazas.race.RaceManager;
import com.lanbevo.paorazas.util.Texts;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Pantalla de elección de raza: lista de razas con su escudo a la izquierda, detalle de la
 * seleccionada a la derecha y un botón de confirmar debajo del detalle.
 *
 * NO se cierra con ESC y no pausa el juego.
 */
public class RaceSelectionScreen extends Screen {

    /** Margen entre el panel y el borde de la ventana. */
    private static final int MARGIN = 14;
    /** Ancho máximo de cada línea del párrafo de descripción. */
    private static final int PARRAFO = 560;
    /** Tope de atributos mostrados por signo (positivos y negativos). */
    private static final int MAX_POR_SIGNO = 2;

    private int left;
    private int top;
    private int panelW;
    private int panelH;
    /** Ancho de la columna de la lista; se ensancha con la ventana, acotado. */
    private int listW;
    private int rowH = 18;
    @Nullable private ResourceLocation selected;
    /** id → y de su fila, rellena en init: para pintar los escudos encima de los botones. */
    private final Map<ResourceLocation, Integer> filas = new LinkedHashMap<>();
    @Nullable private Button confirm;

    public RaceSelectionScreen() {
        super(Component.translatable("screen.paorazas.select.title"));
    }

    @Override
    protected void init() {
        left = MARGIN;
        top = MARGIN;
        panelW = width - MARGIN * 2;
        panelH = height - MARGIN * 2;
        // Columna de lista que se ensancha con la ventana, acotada entre 96 y 200px.
        listW = Math.max(96, Math.min(200, panelW / 4));

        List<ResourceLocation> ids = RaceManager.ordered();
        if (selected == null && !ids.isEmpty()) selected = ids.get(0);

        rowH = Math.min(18, Math.max(11, (panelH - 54) / Math.max(1, ids.size())));
        filas.clear();
        int y = top + 24;
        for (ResourceLocation id : ids) {
            Race race = RaceManager.get(id);
            if (race == null) continue;
            // Botón de marco con el nombre en el color de la raza; la sangría deja sitio al
            // escudo que se pinta encima en render.
            Button button = new BotonMarco(left + 8, y, listW - 16, rowH - 2,
                    Texts.raceName(id, race).withStyle(s -> s.withColor(race.color())),
                    b -> {
                        selected = id;
                        rebuildConfirm();
                    },
                    () -> id.equals(selected)).conSangria(rowH - 4);
            addRenderableWidget(button);
            filas.put(id, y);
            y += rowH;
        }

        int detailW = panelW - listW - 24;
        int cW = Math.min(120, detailW); // botón centrado bajo el detalle
        confirm = new BotonMarco(left + listW + 12 + (detailW - cW) / 2, top + panelH - 28, cW, 16,
                Component.translatable("screen.paorazas.select.confirm"), b -> confirmSelection());
        addRenderableWidget(confirm);
        rebuildConfirm();
    }

    private void rebuildConfirm() {
        if (confirm != null) confirm.active = selected != null;
    }

    private void confirmSelection() {
        if (selected == null) return;
        // Manda la elección y cierra la pantalla.
        ClientRaceHandler.select(selected);
        onClose();
    }

    @Override
    public void onClose() {
        // Solo cierra la pantalla.
        if (minecraft != null) minecraft.setScreen(null);
    }

    @Override
    protected void renderBlurredBackground(float partialTick) {
        // Sin el desenfoque por defecto: el panel ya da el fondo.
    }

    @Override
    public boolean shouldCloseOnEsc() {
        return false;
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    @Override
    public void render(GuiGraphics g, int mx, int my, float pt) {
        renderBackground(g, mx, my, pt);

        // Marco exterior del panel y separador vertical entre la lista y el detalle.
        Marcos.exterior(g, left, top, panelW, panelH);
        g.fill(left + listW, top + 26, left + listW + 1, top + panelH - 10, 0x40FFFFFF);

        // Título sobre la pastilla de rótulo. Ancho = texto + margen, con tope al ancho del
        // panel menos 16px.
        int pw = Math.min(panelW - 16, font.width(title) + 44);
        Marcos.pastilla(g, left + (panelW - pw) / 2, top + 2, pw);
        g.drawCenteredString(font, title, left + panelW / 2, top + 8, 0xFFFFFF);
        for (Renderable r : renderables) r.render(g, mx, my, pt); // botones de la lista, sin repetir el fondo

        // Escudo chico al lado del nombre de cada fila.
        for (var e : filas.entrySet()) {
            ResourceLocation esc = ClientRaceHandler.escudoDe(e.getKey());
            if (esc != null) ClientRaceHandler.dibujarEscudo(g, esc, left + 12, e.getValue() + 2, rowH - 6);
        }

        Race race = RaceManager.get(selected);
        if (race == null || selected == null) return;
        renderDetail(g, selected, race);
    }

    private void renderDetail(GuiGraphics g, ResourceLocation id, Race race) {
        int x = left + listW + 12;
        int y = top + 24;
        int w = panelW - listW - 24;
        int alto = panelH - 34 - (y - top);

        Component name = Texts.raceName(id, race).withStyle(s -> s.withColor(race.color()));
        ResourceLocation escudo = ClientRaceHandler.escudoDe(id);
        int esc;
        if (escudo != null) {
            esc = Math.min(128, Math.max(32, Math.min(w / 3, alto / 3)));
            ClientRaceHandler.dibujarEscudo(g, escudo, x, y, esc);
        } else {
            esc = 16;
            g.renderItem(new ItemStack(race.icon()), x, y); // sin escudo: el icono de la raza
        }
        // Nombre junto al escudo.
        int tx = x + esc + 8;
        g.drawString(font, name, tx, y + 2, 0xFFFFFF);
        y += esc + 8;

        // Cada línea de la descripción se parte al ancho del detalle, con tope PARRAFO.
        for (Component line : Texts.raceDescription(id, race)) {
            for (var wrapped : font.split(line.copy().withStyle(ChatFormatting.GRAY), Math.min(w, PARRAFO))) {
                g.drawString(font, wrapped, x, y, 0xAAAAAA, false);
                y += 10;
            }
        }

        // Como mucho MAX_POR_SIGNO atributos positivos y otros tantos negativos, en el orden de
        // la raza.
        y += 4;
        int bonus = 0;
        int penalizacion = 0;
        for (Race.AttrEntry entry : race.attributes()) {
            boolean positivo = entry.amount() >= 0;
            if (positivo ? bonus >= MAX_POR_SIGNO : penalizacion >= MAX_POR_SIGNO) continue;
            if (positivo) bonus++;
            else penalizacion++;
            atributo(g, entry, x, y);
            y += 10;
        }
    }

    private void atributo(GuiGraphics g, Race.AttrEntry entry, int x, int y) {
        g.drawString(font, Texts.attributeLine(entry, Math.abs(entry.amount())), x, y, 0xFFFFFF, false);
    }
}
