// Stand-in for the host, Minecraft 26.3 (Mojang names): only what the mod and the host call.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class KeyMapping {
    /** The registered mappings; a key press reaches each one bound to its code. */
    public static final List<KeyMapping> ALL = new ArrayList<>();

    private final String name;
    /**
     * The key is fixed here; the game lets the player rebind it.
     */
    private final int key;
    private final Category category;
    private int clickCount;

    public KeyMapping(String name, int key, Category category) {
        this.name = name;
        this.key = key;
        this.category = category;
    }

    /** Host: a press of the key with this code, queued until the mapping consumes it. */
    public static void click(int key) {
        for (KeyMapping mapping : ALL) {
            if (mapping.key == key) mapping.clickCount++;
        }
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    /** The bound key's display name. */
    public Component getTranslatedKeyMessage() {
        // The game shows the key's localised name, not its code.
        return Component.literal("Key " + key);
    }

    public String getName() {
        return name;
    }

    public int getKey() {
        return key;
    }

    public Category getCategory() {
        return category;
    }

    public record Category(Identifier id) {
        public static Category register(Identifier id) {
            return new Category(id);
        }
    }
}
