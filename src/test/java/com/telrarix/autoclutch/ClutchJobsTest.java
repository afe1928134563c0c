/*
 * Runs whole falls through TestHost and checks, tick by tick, what the mod sends to the game mode.
 * It covers which item is chosen, where and when it is used, how the camera moves, how inventory
 * swaps are made and undone, and which disruptions end an attempt. Each test joins a fresh
 * overworld whose floor top is at y 64. drop sets the player above it with the listed hotbar
 * items, and tickUntilDown runs ticks until landing or boarding. sent gives the recorded actions
 * without tick numbers, so the checks compare action text.
 */
package com.telrarix.autoclutch;

import static com.telrarix.autoclutch.TestHost.CONFIG;
import static com.telrarix.autoclutch.TestHost.MC;
import static com.telrarix.autoclutch.TestHost.drop;
import static com.telrarix.autoclutch.TestHost.sent;
import static com.telrarix.autoclutch.TestHost.tickUntilDown;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telrarix.autoclutch.camera.CameraController;
import com.telrarix.autoclutch.config.ConfigManager;
import com.telrarix.autoclutch.fall.FallPredictor;
import com.telrarix.autoclutch.fall.PredictedImpact;
import com.telrarix.autoclutch.state.ClutchState;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.game.ServerboundPlayerCommandPacket;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J9-J20: falls driven through the host, tick by tick. */
class ClutchJobsTest {

    @BeforeEach
    void joinWorld() throws Exception {
        TestHost.join(Level.OVERWORLD);
    }

    private static ClutchState state() {
        // Read after each tick, so it shows the state the machine settled in during that tick.
        return AutoClutchManager.getStateMachine().getState();
    }

    /** The first item use or attack sent. */
    private static String firstUse() {
        // Skips actions that come before the use, such as stopDestroyBlock or container swaps. It
        // returns "none" when nothing was used.
        return sent().stream().filter(a -> a.startsWith("use") || a.startsWith("attack")).findFirst().orElse("none");
    }

    @Test
    void onlyADangerousFallStartsAClutchAfterTwoTicks() {
        // A 3-block drop stays under the default threshold, so nothing at all is sent.
        drop(3, Items.WATER_BUCKET);
        tickUntilDown();
        assertEquals(List.of(), sent());

        // drop sets only the slots it is given, so the water bucket from the first drop is still
        // in slot 0.
        drop(5);
        List<ClutchState> states = new ArrayList<>();
        while (!MC.player.onGround()) {
            MC.tick();
            states.add(state());
        }
        // With IDLE removed, the first two states show detection and analysis each take exactly
        // one tick before a clutch goes ahead.
        states.removeIf(s -> s == ClutchState.IDLE);
        assertEquals(List.of(ClutchState.FALL_DETECTED, ClutchState.ANALYZING), states.subList(0, 2));
        // The bucket is used on the top face of floor block 0 63 0, straight below the player.
        assertEquals("useItemOn water_bucket 0 63 0 UP", firstUse());
    }

    @Test
    void predictsImpactAndTicksToIt() {
        drop(30);
        for (int i = 0; i < 10; i++) MC.tick();
        // The prediction is taken partway down, after 10 ticks of falling, not at rest.
        PredictedImpact impact = FallPredictor.predict(MC.player, MC.level);
        assertEquals(new BlockPos(0, 63, 0), impact.impactPos);
        assertEquals(Direction.UP, impact.impactFace);
        assertEquals(64.0, impact.impactY, 1e-9);
        int ticks = 0;
        while (!MC.player.onGround()) {
            MC.tick();
            ticks++;
        }
        // The predicted tick count must equal the ticks actually run until onGround.
        assertEquals(impact.ticksToImpact, ticks);
    }

