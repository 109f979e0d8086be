package com.lanbevo.paorazas.client;

import java.util.function.BooleanSupplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/**
 * Botón dibujado con marco: gris si está inactivo, blanco al pasar por
 * encima o si está elegido.
 */
public class BotonMarco extends Button {

    /** Tinte del marco en reposo. */
    private static final int TINTE_NORMAL = 0xA8A8A8;

    private static final int TINTE_ENCIMA = 0xFFFFFF;

    /** Tinte del marco con el botón inactivo. */
    private static final int TINTE_APAGADO = 0x5A5A5A;

    public static final String TILDE = "\u2714";

    private final BooleanSupplier elegido;
    private int sangria;

    /** Marca que se dibuja en lugar del texto cuando el botón está
     *  elegido. */
    private String marca;

    public BotonMarco(int x, int y, int ancho, int alto, Component texto, OnPress alApretar,
                      BooleanSupplier elegido) {
        super(x, y, ancho, alto, texto, alApretar, DEFAULT_NARRATION);
        this.elegido = elegido;
    }

    public BotonMarco(int x, int y, int ancho, int alto, Component texto, OnPress alApretar) {
        this(x, y, ancho, alto, texto, alApretar, null);
    }

    public BotonMarco conSangria(int sangria) {
        this.sangria = sangria;
        return this;
    }

    /** Con marca, el texto del botón no se dibuja. */
    public BotonMarco conMarca(String marca) {
        this.marca = marca;
        return this;
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Lo elegido queda brillando aunque no esté encima; solo lo
        // inactivo se apaga.
        var marcado = elegido != null && elegido.getAsBoolean();
        var tinte = !active ? TINTE_APAGADO
                : (marcado || isHoveredOrFocused()) ? TINTE_ENCIMA : TINTE_NORMAL;
        Marcos.mision(graphics, getX(), getY(), getWidth(), getHeight(), marcado, tinte);
        if (marca != null) {
            // La marca se dibuja en blanco aunque el botón esté inactivo.
            if (marcado) {
                graphics.drawCenteredString(Minecraft.getInstance().font, marca,
                        getX() + getWidth() / 2, getY() + (getHeight() - 8) / 2, 0xFFFFFFFF);
            }
            return;
        }
        renderScrollingString(graphics, Minecraft.getInstance().font, getMessage(),
                getX() + sangria + 4, getY(), getX() + getWidth() - 4, getY() + getHeight(),
                active ? 0xFFFFFFFF : 0xFFA0A0A0);
    }
}
