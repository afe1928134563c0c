// Stand-in for the host, Minecraft 26.3 (Mojang names): only what the mod and the host call.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Button {
    public final int x;
    public final int y;
    public final int width;
    public final int height;
    private final OnPress onPress;
    private Component message;

    private Button(Component message, OnPress onPress, int x, int y, int width, int height) {
        this.message = message;
        this.onPress = onPress;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public static Builder builder(Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    /** Host: a click on the button. */
    public void onPress() {
        onPress.onPress(this);
    }

    public Component getMessage() {
        return message;
    }

    public void setMessage(Component message) {
        this.message = message;
    }

    @FunctionalInterface
    public interface OnPress {
        void onPress(Button button);
    }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x;
        private int y;
        private int width;
        private int height;

        private Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder bounds(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * Without bounds the button is 0 by 0 at 0, 0 here; the game's builder defaults to 150 by
         * 20.
         */
        public Button build() {
            return new Button(message, onPress, x, y, width, height);
        }
    }
}