    @Test
    void choosesByDimensionAndSwitch() throws Exception {
        // In the overworld water wins even though it sits in slot 2, behind lava and slime.
        drop(10, Items.LAVA_BUCKET, Items.SLIME_BLOCK, Items.WATER_BUCKET);
        tickUntilDown();
        assertEquals("useItemOn water_bucket 0 63 0 UP", firstUse());

        TestHost.join(Level.OVERWORLD);
        // join has reset the config, so only water is off here. Slime is then chosen before lava.
        ConfigManager.get().waterClutch = false;
        drop(10, Items.LAVA_BUCKET, Items.SLIME_BLOCK, Items.WATER_BUCKET);
        tickUntilDown();
        assertEquals("useItemOn slime_block 0 63 0 UP", firstUse());

        // In the Nether twisting vines win over water and slime, though they sit in the last slot.
        TestHost.join(Level.NETHER);
        drop(10, Items.WATER_BUCKET, Items.SLIME_BLOCK, Items.TWISTING_VINES);
        tickUntilDown();
        assertEquals("useItemOn twisting_vines 0 63 0 UP", firstUse());
    }

    @Test
    void preparesTheItemAndEasesTheCameraDown() throws Exception {
        LocalPlayer player = MC.player;
        // Slot 20 is outside the hotbar, so the slime block must be swapped in before use.
        player.getInventory().setItem(20, new ItemStack(Items.SLIME_BLOCK, 1));
        drop(30);
        List<Float> pitches = new ArrayList<>();
        while (!player.onGround()) {
            MC.tick();
            // Pitch is recorded only while the camera is being positioned.
            if (state() == ClutchState.POSITIONING_CAMERA) pitches.add(player.getXRot());
        }
        // The swap is sent as a SWAP between slot 20 and hotbar button 0, which leaves the slime
        // block in slot 0.
        assertTrue(sent().contains("handleContainerInput air 20 0 SWAP"));
        assertSame(Items.SLIME_BLOCK, player.getInventory().getItem(0).getItem());
        // At least one pitch lies strictly between 0 and 90, so the camera eases down rather than
        // snapping. The loop then checks the pitch never goes back up.
        assertTrue(pitches.stream().anyMatch(p -> p > 0 && p < 90), pitches.toString());
        for (int i = 1; i < pitches.size(); i++) assertTrue(pitches.get(i) >= pitches.get(i - 1));

        player = TestHost.join(Level.OVERWORLD);
        player.getInventory().setItem(4, new ItemStack(Items.SLIME_BLOCK, 1));
        drop(10);
        tickUntilDown();
        // An item already in hotbar slot 4 is used by selecting that slot, and the selection is
        // still 4 after landing.
        assertEquals(4, player.getInventory().getSelectedSlot());
        assertEquals("useItemOn slime_block 0 63 0 UP", firstUse());
    }

    @Test
    void bucketsClickTheTopFaceNearTheGroundAndArePickedUpOnLanding() throws Exception {
        for (Item bucket : new Item[] {Items.WATER_BUCKET, Items.POWDER_SNOW_BUCKET, Items.LAVA_BUCKET}) {
            TestHost.join(Level.OVERWORLD);
            // Fire resistance lets the lava bucket be chosen at all.
            MC.player.addEffect(MobEffects.FIRE_RESISTANCE);
            drop(30, bucket);
            double height = Double.NaN;
            double decidedAt = Double.NaN;
            while (!MC.player.onGround()) {
                double previous = height;
                MC.tick();
                height = MC.player.getY() - 64;
                // previous is the height at the start of the tick that first sent a useItemOn, the
                // tick on which the decision was made.
                if (Double.isNaN(decidedAt) && sent().stream().anyMatch(a -> a.startsWith("useItemOn"))) decidedAt = previous;
            }
            // The state machine decides on one tick and clicks on the next.
            assertTrue(decidedAt >= 1.5 && decidedAt <= 3.8, "decided at " + decidedAt);
            // The click on the floor's top face places the liquid. After landing, the click on 0
            // 64 0, where it was placed, picks it back up.
            assertEquals(List.of("stopDestroyBlock " + bucket, "useItemOn " + bucket + " 0 63 0 UP", "useItem " + bucket,
                    "useItemOn " + bucket + " 0 64 0 UP", "useItem " + bucket), sent());
            String pickUp = MC.gameMode.actions.get(MC.gameMode.actions.size() - 1);
            // Each recorded action starts with its tick number, so the last action carrying the
            // current tick shows the pickup happened on the landing tick.
            assertTrue(pickUp.startsWith(MC.ticks + " "), "picked up on the landing tick");
        }
    }

