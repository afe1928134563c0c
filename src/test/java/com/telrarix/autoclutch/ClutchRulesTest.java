/*
 * Calls the decision pieces directly rather than through whole falls. It covers FallDetector with
 * each exclusion and threshold, FallPredictor by straight ray, corner ray and simulated arc,
 * ClutchPriorityManager's lists and choice, the vehicle executors' timeout, and that one fall is
 * handled once. Most tests start from falling, which joins a world with default config and puts
 * the player mid-fall. Each piece is then given a ClutchContext built from the current player,
 * level, fresh prediction and config.
 */
package com.telrarix.autoclutch;

import static com.telrarix.autoclutch.TestHost.MC;
import static com.telrarix.autoclutch.TestHost.drop;
import static com.telrarix.autoclutch.TestHost.sent;
import static com.telrarix.autoclutch.TestHost.tickUntilDown;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telrarix.autoclutch.clutch.ClutchContext;
import com.telrarix.autoclutch.clutch.ClutchPriorityManager;
import com.telrarix.autoclutch.clutch.ClutchType;
import com.telrarix.autoclutch.clutch.IClutchExecutor;
import com.telrarix.autoclutch.config.ConfigManager;
import com.telrarix.autoclutch.config.ModConfig;
import com.telrarix.autoclutch.fall.FallDetector;
import com.telrarix.autoclutch.fall.FallPredictor;
import com.telrarix.autoclutch.fall.PredictedImpact;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** The rules the jobs rest on: detection, prediction, choice, vehicles and handled falls. */
class ClutchRulesTest {

    /** A survival player 10 blocks above the floor, 5 blocks into a fall. */
    private static LocalPlayer falling() throws Exception {
        // The join resets config and inventory, so every call starts from the same state.
        LocalPlayer player = TestHost.join(Level.OVERWORLD);
        drop(10);
        // A downward speed of 1 and 5 blocks already fallen make this fall dangerous before any
        // veto.
        player.setDeltaMovement(new Vec3(0, -1, 0));
        player.fallDistance = 5;
        return player;
    }

    private static boolean dangerous(LocalPlayer player, PredictedImpact impact) {
        // Reads the live config, so a field a test changes takes effect on the next call.
        return FallDetector.isDangerousFall(player, MC.level, ConfigManager.get(), impact);
    }

    private static ClutchContext context(LocalPlayer player) {
        return new ClutchContext(MC, player, MC.level, FallPredictor.predict(player, MC.level), ConfigManager.get());
    }

    private static ClutchType best(LocalPlayer player, Set<ClutchType> attempted) {
        ClutchPriorityManager.Candidate candidate = ClutchPriorityManager.selectBest(context(player), attempted);
        // Null when no usable candidate exists.
        return candidate == null ? null : candidate.executor().getType();
    }

    @Test
    void everyExclusionVetoesAFall() throws Exception {
        LocalPlayer player = falling();
        // The baseline must be dangerous, or the vetoes below would prove nothing.
        assertTrue(dangerous(player, FallPredictor.predict(player, MC.level)));
        // Each entry alone must make the same fall not dangerous.
        List<Consumer<LocalPlayer>> vetoes = List.of(
                p -> ConfigManager.get().enabled = false,
                p -> p.creative = true,
                p -> p.spectator = true,
                p -> p.getAbilities().flying = true,
                p -> p.climbing = true,
                p -> p.inWater = true,
                p -> p.inLava = true,
                p -> p.fallFlying = true,
                p -> p.startRiding(EntityType.OAK_BOAT.create(MC.level)),
                p -> p.onGround = true,
                p -> {
                    // A slow, short fall, the one veto made of motion rather than a flag.
                    p.setDeltaMovement(new Vec3(0, -0.15, 0));
                    p.fallDistance = 0.5;
                });
        for (Consumer<LocalPlayer> veto : vetoes) {
            // A fresh player and config each round, since each veto leaves its change behind.
            player = falling();
            veto.accept(player);
            assertFalse(dangerous(player, FallPredictor.predict(player, MC.level)));
        }
    }

