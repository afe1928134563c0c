// Stand-in for the host, Minecraft 26.3 (Mojang names): only what the mod and the host call.
package net.minecraft.client.multiplayer;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.Packet;

/** One connection: the packets sent on it and its client command dispatcher. */
public class ClientPacketListener {
    public final List<Packet> sent = new ArrayList<>();
    public final CommandDispatcher<FabricClientCommandSource> commands = new CommandDispatcher<>();
    private final Minecraft minecraft;

    public ClientPacketListener(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void send(Packet packet) {
        sent.add(packet);
    }

    /** Host: a command typed in the chat, without its slash. */
    public void sendCommand(String command) throws CommandSyntaxException {
        // Only the client dispatcher runs; with Fabric API, commands it does not know go on to the
        // server.
        commands.execute(command, new FabricClientCommandSource(minecraft));
    }
}
