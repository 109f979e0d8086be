package com.lanbevo.paorazas.client;

import com.lanbevo.paorazas.race.Cosmeticos;
import com.lanbevo.paorazas.race.Race;
import com.lanbevo.paorazas.util.Texts;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Taquilla del jugador: elige qué prendas de su raza lleva encima y en qué color. Dos paneles — la
 * lista de prendas (casilla + nombre: la marca dice si se pinta, y clicar el nombre abre su
 * paleta) y, a la derecha, una vista en directo del propio jugador con
 * {@code InventoryScreen} (arrastrar con el ratón para girarlo). Los cambios se previsualizan al
 * momento y se mandan al servidor al cerrar, si han cambiado.
 */
public class VestuarioScreen extends Screen {
    private static final int MARGIN = 14;

    /** Altura de la fila de una prenda, en píxeles (hasta este máximo si hay sitio de sobra). */
    private static final int FILA_MAX = 18;

    /** …y nunca por debajo de este mínimo, por muchas prendas que haya. */
    private static final int FILA_MIN = 11;

    /** La paleta fija de tintes. El 0 de {@code COLORES} es "el color original": quitar lo pintado. */
    private static final int[] COLORES = {
        0x000000, 0xFFFFFF,
        0xD9C8A0, 0xC8A02A, 0xB0703A, 0x8A5A2B, 0x6E4B2A, 0x3A2A1A,
        0xC85A3A, 0xD08030, 0xE0C040, 0x7EC85A,
        0x3A8A4A, 0x4AB0C8, 0x3A6AC8, 0x8A5AC8, 0xC85A9A, 0xB03030, 0xE0E0E0, 0x9A9A9A, 0x5A5A5A,
        0x2A2A2A
    };

    private final Screen anterior;
    private Cosmeticos estado = Cosmeticos.NINGUNO;

    /** Las prendas de la raza, en el orden que salen. */
    private List<String> partes = List.of();

    /** La prenda cuyos colores se muestran (null = ninguna). */
    @Nullable
    private String seleccion;

    private int left;
    private int top;
    private int panelW;
    private int panelH;
    private int listaW;

    /** Tamaño (cuadrado) de la vista del jugador y su centro en pantalla. */
    private int muestra;

    private int muestraX;
    private int muestraY;

    /** Giro de la vista: vuelta horizontal (arrastrar) e inclinación (limitada para no dar la vuelta). */
    private float giroY = 180f;

    private float giroX = 0f;
    private boolean girando;

    /** Dónde empieza la paleta de la prenda elegida (justo encima del botón de cerrar). */
    private int coloresY;

    /** Borde izquierdo de la paleta, columnas por fila (se ajusta a lo que quepa) y altura de la pista. */
    private int coloresX;

    private int porFila;
    private int pistaY;

    public VestuarioScreen(@Nullable Screen anterior) {
        super(Component.translatable("screen.paorazas.vestuario.title"));
        this.anterior = anterior;
    }