    @Test
    void fallThresholds() throws Exception {
        LocalPlayer player = falling();
        // The player is 3 blocks above the floor top at 64.
        player.setPos(0.5, 67, 0.5);
        PredictedImpact threeBlocksLeft = FallPredictor.predict(player, MC.level);
        player.fallDistance = 1.5;
        // 1.5 fallen plus 3 left is 4.5, above the default threshold. 0.6 plus 3 is 3.6, below it.
        assertTrue(dangerous(player, threeBlocksLeft));
        player.fallDistance = 0.6;
        assertFalse(dangerous(player, threeBlocksLeft));
        ConfigManager.get().minFallDistance = 10;
        player.fallDistance = 6.9;
        // With the threshold raised to 10, 6.9 fallen plus 3 left is 9.9, just under it.
        assertFalse(dangerous(player, threeBlocksLeft));

        // With no ground found, only the distance already fallen counts.
        player.fallDistance = 9.9;
        assertFalse(dangerous(player, PredictedImpact.none()));
        player.fallDistance = 10;
        // Exactly 10 with no ground counts, so reaching the threshold is enough.
        assertTrue(dangerous(player, PredictedImpact.none()));
    }

    @Test
    void predictionByRayCornerRayAndSimulation() throws Exception {
        LocalPlayer player = falling();
        player.setDeltaMovement(Vec3.ZERO);
        player.setPos(0.5, 65, 0.5);
        PredictedImpact impact = FallPredictor.predict(player, MC.level);
        // One block from rest, the floor is reached in 6 ticks at y 64.
        assertEquals(6, impact.ticksToImpact);
        assertEquals(64.0, impact.impactY, 1e-9);

        // The ray leads by up to 20 ticks of sideways speed: 4 blocks over a 20-block drop.
        ClientLevel shallow = new ClientLevel(Level.OVERWORLD, 54);
        for (int x = -8; x <= 8; x++) shallow.setBlock(new BlockPos(x, 63, 0));
        player.setPos(0.5, 74, 0.5);
        player.setDeltaMovement(new Vec3(0.2, 0, 0));
        // Over this 10-block drop at 0.2 per tick, the ray lands in block 2, ahead of the start at
        // x 0.5.
        assertEquals(new BlockPos(2, 63, 0), FallPredictor.predict(player, shallow).impactPos);

        // A hole under the feet leaves the corner over the next block.
        ClientLevel holed = new ClientLevel(Level.OVERWORLD, -64);
        for (int x = -8; x <= 8; x++) if (x != 0) holed.setBlock(new BlockPos(x, 63, 0));
        // At x 0.9 the player's box overhangs block 1, whose top is still there beside the hole.
        player.setPos(0.9, 74, 0.5);
        player.setDeltaMovement(Vec3.ZERO);
        assertEquals(new BlockPos(1, 63, 0), FallPredictor.predict(player, holed).impactPos);

        // Sideways fast over a gap: the straight rays miss, the simulated arc lands on the platform.
        ClientLevel gap = new ClientLevel(Level.OVERWORLD, -64);
        for (int x = 5; x <= 20; x++) gap.setBlock(new BlockPos(x, 63, 0));
        player.setPos(0.5, 74, 0.5);
        // At 1 block per tick the straight and corner rays fall through the gap before x 5.
        player.setDeltaMovement(new Vec3(1, 0, 0));
        impact = FallPredictor.predict(player, gap);
        assertTrue(impact.hasGround && impact.impactPos.x() > 5);
        assertEquals(Direction.UP, impact.impactFace);
        // Sideways speed does not change the drop: 10 blocks from rest take 18 ticks.
        assertEquals(18, impact.ticksToImpact);

        // A level with no blocks gives no ground at all.
        assertFalse(FallPredictor.predict(player, new ClientLevel(Level.OVERWORLD, -64)).hasGround);
    }

