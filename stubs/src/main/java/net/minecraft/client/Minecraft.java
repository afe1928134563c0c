// Stand-in for the host, Minecraft 26.3 (Mojang names): only what the mod and the host call.
package net.minecraft.client;

import java.util.ArrayDeque;
import java.util.Queue;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer player;
    public ClientLevel level;
    public MultiPlayerGameMode gameMode;
    public final Gui gui = new Gui(this);
    public boolean paused;
    /** Ticks run so far. */
    public int ticks;
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public boolean isPaused() {
        // A plain field that the caller sets here; the game works pausing out from singleplayer
        // and an open pause screen.
        return paused;
    }

    /** Queued for the start of the next tick. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /**
     * Host: joins the level with a new player standing at the origin, then fires command
     * registration for the new connection and JOIN.
     */
    public void joinWorld(ClientLevel level) {
        this.level = level;
        ClientPacketListener connection = new ClientPacketListener(this);
        player = new LocalPlayer(this, level, connection);
        player.onGround = true;
        gameMode = new MultiPlayerGameMode(this);
        ClientCommandRegistrationCallback.EVENT.invoker().register(connection.commands, null);
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(connection, null, this);
    }

    /** Host: one client tick: queued tasks, the player's movement unless paused, then END_CLIENT_TICK. */
    public void tick() {
        ticks++;
        while (!tasks.isEmpty()) {
            tasks.poll().run();
        }
        if (player != null && !paused) {
            player.tick();
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }
}
