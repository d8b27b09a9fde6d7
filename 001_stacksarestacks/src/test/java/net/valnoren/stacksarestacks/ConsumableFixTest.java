/*
 * Drives the consumable fix through a small world holding a survival player, a dispenser at (0,
 * 64, 0) facing east, and whatever block sits in front of it. Each test puts a stack in a hand or
 * a dispenser slot and then triggers a use, a consumption or a dispense. It then checks two
 * things: that the original stack object lost one item, and where the produced item went. That is
 * the player's inventory or a free dispenser slot, or the world's dropped items once those are
 * full. StacksAreStacksMod.Config is static and shared, so tests that switch ConsumableFix off
 * depend on the AfterEach hook to switch it back on.
 */
package net.valnoren.stacksarestacks;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.class_1657;
import net.minecraft.class_1755;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1847;
import net.minecraft.class_2246;
import net.minecraft.class_2315;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2601;
import net.minecraft.class_3218;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ConsumableFixTest {
    final class_3218 world = new class_3218();
    final class_1657 player = new class_1657(world, false);
    final class_2338 dispenserPos = new class_2338(0, 64, 0);
    /**
     * One block east of the dispenser, matching the EAST facing set in the constructor, so placed
     * fluids and changed blocks are looked for here.
     */
    final class_2338 front = dispenserPos.method_10093(class_2350.EAST);
    final class_2601 dispenser = new class_2601(dispenserPos, class_2246.DISPENSER.method_9564());

    /**
     * Sets the dispenser block state with FACING EAST and registers the block entity under the
     * same position, so dispensing from dispenserPos acts on this dispenser's slots.
     */
    ConsumableFixTest() {
        world.method_8501(dispenserPos, class_2246.DISPENSER.method_9564().with(class_2315.field_10918, class_2350.EAST));
        world.blockEntities.put(dispenserPos, dispenser);
    }

    /**
     * Runs after every test, including failed ones, so a test that turned the fix off cannot leak
     * that setting into later tests.
     */
    @AfterEach
    void fixOn() { StacksAreStacksMod.Config.ConsumableFix(true); }

    /**
     * Fills every main slot with 64 STONE so nothing fits, which forces AddOrDropStack to drop the
     * output at the player instead.
     */
    void fillInventory() { player.method_31548().main.replaceAll(s -> new class_1799(class_1802.STONE, 64)); }

    /**
     * Needs one slot with exactly this count: a slot with 2 of the item does not satisfy a count
     * of 1.
     */
    boolean inventoryHolds(class_1792 item, int count) {
        return player.method_31548().main.stream().anyMatch(s -> s.method_31574(item) && s.method_7947() == count);
    }

    /**
     * The potion field is set to field_8991 so that waterBottleFacingAnotherBlockIsThrownOut can
     * check that the thrown bottle keeps it.
     */
    class_1799 waterBottles(int count) {
        class_1799 bottles = new class_1799(class_1802.field_8574, count);
        bottles.potion = class_1847.field_8991;
        return bottles;
    }

    @Test
    void stackedBucketEmptiedKeepsTheRest() {
        class_1799 buckets = new class_1799(class_1802.WATER_BUCKET, 16);
        player.mainHand = buckets;
        class_1802.WATER_BUCKET.useOn(player, new class_2338(5, 64, 5));
        assertSame(buckets, player.mainHand);
        assertEquals(15, buckets.method_7947());
        assertTrue(inventoryHolds(class_1802.field_8550, 1));

        fillInventory();
        class_1802.WATER_BUCKET.useOn(player, new class_2338(6, 64, 5));
        assertEquals(14, buckets.method_7947());
        assertTrue(world.droppedItems.get(0).method_31574(class_1802.field_8550));
    }

    @Test
    void bucketAsVanillaForCreativeOrSingle() {
        class_1657 creative = new class_1657(world, true);
        creative.mainHand = new class_1799(class_1802.WATER_BUCKET, 16);
        class_1802.WATER_BUCKET.useOn(creative, new class_2338(5, 64, 5));
        assertEquals(16, creative.mainHand.method_7947());

        player.mainHand = new class_1799(class_1802.WATER_BUCKET, 1);
        class_1802.WATER_BUCKET.useOn(player, new class_2338(6, 64, 5));
        assertTrue(player.mainHand.method_31574(class_1802.field_8550));
        assertFalse(inventoryHolds(class_1802.field_8550, 1));
    }

    /**
     * From 3 the consumed stack stays the same object at 2, and one container lands in the
     * inventory instead of replacing the hand.
     */
    void consumeFromThree(class_1792 item, class_1792 container) {
        class_1799 stack = new class_1799(item, 3);
        player.mainHand = stack;
        player.consumeItem();
        assertSame(stack, player.mainHand);
        assertEquals(2, stack.method_7947());
        assertTrue(inventoryHolds(container, 1));
    }

    @Test
    void milkLeavesTheRestAndABucket() { consumeFromThree(class_1802.MILK_BUCKET, class_1802.field_8550); }

    @Test
    void stewLeavesTheRestAndABowl() { consumeFromThree(class_1802.MUSHROOM_STEW, class_1802.field_8428); }

    @Test
    void suspiciousStewLeavesTheRestAndABowl() { consumeFromThree(class_1802.SUSPICIOUS_STEW, class_1802.field_8428); }

    @Test
    void dispensedWaterBottleTurnsDirtToMud() {
        world.method_8501(front, class_2246.DIRT.method_9564());
        dispenser.method_5447(0, waterBottles(5));
        class_2246.DISPENSER.dispense(world, dispenserPos);
        assertEquals(class_2246.field_37576.method_9564(), world.method_8320(front));
        assertEquals(4, dispenser.getStack(0).method_7947());
        assertTrue(dispenser.getStack(1).method_31574(class_1802.field_8469));

        for (int i = 1; i < 9; i++) dispenser.method_5447(i, new class_1799(class_1802.STONE, 64));
        world.method_8501(front, class_2246.DIRT.method_9564());
        class_2246.DISPENSER.dispense(world, dispenserPos);
        assertEquals(3, dispenser.getStack(0).method_7947());
        assertTrue(world.droppedItems.get(0).method_31574(class_1802.field_8469));
    }

    @Test
    void waterBottleFacingAnotherBlockIsThrownOut() {
        world.method_8501(front, class_2246.STONE.method_9564());
        dispenser.method_5447(0, waterBottles(5));
        class_2246.DISPENSER.dispense(world, dispenserPos);
        assertEquals(class_2246.STONE.method_9564(), world.method_8320(front));
        assertEquals(4, dispenser.getStack(0).method_7947());
        assertEquals(class_1847.field_8991, world.droppedItems.get(0).potion);
    }

    @Test
    void dispensedWaterBucketPlacesWater() {
        dispenser.method_5447(0, new class_1799(class_1802.WATER_BUCKET, 16));
        class_2246.DISPENSER.dispense(world, dispenserPos);
        assertEquals(class_2246.WATER.method_9564(), world.method_8320(front));
        assertEquals(15, dispenser.getStack(0).method_7947());
        assertTrue(dispenser.getStack(1).method_31574(class_1802.field_8550));
    }

    @Test
    void bucketThatCannotPlaceOrWithTheFixOffIsThrownOut() {
        world.method_8501(front, class_2246.STONE.method_9564());
        dispenser.method_5447(0, new class_1799(class_1802.WATER_BUCKET, 16));
        class_2246.DISPENSER.dispense(world, dispenserPos);
        assertEquals(15, dispenser.getStack(0).method_7947());
        assertTrue(world.droppedItems.get(0).method_31574(class_1802.WATER_BUCKET));

        StacksAreStacksMod.Config.ConsumableFix(false);
        world.method_8501(front, class_2246.AIR.method_9564());
        class_2246.DISPENSER.dispense(world, dispenserPos);
        assertEquals(class_2246.AIR.method_9564(), world.method_8320(front));
        assertEquals(2, world.droppedItems.size());
    }

    @Test
    void dispenserSlotsMergeMatchedStacks() {
        dispenser.method_5447(0, new class_1799(class_1802.STONE, 1));
        dispenser.method_5447(1, new class_1799(class_1802.field_8550, 15));
        dispenser.method_5447(2, new class_1799(class_1802.field_8550, 3));
        assertEquals(2, dispenser.method_11075(new class_1799(class_1802.field_8550, 2)));
        assertEquals(5, dispenser.getStack(2).method_7947());
        for (int i = 3; i < 9; i++) dispenser.method_5447(i, new class_1799(class_1802.STONE, 64));
        dispenser.method_5447(2, new class_1799(class_1802.field_8550, 16));
        assertEquals(-1, dispenser.method_11075(new class_1799(class_1802.field_8550, 2)));

        StacksAreStacksMod.Config.ConsumableFix(false);
        dispenser.method_5447(5, class_1799.EMPTY);
        assertEquals(5, dispenser.method_11075(new class_1799(class_1802.field_8550)));
    }
}
