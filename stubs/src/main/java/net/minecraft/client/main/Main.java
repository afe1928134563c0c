// Stand-in for the host's start, Minecraft 26.3 with Fabric Loader: a short run of the game.
package net.minecraft.client.main;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * The loader initialises the mods named by fabric.mod.json, then a world with a floor of full
 * blocks at y 63 is joined and the player falls from the given height above it, with the given
 * item ids in hotbar slots 0 onwards, until it lands. Arguments: height [item ids...].
 */
public class Main {
    /**
     * The game's Main starts the client from launch options; this one runs a single scripted fall
     * and prints the recorded action bar, chat and actions.
     */
    public static void main(String[] args) throws Exception {
        FabricLoader.getInstance().initializeClientMods();
        Minecraft minecraft = Minecraft.getInstance();
        ClientLevel level = new ClientLevel(Level.OVERWORLD, -64);
        for (int x = -8; x <= 8; x++) {
            for (int z = -8; z <= 8; z++) {
                level.setBlock(new BlockPos(x, 63, z));
            }
        }
        minecraft.joinWorld(level);
        LocalPlayer player = minecraft.player;
        for (int slot = 0; slot + 1 < args.length && slot < 9; slot++) {
            Item item = BuiltInRegistries.ITEM.getValue(Identifier.withDefaultNamespace(args[slot + 1]));
            if (item == null) throw new IllegalArgumentException("Unknown item id: " + args[slot + 1]);
            player.getInventory().setItem(slot, new ItemStack(item, 1));
        }
        // With no arguments the player starts 30 blocks up, at y 94, over the floor's centre.
        double height = args.length > 0 ? Double.parseDouble(args[0]) : 30;
        player.setPos(0.5, 64 + height, 0.5);
        player.onGround = false;
        System.out.println("Falling " + height + " blocks onto the floor at y 64");

        // At least 30 ticks, so the join popup shows, and on until the player is down.
        for (int tick = 0; tick < 600 && (tick < 30 || !player.onGround() && !player.isPassenger()); tick++) {
            minecraft.tick();
        }
        System.out.println("Down at tick " + minecraft.ticks + ", at " + player.position());
        System.out.println("Action bar:");
        minecraft.gui.overlay.forEach(line -> System.out.println("  " + line));
        System.out.println("Chat:");
        minecraft.gui.chat.forEach(line -> System.out.println("  " + line));
        System.out.println("Actions sent:");
        minecraft.gameMode.actions.forEach(line -> System.out.println("  " + line));
    }
}
