// Stand-in for the host, Minecraft 26.3 (Mojang names): only what the mod and the host call.
package net.minecraft.world.item;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);

    private final Item item;
    private final int count;
    private int damage;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public boolean isEmpty() {
        return count <= 0 || item == Items.AIR;
    }

    public int getDamageValue() {
        return damage;
    }

    public void setDamageValue(int damage) {
        // The value is stored unclamped, while the game keeps damage between zero and the item's
        // maximum.
        this.damage = damage;
    }

    public int getMaxDamage() {
        return item.getMaxDamage();
    }

    @Override
    public String toString() {
        return getItem().toString();
    }
}
