// Stand-in for the host, Minecraft 26.3 (Mojang names): only what the mod and the host call.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width;
    public int height;
    private final List<Button> widgets = new ArrayList<>();

    protected Screen(Component title) {
        this.title = title;
    }

    /** Host: lays the screen out anew for the window size. */
    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = new Font();
        this.width = width;
        this.height = height;
        widgets.clear();
        init();
    }

    protected void init() {
    }

    protected <T extends Button> T addRenderableWidget(T widget) {
        widgets.add(widget);
        return widget;
    }

    /** Host: the widgets the player can press. */
    public List<Button> widgets() {
        return widgets;
    }

    /** Draws each widget's label at its centre. */
    public void extractRenderState(GuiGraphicsExtractor extractor, int mouseX, int mouseY, float delta) {
        for (Button button : widgets) {
            // Only each label is passed on; the game also draws the button itself. A button at x
            // 10, y 100, 200 by 20 puts its text at 110, 106.
            extractor.centeredText(font, button.getMessage(), button.x + button.width / 2, button.y + (button.height - 8) / 2, 0xFFFFFF);
        }
    }

    /** What Escape does. */
    public void onClose() {
        minecraft.gui.setScreen(null);
    }
}
