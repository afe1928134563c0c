// Stand-in for Fabric API, which the host loads: only what the mod and the host call.
package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class FabricClientCommandSource {
    private final Minecraft client;

    public FabricClientCommandSource(Minecraft client) {
        this.client = client;
    }

    /** Feedback goes to the chat. */
    public void sendFeedback(Component message) {
        // Only the plain text is kept here, without the message's styling.
        client.gui.chat.add(message.getString());
    }
}
