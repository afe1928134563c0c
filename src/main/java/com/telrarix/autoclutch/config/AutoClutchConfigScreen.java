/*
 * Builds a two-column grid of buttons whose click handlers edit the ModConfig object returned by
 * ConfigManager.get() directly, so each change applies in memory at once and each button relabels
 * itself from the new value. Settings are written both by the Done button and in onClose, after
 * which control goes back to the screen this one was opened from.
 */
package com.telrarix.autoclutch.config;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class AutoClutchConfigScreen extends Screen {

    private final Screen parent;

    public AutoClutchConfigScreen(Screen parent) {
        super(Component.literal("Auto Clutch Configuration"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        super.init();
        ModConfig config = ConfigManager.get();
        // Buttons are 150 by 18 pixels on rows 21 apart, leaving a 3 pixel gap; ten rows starting
        // at y 32 end at y 239 (32 + 9 * 21 + 18).
        int bw = 150;
        int bh = 18;
        int spacing = 21;
        // The columns sit 8 pixels either side of the centre line: on a 480 wide screen col1X is
        // 82 and col2X is 248, so the pair spans 82 to 398 around x 240.
        int col1X = this.width / 2 - bw - 8;
        int col2X = this.width / 2 + 8;
        int startY = 32;

        // Each toggle flips its field and then rebuilds the label from the flipped value, so text
        // and setting stay in agreement.
        addRenderableWidget(Button.builder(getMasterText(config.enabled), b -> {
            config.enabled = !config.enabled;
            b.setMessage(getMasterText(config.enabled));
        }).bounds(col1X, startY, bw, bh).build());

        addRenderableWidget(Button.builder(getMinFallText(config.minFallDistance), b -> {
            // Steps through the cycle 4, 5, 6, 10, 3 and back to 4 by finding the band the current
            // value lies in; a value loaded off the cycle snaps forward, for example 7.5 becomes
            // 10 and 2 becomes 4.
            if (config.minFallDistance >= 10f) config.minFallDistance = 3f;
            else if (config.minFallDistance >= 6f) config.minFallDistance = 10f;
            else if (config.minFallDistance >= 5f) config.minFallDistance = 6f;
            else if (config.minFallDistance >= 4f) config.minFallDistance = 5f;
            else config.minFallDistance = 4f;
            b.setMessage(getMinFallText(config.minFallDistance));
        }).bounds(col2X, startY, bw, bh).build());

        addRenderableWidget(Button.builder(getToggleText("Water Bucket", config.waterClutch), b -> {
            config.waterClutch = !config.waterClutch;
            b.setMessage(getToggleText("Water Bucket", config.waterClutch));
        }).bounds(col1X, startY + spacing, bw, bh).build());

        addRenderableWidget(Button.builder(getToggleText("Powder Snow", config.powderSnowClutch), b -> {
            config.powderSnowClutch = !config.powderSnowClutch;
            b.setMessage(getToggleText("Powder Snow", config.powderSnowClutch));
        }).bounds(col2X, startY + spacing, bw, bh).build());

        addRenderableWidget(Button.builder(getToggleText("Lava Bucket", config.lavaClutch), b -> {
            config.lavaClutch = !config.lavaClutch;
            b.setMessage(getToggleText("Lava Bucket", config.lavaClutch));
        }).bounds(col1X, startY + spacing * 2, bw, bh).build());

        addRenderableWidget(Button.builder(getToggleText("Slime Block", config.slimeClutch), b -> {
            config.slimeClutch = !config.slimeClutch;
            b.setMessage(getToggleText("Slime Block", config.slimeClutch));
        }).bounds(col2X, startY + spacing * 2, bw, bh).build());

        addRenderableWidget(Button.builder(getToggleText("Honey Block", config.honeyClutch), b -> {
            config.honeyClutch = !config.honeyClutch;
            b.setMessage(getToggleText("Honey Block", config.honeyClutch));
        }).bounds(col1X, startY + spacing * 3, bw, bh).build());

        addRenderableWidget(Button.builder(getToggleText("Hay Bale", config.hayBaleClutch), b -> {
            config.hayBaleClutch = !config.hayBaleClutch;
            b.setMessage(getToggleText("Hay Bale", config.hayBaleClutch));
        }).bounds(col2X, startY + spacing * 3, bw, bh).build());

        addRenderableWidget(Button.builder(getToggleText("Cobweb", config.cobwebClutch), b -> {
            config.cobwebClutch = !config.cobwebClutch;
            b.setMessage(getToggleText("Cobweb", config.cobwebClutch));
        }).bounds(col1X, startY + spacing * 4, bw, bh).build());

        addRenderableWidget(Button.builder(getToggleText("Boat Clutch", config.boatClutch), b -> {
            config.boatClutch = !config.boatClutch;
            b.setMessage(getToggleText("Boat Clutch", config.boatClutch));
        }).bounds(col2X, startY + spacing * 4, bw, bh).build());

        addRenderableWidget(Button.builder(getToggleText("Minecart", config.minecartClutch), b -> {
            config.minecartClutch = !config.minecartClutch;
            b.setMessage(getToggleText("Minecart", config.minecartClutch));
        }).bounds(col1X, startY + spacing * 5, bw, bh).build());

        addRenderableWidget(Button.builder(getToggleText("Scaffolding", config.scaffoldingClutch), b -> {
            config.scaffoldingClutch = !config.scaffoldingClutch;
            b.setMessage(getToggleText("Scaffolding", config.scaffoldingClutch));
        }).bounds(col2X, startY + spacing * 5, bw, bh).build());

        // One button drives three settings: vinesClutch flips and the twisting and weeping flags
        // are copied from it, so if they were loaded out of step the first click brings all three
        // into line; the label shows only vinesClutch.
        addRenderableWidget(Button.builder(getToggleText("Vines (All Types)", config.vinesClutch), b -> {
            config.vinesClutch = !config.vinesClutch;
            config.twistingVinesClutch = config.vinesClutch;
            config.weepingVinesClutch = config.vinesClutch;
            b.setMessage(getToggleText("Vines (All Types)", config.vinesClutch));
        }).bounds(col1X, startY + spacing * 6, bw, bh).build());

        addRenderableWidget(Button.builder(getToggleText("Ladder Clutch", config.ladderClutch), b -> {
            config.ladderClutch = !config.ladderClutch;
            b.setMessage(getToggleText("Ladder Clutch", config.ladderClutch));
        }).bounds(col2X, startY + spacing * 6, bw, bh).build());

        addRenderableWidget(Button.builder(getToggleText("Wind Charge", config.windChargeClutch), b -> {
            config.windChargeClutch = !config.windChargeClutch;
            b.setMessage(getToggleText("Wind Charge", config.windChargeClutch));
        }).bounds(col1X, startY + spacing * 7, bw, bh).build());

        addRenderableWidget(Button.builder(getToggleText("Ender Pearl", config.enderPearlClutch), b -> {
            config.enderPearlClutch = !config.enderPearlClutch;
            b.setMessage(getToggleText("Ender Pearl", config.enderPearlClutch));
        }).bounds(col2X, startY + spacing * 7, bw, bh).build());

        addRenderableWidget(Button.builder(getToggleText("Elytra + Fireworks", config.elytraClutch), b -> {
            config.elytraClutch = !config.elytraClutch;
            b.setMessage(getToggleText("Elytra + Fireworks", config.elytraClutch));
        }).bounds(col1X, startY + spacing * 8, bw, bh).build());

        addRenderableWidget(Button.builder(getToggleText("Mace Clutch", config.maceClutch), b -> {
            config.maceClutch = !config.maceClutch;
            b.setMessage(getToggleText("Mace Clutch", config.maceClutch));
        }).bounds(col2X, startY + spacing * 8, bw, bh).build());

        addRenderableWidget(Button.builder(getToggleText("Use Inventory Items", config.useInventoryItems), b -> {
            config.useInventoryItems = !config.useInventoryItems;
            b.setMessage(getToggleText("Use Inventory Items", config.useInventoryItems));
        }).bounds(col1X, startY + spacing * 9, bw, bh).build());

        // Saves and then closes; onClose saves again, so leaving through this button or any other
        // route into onClose persists the settings.
        addRenderableWidget(Button.builder(Component.literal("Done / Save"), b -> {
            ConfigManager.save();
            this.onClose();
        }).bounds(col2X, startY + spacing * 9, bw, bh).build());
    }

    private Component getMasterText(boolean enabled) {
        // The section-sign pairs are Minecraft formatting codes that colour the state word; the
        // toggle and distance labels use the same style.
        return Component.literal("Auto Clutch: " + (enabled ? "§aENABLED" : "§cDISABLED"));
    }

    private Component getToggleText(String name, boolean value) {
        return Component.literal(name + ": " + (value ? "§aON" : "§cOFF"));
    }

    private Component getMinFallText(float dist) {
        // One decimal place, so 4.0f reads as 4.0 blocks; String.format uses the default locale,
        // so the decimal separator can be a comma.
        return Component.literal("Min Fall: §e" + String.format("%.1f", dist) + " blocks");
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor extractor, int mouseX, int mouseY, float delta) {
        // Calls the parent first to keep its own output, then adds a centred title at y 8 and a
        // grey line at y 19, both above the first button row at y 32.
        super.extractRenderState(extractor, mouseX, mouseY, delta);

        extractor.centeredText(this.font, Component.literal("§lAuto Clutch"),
            this.width / 2, 8, 0xFFFFFF);
        extractor.centeredText(this.font, Component.literal("§7by §cSample Maker"),
            this.width / 2, 19, 0xAAAAAA);
    }

    /**
     * Persists the current settings before leaving, then reopens the parent screen; the switch is
     * skipped when minecraft or its gui is not set, leaving this screen open.
     */
    public void onClose() {
        ConfigManager.save();
        if (this.minecraft != null && this.minecraft.gui != null) {
            this.minecraft.gui.setScreen(this.parent);
        }
    }
}
