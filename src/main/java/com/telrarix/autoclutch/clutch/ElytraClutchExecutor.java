package com.telrarix.autoclutch.clutch;

import com.telrarix.autoclutch.camera.CameraController;
import com.telrarix.autoclutch.inventory.InventoryManager;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.protocol.game.ServerboundPlayerCommandPacket;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Elytra Clutch:
 * 1. If not wearing an elytra but one is in the inventory — equip it
 * 2. Set pitch to -10°
 * 3. Start fall flying (packet and client side)
 * 4. Find and use a firework rocket
 * 5. Release camera
 */
public class ElytraClutchExecutor implements IClutchExecutor {

    /**
     * Set by tick and cleared only by cleanup, so a reused executor must be cleaned up before its
     * next run.
     */
    private boolean finished = false;
    /**
     * Counts tick calls since the last execute. It is the fallback limit when the glide neither
     * starts nor lands.
     */
    private int flightTicks = 0;

    @Override
    public ClutchType getType() { return ClutchType.ELYTRA; }

    @Override
    public boolean canExecute(ClutchContext ctx) {
        if (!ctx.config.elytraClutch) return false;
        if (ctx.player == null) return false;
        ItemStack chestStack = ctx.player.getItemBySlot(EquipmentSlot.CHEST);
        // A worn elytra counts only while damage < maxDamage - 1. With a max damage of 10, damage
        // 8 passes and 9 does not.
        if (chestStack.getItem() == Items.ELYTRA && isUsable(chestStack)) {
            return true;
        }
        // Used only when the chest slot does not already hold a usable elytra. -1 means no elytra
        // was found.
        int elytraSlot = InventoryManager.findItemSlot(ctx.player, ClutchType.ELYTRA, ctx.config.useInventoryItems);
        if (elytraSlot != -1) {
            ItemStack stack = ctx.player.getInventory().getItem(elytraSlot);
            return isUsable(stack);
        }
        return false;
    }

    /**
     * The one durability rule for a worn or carried elytra, shared by canExecute and execute.
     */
    private static boolean isUsable(ItemStack elytra) {
        return elytra.getDamageValue() < elytra.getMaxDamage() - 1;
    }

    @Override
    public boolean shouldExecuteNow(ClutchContext ctx) {
        // Height above the predicted impact. Player Y 74 over impact Y 66 gives 8, inside the
        // 3.5-10 window.
        double dropY = ctx.player.getY() - ctx.impact.impactY;
        // Start between 3.5 and 10 blocks above the ground,
        // or when about to hit the ground (within 5 ticks)
        return (dropY <= 10 && dropY >= 3.5) || ctx.impact.ticksToImpact <= 5;
    }

    @Override
    public boolean execute(ClutchContext ctx) {
        LocalPlayer player = ctx.player;
        if (player == null || ctx.client.gameMode == null) return false;

        // 1. Equip elytra if not already wearing a usable one
        ItemStack chestStack = player.getItemBySlot(EquipmentSlot.CHEST);
        // A worn elytra about to break is swapped for the carried one, by the same durability rule
        // as canExecute. If no elytra is found, the method still goes on to glide and use a
        // firework.
        if (chestStack.getItem() != Items.ELYTRA || !isUsable(chestStack)) {
            int elytraSlot = InventoryManager.findItemSlot(player, ClutchType.ELYTRA, ctx.config.useInventoryItems);
            if (elytraSlot != -1) {
                // Inventory indices 9-35 are the same menu slots, but hotbar indices 0-8 are menu
                // slots 36-44; menu slots 0-4 are the crafting grid.
                int menuSlot = elytraSlot < 9 ? elytraSlot + 36 : elytraSlot;
                // Swap elytra into chest
                ctx.client.gameMode.handleContainerInput(
                        player.inventoryMenu.containerId, menuSlot, 0,
                        ContainerInput.PICKUP, player
                );
                // Three PICKUP clicks in this order: take the elytra, swap it with the chest item,
                // then drop the old chest item into the emptied slot. Changing the order leaves an
                // item on the cursor.
                ctx.client.gameMode.handleContainerInput(
                        player.inventoryMenu.containerId, 6, 0, // chest slot
                        ContainerInput.PICKUP, player
                );
                ctx.client.gameMode.handleContainerInput(
                        player.inventoryMenu.containerId, menuSlot, 0,
                        ContainerInput.PICKUP, player
                );
            }
        }

        // 2. Set pitch to -10°
        player.setXRot(-10.0f);

        // 3. Send start fall flying packet
        if (player.connection != null) {
            // Only sent when a connection exists. The client-side start below runs either way.
            player.connection.send(new ServerboundPlayerCommandPacket(
                    player,
                    ServerboundPlayerCommandPacket.Action.START_FALL_FLYING
            ));
        }

        // 4. Start fall flying on the client side as well
        player.tryToStartFallFlying();

        // 5. Find a firework rocket and use it
        int fireworkSlot = -1;
        // The hotbar (0-8) is searched first, so a hotbar rocket wins over one in the main
        // inventory.
        for (int i = 0; i < 9; i++) {
            if (player.getInventory().getItem(i).getItem() == Items.FIREWORK_ROCKET) {
                fireworkSlot = i;
                break;
            }
        }
        
        // Search the main inventory if fireworks aren't on the hotbar
        if (fireworkSlot == -1 && ctx.config.useInventoryItems) {
            // Slots 9-35 are searched only when useInventoryItems is on.
            for (int i = 9; i < 36; i++) {
                if (player.getInventory().getItem(i).getItem() == Items.FIREWORK_ROCKET) {
                    fireworkSlot = i;
                    break;
                }
            }
        }

        // With no rocket found, the method still returns true and the glide goes on without a
        // boost.
        if (fireworkSlot != -1) {
            // Bring the firework into the main hand
            InventoryManager.prepareItem(ctx, fireworkSlot);
            
            // Right-click in the air with the firework
            ctx.client.gameMode.useItem(player, InteractionHand.MAIN_HAND);
            swingHand(player, InteractionHand.MAIN_HAND);
        }

        // Release camera
        CameraController.release();

        // Restarts the 5-tick limit that tick counts from this execution.
        flightTicks = 0;
        return true;
    }

    @Override
    public void tick(ClutchContext ctx) {
        flightTicks++;
        // Done once flying or grounded, or after 5 ticks at the latest
        if (ctx.player.isFallFlying() || ctx.player.onGround() || flightTicks >= 5) {
            finished = true;
        }
    }

    @Override
    public boolean isFinished(ClutchContext ctx) { 
        // Also reads the live player state, so this can report done before tick has set the flag.
        // A null player falls back to the flag alone.
        return finished || (ctx.player != null && (ctx.player.isFallFlying() || ctx.player.onGround())); 
    }

    @Override
    public void cleanup() { 
        // Clears both counters and frees the camera so the next run starts fresh.
        finished = false; 
        flightTicks = 0;
        CameraController.release();
    }
}
