/*
 * Lists every clutch strategy, each with a display name and a predicate that recognizes the
 * ItemStack supplying it. matches screens out null and empty stacks before the predicate runs.
 * Most types compare against a single item constant, while BOAT matches by registry path so every
 * boat and raft variant counts.
 */
package com.telrarix.autoclutch.clutch;

import java.util.function.Predicate;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public enum ClutchType {
    WATER_BUCKET("Water Bucket", stack -> stack.getItem() == Items.WATER_BUCKET),
    POWDER_SNOW_BUCKET("Powder Snow", stack -> stack.getItem() == Items.POWDER_SNOW_BUCKET),
    LAVA_BUCKET("Lava Bucket", stack -> stack.getItem() == Items.LAVA_BUCKET),
    
    COBWEB("Cobweb", stack -> stack.getItem() == Items.COBWEB),
    SLIME_BLOCK("Slime Block", stack -> stack.getItem() == Items.SLIME_BLOCK),
    HAY_BALE("Hay Bale", stack -> stack.getItem() == Items.HAY_BLOCK),
    HONEY_BLOCK("Honey Block", stack -> stack.getItem() == Items.HONEY_BLOCK),
    LADDER("Ladder", stack -> stack.getItem() == Items.LADDER),
    SCAFFOLDING("Scaffolding", stack -> stack.getItem() == Items.SCAFFOLDING),
    VINES("Vines", stack -> stack.getItem() == Items.VINE),
    TWISTING_VINES("Twisting Vines", stack -> stack.getItem() == Items.TWISTING_VINES),
    WEEPING_VINES("Weeping Vines", stack -> stack.getItem() == Items.WEEPING_VINES),
    GLOW_LICHEN("Glow Lichen", stack -> stack.getItem() == Items.GLOW_LICHEN),
    /**
     * Matched by the sweet berries item, which is what places the bush.
     */
    SWEET_BERRY_BUSH("Sweet Berry Bush", stack -> stack.getItem() == Items.SWEET_BERRIES),
    
    BOAT("Boat", stack -> {
        Item item = stack.getItem();
        Identifier id = BuiltInRegistries.ITEM.getKey(item);
        String path = id.getPath();
        // Suffix test: oak_boat, oak_chest_boat, bamboo_raft and bamboo_chest_raft all match.
        return path.endsWith("_boat") || path.endsWith("_raft");
    }),
    MINECART("Minecart", stack -> stack.getItem() == Items.MINECART),
    
    ENDER_PEARL("Ender Pearl", stack -> stack.getItem() == Items.ENDER_PEARL),
    WIND_CHARGE("Wind Charge", stack -> stack.getItem() == Items.WIND_CHARGE),
    /**
     * Only the elytra item itself is matched here.
     */
    ELYTRA("Elytra + Fireworks", stack -> stack.getItem() == Items.ELYTRA),
    MACE("Mace", stack -> stack.getItem() == Items.MACE);

    private final String displayName;
    /**
     * Tested only by matches, after its null and empty check.
     */
    private final Predicate<ItemStack> matcher;

    ClutchType(String displayName, Predicate<ItemStack> matcher) {
        this.displayName = displayName;
        this.matcher = matcher;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean matches(ItemStack stack) {
        // Predicates never see a null or empty stack, so they can read its item directly.
        if (stack == null || stack.isEmpty()) return false;
        return matcher.test(stack);
    }
}
