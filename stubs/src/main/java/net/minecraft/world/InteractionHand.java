// Stand-in for the host, Minecraft 26.3 (Mojang names): only what the mod and the host call.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND
}
