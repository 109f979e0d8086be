package com.lanbevo.paorazas.client;

import com.lanbevo.paorazas.config.PaoConfig;
import com.lanbevo.paorazas.mission.Mission;
import com.lanbevo.paorazas.mission.MissionManager;
import com.lanbevo.paorazas.net.ModNetwork;
import com.lanbevo.paorazas.race.Race;
import com.lanbevo.paorazas.race.RaceData;
import com.lanbevo.paorazas.race.RaceService;
import com.lanbevo.paorazas.skill.SkillManager;
import com.lanbevo.paorazas.skill.SkillNode;
import com.lanbevo.paorazas.skill.SkillService;
import com.lanbevo.paorazas.util.Texts;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Progreso del jugador, en una sola pantalla de dos columnas:
 *
 *  - Izquierda: árbol de habilidades de la raza (scroll con arrastre o rueda).
 *    Click izquierdo sobre un nodo pide desbloquearlo.
 *  - Derecha: cola de misiones (la activa, las siguientes, el reroll y la
 *    misión diaria).
 *
 * Todo se pinta a mano con los marcos y paneles de {@link Marcos}.
 */
public class ProgressScreen extends Screen {

    /** Niveles de zoom del árbol, de más grande a más pequeño; se elige el mayor
     *  que quepa. El paso horizontal (stepX) se deriva de la misma celda. */
    private static final int[] CELL_STEPS = {58, 50, 42, 36, 30};

    /** Umbral de legibilidad: desde este tamaño se muestran título y nombres de nodo. */
    private static final int LEGIBLE = 42;

    private static final int PADDING = 12;
    private static final int MARGIN = 14;

    /** Posiciones verticales de la cabecera. */
    private static final int PASTILLA_Y = 5;
    private static final int TITULO_Y = 11;
    private static final int NOMBRE_Y = 28;

    private int cell;   // paso vertical del árbol (tamaño de celda)
    private int stepX;  // paso horizontal (≤ cell)
    private int node;   // lado del nodo en el lienzo
    private int header; // y donde empieza el árbol

    /** Lado del escudo junto al nombre de la raza. 0 = sin escudo (pantallas bajas). */
    private int escudoLado;

    /** Nodo resuelto una vez por apertura: id, definición, etiqueta ya
     *  recortada al ancho del nodo e icono. */
    private record Nodo(ResourceLocation id, SkillNode skill,
                        String label, ItemStack icono) {}

    /** Línea padre→hijo entre dos nodos del árbol. */
    private record Arista(ResourceLocation padreId, SkillNode padre, SkillNode hijo) {}

    private List<Nodo> nodos = List.of();
    private List<Arista> aristas = List.of();
    /** Escudo de la raza en la cabecera (null sin raza). */
    @Nullable
    private ResourceLocation escudo;

    /** Cache de colores de borde del árbol: se invalida cuando cambia la data
     *  de la raza. */
    private RaceData cacheData;
    private final Map<ResourceLocation, Integer> colores = new HashMap<>();

    private static final int COLOR_OWNED = 0xFF4CAF50;
    private static final int COLOR_AVAILABLE = 0xFFE0E0E0;
    private static final int COLOR_LOCKED = 0xFF6E6E6E;
    private static final int COLOR_BLOCKED = 0xFFB03030;

    private int treeX, treeY, treeW, treeH;
    private int missionsX, missionsY, missionsW, missionsH;

    /** Áreas clicables de las misiones (hit-testing manual, nada de widgets). */
    @Nullable private int[] rerollRace = null;
    @Nullable private int[] rerollDaily = null;

    /** Tamaño total del contenido del árbol (para el clamp del arrastre). */
    private int contentW, contentH;
    private double scrollX, scrollY;
    private boolean dragging;

    public ProgressScreen() {
        super(Component.translatable("screen.paorazas.progress.title"));
    }

