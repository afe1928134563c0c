// Stand-in for the host, Minecraft 26.3 (Mojang names): only what the mod and the host call.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.SwingAnimation;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Set<MobEffect> effects = new HashSet<>();
    public boolean fallFlying;
    public boolean climbing;
    public boolean usingItem;

    public LivingEntity(EntityType type, Level level) {
        super(type, level);
    }

    public boolean isFallFlying() {
        return fallFlying;
    }

    public boolean onClimbable() {
        return climbing;
    }

    public boolean isDeadOrDying() {
        return dead;
    }

    public boolean hasEffect(MobEffect effect) {
        return effects.contains(effect);
    }

    /**
     * Only the effect is stored, with no duration or level, so it never runs out as game effects
     * do.
     */
    public void addEffect(MobEffect effect) {
        effects.add(effect);
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public boolean isUsingItem() {
        return usingItem;
    }

    public void stopUsingItem() {
        usingItem = false;
    }

    /** Only an animation; nothing in this stand-in draws it. */
    public void swing(InteractionHand hand, SwingAnimation animation, boolean fromServer) {
    }
}