    @Test
    void blocksArePlacedOnThePredictedFace() throws Exception {
        Item[] blocks = {Items.SLIME_BLOCK, Items.HAY_BLOCK, Items.HONEY_BLOCK, Items.COBWEB, Items.LADDER, Items.SCAFFOLDING,
            Items.VINE, Items.TWISTING_VINES, Items.WEEPING_VINES, Items.GLOW_LICHEN, Items.SWEET_BERRIES};
        for (Item block : blocks) {
            TestHost.join(Level.OVERWORLD);
            drop(5, block);
            tickUntilDown();
            // Every listed block, plant and food item is placed on the floor's top face, the same
            // face the prediction gives.
            assertEquals("useItemOn " + block + " 0 63 0 UP", firstUse());
        }
    }

    @Test
    void vehiclesArePlacedThenBoarded() throws Exception {
        for (Item vehicle : new Item[] {Items.OAK_BOAT, Items.BAMBOO_RAFT, Items.MINECART}) {
            TestHost.join(Level.OVERWORLD);
            drop(30, vehicle);
            tickUntilDown();
            // The first action is skipped. The vehicle is placed on the floor and then the placed
            // vehicle is interacted with.
            assertEquals(List.of("useItemOn " + vehicle + " 0 63 0 UP", "interact " + vehicle + " " + vehicle),
                    sent().subList(1, 3));
            // tickUntilDown also stops on boarding, so the player is checked as a passenger rather
            // than on the ground.
            assertTrue(MC.player.isPassenger());
        }
    }

    @Test
    void pearlAndWindChargeAreUsedWithTheCameraSnapped() throws Exception {
        for (Item item : new Item[] {Items.ENDER_PEARL, Items.WIND_CHARGE}) {
            TestHost.join(Level.OVERWORLD);
            drop(30, item);
            float pitchAtUse = Float.NaN;
            while (!MC.player.onGround()) {
                MC.tick();
                // The pitch is taken on the tick the item use first appears.
                if (Float.isNaN(pitchAtUse) && sent().contains("useItem " + item)) pitchAtUse = MC.player.getXRot();
            }
            // 90 is straight down. Once landed, the camera is no longer held by the mod.
            assertEquals(90f, pitchAtUse);
            assertFalse(CameraController.isActive());
        }
    }

    @Test
    void elytraIsEquippedThenGlidesWithARocket() throws Exception {
        // 0: elytra carried; 1: worn; 2: worn nearly broken, a whole one carried.
        for (int chest = 0; chest < 3; chest++) {
            // The rocket sits in hotbar slot 1 in every case.
            LocalPlayer player = TestHost.join(Level.OVERWORLD);
            player.getInventory().setItem(1, new ItemStack(Items.FIREWORK_ROCKET, 1));
            ItemStack broken = new ItemStack(Items.ELYTRA, 1);
            // One point short of max damage, so the worn elytra has a single use left.
            broken.setDamageValue(broken.getMaxDamage() - 1);
            if (chest > 0) player.setItemSlot(EquipmentSlot.CHEST, chest == 1 ? new ItemStack(Items.ELYTRA, 1) : broken);
            if (chest != 1) player.getInventory().setItem(20, new ItemStack(Items.ELYTRA, 1));
            drop(30);
            boolean glided = false;
            while (!player.onGround()) {
                MC.tick();
                // Accumulated, because gliding need only happen on some tick, not on the last one.
                glided |= player.isFallFlying();
            }
            assertSame(Items.ELYTRA, player.getItemBySlot(EquipmentSlot.CHEST).getItem());
            // Damage 0 shows that in case 2 the nearly broken elytra was swapped for the whole
            // one.
            assertEquals(0, player.getItemBySlot(EquipmentSlot.CHEST).getDamageValue());
            // The fall ends with the pitch set to -10.
            assertEquals(-10f, player.getXRot());
            assertTrue(glided);
            assertTrue(player.connection.sent.stream().anyMatch(p -> p instanceof ServerboundPlayerCommandPacket c
                    && c.action() == ServerboundPlayerCommandPacket.Action.START_FALL_FLYING));
            assertTrue(sent().contains("useItem firework_rocket"));
            // Only the whole elytra already worn needs no container action. The other two cases
            // swap from slot 20.
            assertEquals(chest == 1, sent().stream().noneMatch(a -> a.startsWith("handleContainerInput")));
        }
    }