    @Override
    protected void init() {
        // Escudo + nombre en una sola línea; en pantallas bajas se omite el escudo.
        escudoLado = height < 400 ? 0 : 20;
        header = NOMBRE_Y + Math.max(10, escudoLado) + (height < 400 ? 8 : 12);

        // Dos columnas: las misiones toman una fracción acotada del ancho y el
        // árbol se lleva el resto.
        int usableH = height - header - MARGIN;
        int usableW = width - 2 * MARGIN;
        int listWanted = Math.max(150, Math.min(240, (int) (usableW * 0.42)));
        missionsW = Math.min(listWanted, usableW - 160);
        if (missionsW < 120) missionsW = Math.max(100, usableW / 2 - PADDING / 2);
        treeW = usableW - missionsW - PADDING;

        treeX = MARGIN;
        treeY = header;
        treeH = usableH;
        missionsX = MARGIN + treeW + PADDING;
        missionsY = header;
        missionsH = usableH;

        ResourceLocation raceId = raceId();
        List<ResourceLocation> ids = raceId == null ? List.of() : SkillManager.forRace(raceId);
        Map<ResourceLocation, SkillNode> resueltos = new LinkedHashMap<>();
        int maxCol = 1, maxRow = 1;
        for (ResourceLocation id : ids) {
            SkillNode n = SkillManager.get(id);
            if (n == null) continue;
            resueltos.put(id, n);
            maxCol = Math.max(maxCol, n.column() + 1);
            maxRow = Math.max(maxRow, n.row() + 1);
        }
        escudo = raceId == null ? null : ClientRaceHandler.escudoDe(raceId);
        int availW = treeW - 2 * PADDING;
        int availH = treeH - (22 + 10) - 2 * PADDING;

        // Tamaño de celda: el mayor paso legible que quepa entero; si ninguno
        // cabe, el primero ≤ LEGIBLE que entre a lo ancho; si no, el mínimo.
        cell = 0;
        for (int c : CELL_STEPS) {
            if (c < LEGIBLE) break; // por debajo, el zoom ya no se lee
            if (maxCol * pasoX(c) <= availW && maxRow * c <= availH) { cell = c; break; }
        }
        if (cell == 0) {
            for (int c : CELL_STEPS) {
                if (c > LEGIBLE) continue;
                if (maxCol * pasoX(c) <= availW) { cell = c; break; }
            }
        }
        if (cell == 0) {
            // Ni así: scroll inevitable; celda mínima.
            cell = CELL_STEPS[CELL_STEPS.length - 1];
        }

        node = cell - 12;
        stepX = Math.min(cell, Math.max(pasoX(cell), availW / maxCol));

        // Etiquetas, iconos y aristas se resuelven una vez por apertura.
        List<Nodo> nodosTmp = new ArrayList<>(resueltos.size());
        List<Arista> aristasTmp = new ArrayList<>();
        for (var e : resueltos.entrySet()) {
            SkillNode n = e.getValue();
            // La etiqueta se recorta si no cabe en el nodo.
            String lbl = Texts.skillName(e.getKey(), n).getString();
            if (font.width(lbl) > node - 4) lbl = font.plainSubstrByWidth(lbl, node - 8) + "..";
            nodosTmp.add(new Nodo(e.getKey(), n, lbl,
                new ItemStack(n.icon())));
            for (var parentId : n.allParents()) {
                // Solo se enlazan padres que pertenecen al árbol de esta raza.
                SkillNode parentDef = resueltos.get(parentId);
                if (parentDef != null) aristasTmp.add(new Arista(parentId, parentDef, n));
            }
        }
        nodos = List.copyOf(nodosTmp);
        aristas = List.copyOf(aristasTmp);
        cacheData = null; // fuerza recálculo de colores

        // Tamaño real del contenido para acotar el arrastre. Si entra en el
        // viewport queda centrado; si no, clampScroll lo acota con márgenes de 12 px.
        contentW = (maxCol - 1) * stepX + node;
        contentH = maxRow * cell;
        scrollX = (treeW - contentW) / 2.0;
        scrollY = PADDING;
        clampScroll();
    }

