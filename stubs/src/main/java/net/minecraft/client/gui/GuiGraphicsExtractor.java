// Stand-in for the host, Minecraft 26.3 (Mojang names): only what the mod and the host call.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

/** Keeps the text drawn, in order, instead of rendering it. */
public class GuiGraphicsExtractor {
    public final List<String> texts = new ArrayList<>();

    public void centeredText(Font font, Component text, int x, int y, int color) {
        // Font, position and colour are ignored here.
        texts.add(text.getString());
    }
}
