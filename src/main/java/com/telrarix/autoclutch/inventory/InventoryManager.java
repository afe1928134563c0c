package com.telrarix.autoclutch.inventory;

import com.telrarix.autoclutch.clutch.ClutchContext;
import com.telrarix.autoclutch.clutch.ClutchType;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.item.ItemStack;

/**
 * Hotbar-first inventory manager.
 *
 * <ul>
 *   <li>If the item is already in the hotbar (slots 0-8), that slot is simply selected.</li>
 *   <li>If the item is in the main inventory (slots 9-35), it is swapped into the currently
 *       selected hotbar slot.</li>
 *   <li>The swap is reversible: we store the original hotbar slot + the source container slot
 *       so that {@link #restore} can undo the swap.</li>
 * </ul>
 */
public class InventoryManager {

    /** Tracks what we changed so we can undo it cleanly. */
    public static class SwapRecord {
        public final int originalSelectedSlot;
        public final int sourceContainerSlotId; // -1 if no main-inventory swap happened
        public final int targetHotbarIndex;
        public final boolean wasSwapped;

        public SwapRecord(int originalSelectedSlot, int sourceContainerSlotId,
                          int targetHotbarIndex, boolean wasSwapped) {
            this.originalSelectedSlot = originalSelectedSlot;
            this.sourceContainerSlotId = sourceContainerSlotId;
            this.targetHotbarIndex = targetHotbarIndex;
            this.wasSwapped = wasSwapped;
        }

        /**
         * Target equals the current slot and there is no source, so restore only reselects the
         * slot already held.
         */
        public static SwapRecord noSwap(int currentSelectedSlot) {
            return new SwapRecord(currentSelectedSlot, -1, currentSelectedSlot, false);
        }
    }

    /**
     * Finds the first slot index of an item matching the clutch type. Searches hotbar first,
     * then main inventory if {@code allowInventory} is true. Returns -1 if not found.
     */
    public static int findItemSlot(LocalPlayer player, ClutchType type, boolean allowInventory) {
        if (player == null) return -1;
        Inventory inv = player.getInventory();

        // Hotbar is scanned before the main inventory, so a hotbar match always wins; within each
        // range the lowest index wins.
        for (int i = 0; i < 9; i++) {
            ItemStack stack = inv.getItem(i);
            if (type.matches(stack)) return i;
        }

        if (allowInventory) {
            for (int i = 9; i < 36; i++) {
                ItemStack stack = inv.getItem(i);
                if (type.matches(stack)) return i;
            }
        }

        return -1;
    }

    /**
     * Prepares the player's hand to hold the clutch item. A hotbar item is selected directly;
     * a main-inventory item is swapped into the currently selected hotbar slot.
     *
     * @return a SwapRecord describing what (if anything) changed, used for cleanup
     */
    public static SwapRecord prepareItem(ClutchContext ctx, int foundSlot) {
        LocalPlayer player = ctx.player;
        int originalSelected = player.getInventory().getSelectedSlot();

        // Any out-of-range slot, including -1 from findItemSlot, leaves the selection unchanged
        // and records nothing to undo.
        if (foundSlot < 0 || foundSlot >= 36) {
            return SwapRecord.noSwap(originalSelected);
        }

        if (foundSlot < 9) {
            // Item is already in hotbar — just select it.
            player.getInventory().setSelectedSlot(foundSlot);
            ctx.targetHotbarSlot = foundSlot;
            ctx.originalSelectedHotbarSlot = originalSelected;
            ctx.itemMoved = false;
            return new SwapRecord(originalSelected, -1, foundSlot, false);
        }

        // Item is in main inventory — swap it into the hotbar.
        int hotbarIndex = originalSelected; // use currently-selected hotbar slot
        // SWAP exchanges this slot with the given hotbar index, so the item previously held ends
        // up at foundSlot.
        int containerSlotId = foundSlot;
        if (ctx.client.gameMode != null) {
            ctx.client.gameMode.handleContainerInput(
                    player.inventoryMenu.containerId,
                    containerSlotId,
                    hotbarIndex,
                    ContainerInput.SWAP,
                    player);
        }
        ctx.targetHotbarSlot = hotbarIndex;
        ctx.originalSelectedHotbarSlot = originalSelected;
        ctx.itemMoved = true;
        return new SwapRecord(originalSelected, containerSlotId, hotbarIndex, true);
    }

    /**
     * Restores any inventory changes made by {@link #prepareItem}. Swaps the item back to its
     * original container slot and restores the originally selected hotbar slot.
     */
    public static void restore(ClutchContext ctx, SwapRecord record) {
        // With restoreHotbar off, the swapped item and the new selection are left as they are.
        if (record == null || ctx.player == null) return;
        if (!ctx.config.restoreHotbar) return;

        // Swap item back first (while the target slot is still the hotbar that holds it)
        if (record.wasSwapped && ctx.client.gameMode != null) {
            ctx.client.gameMode.handleContainerInput(
                    ctx.player.inventoryMenu.containerId,
                    record.sourceContainerSlotId,
                    record.targetHotbarIndex,
                    ContainerInput.SWAP,
                    ctx.player);
        }
        // For a swap, targetHotbarIndex equals originalSelectedSlot, so the second SWAP over the
        // same two slots puts both items back before the selection is reset.
        ctx.player.getInventory().setSelectedSlot(record.originalSelectedSlot);
    }
}