    /** Hit rect del botón "vestuario" de la cabecera. */
    @Nullable
    private int[] vestuario = null;

    /** Hit rect del botón "salir" (la X de la cabecera). */
    @Nullable
    private int[] salir = null;

    /** Botón para cerrar la pantalla, a la izquierda de la cabecera. */
    private void dibujarSalir(GuiGraphics g, int mx, int my) {
        int s = 16;
        int x = MARGIN, y = PASTILLA_Y + 4;
        boolean hov = mx >= x && mx < x + s && my >= y && my < y + s;
        Marcos.mision(g, x, y, s, s, false, hov ? 0xFFFFFF : 0xA8A8A8);
        g.drawCenteredString(font, "X", x + s / 2, y + 4, hov ? 0xFFFFFFFF : 0xFFC0C0C0);
        salir = new int[]{x, y, s, s};
    }

    /** Botón que abre el vestuario, a la derecha de la cabecera. */
    private void dibujarVestuario(GuiGraphics g, int mx, int my) {
        int s = 20;
        int x = width - MARGIN - s, y = PASTILLA_Y + 4;
        boolean hov = mx >= x && mx < x + s && my >= y && my < y + s;
        Marcos.mision(g, x, y, s, s, false, hov ? 0xFFFFFF : 0xA8A8A8);
        renderIcon(g, new ItemStack(Items.LEATHER_CHESTPLATE), x + 2, y + 2, 16);
        vestuario = new int[]{x, y, s, s};
        if (hov) g.renderTooltip(font,
            Component.translatable("screen.paorazas.vestuario.title"), mx, my);
    }

    /** Paso horizontal proporcional a la celda (reja más cerrada en X que en Y). */
    private static int pasoX(int c) { return (c * 3) / 5; }

    /** El árbol nace bajo la cabecera del panel (título + contador de puntos). */
    private int treeTop() { return treeY + (cell >= LEGIBLE ? 32 : 22); }

    @Override
    protected void renderBlurredBackground(float partialTick) {
        // Sin desenfoque.
    }

    /** Atrapa el scroll dentro del contenido: si entra en el viewport, centrado
     *  en ese eje; si no, con un margen simétrico de 12 px de cada lado. */
    private void clampScroll() {
        if (contentW + 2 * PADDING <= treeW) scrollX = (treeW - contentW) / 2.0;
        else scrollX = Math.min(PADDING, Math.max(treeW - contentW - PADDING, scrollX));
        int viewH = treeH - (treeTop() - treeY);
        if (contentH + 2 * PADDING <= viewH) scrollY = (viewH - contentH) / 2.0;
        else scrollY = Math.min(PADDING, Math.max(viewH - contentH - PADDING, scrollY));
    }

    @Nullable
    private ResourceLocation raceId() {
        return ClientRaceHandler.localData().race().orElse(null);
    }

    private int cellX(SkillNode skill) { return treeX + (int) scrollX + skill.column() * stepX; }
    private int cellY(SkillNode skill) {
        // Centra el nodo verticalmente en su celda.
        return treeTop() + (int) scrollY + skill.row() * cell + (cell - node) / 2;
    }

    @Nullable
    private Nodo nodoEn(double mx, double my) {
        if (!insideTree(mx, my) || my < treeTop()) return null;
        for (Nodo n : nodos) {
            int x = cellX(n.skill());
            int y = cellY(n.skill());
            if (mx >= x && mx < x + node && my >= y && my < y + node) return n;
        }
        return null;
    }

    private int colorDe(RaceData data, Nodo n) {
        if (data != cacheData) {
            colores.clear();
            cacheData = data;
        }
        return colores.computeIfAbsent(n.id(),
            id -> borderColor(id, data.rankOf(id), n.skill()));
    }