    @Override
    protected void init() {
        this.left = MARGIN;
        this.top = MARGIN;
        this.panelW = this.width - MARGIN * 2;
        this.panelH = this.height - MARGIN * 2;
        this.listaW = Math.max(110, Math.min(220, this.panelW / 3));

        // Solo las prendas que admite la raza activa; sin raza, ninguna.
        Race race = ClientRaceHandler.localRace();
        this.estado = race == null
                ? Cosmeticos.NINGUNO
                : ClientRaceHandler.localData().cosmeticos();
        this.partes = race == null ? List.of() : race.cosmetics().todas();

        // El alto del panel manda: las filas se encogen para que quepan todas las prendas
        // sin tocar el tamaño de la letra; en una raza corta quedan a tamaño completo.
        int alto = this.panelH - 60;
        int fila = FILA_MAX;
        if (!this.partes.isEmpty()) {
            fila = Math.max(FILA_MIN, Math.min(FILA_MAX, alto / this.partes.size()));
        }

        if (this.seleccion == null || !this.partes.contains(this.seleccion)) {
            // Si la prenda elegida ya no está (otra raza o ninguna), se entra por la primera.
            this.seleccion = this.partes.isEmpty() ? null : this.partes.get(0);
        }

        int y = this.top + 30;
        for (String parte : this.partes) {
            // La casilla muestra u oculta la prenda (y las que chocan con ella); el nombre la elige para colorear.
            this.addRenderableWidget(
                    new BotonMarco(
                                    this.left + 8,
                                    y,
                                    12,
                                    fila - 2,
                                    Component.empty(),
                                    b -> {
                                        this.estado = this.estado.alternar(parte, CosmeticParts.chocaCon(parte));
                                        ClientRaceHandler.previsualizar(this.estado);
                                    },
                                    () -> !this.estado.oculta(parte))
                            .conMarca(BotonMarco.TILDE));
            this.addRenderableWidget(new BotonMarco(
                    this.left + 22,
                    y,
                    this.listaW - 30,
                    fila - 2,
                    Texts.cosmeticName(parte),
                    b -> this.seleccion = parte,
                    () -> parte.equals(this.seleccion)));
            y += fila;
        }

        // Sin pestañas: lista a la izquierda, el editor de la prenda elegida a la derecha.
        int detalleX = this.left + this.listaW + 12;
        int detalleW = this.panelW - this.listaW - 20;
        this.addRenderableWidget(new BotonMarco(this.left + 6, this.top + 4, 16, 16, Component.literal("X"), b -> this.onClose()));
        // Cerrar va abajo del todo, centrado bajo el editor.
        int botonY = this.top + this.panelH - 26;
        this.addRenderableWidget(new BotonMarco(
                detalleX + (detalleW - 120) / 2,
                botonY,
                120,
                16,
                Component.translatable("screen.paorazas.vestuario.close"),
                b -> this.onClose()));
        // La paleta va encima del botón de cerrar: de 6 a 11 tonos por fila según el panel.
        this.porFila = Math.max(6, Math.min(11, detalleW / 14));
        int filas = (COLORES.length + this.porFila - 1) / this.porFila;
        int anchoPaleta = Math.min(this.porFila, COLORES.length) * 14;
        this.coloresX = detalleX + (detalleW - anchoPaleta) / 2;
        this.coloresY = botonY - 6 - filas * 14;
        // La muestra ocupa lo que queda por encima de la pista y la paleta.
        this.pistaY = this.coloresY - 22;
        int areaTop = this.top + 26;
        int areaAlto = Math.max(48, this.pistaY - areaTop - 4);
        this.muestra = Math.max(48, Math.min(detalleW, areaAlto));
        this.muestraX = detalleX + detalleW / 2;
        this.muestraY = areaTop + areaAlto / 2;
    }

    /** Manda al servidor lo elegido, solo si ha cambiado. */
    private void guardar() {
        if (!this.estado.equals(ClientRaceHandler.localData().cosmeticos())) {
            ClientRaceHandler.mandarCosmeticos(this.estado);
        }
    }

    @Override
    public void onClose() {
        guardar();
        if (this.minecraft != null) {
            this.minecraft.setScreen(this.anterior);
        }
    }

    @Override
    protected void renderBlurredBackground(float partialTick) {
        // Sin desenfoque del fondo.
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.renderBackground(graphics, mouseX, mouseY, partialTick);
        Marcos.exterior(graphics, this.left, this.top, this.panelW, this.panelH);
        int anchoPastilla = Math.min(this.panelW - 16, this.font.width(this.title) + 44);
        Marcos.pastilla(graphics, this.left + (this.panelW - anchoPastilla) / 2, this.top + 2, anchoPastilla);
        graphics.drawCenteredString(this.font, this.title, this.left + this.panelW / 2, this.top + 8, 0xFFFFFF);
        for (Renderable r : this.renderables) r.render(graphics, mouseX, mouseY, partialTick); // sin repetir el fondo

        if (this.partes.isEmpty()) {
            graphics.drawCenteredString(
                    this.font,
                    Component.translatable("screen.paorazas.vestuario.empty"),
                    this.left + this.panelW / 2,
                    this.top + this.panelH / 2,
                    0xFF9A9A9A);
            return;
        }

        dibujarMuestra(graphics);
        dibujarColores(graphics, mouseX, mouseY);
    }

