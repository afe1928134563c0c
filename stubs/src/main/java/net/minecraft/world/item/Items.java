// Stand-in for the host, Minecraft 26.3 (Mojang names): only what the mod and the host call.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;

/** The items the mod names, the boats and raft the host spawns, and air. */
public final class Items {
    public static final Item AIR = item("air", new Item());
    /**
     * These are plain items here, while in the game buckets, boats, minecarts, pearls, wind
     * charges and rockets have their own item classes with use behaviour.
     */
    public static final Item WATER_BUCKET = item("water_bucket", new Item());
    public static final Item POWDER_SNOW_BUCKET = item("powder_snow_bucket", new Item());
    public static final Item LAVA_BUCKET = item("lava_bucket", new Item());
    public static final Item COBWEB = item("cobweb", new BlockItem());
    public static final Item SLIME_BLOCK = item("slime_block", new BlockItem());
    public static final Item HAY_BLOCK = item("hay_block", new BlockItem());
    public static final Item HONEY_BLOCK = item("honey_block", new BlockItem());
    public static final Item LADDER = item("ladder", new BlockItem());
    public static final Item SCAFFOLDING = item("scaffolding", new BlockItem());
    public static final Item VINE = item("vine", new BlockItem());
    public static final Item TWISTING_VINES = item("twisting_vines", new BlockItem());
    public static final Item WEEPING_VINES = item("weeping_vines", new BlockItem());
    public static final Item GLOW_LICHEN = item("glow_lichen", new BlockItem());
    public static final Item SWEET_BERRIES = item("sweet_berries", new BlockItem());
    public static final Item OAK_BOAT = item("oak_boat", new Item());
    public static final Item OAK_CHEST_BOAT = item("oak_chest_boat", new Item());
    public static final Item BAMBOO_RAFT = item("bamboo_raft", new Item());
    public static final Item MINECART = item("minecart", new Item());
    public static final Item ENDER_PEARL = item("ender_pearl", new Item());
    public static final Item WIND_CHARGE = item("wind_charge", new Item());
    public static final Item ELYTRA = item("elytra", new Item(432));
    public static final Item MACE = item("mace", new Item(500));
    public static final Item FIREWORK_ROCKET = item("firework_rocket", new Item());

    private static Item item(String id, Item item) {
        return BuiltInRegistries.ITEM.register(id, item);
    }
}