    private boolean insideTree(double mx, double my) {
        return mx >= treeX && mx < treeX + treeW && my >= treeY && my < treeY + treeH;
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        renderBackground(g, mouseX, mouseY, partialTick);
        ResourceLocation raceId = raceId();
        RaceData data = ClientRaceHandler.localData();
        Race race = ClientRaceHandler.localRace();

        // Marco exterior + pastilla del título.
        Marcos.exterior(g, 2, 2, width - 4, height - 4);
        int anchoTitulo = Math.min(width - 20,
            font.width(title) + 44);
        Marcos.pastilla(g, (width - anchoTitulo) / 2, PASTILLA_Y, anchoTitulo);
        g.drawCenteredString(font, title, width / 2, TITULO_Y, 0xFFFFFF);
        if (race != null && raceId != null) {
            // Nombre de la raza en su color, centrado junto al escudo (a su
            // izquierda, en la misma línea).
            Component nombre = Texts.raceName(raceId, race)
                .withStyle(s -> s.withColor(race.color()));
            int anchoNombre = font.width(nombre);
            if (escudo != null && escudoLado > 0) {
                int inicio = width / 2 - (anchoNombre + escudoLado + 4) / 2;
                ClientRaceHandler.dibujarEscudo(g, escudo, inicio, NOMBRE_Y, escudoLado);
                g.drawString(font, nombre, inicio + escudoLado + 4,
                    NOMBRE_Y + (escudoLado - 8) / 2, 0xFFFFFF, false); // 8 = alto del glifo
            } else {
                g.drawCenteredString(font, nombre, width / 2, NOMBRE_Y, 0xFFFFFF);
            }
        }

        if (raceId == null) {
            g.drawCenteredString(font, Component.translatable("screen.paorazas.skills.no_race"),
                width / 2, height / 2, 0xFFFFFF);
            for (Renderable r : renderables) r.render(g, mouseX, mouseY, partialTick);
            return;
        }

        renderTree(g, data);
        renderMissions(g, data);

        for (Renderable r : renderables) r.render(g, mouseX, mouseY, partialTick);
        dibujarSalir(g, mouseX, mouseY);

        // Botón del vestuario en la cabecera.
        dibujarVestuario(g, mouseX, mouseY);

        Nodo hovered = nodoEn(mouseX, mouseY);
        if (hovered != null) {
            g.renderComponentTooltip(font, tooltipFor(hovered.id()), mouseX, mouseY);
        }
    }

    // ── Árbol (izquierda) ──────────────────────────────────────────────────────

    private void renderTree(GuiGraphics g, RaceData data) {
        Marcos.exterior(g, treeX, treeY, treeW, treeH);
        int y = treeY + 6;
        if (cell >= LEGIBLE) {
            g.drawCenteredString(font,
                Component.translatable("screen.paorazas.skills.title").withStyle(ChatFormatting.WHITE),
                treeX + treeW / 2, y, 0xFFFFFF);
            y += 12;
        }
        g.drawCenteredString(font,
            Component.translatable("screen.paorazas.skills.points",
                SkillService.availablePoints(data)).withStyle(ChatFormatting.GOLD),
            treeX + treeW / 2, y, 0xFFFFFF);

        // Recortar nodos y conectores al viewport del árbol: sin esto los nodos
        // corridos por el scroll se pintan sobre la cabecera y el borde del panel.
        g.enableScissor(treeX + 1, treeTop(), treeX + treeW - 1, treeY + treeH - 1);

        // Aristas primero, para que los nodos las tapen en las uniones. El color
        // depende de si el padre tiene algún rango.
        for (Arista e : aristas) {
            drawLine(g,
                cellX(e.padre()) + node / 2, cellY(e.padre()) + node / 2,
                cellX(e.hijo()) + node / 2, cellY(e.hijo()) + node / 2,
                data.rankOf(e.padreId()) > 0 ? 0xFFB0B0B0 : 0xFF4A4A4A);
        }

        // Nodo: nombre arriba (si es legible), icono escalado y rango debajo.
        boolean conNombre = node >= LEGIBLE;
        int arriba = conNombre ? 11 : 4;          // banda del nombre
        int hueco = node - arriba - 4;            // espacio libre bajo el nombre
        int lado = Math.max(8, Math.min(16, hueco));
        for (Nodo n : nodos) {
            int x = cellX(n.skill());
            int ny = cellY(n.skill());
            int border = colorDe(data, n);
            Marcos.nodo(g, x, ny, node, border);
            if (conNombre) g.drawCenteredString(font, n.label(), x + node / 2, ny + 3, border);
            renderIcon(g, n.icono(),
                x + (node - lado) / 2, ny + arriba + Math.max(0, (hueco - lado) / 2), lado);
            g.drawCenteredString(font,
                data.rankOf(n.id()) + "/" + n.skill().maxRank(),
                x + node / 2, ny + node + 2, border);
        }
        g.disableScissor();
    }

