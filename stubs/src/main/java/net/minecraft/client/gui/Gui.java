// Stand-in for the host, Minecraft 26.3 (Mojang names): only what the mod and the host call.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

/** The open screen, and every action-bar message and chat line shown, oldest first. */
public class Gui {
    public final List<String> overlay = new ArrayList<>();
    public final List<String> chat = new ArrayList<>();
    private final Minecraft minecraft;
    private Screen screen;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public Screen screen() {
        return screen;
    }

    /** A new screen is laid out for a 400 x 240 window. */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            // The game uses the window's scaled size instead, and first calls removed() on the old
            // screen.
            screen.init(minecraft, 400, 240);
        }
    }
}
