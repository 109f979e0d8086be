/*
 * Container menu for the Mesa block, with four input slots in a container the menu owns, one
 * computed output slot, and the player's 36 inventory slots. Every change to the inputs reaches
 * slotsChanged. On the server, slotsChanged asks the player's race recipe whether the inputs match
 * for the tomes already crafted, and puts the assembled item, or nothing, into the output. Taking
 * the output consumes the ingredients, records the craft in the player's race data, syncs that
 * data and recomputes the output. Closing the menu hands the inputs back.
 */
package com.lanbevo.paorazas.menu;

import com.lanbevo.paorazas.block.MesaBlockEntity;
import com.lanbevo.paorazas.block.ModBlocks;
import com.lanbevo.paorazas.net.ModNetwork;
import com.lanbevo.paorazas.oficio.OficioManager;
import com.lanbevo.paorazas.oficio.OficioRecipe;
import com.lanbevo.paorazas.race.ModAttachments;
import com.lanbevo.paorazas.race.RaceService;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Menú de la Mesa de oficios.
 *
 * <p>Dos partes diferentes:
 * <ul>
 *   <li>Slots de <b>entrada ({@link #INPUT_SLOTS})</b> que viven dentro del menú. Cuando cierras, los
 *       ítems se devuelven al inventario.</li>
 *   <li>Slot de <b>salida</b>, un {@link ResultContainer}: no guarda nada, se recalcula cada vez que
 *       cambia la entrada. Al cogerlo se consumen los ingredientes.</li>
 * </ul>
 */
public class MesaMenu extends AbstractContainerMenu {

    /** Slots de ingredientes. */
    public static final int INPUT_SLOTS = 4;

    /**
     * Menu slot layout: 0–3 are inputs, 4 is the result, 5–31 are the main inventory and 32–40 are
     * the hotbar. INV_END (41) is exclusive, as moveItemStackTo expects.
     */
    private static final int RESULT_SLOT = INPUT_SLOTS;
    private static final int INV_START = RESULT_SLOT + 1;
    private static final int INV_END = INV_START + 36;

    /** Centro de la mesa, en coordenadas de la GUI. */
    public static final int CENTRO_X = 88;
    public static final int CENTRO_Y = 66;

    /** Posición de cada ingrediente referida al centro, no al origen de la GUI. */
    private static final int PASO = 24;
    /**
     * Each entry is a slot's top-left corner, and subtracting 8 centres the 16-pixel slot on the
     * point. That gives top (80, 34), right (104, 58), bottom (80, 82) and left (56, 58), around
     * the result at (80, 58).
     */
    public static final int[][] ENTRADAS = {
        {CENTRO_X - 8, CENTRO_Y - 32},          // arriba
        {CENTRO_X - 8 + PASO, CENTRO_Y - 8},    // derecha
        {CENTRO_X - 8, CENTRO_Y - 8 + PASO},    // abajo
        {CENTRO_X - 32, CENTRO_Y - 8},          // izquierda  (alineado con el resultado)
    };

    /** Slot de resultado: en el centro. */
    public static final int[] RESULTADO = {CENTRO_X - 8, CENTRO_Y - 8};

    /** Primera fila del inventario. */
    public static final int INV_X = 8;
    /**
     * Rows are 18 pixels apart, so the three inventory rows sit at y 143, 161 and 179, with a gap
     * before the hotbar at 201.
     */
    public static final int INV_Y = 143;
    /** Y de la hotbar. */
    public static final int HOTBAR_Y = 201;

    /**
     * Overriding setChanged sends every input change, whether from the player or from
     * consumeIngredients, into slotsChanged so the output is recomputed.
     */
    private final Container inputs = new SimpleContainer(INPUT_SLOTS) {
        @Override
        public void setChanged() {
            super.setChanged();
            MesaMenu.this.slotsChanged(this);
        }
    };
    private final ResultContainer result = new ResultContainer();
    private final ContainerLevelAccess access;
    private final Player player;

    public MesaMenu(int id, Inventory inventory, MesaBlockEntity mesa) {
        super(ModMenus.MESA.get(), id);
        this.player = inventory.player;
        // Bound to the block's level and position so stillValid can check that the block is still
        // there and the player is near it.
        this.access = ContainerLevelAccess.create(mesa.getLevel(), mesa.getBlockPos());

        for (int i = 0; i < INPUT_SLOTS; i++) {
            // Input slot i sits at ENTRADAS[i], and casilleroDe relies on this index to send the
            // recipe's i-th ingredient to slot i.
            addSlot(new Slot(inputs, i, ENTRADAS[i][0], ENTRADAS[i][1]));
        }
        addSlot(new Slot(result, 0, RESULTADO[0], RESULTADO[1]) {
            // Players can never insert into the output, and can take from it only while the
            // current inputs match.
            @Override public boolean mayPlace(ItemStack stack) { return false; }
            @Override public boolean mayPickup(Player player) { return currentRecipe() != null; }
            @Override public void onTake(Player player, ItemStack stack) {
                // Order matters: consumeIngredients reads tomesCrafted before registerCraft
                // replaces the race data, and the final slotsChanged recomputes the output against
                // the new data.
                consumeIngredients();
                registerCraft();
                slotsChanged(inputs);
            }
        });

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Inventory indices 9–35 are the main grid, so row 0, column 0 maps to index 9.
                // The hotbar below uses indices 0–8.
                addSlot(new Slot(inventory, col + row * 9 + 9, INV_X + col * 18, INV_Y + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            addSlot(new Slot(inventory, col, INV_X + col * 18, HOTBAR_Y));
        }

        slotsChanged(inputs);
    }

    public MesaMenu(int id, Inventory inventory, BlockPos pos) {
        // Used by the client factory in ModMenus: the position arrives in the opening buffer and
        // the block entity is looked up in the client's level.
        this(id, inventory, (MesaBlockEntity) inventory.player.level().getBlockEntity(pos));
    }

    /** La oficio que coincide con lo que hay en los slots ahora mismo. */
    @Nullable
    public OficioRecipe currentRecipe() {
        OficioRecipe recipe = recipeForRace();
        // Null when the player's race has no recipe, or when the inputs fail its match for the
        // current tome count.
        return recipe != null && recipe.matches(inputStacks(), tomesCrafted()) ? recipe : null;
    }

    /** La oficio del jugador, coincidan o no los ingredientes. */
    @Nullable
    public OficioRecipe recipeForRace() {
        // A player with no race passes null to OficioManager.forRace.
        return OficioManager.forRace(RaceService.data(player).race().orElse(null));
    }

    public int tomesCrafted() {
        return RaceService.data(player).tomesCrafted();
    }

    public List<ItemStack> inputStacks() {
        return List.of(inputs.getItem(0), inputs.getItem(1), inputs.getItem(2), inputs.getItem(3));
    }

    private void consumeIngredients() {
        OficioRecipe recipe = recipeForRace();
        if (recipe == null) return;
        // Ingredients are taken for the tome count before this craft is recorded. Each entry's
        // count is drawn from matching slots in order. For example, needing 5 with 3 in slot 0 and
        // 4 in slot 2 takes 3 and then 2, emptying slot 0 and leaving 2 in slot 2.
        for (OficioRecipe.Entry entry : recipe.ingredientsFor(tomesCrafted())) {
            int remaining = entry.count();
            for (int i = 0; i < INPUT_SLOTS && remaining > 0; i++) {
                ItemStack stack = inputs.getItem(i);
                if (stack.is(entry.item())) {
                    int taken = Math.min(remaining, stack.getCount());
                    stack.shrink(taken);
                    remaining -= taken;
                    if (stack.isEmpty()) {
                        inputs.setItem(i, ItemStack.EMPTY);
                    }
                }
            }
        }
        // Fires the setChanged override, so the output is recomputed from what remains.
        inputs.setChanged();
    }

    /** Apunta el oficio en el servidor y lo sincroniza con el jugador. */
    private void registerCraft() {
        // Race data is written only on the server; on the client this returns at once. syncPlayer
        // then sends the new data to that player.
        if (!(player instanceof ServerPlayer sp)) return;
        sp.setData(ModAttachments.RACE.get(), RaceService.data(sp).craftedTome());
        ModNetwork.syncPlayer(sp);
    }

    @Override
    public void slotsChanged(Container container) {
        super.slotsChanged(container);
        // The client never computes the output; it receives the server's result through the menu's
        // slot sync.
        if (player.level().isClientSide()) return; // el resultado viaja solo por el menú
        OficioRecipe recipe = currentRecipe();
        result.setItem(0, recipe == null ? ItemStack.EMPTY : recipe.assemble());
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        ItemStack moved = ItemStack.EMPTY;
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return moved;
        ItemStack stack = slot.getItem();
        moved = stack.copy();

        // Shift-click from the output fills the inventory from its end, so the hotbar comes first.
        // onQuickCraft reports the moved amount to the slot.
        if (index == RESULT_SLOT) {
            if (!moveItemStackTo(stack, INV_START, INV_END, true)) return ItemStack.EMPTY;
            slot.onQuickCraft(stack, moved);
        } else if (index < INV_START) {
            // Saca un ingrediente al inventario.
            if (!moveItemStackTo(stack, INV_START, INV_END, true)) return ItemStack.EMPTY;
        } else {
            // Lleva el ingrediente a su casillero.
            int destino = casilleroDe(stack);
            // An inventory item goes only into the input slot matching its ingredient position. If
            // it is no ingredient, or that slot can't take it, nothing moves.
            if (destino < 0 || !moveItemStackTo(stack, destino, destino + 1, false)) return ItemStack.EMPTY;
        }

        if (stack.isEmpty()) {
            slot.setByPlayer(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        // An unchanged count means nothing moved, and returning EMPTY tells the caller to stop.
        if (stack.getCount() == moved.getCount()) return ItemStack.EMPTY;
        // For the output slot this runs the overridden onTake, consuming ingredients and recording
        // the craft.
        slot.onTake(player, stack);
        return moved;
    }

    /** Primer casillero de entrada que pide este tipo de ítem. */
    private int casilleroDe(ItemStack stack) {
        OficioRecipe recipe = recipeForRace();
        if (recipe == null) return -1;
        List<OficioRecipe.Entry> ingredientes = recipe.ingredients();
        // Only the first four ingredients have a slot. The first ingredient whose item matches
        // decides, so an item listed twice always goes to the lower index.
        for (int i = 0; i < Math.min(ingredientes.size(), INPUT_SLOTS); i++) {
            if (stack.is(ingredientes.get(i).item())) return i;
        }
        return -1;
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        // The output is cleared first, so clearContainer hands back only the real inputs.
        result.clearContent();
        clearContainer(player, inputs);
    }

    @Override
    public boolean stillValid(Player player) {
        return stillValid(access, player, ModBlocks.MESA.get());
    }
}