    // ── Misiones (derecha) ─────────────────────────────────────────────────────

    private void renderMissions(GuiGraphics g, RaceData data) {
        Marcos.exterior(g, missionsX, missionsY, missionsW, missionsH);
        g.drawCenteredString(font,
            Component.translatable("screen.paorazas.missions.title").withStyle(ChatFormatting.WHITE),
            missionsX + missionsW / 2, missionsY + 6, 0xFFFFFF);

        rerollRace = null;
        rerollDaily = null;

        List<ResourceLocation> queue = data.missionQueue();
        if (queue.isEmpty()) {
            g.drawCenteredString(font,
                Component.translatable("screen.paorazas.missions.none").withStyle(ChatFormatting.DARK_GRAY),
                missionsX + missionsW / 2, missionsY + 30, 0xFFFFFF);
            return;
        }

        int quota = PaoConfig.INSTANCE.dailyQuota.get();
        ResourceLocation dailyId = data.dailyQueue().isEmpty()
            ? null : data.dailyQueue().get(0);
        Mission daily =
            data.dailyDone() >= quota ? null
                : MissionManager.get(dailyId);

        // Cuántas no activas se alcanzan a mostrar (0–2) según cuánto alto queda.
        int top = missionsY + 20;            // bajo el título del panel
        int bottom = missionsY + missionsH - 14; // sobre el contador de reroll
        int avail = bottom - top;
        ResourceLocation activaId = queue.get(0);
        Mission activa =
            MissionManager.get(activaId);
        int activeH = activeHeight(activaId, activa, 3);
        int dailyH = activeHeight(dailyId, daily, 3);
        int nextH = 30;                      // alto de una siguiente
        int gap = 6;
        // Reducción progresiva: descarta las más lejanas primero y, si ni así
        // entra, compacta el alto de las tarjetas.
        int next = Math.min(2, queue.size() - 1);
        while (next > 0 && activeH + gap + next * (nextH + gap) + 12 + dailyH + 4 > avail) next--;
        if (activeH + gap + next * (nextH + gap) + 12 + dailyH + 4 > avail) {
            activeH = activeHeight(activaId, activa, 1);
            dailyH = activeHeight(dailyId, daily, 1);
            nextH = 22;
            gap = 4;
        }

        int dailyBlock = 11 + dailyH + 3;
        boolean showDaily = activeH + gap + next * (nextH + gap) + dailyBlock <= avail;

        int y = top;
        y += drawMissionEntry(g, activaId, activa, data, true, y, false, activeH) + gap;

        // Botón de re-roll de la misión activa; gris si se agotaron los rerolls.
        int limit = PaoConfig.INSTANCE.dailyRerolls.get();
        boolean canReroll = data.rerolls() < limit;
        rerollRace = drawRerollButton(g, top, canReroll);

        for (int i = 1; i <= next; i++) {
            Mission m =
                MissionManager.get(queue.get(i));
            if (m != null) y += drawMissionEntry(g, queue.get(i), m, data, false, y, false, nextH) + gap;
        }

        // Misión diaria: el contador siempre, la tarjeta detallada si entra.
        y += 3;
        g.drawString(font,
            Component.translatable("screen.paorazas.missions.daily",
                data.dailyDone(), quota).withStyle(ChatFormatting.AQUA),
            missionsX + PADDING - 4, y, 0xFF6FD8E0, false);
        y += 11;
        if (!showDaily) return;

        if (daily == null) {
            g.drawString(font,
                Component.translatable("screen.paorazas.missions.daily_done")
                    .withStyle(ChatFormatting.DARK_GRAY),
                missionsX + PADDING - 4, y + 3, 0xFF666666, false);
        } else {
            drawMissionEntry(g, dailyId, daily, data, true, y, true, dailyH);
            rerollDaily = drawRerollButton(g, y, canReroll);
        }
        // Contador de rerolls al pie del panel.
        g.drawCenteredString(font,
            Component.translatable("screen.paorazas.missions.rerolls",
                Math.max(0, limit - data.rerolls()), limit)
                .withStyle(canReroll ? ChatFormatting.YELLOW : ChatFormatting.DARK_GRAY),
            missionsX + missionsW / 2, missionsY + missionsH - 20, 0xFFFFFF);
    }

