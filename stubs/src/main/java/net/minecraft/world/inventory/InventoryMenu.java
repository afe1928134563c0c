// Stand-in for the host, Minecraft 26.3 (Mojang names): only what the mod and the host call.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * The player's own menu. Slots 0-4 are the crafting grid, 5-8 the armour (6 the chest), 9-35 the
 * main inventory and 36-44 hotbar 0-8.
 */
public class InventoryMenu {
    private static final EquipmentSlot[] ARMOUR = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};

    public final int containerId = 0;
    private final Player owner;
    private final ItemStack[] crafting = {ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY};
    private ItemStack carried = ItemStack.EMPTY;

    public InventoryMenu(Player owner) {
        this.owner = owner;
    }

    private ItemStack get(int slot) {
        if (slot < 5) return crafting[slot];
        if (slot < 9) return owner.getItemBySlot(ARMOUR[slot - 5]);
        return owner.getInventory().getItem(slot < 36 ? slot : slot - 36);
    }

    private void set(int slot, ItemStack stack) {
        if (slot < 5) crafting[slot] = stack;
        else if (slot < 9) owner.setItemSlot(ARMOUR[slot - 5], stack);
        else owner.getInventory().setItem(slot < 36 ? slot : slot - 36, stack);
    }

    /** SWAP trades the slot with the hotbar slot named by the button; PICKUP trades it with the carried stack. */
    public void clicked(int slot, int button, ContainerInput input) {
        // Any stack goes into any slot, including armour, and equal stacks never merge, whereas
        // the game's menu refuses items a slot cannot hold.
        ItemStack inSlot = get(slot);
        if (input == ContainerInput.SWAP) {
            set(slot, owner.getInventory().getItem(button));
            owner.getInventory().setItem(button, inSlot);
        } else {
            set(slot, carried);
            carried = inSlot;
        }
    }
}