    @Test
    void priorityByDimensionWithLavaOnlyWithFireResistance() throws Exception {
        // false is the overworld list and true the Nether list.
        List<ClutchType> overworld = ClutchPriorityManager.getPriorityList(false);
        assertEquals(ClutchType.WATER_BUCKET, overworld.get(0));
        assertEquals(ClutchType.LAVA_BUCKET, overworld.get(overworld.size() - 1));
        List<ClutchType> nether = ClutchPriorityManager.getPriorityList(true);
        assertEquals(List.of(ClutchType.TWISTING_VINES, ClutchType.WEEPING_VINES), nether.subList(0, 2));
        assertFalse(nether.contains(ClutchType.WATER_BUCKET));

        LocalPlayer player = falling();
        player.getInventory().setItem(0, new ItemStack(Items.LAVA_BUCKET, 1));
        // A lava bucket in the overworld is not chosen without fire resistance.
        assertNull(best(player, Set.of()));
        player.addEffect(MobEffects.FIRE_RESISTANCE);
        assertEquals(ClutchType.LAVA_BUCKET, best(player, Set.of()));

        player = TestHost.join(Level.NETHER);
        drop(10, Items.WATER_BUCKET, Items.LAVA_BUCKET);
        // In the Nether lava is chosen over water without fire resistance, since water is not in
        // that list.
        assertEquals(ClutchType.LAVA_BUCKET, best(player, Set.of()));
    }

    @Test
    void hotbarBeforeInventoryAndARetryTakesAnotherType() throws Exception {
        LocalPlayer player = falling();
        ModConfig config = ConfigManager.get();
        player.getInventory().setItem(20, new ItemStack(Items.WATER_BUCKET, 1));
        player.getInventory().setItem(5, new ItemStack(Items.WATER_BUCKET, 1));
        // The hotbar copy in slot 5 is chosen before the one in slot 20.
        assertEquals(5, ClutchPriorityManager.selectBest(context(player), Set.of()).slot());
        player.getInventory().setItem(5, ItemStack.EMPTY);
        assertEquals(20, ClutchPriorityManager.selectBest(context(player), Set.of()).slot());
        config.useInventoryItems = false;
        // With inventory items off, slot 20 is no longer seen and nothing is chosen.
        assertNull(best(player, Set.of()));

        player.getInventory().setItem(6, new ItemStack(Items.SLIME_BLOCK, 1));
        player.getInventory().setItem(7, new ItemStack(Items.WATER_BUCKET, 1));
        // A type already attempted is skipped even though water sits in the hotbar, so slime is
        // chosen.
        assertEquals(ClutchType.SLIME_BLOCK, best(player, Set.of(ClutchType.WATER_BUCKET)));
    }

    @Test
    void vehiclesGiveUpAfterFourTicks() throws Exception {
        // Nothing in hand, so nothing is placed to board.
        LocalPlayer player = falling();
        for (ClutchType type : List.of(ClutchType.BOAT, ClutchType.MINECART)) {
            IClutchExecutor executor = ClutchPriorityManager.getExecutor(type);
            ClutchContext ctx = context(player);
            // execute, then four ticks: the executor is unfinished after three and finished after
            // the fourth.
            executor.execute(ctx);
            for (int tick = 0; tick < 3; tick++) executor.tick(ctx);
            assertFalse(executor.isFinished(ctx));
            executor.tick(ctx);
            assertTrue(executor.isFinished(ctx));
            // cleanup runs before the next type so the two executors share no leftover state.
            executor.cleanup();
        }
    }

    @Test
    void aHandledFallIsNotRetriedUntilANewFall() {
        // The pearl is used about 10 blocks up and stays in hand for the rest of the fall.
        drop(30, Items.ENDER_PEARL);
        tickUntilDown();
        // The pearl still in hand for the rest of the fall is used only once.
        assertEquals(1, Collections.frequency(sent(), "useItem ender_pearl"));
        drop(30);
        tickUntilDown();
        // A new drop is a new fall, so the same pearl is used again.
        assertEquals(2, Collections.frequency(sent(), "useItem ender_pearl"));
    }
}