    /** Ancho del texto de una tarjeta de misión. */
    private int textWidth() { return missionsW - 72; }

    /** Alto de una tarjeta ACTIVA: 16 (arriba) + renglones de descripción
     *  (capados a {@code maxLines}, ≥1) + 15 (barra + margen inferior).
     *  Misión faltante → 40. */
    private int activeHeight(ResourceLocation id, @Nullable Mission mission, int maxLines) {
        if (mission == null) return 40;
        int lines = 0;
        for (Component c : Texts.missionDescription(id, mission)) {
            lines += font.split(c.copy(), textWidth()).size();
        }
        lines = Math.max(1, Math.min(maxLines, lines));
        return 16 + lines * 9 + 15;
    }

    /** Dibuja el botón de re-roll (sin estado hover) y devuelve su hit rect.
     *  Gris cuando se agotaron los rerolls. */
    private int[] drawRerollButton(GuiGraphics g, int cardY, boolean enabled) {
        int x = missionsX + missionsW - 29;
        int y = cardY + 5;
        Marcos.recambio(g, x, y, enabled ? 0xE0C040 : 0x4A4A4A);
        return new int[]{x, y, 16, 16};
    }

    /**
     * Dibuja una tarjeta de misión. Las activas llevan la descripción y una
     * barra de progreso con "hecho/objetivo"; las siguientes, solo el nombre y
     * un subtítulo. Devuelve su alto.
     */
    private int drawMissionEntry(GuiGraphics g, ResourceLocation id, Mission mission,
                                 RaceData data, boolean active, int y, boolean daily, int height) {
        if (mission == null) return 0;
        int x = missionsX + 8;
        int w = missionsW - 16;
        Marcos.mision(g, x, y, w, height, daily, active ? 0xFFFFFF : 0x6E6E6E);

        g.renderItem(new ItemStack(mission.icon()), x + 6, y + 7);
        int tx = x + 28;            // texto a la derecha del icono
        int textW = textWidth();

        Component name = Texts.missionName(id, mission);
        g.drawString(font, name, tx, y + 5,
            daily ? 0xFF6FD8E0 : (active ? 0xFFD9A441 : 0xFF808080), false);

        int completed = data.completedOf(id);
        if (!active) {
            Component sub = completed > 0
                ? Component.translatable("screen.paorazas.missions.done_times", completed)
                : Component.translatable("screen.paorazas.missions.next_up");
            g.drawString(font, sub.copy().withStyle(ChatFormatting.DARK_GRAY),
                tx, y + 17, 0xFF666666, false);
            return height;                  // no-activas: compactas, sin barra
        }

        // Activa: descripción hasta agotar el alto disponible.
        int lineY = y + 16;
        int lineMax = y + height - 22;
        for (Component line : Texts.missionDescription(id, mission)) {
            for (FormattedCharSequence seq : font.split(line.copy().withStyle(ChatFormatting.GRAY), textW)) {
                if (lineY > lineMax) break;
                g.drawString(font, seq, tx, lineY, 0xFF9A9A9A, false);
                lineY += 9;
            }
        }

        // Barra de progreso fija abajo + hecho/objetivo.
        int progress = data.progressOf(id);
        int target = mission.targetFor(completed);
        int bx = tx;
        int by = y + height - 13;
        int barW = Math.max(20, textW - 42);   // la barra se acorta para no invadir los números
        g.fill(bx, by, bx + barW, by + 6, 0xFF3A3A3A);
        // Relleno proporcional; el cálculo en long evita desbordes.
        int fill = target <= 0 ? 0
            : (int) ((long) barW * Math.min(progress, target) / target);
        g.fill(bx, by, bx + fill, by + 6,
            daily ? 0xFF2A8CC8 : COLOR_OWNED);
        drawBorder(g, bx, by, barW, 6, 0xFF555555);
        g.drawString(font, progress + "/" + target, bx + barW + 4, by - 1,
            daily ? 0xFF6FD8E0 : 0xFF9AD46A, false);
        return height;
    }

