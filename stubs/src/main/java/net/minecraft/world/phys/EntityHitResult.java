// Stand-in for the host, Minecraft 26.3 (Mojang names): only what the mod and the host call.
package net.minecraft.world.phys;

import net.minecraft.world.entity.Entity;

public class EntityHitResult extends HitResult {
    public EntityHitResult(Entity entity) {
        // Only the position is kept, while the game also keeps the entity.
        super(entity.position());
    }

    @Override
    public Type getType() {
        return Type.ENTITY;
    }
}