    /** La vista en directo del jugador, con {@code InventoryScreen} y el giro del arrastre. */
    private void dibujarMuestra(GuiGraphics graphics) {
        if (this.minecraft == null || this.minecraft.player == null) {
            return;
        }
        int escala = Math.max(16, this.muestra / 2 - 6);
        // Volteado como en el inventario y con el giro del arrastre (giroY parte de 180: de frente, no la nuca).
        Quaternionf pose = new Quaternionf().rotateZ((float) Math.PI);
        pose.rotateX(this.giroX * Mth.DEG_TO_RAD);
        pose.rotateY(this.giroY * Mth.DEG_TO_RAD);
        InventoryScreen.renderEntityInInventory(graphics, this.muestraX, this.muestraY + escala, escala, new Vector3f(), pose, null, this.minecraft.player);
        // Pista de que la figura se puede girar.
        graphics.drawCenteredString(this.font, Component.translatable("screen.paorazas.vestuario.girar"), this.muestraX, this.pistaY, 0xFF7A7A7A);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // La tecla de habilidades cierra la taquilla del todo, guardando antes.
        if (ClientSetup.OPEN_SKILLS.matches(keyCode, scanCode)) {
            guardar();
            if (this.minecraft != null) {
                this.minecraft.setScreen(null);
            }
            return true;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (this.girando) {
            this.giroY += (float) dragX * 1.5f;
            this.giroX = Math.max(-45f, Math.min(45f, this.giroX + (float) dragY));
            return true;
        }
        return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        this.girando = false;
        return super.mouseReleased(mouseX, mouseY, button);
    }

    private boolean sobreMuestra(double mouseX, double mouseY) {
        int r = this.muestra / 2;
        return mouseX >= this.muestraX - r
                && mouseX <= this.muestraX + r
                && mouseY >= this.muestraY - r
                && mouseY <= this.muestraY + r;
    }

    /**
     * La paleta de la prenda elegida: cuadraditos planos con un borde (amarillo el elegido, blanco
     * bajo el ratón). El 0 es «como salió» (la R de recuperar el color original). Encima, una línea
     * con qué prenda se colorea.
     */
    private void dibujarColores(GuiGraphics graphics, int mouseX, int mouseY) {
        if (this.seleccion == null) {
            return;
        }
        graphics.drawString(this.font, Component.translatable("screen.paorazas.vestuario.color", Texts.cosmeticName(this.seleccion)), this.coloresX, this.coloresY - 11, 0xFFD9D9D9, false);
        int actual = this.estado.colorDe(this.seleccion);
        for (int i = 0; i < COLORES.length; i++) {
            int x = this.coloresX + (i % this.porFila) * 14;
            int y = this.coloresY + (i / this.porFila) * 14;
            boolean elegido = i == 0 ? actual == Cosmeticos.NATURAL : COLORES[i] == actual;
            boolean encima = mouseX >= x && mouseX < x + 12 && mouseY >= y && mouseY < y + 12;
            graphics.fill(x - 1, y - 1, x + 13, y + 13, elegido ? 0xFFE0C040 : encima ? 0xFFFFFFFF : 0xFF303030); // la marca: amarillo
            if (i == 0) {
                graphics.fill(x, y, x + 12, y + 12, 0xFF1A1A1A);
                graphics.drawCenteredString(this.font, "R", x + 6, y + 2, 0xFFB0B0B0); // volver a lo de serie
            } else {
                graphics.fill(x, y, x + 12, y + 12, 0xFF000000 | COLORES[i]);
            }
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Clic sobre la figura = arrastrar para girarla.
        if (sobreMuestra(mouseX, mouseY)) {
            this.girando = true;
            return true;
        }
        // Paleta (dibujada por render, sin botones): la primera casilla es el color original, el resto son tonos.
        if (this.seleccion != null) {
            for (int i = 0; i < COLORES.length; i++) {
                int x = this.coloresX + (i % this.porFila) * 14;
                int y = this.coloresY + (i / this.porFila) * 14;
                if (mouseX >= x && mouseX < x + 12 && mouseY >= y && mouseY < y + 12) {
                    this.estado = this.estado.conColor(this.seleccion, i == 0 ? Cosmeticos.NATURAL : COLORES[i]);
                    ClientRaceHandler.previsualizar(this.estado);
                    return true;
                }
            }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }
}
