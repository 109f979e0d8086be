package com.lanbevo.paorazas.client;

import com.lanbevo.paorazas.PaoRazas;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

/**
 * Marcos 9-slice y piezas de GUI con textura propia: nodo, misión, exterior, pastilla de rótulo
 * y botón de recambio.
 */
public final class Marcos {

    private Marcos() {}

    private static ResourceLocation tex(String nombre) {
        return PaoRazas.id("textures/gui/marco/" + nombre + ".png");
    }

    public static final ResourceLocation NODO = tex("nodo");
    public static final ResourceLocation MISION = tex("mision");
    public static final ResourceLocation MISION_DIARIA = tex("mision_diaria");
    public static final ResourceLocation EXTERIOR = tex("exterior");
    public static final ResourceLocation PASTILLA = tex("pastilla");
    public static final ResourceLocation RECAMBIO = tex("recambio");

    // Tamaños de textura y corte de los 9-slice de nodo y misión.
    private static final int NODO_LADO = 22;
    private static final int MISION_W = 96;
    private static final int MISION_H = 26;
    private static final int CORTE = 5;

    // Exterior: textura de 132×84 con borde de 8px. Las aristas se rellenan en mosaico repitiendo
    // un trozo entero de pared en vez de estirarse, así admite cualquier tamaño sin emborronar.
    private static final int EXT_W = 132, EXT_H = 84;
    private static final int EXT_CORTE = 8;
    private static final int EXT_U = 37, EXT_PASO_U = 19;  // franja horizontal repetible
    private static final int EXT_V = 26, EXT_PASO_V = 10;  // franja vertical repetible
    // Pastilla de rótulo, 114×20: una cabeza en cada punta y un cuerpo de 1px que se estira.
    public static final int PASTILLA_H = 20;
    private static final int PASTILLA_W = 114;
    private static final int PASTILLA_CORTE = 17;

    /**
     * Casillero de un nodo: 9-slice de la textura {@code 22×22} tintado con {@code tinte} y
     * dibujado como un cuadrado de {@code lado} px.
     */
    public static void nodo(GuiGraphics g, int x, int y, int lado, int tinte) {
        color(g, tinte);
        nueve(g, NODO, x, y, lado, lado, NODO_LADO, NODO_LADO, CORTE);
        g.setColor(1F, 1F, 1F, 1F);
    }

    /**
     * Marco 9-slice tintable de una misión, con esquinas de 5px. La diaria usa su propia textura.
     */
    public static void mision(GuiGraphics g, int x, int y, int ancho, int alto, boolean diaria, int tinte) {
        color(g, tinte);
        nueve(g, diaria ? MISION_DIARIA : MISION, x, y, ancho, alto, MISION_W, MISION_H, CORTE);
        g.setColor(1F, 1F, 1F, 1F);
    }

    /**
     * Botón de recambio: textura propia de {@code 16×16} tintada con {@code tinte}.
     */
    public static void recambio(GuiGraphics g, int x, int y, int tinte) {
        color(g, tinte);
        g.blit(RECAMBIO, x, y, 16, 16, 0, 0, 16, 16, 16, 16);
        g.setColor(1F, 1F, 1F, 1F);
    }

    /**
     * Marco del modal exterior 9-slice. Las ESQUINAS van a tamaño real —8×8, su cuadrante de la
     * textura— para que no se estiren; las ARISTAS se rellenan en MOSAICO repitiendo un trozo
     * entero de pared (u 37..56 horizontal, v 26..36 vertical); y el CENTRO se rellena estirando
     * un solo píxel. No dibuja nada por debajo de 16×16.
     */
    public static void exterior(GuiGraphics g, int x, int y, int ancho, int alto) {
        if (ancho < 16 || alto < 16) return;
        final int c = EXT_CORTE;
        int medio = ancho - c * 2;
        int centro = alto - c * 2;
        // Centro: un solo píxel de la textura estirado.
        g.blit(EXTERIOR, x + c, y + c, medio, centro, 66, 42, 1, 1, EXT_W, EXT_H);
        // Aristas: mosaico de trozos enteros, sin estirar.
        mosaicoH(g, x + c, y, medio, c, EXT_U, 0);                 // arriba
        mosaicoH(g, x + c, y + alto - c, medio, c, EXT_U, EXT_H - c); // abajo
        mosaicoV(g, x, y + c, c, centro, 0, EXT_V);                // izquierda
        mosaicoV(g, x + ancho - c, y + c, c, centro, EXT_W - c, EXT_V); // derecha
        // Esquinas a tamaño real, dibujadas al final para tapar las costuras del mosaico.
        g.blit(EXTERIOR, x, y, c, c, 0, 0, c, c, EXT_W, EXT_H);                              // arriba-izq
        g.blit(EXTERIOR, x + ancho - c, y, c, c, EXT_W - c, 0, c, c, EXT_W, EXT_H);          // arriba-der
        g.blit(EXTERIOR, x, y + alto - c, c, c, 0, EXT_H - c, c, c, EXT_W, EXT_H);           // abajo-izq
        g.blit(EXTERIOR, x + ancho - c, y + alto - c, c, c, EXT_W - c, EXT_H - c, c, c, EXT_W, EXT_H); // abajo-der
    }