    /** Dibuja un ItemStack a un lado arbitrario, escalándolo desde su caja
     *  estándar de 16 px. */
    private static void renderIcon(GuiGraphics g, ItemStack stack, int x, int y, int side) {
        if (side >= 16) { g.renderItem(stack, x, y); return; }
        g.pose().pushPose();
        g.pose().translate(x, y, 0);
        g.pose().scale(side / 16f, side / 16f, 1f);
        g.renderItem(stack, 0, 0);
        g.pose().popPose();
    }

    private static boolean hits(@Nullable int[] r, double mx, double my) {
        return r != null && mx >= r[0] && mx < r[0] + r[2] && my >= r[1] && my < r[1] + r[3];
    }

    private int borderColor(ResourceLocation id, int rank, SkillNode node) {
        if (rank >= node.maxRank()) return COLOR_OWNED;

        // Sin rango máximo, el color depende del motivo por el que se pueda o no desbloquear.
        SkillService.Denial why = SkillService.canUnlock(
            ClientRaceHandler.localData(), ClientRaceHandler.localRace(), id);
        return switch (why) {
            case OK, NO_POINTS -> rank > 0 ? COLOR_OWNED : COLOR_AVAILABLE;
            case EXCLUDED, PARENT_BLOCKED, MITIGATION_CAPPED -> COLOR_BLOCKED;
            default -> rank > 0 ? COLOR_OWNED : COLOR_LOCKED;
        };
    }

    // ── Primitivas de dibujo propias ───────────────────────────────────────────

