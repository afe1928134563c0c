// Stand-in for the host, Minecraft 26.3 (Mojang names): only what the mod and the host call.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.boat.AbstractBoat;
import net.minecraft.world.entity.vehicle.minecart.AbstractMinecart;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

/** Sends the player's actions as the server sees them, and keeps each one. */
public class MultiPlayerGameMode {
    /** "tick action item-in-main-hand details", in the order sent. */
    public final List<String> actions = new ArrayList<>();
    private final Minecraft minecraft;

    public MultiPlayerGameMode(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    private void record(Player player, String action, String details) {
        actions.add(minecraft.ticks + " " + action + " " + player.getMainHandItem() + details);
    }

    /** A boat or minecart is placed at the hit point; a block item places its block. */
    public InteractionResult useItemOn(LocalPlayer player, InteractionHand hand, BlockHitResult hit) {
        BlockPos pos = hit.getBlockPos();
        record(player, "useItemOn", " " + pos.x() + " " + pos.y() + " " + pos.z() + " " + hit.getDirection());
        Item item = player.getMainHandItem().getItem();
        // A vehicle appears on the client at once, from an entity type that shares the item's id;
        // in the game the server spawns it.
        EntityType vehicle = BuiltInRegistries.ENTITY_TYPE.getValue(BuiltInRegistries.ITEM.getKey(item));
        if (vehicle != null) {
            Entity entity = vehicle.create(minecraft.level);
            entity.setPos(hit.getLocation().x, hit.getLocation().y, hit.getLocation().z);
            minecraft.level.addEntity(entity);
            return InteractionResult.SUCCESS;
        }
        // No block is added to the level here, though the game would place one.
        return item instanceof BlockItem ? InteractionResult.SUCCESS : InteractionResult.PASS;
    }

    public void useItem(Player player, InteractionHand hand) {
        record(player, "useItem", "");
    }

    /** A vehicle seats the player. */
    public void interact(Player player, Entity entity, EntityHitResult hit, InteractionHand hand) {
        record(player, "interact", " " + entity.getType());
        if (entity instanceof AbstractBoat || entity instanceof AbstractMinecart) {
            player.startRiding(entity);
        }
    }

    public void attack(Player player, Entity target) {
        // Only recorded here; the game also makes the player attack and resets its attack
        // cooldown.
        record(player, "attack", " " + target.getType());
    }

    public void handleContainerInput(int containerId, int slot, int button, ContainerInput input, Player player) {
        record(player, "handleContainerInput", " " + slot + " " + button + " " + input);
        player.inventoryMenu.clicked(slot, button, input);
    }

    public void stopDestroyBlock() {
        record(minecraft.player, "stopDestroyBlock", "");
    }
}