    /** Rellena una arista horizontal repitiendo el trozo {@code u..u+PASO_U × v} en mosaico. */
    private static void mosaicoH(GuiGraphics g, int x, int y, int ancho, int alto, int u, int v) {
        for (int hecho = 0; hecho < ancho; hecho += EXT_PASO_U) {
            int trozo = Math.min(EXT_PASO_U, ancho - hecho);
            g.blit(EXTERIOR, x + hecho, y, trozo, alto, u, v, trozo, alto, EXT_W, EXT_H);
        }
    }

    /** Rellena una arista vertical repitiendo el trozo {@code u × v..v+PASO_V} en mosaico. */
    private static void mosaicoV(GuiGraphics g, int x, int y, int ancho, int alto, int u, int v) {
        for (int hecho = 0; hecho < alto; hecho += EXT_PASO_V) {
            int trozo = Math.min(EXT_PASO_V, alto - hecho);
            g.blit(EXTERIOR, x, y + hecho, ancho, trozo, u, v, ancho, trozo, EXT_W, EXT_H);
        }
    }

    /**
     * Dibuja la pastilla de rótulo: cabezas de {@value #PASTILLA_CORTE}px en las puntas y el
     * cuerpo estirado entre ambas. Si el ancho no da para las dos cabezas, se recortan de forma
     * simétrica. {@code x} es la punta izquierda, {@code y} el borde superior.
     */
    public static void pastilla(GuiGraphics g, int x, int y, int ancho) {
        int c = Math.min(PASTILLA_CORTE, ancho / 2);
        int cuerpo = ancho - c * 2;
        if (cuerpo > 0)
            g.blit(PASTILLA, x + c, y, cuerpo, PASTILLA_H, 57, 0, 1, PASTILLA_H, PASTILLA_W, PASTILLA_H);
        g.blit(PASTILLA, x, y, c, PASTILLA_H, 0, 0, c, PASTILLA_H, PASTILLA_W, PASTILLA_H);
        g.blit(PASTILLA, x + ancho - c, y, c, PASTILLA_H, PASTILLA_W - c, 0, c, PASTILLA_H, PASTILLA_W, PASTILLA_H);
    }

    private static void color(GuiGraphics g, int tinte) {
        g.setColor(((tinte >> 16) & 0xFF) / 255f, ((tinte >> 8) & 0xFF) / 255f, (tinte & 0xFF) / 255f, 1F);
    }

    /**
     * 9-slice: las esquinas toman {@code corte×corte} px de textura y se dibujan en {@code c×c}
     * px de pantalla; aristas y centro se estiran. En pantalla el corte se reduce a la mitad del
     * lado menor, con mínimo 1 ({@code c = max(1, min(corte, mitadMenor))}). No toca el color:
     * lo pone quien llama.
     */
    public static void nueve(GuiGraphics g, ResourceLocation tex, int x, int y, int ancho, int alto,
                             int texW, int texH, int corte) {
        if (ancho <= 0 || alto <= 0) return;
        int c = Math.max(1, Math.min(corte, Math.min(ancho / 2, alto / 2)));
        int medio = ancho - c * 2;
        int centro = alto - c * 2;
        int uMedio = texW - corte * 2;
        int vCentro = texH - corte * 2;
        // Esquinas.
        g.blit(tex, x, y, c, c, 0, 0, corte, corte, texW, texH);
        g.blit(tex, x + ancho - c, y, c, c, texW - corte, 0, corte, corte, texW, texH);
        g.blit(tex, x, y + alto - c, c, c, 0, texH - corte, corte, corte, texW, texH);
        g.blit(tex, x + ancho - c, y + alto - c, c, c, texW - corte, texH - corte, corte, corte, texW, texH);
        // Aristas (solo se estira la franja de medio).
        if (medio > 0) {
            g.blit(tex, x + c, y, medio, c, corte, 0, uMedio, corte, texW, texH);
            g.blit(tex, x + c, y + alto - c, medio, c, corte, texH - corte, uMedio, corte, texW, texH);
        }
        if (centro > 0) {
            g.blit(tex, x, y + c, c, centro, 0, corte, corte, vCentro, texW, texH);
            g.blit(tex, x + ancho - c, y + c, c, centro, texW - corte, corte, corte, vCentro, texW, texH);
        }
        // Hueco (tintable: el color lo pone quien dibuja).
        if (medio > 0 && centro > 0)
            g.blit(tex, x + c, y + c, medio, centro, corte, corte, uMedio, vCentro, texW, texH);
    }
}
