package com.lanbevo.paorazas.client;

import com.lanbevo.paorazas.PaoRazas;
import com.lanbevo.paorazas.menu.MesaMenu;
import com.lanbevo.paorazas.oficio.OficioManager;
import com.lanbevo.paorazas.oficio.OficioRecipe;
import com.lanbevo.paorazas.race.RaceData;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/**
 * Pantalla de la mesa del oficio. Muestra la receta de la raza local: siluetas de los
 * ingredientes en las entradas vacías, el número del tomo siguiente y los ingredientes que
 * faltan como iconos con su cantidad.
 */
public class MesaScreen extends AbstractContainerScreen<MesaMenu> {

    private static final ResourceLocation ARO = PaoRazas.id("textures/gui/mesa/aro.png");
    /** Tamaño de la imagen y ancho real de la textura del aro. */
    private static final int ARO_TEX = 256;
    /** Tamaño en el que se pinta el aro. */
    private static final int ARO_DIB = 112;

    /** Altura de la línea con el número de tomo. */
    private static final int TOMO_Y = 24;
    private static final int FALTA_Y = 103;
    private static final int FALTA_ITEMS_Y = 113;
    /** Color de las cantidades de los ingredientes que faltan. */
    private static final int ORO = 0xFFC8A02A;

    /** Brillo de la silueta de las pistas mientras el ingrediente no está puesto. */
    private static final float FANTASMA = 0.25F;

    public MesaScreen(MesaMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        imageWidth = 176;
        imageHeight = 223;
        titleLabelY = 5;
        inventoryLabelY = 132;
    }

    @Override
    protected void renderBg(GuiGraphics g, float pt, int mx, int my) {
        int gx = leftPos, gy = topPos;
        // Marco exterior: piedra tallada de borde 8 con aristas en mosaico.
        Marcos.exterior(g, gx, gy, imageWidth, imageHeight);

        // Marca de agua del aro de la mesa: va al fondo, antes que las casillas, tintada y casi
        // transparente.
        RenderSystem.enableBlend();
        g.setColor(0.85F, 0.78F, 0.55F, 0.25F);
        g.blit(ARO, gx + MesaMenu.CENTRO_X - ARO_DIB / 2, gy + MesaMenu.CENTRO_Y - ARO_DIB / 2, ARO_DIB, ARO_DIB,
                0, 0, ARO_TEX, ARO_TEX, ARO_TEX, ARO_TEX);
        g.setColor(1F, 1F, 1F, 1F);
        RenderSystem.disableBlend();

        // Casilleros: entradas, resultado, inventario y barra rápida.
        for (int[] pos : MesaMenu.ENTRADAS) casillero(g, gx + pos[0] - 1, gy + pos[1] - 1);
        casillero(g, gx + MesaMenu.RESULTADO[0] - 1, gy + MesaMenu.RESULTADO[1] - 1);
        for (int fila = 0; fila < 3; fila++)
            for (int col = 0; col < 9; col++)
                casillero(g, gx + MesaMenu.INV_X - 1 + col * 18, gy + MesaMenu.INV_Y - 1 + fila * 18);
        for (int col = 0; col < 9; col++)
            casillero(g, gx + MesaMenu.INV_X - 1 + col * 18, gy + MesaMenu.HOTBAR_Y - 1);
    }

    /** Casillero del menú: borde de 1px y hueco oscuro. */
    private static void casillero(GuiGraphics g, int x, int y) {
        g.fill(x, y, x + 18, y + 18, 0xFF5A5348);
        g.fill(x + 1, y + 1, x + 17, y + 17, 0xFF2A2621);
    }

    @Override
    protected void renderLabels(GuiGraphics g, int mx, int my) {
        // Título centrado sobre la pastilla de rótulo. Ancho = texto + margen, con tope al ancho
        // del fondo menos 16px.
        int pw = Math.min(imageWidth - 16, font.width(title) + 44);
        Marcos.pastilla(g, (imageWidth - pw) / 2, titleLabelY - 3, pw);
        g.drawCenteredString(font, title, imageWidth / 2, titleLabelY, 0xFFFFFFFF);
        g.drawString(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, 0xFFB0A88F, false);
    }