    @Test
    void maceAttacksTheNearestMobBelow() {
        // One zombie stands straight below the drop point at x 0.5, the other 1.8 blocks to the
        // side.
        for (double x : new double[] {2.3, 0.5}) {
            Entity zombie = EntityType.ZOMBIE.create(MC.level);
            zombie.setPos(x, 64, 0.5);
            MC.level.addEntity(zombie);
        }
        // Turned two full circles: the camera takes the short way round, not two turns back.
        MC.player.setYRot(720);
        drop(5, Items.MACE);
        float pitchAtAttack = Float.NaN;
        while (!MC.player.onGround()) {
            MC.tick();
            // While executing, the yaw stays between 630 and 720, near the starting 720, rather
            // than being unwound toward 0.
            if (state() == ClutchState.EXECUTING_CLUTCH) assertEquals(675, MC.player.getYRot(), 45);
            if (Float.isNaN(pitchAtAttack) && sent().contains("attack mace zombie")) pitchAtAttack = MC.player.getXRot();
        }
        // Straight down at the one below, not at the one to the side.
        assertEquals(90f, pitchAtAttack, 0.5f);
    }

    @Test
    void restoreHotbarPutsTheSwappedItemBack() throws Exception {
        for (boolean restore : new boolean[] {true, false}) {
            LocalPlayer player = TestHost.join(Level.OVERWORLD);
            // The file holds only restoreHotbar, so load keeps every other field at its default.
            Files.writeString(CONFIG, "{ \"restoreHotbar\": " + restore + " }");
            ConfigManager.load();
            player.getInventory().setItem(20, new ItemStack(Items.WATER_BUCKET, 1));
            player.getInventory().setItem(3, new ItemStack(Items.FIREWORK_ROCKET, 1));
            // The selected hotbar slot 3 holds a rocket, so the water bucket from slot 20 is
            // swapped into slot 3.
            player.getInventory().setSelectedSlot(3);
            drop(30);
            tickUntilDown();
            // The click on 0 64 0 is the pickup, so the whole clutch ran before the restore is
            // checked.
            assertTrue(sent().contains("useItemOn water_bucket 0 64 0 UP"));
            // With restore on, both items return to their slots. With it off, the swap is left in
            // place.
            assertSame(restore ? Items.WATER_BUCKET : Items.FIREWORK_ROCKET, player.getInventory().getItem(20).getItem());
            assertSame(restore ? Items.FIREWORK_ROCKET : Items.WATER_BUCKET, player.getInventory().getItem(3).getItem());
            // The selected slot is 3 in both cases.
            assertEquals(3, player.getInventory().getSelectedSlot());
        }
    }

    @Test
    void pauseDeathLeavingOrRisingEndTheAttempt() throws Exception {
        for (int disruption = 0; disruption < 4; disruption++) {
            LocalPlayer player = TestHost.join(Level.OVERWORLD);
            drop(30, Items.WATER_BUCKET);
            while (state() != ClutchState.POSITIONING_CAMERA) MC.tick();
            // Reaching POSITIONING_CAMERA means the mod holds the camera when the disruption
            // comes.
            assertTrue(CameraController.isActive());
            // The four cases are pausing, dying, the player leaving, and rising with upward
            // motion.
            switch (disruption) {
                case 0 -> MC.paused = true;
                case 1 -> player.dead = true;
                case 2 -> MC.player = null;
                default -> player.setDeltaMovement(new Vec3(0, 0.5, 0));
            }
            // One tick is enough to return to IDLE and release the camera.
            MC.tick();
            assertEquals(ClutchState.IDLE, state());
            assertFalse(CameraController.isActive());
            // The disrupted fields are put back before the remaining fall runs out and the next
            // round joins.
            MC.paused = false;
            player.dead = false;
            MC.player = player;
            tickUntilDown();
        }
    }
}
