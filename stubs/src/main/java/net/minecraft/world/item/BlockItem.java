// Stand-in for the host, Minecraft 26.3 (Mojang names): only what the mod and the host call.
package net.minecraft.world.item;

/** An item that places a block when used on one. */
public class BlockItem extends Item {
}