    /**
     * Pinta en cada entrada aún vacía la silueta oscurecida del ingrediente que la receta pide ahí.
     */
    private void pistas(GuiGraphics g, OficioRecipe receta) {
        var ins = receta.ingredients();
        var puestos = menu.inputStacks();
        int n = Math.min(Math.min(ins.size(), puestos.size()), MesaMenu.ENTRADAS.length);
        for (int i = 0; i < n; i++) {
            if (!puestos.get(i).isEmpty()) continue; // lo sustituye el item de verdad
            ItemStack fantasma = new ItemStack(ins.get(i).item());
            int lx = leftPos + MesaMenu.ENTRADAS[i][0], ly = topPos + MesaMenu.ENTRADAS[i][1];
            g.fill(lx, ly, lx + 16, ly + 16, 0x66000000); // fondo oscuro bajo la silueta
            g.setColor(FANTASMA, FANTASMA, FANTASMA, 1F); // mismo item, oscurecido
            g.renderFakeItem(fantasma, lx, ly);
            g.setColor(1F, 1F, 1F, 1F);
        }
    }

    @Override
    public void render(GuiGraphics g, int mx, int my, float pt) {
        super.render(g, mx, my, pt);
        renderTooltip(g, mx, my);

        RaceData d = ClientRaceHandler.localData();
        OficioRecipe receta = OficioManager.forRace(d.race().orElse(null));
        if (receta == null) {
            // Sin receta para la raza: se avisa en el centro de la mesa.
            g.drawCenteredString(font,
                    Component.translatable("screen.paorazas.mesa.no_recipe").withStyle(ChatFormatting.RED),
                    leftPos + imageWidth / 2, topPos + MesaMenu.CENTRO_Y, 0xFFFFFF);
            return;
        }
        int tomo = d.tomesCrafted();
        pistas(g, receta);
        g.drawCenteredString(font,
                Component.translatable("screen.paorazas.mesa.tome_number", tomo + 1).withStyle(ChatFormatting.GRAY),
                leftPos + imageWidth / 2, topPos + TOMO_Y, 0xFFFFFF);

        var faltan = receta.missingFrom(menu.inputStacks(), tomo);
        if (faltan.isEmpty()) return;
        g.drawCenteredString(font,
                Component.translatable("screen.paorazas.mesa.missing").withStyle(ChatFormatting.GRAY),
                leftPos + imageWidth / 2, topPos + FALTA_Y, 0xFFFFFF);
        faltantes(g, faltan);
    }

    /**
     * Los que faltan, centrados: icono + cantidad. El hueco entre cajas encoge hasta 1px si no
     * caben en el ancho del fondo.
     */
    private void faltantes(GuiGraphics g, List<OficioRecipe.Entry> faltan) {
        String[] cuentas = new String[faltan.size()];
        int fijo = 0;
        for (int i = 0; i < faltan.size(); i++) {
            cuentas[i] = "x" + faltan.get(i).count();
            fijo += 20 + font.width(cuentas[i]);
        }
        int ancho = imageWidth - 16, hueco = 8;
        while (hueco > 1 && fijo + (faltan.size() - 1) * hueco > ancho) hueco--;
        int x = leftPos + (imageWidth - (fijo + (faltan.size() - 1) * hueco)) / 2,
            y = topPos + FALTA_ITEMS_Y;
        for (int i = 0; i < faltan.size(); i++) {
            casillero(g, x, y);
            g.renderItem(new ItemStack(faltan.get(i).item()), x + 1, y + 1);
            g.drawString(font, cuentas[i], x + 20, y + 6, ORO, false);
            x += 20 + font.width(cuentas[i]) + hueco;
        }
    }
}
