// Stand-in for the host, Minecraft 26.3 (Mojang names): only what the mod and the host call.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

public record ServerboundPlayerCommandPacket(Entity entity, Action action) implements Packet {
    public enum Action {
        START_FALL_FLYING
    }
}
