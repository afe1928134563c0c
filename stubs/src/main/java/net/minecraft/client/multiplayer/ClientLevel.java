// Stand-in for the host, Minecraft 26.3 (Mojang names): only what the mod and the host call.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** Solid full blocks that the host places, and the entities in the level. */
public class ClientLevel extends Level {
    private static final Direction[][] ENTRY_FACES = {
        {Direction.WEST, Direction.EAST}, {Direction.DOWN, Direction.UP}, {Direction.NORTH, Direction.SOUTH}
    };

    private final Set<BlockPos> blocks = new HashSet<>();
    private final List<Entity> entities = new ArrayList<>();
    private final int minY;

    public ClientLevel(ResourceKey<Level> dimension, int minY) {
        super(dimension);
        this.minY = minY;
    }

    public void setBlock(BlockPos pos) {
        blocks.add(pos);
    }

    public void addEntity(Entity entity) {
        entities.add(entity);
    }

    public int getMinY() {
        return minY;
    }

    /** The first block face the ray from its start to its end passes through, or a miss. */
    public BlockHitResult clip(ClipContext context) {
        // Every block is a full cube here, and the context's block and fluid modes are ignored;
        // the game clips against block shapes and, when asked, against fluids.
        Vec3 from = context.getFrom();
        Vec3 to = context.getTo();
        double[] start = {from.x, from.y, from.z};
        double[] delta = {to.x - from.x, to.y - from.y, to.z - from.z};
        double best = Double.MAX_VALUE;
        BlockPos bestPos = null;
        Direction bestFace = null;
        for (BlockPos pos : blocks) {
            double[] min = {pos.x(), pos.y(), pos.z()};
            for (int axis = 0; axis < 3; axis++) {
                if (delta[axis] == 0) continue;
                // A ray moving up an axis enters a block through its low face, one moving down
                // through its high face.
                boolean rising = delta[axis] > 0;
                double t = (min[axis] + (rising ? 0 : 1) - start[axis]) / delta[axis];
                // Skipping t below 0 drops a block the ray starts inside, which the game's clip
                // reports as a hit.
                if (t < 0 || t > 1 || t >= best) continue;
                boolean onFace = true;
                for (int other = 0; other < 3; other++) {
                    double at = start[other] + delta[other] * t;
                    if (other != axis && (at < min[other] || at > min[other] + 1)) onFace = false;
                }
                if (onFace) {
                    best = t;
                    bestPos = pos;
                    bestFace = ENTRY_FACES[axis][rising ? 0 : 1];
                }
            }
        }
        // A miss always faces UP here; the game picks the face pointing back along the ray.
        if (bestPos == null) return BlockHitResult.miss(to, Direction.UP, BlockPos.containing(to));
        Vec3 hit = new Vec3(start[0] + delta[0] * best, start[1] + delta[1] * best, start[2] + delta[2] * best);
        return new BlockHitResult(hit, bestFace, bestPos, false);
    }

    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity != except && entity.getBoundingBox().intersects(box) && filter.test(entity)) found.add(entity);
        }
        return found;
    }
}
