// Stand-in for the host, Minecraft 26.3 (Mojang names): only what the mod and the host call.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class LocalPlayer extends Player {
    public final ClientPacketListener connection;
    private final Minecraft minecraft;
    private final ClientLevel clientLevel;

    public LocalPlayer(Minecraft minecraft, ClientLevel level, ClientPacketListener connection) {
        super(level);
        this.minecraft = minecraft;
        this.clientLevel = level;
        this.connection = connection;
    }

    /** Shown in the action bar. */
    public void sendOverlayMessage(Component message) {
        minecraft.gui.overlay.add(message.getString());
    }

    /**
     * Host: one tick of free fall for a player in the air: move by the velocity, then gravity 0.08
     * and drag 0.98 (0.91 sideways). The first block top beneath stops the fall on the ground.
     */
    public void tick() {
        // Unlike the game's player tick, which also handles walking, swimming and collisions, this
        // stub moves only a player in free fall.
        if (onGround || isPassenger() || getAbilities().flying) return;
        Vec3 velocity = getDeltaMovement();
        BlockHitResult hit = clientLevel.clip(new ClipContext(position(), position().add(velocity),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        // Only a ray from the feet is tested, and only a block top stops it, while the game
        // collides the whole box on every side.
        if (hit.getType() == HitResult.Type.BLOCK && hit.getDirection() == Direction.UP) {
            setPos(hit.getLocation().x, hit.getLocation().y, hit.getLocation().z);
            setDeltaMovement(Vec3.ZERO);
            onGround = true;
            fallFlying = false;
            fallDistance = 0;
            return;
        }
        if (velocity.y < 0) fallDistance -= velocity.y;
        setPos(position().x + velocity.x, position().y + velocity.y, position().z + velocity.z);
        setDeltaMovement(new Vec3(velocity.x * 0.91, (velocity.y - 0.08) * 0.98, velocity.z * 0.91));
    }
}
