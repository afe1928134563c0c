// Stand-in for the host, Minecraft 26.3 (Mojang names): only what the mod and the host call.
package net.minecraft.world.effect;

public final class MobEffects {
    public static final MobEffect FIRE_RESISTANCE = new MobEffect();
}
