// Stand-in for the host, Minecraft 26.3 (Mojang names): only what the mod and the host call.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.vehicle.boat.AbstractBoat;
import net.minecraft.world.entity.vehicle.minecart.AbstractMinecart;
import net.minecraft.world.level.Level;

/** A boat or minecart type has the same id as the item that places it. */
public final class EntityType {
    /**
     * Only these six types exist, so any other id is absent from the registry here, unlike
     * Minecraft.
     */
    public static final EntityType PLAYER = register("player", null, 0.6f, 1.8f);
    public static final EntityType ZOMBIE = register("zombie", LivingEntity::new, 0.6f, 1.95f);
    public static final EntityType OAK_BOAT = register("oak_boat", AbstractBoat::new, 1.375f, 0.5625f);
    public static final EntityType OAK_CHEST_BOAT = register("oak_chest_boat", AbstractBoat::new, 1.375f, 0.5625f);
    public static final EntityType BAMBOO_RAFT = register("bamboo_raft", AbstractBoat::new, 1.375f, 0.5625f);
    public static final EntityType MINECART = register("minecart", AbstractMinecart::new, 0.98f, 0.7f);

    public final float width;
    public final float height;
    private final BiFunction<EntityType, Level, Entity> factory;

    private EntityType(BiFunction<EntityType, Level, Entity> factory, float width, float height) {
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    private static EntityType register(String id, BiFunction<EntityType, Level, Entity> factory, float width, float height) {
        return BuiltInRegistries.ENTITY_TYPE.register(id, new EntityType(factory, width, height));
    }

    public Entity create(Level level) {
        return factory.apply(this, level);
    }

    @Override
    public String toString() {
        return BuiltInRegistries.ENTITY_TYPE.getKey(this).getPath();
    }
}
