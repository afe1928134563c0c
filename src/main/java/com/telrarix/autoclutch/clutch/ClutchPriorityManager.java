/*
 * Maps each ClutchType to one shared executor, filled once in the static block, and builds an
 * ordered priority list per dimension. selectBest walks that list, skips excluded types and
 * returns the first type whose executor is enabled and whose item can be found, paired with its
 * slot. It returns null when no type qualifies.
 */
package com.telrarix.autoclutch.clutch;

import com.telrarix.autoclutch.inventory.InventoryManager;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Items;

public class ClutchPriorityManager {
    /**
     * Keyed by each executor's own getType(). A second executor for the same type would replace
     * the first, and every clutch reuses these instances.
     */
    private static final Map<ClutchType, IClutchExecutor> EXECUTORS = new EnumMap<>(ClutchType.class);

    static {
        register(new WaterClutchExecutor());
        register(new PowderSnowClutchExecutor());
        register(new LavaClutchExecutor());
        
        register(new BlockClutchExecutor(ClutchType.SLIME_BLOCK));
        register(new BlockClutchExecutor(ClutchType.HAY_BALE));
        register(new BlockClutchExecutor(ClutchType.HONEY_BLOCK));
        register(new BlockClutchExecutor(ClutchType.COBWEB));
        register(new BlockClutchExecutor(ClutchType.LADDER));
        register(new BlockClutchExecutor(ClutchType.SCAFFOLDING));
        register(new BlockClutchExecutor(ClutchType.VINES));
        register(new BlockClutchExecutor(ClutchType.TWISTING_VINES));
        register(new BlockClutchExecutor(ClutchType.WEEPING_VINES));
        register(new BlockClutchExecutor(ClutchType.GLOW_LICHEN));
        register(new BlockClutchExecutor(ClutchType.SWEET_BERRY_BUSH));
        
        register(new BoatClutchExecutor());
        register(new MinecartClutchExecutor());
        
        register(new EnderPearlClutchExecutor());
        register(new WindChargeClutchExecutor());
        register(new ElytraClutchExecutor());
        register(new MaceClutchExecutor());
    }

    private static void register(IClutchExecutor executor) {
        EXECUTORS.put(executor.getType(), executor);
    }

    public static IClutchExecutor getExecutor(ClutchType type) {
        return EXECUTORS.get(type);
    }

    public static List<ClutchType> getPriorityList(boolean isNether) {
        // A new list is built on each call, so callers may change it freely.
        List<ClutchType> list = new ArrayList<>();
        if (!isNether) {
            list.add(ClutchType.WATER_BUCKET);
            list.add(ClutchType.POWDER_SNOW_BUCKET);
            
            list.add(ClutchType.SLIME_BLOCK);
            list.add(ClutchType.HAY_BALE);
            list.add(ClutchType.HONEY_BLOCK);
            list.add(ClutchType.COBWEB);
            list.add(ClutchType.TWISTING_VINES);
            list.add(ClutchType.WEEPING_VINES);
            list.add(ClutchType.VINES);
            list.add(ClutchType.LADDER);
            list.add(ClutchType.SCAFFOLDING);
            list.add(ClutchType.GLOW_LICHEN);
            list.add(ClutchType.SWEET_BERRY_BUSH);
            
            list.add(ClutchType.BOAT);
            list.add(ClutchType.MINECART);
            
            list.add(ClutchType.WIND_CHARGE);
            list.add(ClutchType.ENDER_PEARL);
            list.add(ClutchType.ELYTRA);
            list.add(ClutchType.MACE);
            
            // Lava is the last entry in the overworld list.
            list.add(ClutchType.LAVA_BUCKET);
        } else {
            // Nether Strategy
            // Prioritize twisting and weeping vines
            list.add(ClutchType.TWISTING_VINES);
            list.add(ClutchType.WEEPING_VINES);
            list.add(ClutchType.POWDER_SNOW_BUCKET);
            list.add(ClutchType.SLIME_BLOCK);
            list.add(ClutchType.HAY_BALE);
            list.add(ClutchType.HONEY_BLOCK);
            list.add(ClutchType.COBWEB);
            list.add(ClutchType.LADDER);
            list.add(ClutchType.SCAFFOLDING);
            list.add(ClutchType.GLOW_LICHEN);
            list.add(ClutchType.SWEET_BERRY_BUSH);
            
            // Water bucket is left out in the Nether
            list.add(ClutchType.LAVA_BUCKET);
            
            // In the Nether list, lava comes before the vehicle and movement items.
            list.add(ClutchType.BOAT);
            list.add(ClutchType.MINECART);
            list.add(ClutchType.WIND_CHARGE);
            list.add(ClutchType.ENDER_PEARL);
            list.add(ClutchType.ELYTRA);
            list.add(ClutchType.MACE);
        }
        return list;
    }

    /**
     * slot is the inventory slot holding the item, or the selected hotbar slot when the elytra is
     * already worn.
     */
    public static record Candidate(IClutchExecutor executor, int slot) {}

    /**
     * Example, overworld with excludeTypes {WATER_BUCKET}: powder snow is enabled but has no item,
     * so it is skipped. Slime is enabled with its item in slot 5, so the result is Candidate(slime
     * executor, 5). A null exclude set skips nothing.
     */
    public static Candidate selectBest(ClutchContext ctx, Set<ClutchType> excludeTypes) {
        List<ClutchType> priority = getPriorityList(ctx.isNether);
        for (ClutchType type : priority) {
            if (excludeTypes != null && excludeTypes.contains(type)) continue;
            
            IClutchExecutor executor = EXECUTORS.get(type);
            if (executor != null && executor.canExecute(ctx)) {
                // Determine item slot
                if (type == ClutchType.ELYTRA) {
                    // Check if currently equipped
                    if (ctx.player.getItemBySlot(EquipmentSlot.CHEST).getItem() == Items.ELYTRA) {
                        // A worn elytra needs no inventory item, so the currently selected hotbar
                        // slot is returned; otherwise the search below looks for an elytra item.
                        return new Candidate(executor, ctx.player.getInventory().getSelectedSlot());
                    }
                }
                int slot = InventoryManager.findItemSlot(ctx.player, type, ctx.config.useInventoryItems);
                // -1 is treated as not found, and the loop moves on to the next type.
                if (slot != -1) {
                    return new Candidate(executor, slot);
                }
            }
        }
        // No enabled type had a usable item.
        return null;
    }
}