    /** Segmento de 2 px de grueso entre dos puntos, rotando la pose. */
    private void drawLine(GuiGraphics g, int x1, int y1, int x2, int y2, int color) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        float len = (float) Math.sqrt(dx * dx + dy * dy);
        if (len < 1f) return;
        var pose = g.pose();
        pose.pushPose();
        pose.translate(x1, y1, 0);
        pose.mulPose(Axis.ZP.rotation((float) Math.atan2(dy, dx)));
        g.fill(0, -1, (int) len, 1, color);
        pose.popPose();
    }

    /** Borde hueco de 1px. */
    @SuppressWarnings("SameParameterValue")
    private void drawBorder(GuiGraphics g, int x, int y, int w, int h, int color) {
        g.fill(x, y, x + w, y + 1, color);
        g.fill(x, y + h - 1, x + w, y + h, color);
        g.fill(x, y, x + 1, y + h, color);
        g.fill(x + w - 1, y, x + w, y + h, color);
    }

    private List<Component> tooltipFor(ResourceLocation id) {
        SkillNode node = SkillManager.get(id);
        List<Component> lines = new ArrayList<>();
        if (node == null) return lines;

        RaceData data = ClientRaceHandler.localData();
        int rank = data.rankOf(id);

        lines.add(Texts.skillName(id, node).withStyle(ChatFormatting.WHITE));
        lines.add(Component.translatable("screen.paorazas.skills.kind." + node.kind().getSerializedName())
            .withStyle(ChatFormatting.DARK_GRAY));
        for (Component l : Texts.skillDescription(id, node))
            lines.add(l.copy().withStyle(ChatFormatting.GRAY));
        if (node.unlocksAbilityArea()) {
            lines.add(Component.translatable("screen.paorazas.skills.unlocks_area")
                .withStyle(ChatFormatting.AQUA));
        }
        lines.add(Component.empty());
        // Valores al rango siguiente (o al máximo si ya se alcanzó).
        ResourceLocation raceId = raceId();
        int mostrado = Math.min(node.maxRank(), rank + 1);
        for (Race.AttrEntry e : node.attributes()) {
            lines.add(Texts.attributeLine(e,
                Math.abs(RaceService.scaled(e.amount(), true, raceId)) * mostrado));
        }
        if (node.unlocksAbility()) {
            lines.add(Component.empty());
            lines.add(Component.translatable("screen.paorazas.skills.unlocks_ability")
                .withStyle(ChatFormatting.AQUA));
        }
        lines.add(Component.empty());
        lines.add(Component.translatable("screen.paorazas.skills.rank",
                rank, node.maxRank()).withStyle(ChatFormatting.DARK_GRAY));

        if (rank < node.maxRank()) {
            lines.add(Component.translatable("screen.paorazas.skills.cost",
                    node.costOfRank(rank + 1)).withStyle(ChatFormatting.GOLD));
            SkillService.Denial denial = SkillService.canUnlock(
                ClientRaceHandler.localData(), ClientRaceHandler.localRace(), id);
            if (denial != SkillService.Denial.OK) {
                lines.add(Component.translatable(
                    "screen.paorazas.skills.denial." + denial.name().toLowerCase(Locale.ROOT))
                    .withStyle(ChatFormatting.RED));
            }
        }
        return lines;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (ClientSetup.OPEN_SKILLS.matches(keyCode, scanCode)) {
            onClose();
            return true;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        ResourceLocation raceId = raceId();

        // Cabecera/misiones ganan sobre el árbol.
        if (button == 0) {
            if (hits(salir, mouseX, mouseY)) {
                onClose();
                return true;
            }
            if (hits(vestuario, mouseX, mouseY)) {
                if (minecraft != null) minecraft.setScreen(new VestuarioScreen(this));
                return true;
            }
            if (hits(rerollRace, mouseX, mouseY)) {
                PacketDistributor.sendToServer(new ModNetwork.Reroll(false));
                return true;
            }
            if (hits(rerollDaily, mouseX, mouseY)) {
                PacketDistributor.sendToServer(new ModNetwork.Reroll(true));
                return true;
            }
        }

        if (button == 0 && raceId != null && insideTree(mouseX, mouseY)) {
            Nodo hit = nodoEn(mouseX, mouseY);
            if (hit != null) {
                PacketDistributor.sendToServer(new ModNetwork.UnlockNode(hit.id()));
                return true;
            }
            dragging = true;
            return true;
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (dragging && button == 0) {
            scrollX += dragX;
            scrollY += dragY;
            clampScroll();
            return true;
        }
        return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        dragging = false;
        return super.mouseReleased(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollXAmount, double scrollYAmount) {
        if (insideTree(mouseX, mouseY)) {
            scrollY += scrollYAmount * 16;
            scrollX += scrollXAmount * 16;
            clampScroll();
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollXAmount, scrollYAmount);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
