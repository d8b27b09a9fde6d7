/*
 * Checks the second build's stack model and the code built on it. An ItemStack keeps an int count
 * plus an exact BigInteger count read through BigCountHolder, and the BIG_COUNT component is
 * present only while the count is beyond int range. The tests cover growing, shrinking, copying
 * and splitting such stacks, and adding to an inventory or slot under a configured size. They also
 * cover container limits, component matching, GUI count labels, and bundle entries above an item's
 * default max stack size. Tests set StackSize without restoring it, so none can rely on the
 * configured default.
 */
package net.valnoren.stacksarestacks;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigInteger;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.BundleContents;
import net.valnoren.stacksarestacks.util.BigCountHolder;
import net.valnoren.stacksarestacks.util.BigStackComponent;

import org.junit.jupiter.api.Test;

class UnlimitedStacksTest {
    static final BigInteger INT_MAX = BigInteger.valueOf(Integer.MAX_VALUE);
    /** An item of default max stack size 64, outside the registry, so no server start changes it. */
    static final Item CAPPED = new Item(DataComponentMap.builder().set(DataComponents.MAX_STACK_SIZE, 64).build(), null);

    final ServerLevel level = new ServerLevel();
    final Player player = new Player(level, false);
    final Inventory inventory = player.getInventory();

    /**
     * The only view of a count beyond int range, since getCount() saturates at Integer.MAX_VALUE.
     */
    static BigInteger big(ItemStack stack) { return ((BigCountHolder) stack).stack$getBigCount(); }

    static void stackSize(long size) { StacksAreStacksMod.Config.StackSize(BigInteger.valueOf(size)); }

    /**
     * A template of CAPPED with no component changes; its count may exceed CAPPED's 64, which the
     * bundle tests use.
     */
    static ItemStackTemplate capped(int count) { return new ItemStackTemplate(CAPPED.builtInRegistryHolder(), count, DataComponentPatch.EMPTY); }

    @Test
    void countsPastIntRangeAreKept() {
        ItemStack stack = new ItemStack(Items.STONE, Integer.MAX_VALUE);
        stack.grow(10);
        BigInteger full = INT_MAX.add(BigInteger.TEN);
        assertEquals(full, big(stack));
        assertEquals(Integer.MAX_VALUE, stack.getCount());
        assertEquals(full, stack.get(BigStackComponent.BIG_COUNT));

        ItemStack copy = stack.copy();
        assertEquals(full, big(copy));
        copy.setCount(5);
        assertEquals(BigInteger.valueOf(5), big(copy));
        assertNull(copy.get(BigStackComponent.BIG_COUNT));

        stack.shrink(20);
        assertEquals(Integer.MAX_VALUE - 10, stack.getCount());
        assertNull(stack.get(BigStackComponent.BIG_COUNT));
    }

    @Test
    void splittingABigStack() {
        ItemStack stack = new ItemStack(Items.STONE, Integer.MAX_VALUE);
        stack.grow(100);
        assertEquals(40, stack.split(40).getCount());
        assertEquals(INT_MAX.add(BigInteger.valueOf(60)), big(stack));
        assertEquals(INT_MAX.add(BigInteger.valueOf(60)), big(stack.split(Integer.MAX_VALUE)));
        assertTrue(stack.isEmpty());
    }

    @Test
    void inventoryAddMergesUpToTheConfiguredSize() {
        stackSize(50);
        inventory.setItem(3, new ItemStack(Items.STONE, 90));
        ItemStack stones = new ItemStack(Items.STONE, 150);
        assertTrue(inventory.add(stones));
        assertEquals(99, inventory.getItem(3).getCount());
        assertEquals(99, inventory.getItem(0).getCount());
        assertEquals(42, inventory.getItem(1).getCount());
        assertTrue(stones.isEmpty());

        ItemStack sword = new ItemStack(Items.DIAMOND_SWORD);
        sword.set(DataComponents.DAMAGE, 5);
        assertTrue(inventory.add(sword));
        assertTrue(inventory.getItem(2).is(Items.DIAMOND_SWORD));
        assertTrue(sword.isEmpty());
    }

    @Test
    void inventoryAddWhenNothingFits() {
        stackSize(50);
        Player creative = new Player(level, true);
        for (int i = 0; i < 36; i++) {
            inventory.setItem(i, new ItemStack(Items.ENDER_PEARL, 99));
            creative.getInventory().setItem(i, new ItemStack(Items.ENDER_PEARL, 99));
        }
        ItemStack stones = new ItemStack(Items.STONE, 10);
        assertFalse(inventory.add(stones));
        assertEquals(10, stones.getCount());
        assertTrue(creative.getInventory().add(stones));
        assertTrue(stones.isEmpty());
    }

    @Test
    void slotSafeInsertIsCappedByTheConfiguredSize() {
        stackSize(50);
        ItemStack input = new ItemStack(Items.STONE, 150);
        Slot empty = new Slot(inventory, 0);
        assertSame(input, empty.safeInsert(input, 120));
        assertEquals(99, empty.getItem().getCount());
        assertEquals(51, input.getCount());

        inventory.setItem(1, new ItemStack(Items.STONE, 90));
        new Slot(inventory, 1).safeInsert(input, 5);
        assertEquals(95, inventory.getItem(1).getCount());
        assertEquals(46, input.getCount());

        inventory.setItem(2, new ItemStack(Items.ENDER_PEARL));
        new Slot(inventory, 2).safeInsert(input, 5);
        Slot refusing = new Slot(inventory, 3) {
            @Override public boolean mayPlace(ItemStack stack) { return false; }
        };
        refusing.safeInsert(input, 5);
        assertEquals(46, input.getCount());
        assertEquals(1, inventory.getItem(2).getCount());
        assertTrue(inventory.getItem(3).isEmpty());

        Slot single = new Slot(inventory, 4) {
            @Override public int getMaxStackSize() { return 1; }
        };
        single.safeInsert(input, 5);
        assertEquals(45, input.getCount());
        Item unstackable = new Item(DataComponentMap.builder().set(DataComponents.MAX_STACK_SIZE, 1).build(), null);
        inventory.setItem(5, new ItemStack(unstackable));
        ItemStack held = new ItemStack(unstackable);
        new Slot(inventory, 5).safeInsert(held, 1);
        assertEquals(1, held.getCount());
        assertEquals(1, inventory.getItem(5).getCount());
    }

    @Test
    void containerMaxStackSize() {
        StacksAreStacksMod.Config.StackSize(BigInteger.TWO.pow(63));
        assertEquals(Integer.MAX_VALUE, inventory.getMaxStackSize());
        stackSize(50);
        assertEquals(99, inventory.getMaxStackSize());
    }

    @Test
    void stacksDifferingOnlyInBigCountMatch() {
        ItemStack big = new ItemStack(Items.STONE, Integer.MAX_VALUE);
        big.grow(1);
        assertTrue(ItemStack.isSameItemSameComponents(new ItemStack(Items.STONE), big));
        big.set(DataComponents.DAMAGE, 1);
        assertFalse(ItemStack.isSameItemSameComponents(new ItemStack(Items.STONE), big));
        assertFalse(ItemStack.isSameItemSameComponents(new ItemStack(Items.ENDER_PEARL), new ItemStack(Items.STONE)));
    }

    /**
     * Draws a STONE count at (100, 50) and checks that the text ends at x 117 and sits at y 59.
     * This holds for every width, so the label is right-aligned.
     */
    static String label(int count, String countText) {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        Font font = new Font();
        graphics.itemCount(font, new ItemStack(Items.STONE, count), 100, 50, countText);
        GuiGraphicsExtractor.Text drawn = graphics.drawn.get(0);
        assertEquals(117, drawn.x() + font.width(drawn.text()));
        assertEquals(59, drawn.y());
        return drawn.text();
    }

    @Test
    void countLabelsAreAbbreviated() {
        stackSize(1000);
        assertEquals("1.5K", label(1500, null));
        assertEquals("123K", label(123456, null));
        assertEquals("2M", label(2000000, null));
        assertEquals("999", label(999, null));
        assertEquals("x", label(1500, "x"));
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals("2K", label(2040, null));
            assertEquals("2.5K", label(2500, null));
        } finally {
            Locale.setDefault(before);
        }
        stackSize(99);
        assertEquals("1500", label(1500, null));
    }

    @Test
    void oversizedBundleEntriesAreTrimmedAndDropped() {
        ItemStack bundle = new ItemStack(Items.BUNDLE);
        bundle.set(DataComponents.BUNDLE_CONTENTS, new BundleContents(List.of(capped(100), capped(10))));
        inventory.setItem(0, bundle);
        inventory.tick();
        assertEquals(List.of(64, 10), bundle.get(DataComponents.BUNDLE_CONTENTS).items().stream().map(ItemStackTemplate::count).toList());
        assertEquals(36, level.drops.get(0).stack().getCount());
        assertTrue(level.drops.get(0).stack().is(CAPPED));
    }

    @Test
    void otherBundlesItemsAndHoldersAreLeftAlone() {
        BundleContents oversized = new BundleContents(List.of(capped(100)));
        BundleContents fitting = new BundleContents(List.of(capped(10)));
        ItemStack bundle = new ItemStack(Items.BUNDLE);
        bundle.set(DataComponents.BUNDLE_CONTENTS, oversized);
        Items.BUNDLE.inventoryTick(bundle, level, new Entity(level), null);
        ItemStack other = new ItemStack(Items.STONE);
        other.set(DataComponents.BUNDLE_CONTENTS, oversized);
        inventory.setItem(0, other);
        ItemStack fits = new ItemStack(Items.BUNDLE);
        fits.set(DataComponents.BUNDLE_CONTENTS, fitting);
        inventory.setItem(1, fits);
        inventory.tick();
        assertSame(oversized, bundle.get(DataComponents.BUNDLE_CONTENTS));
        assertSame(oversized, other.get(DataComponents.BUNDLE_CONTENTS));
        assertSame(fitting, fits.get(DataComponents.BUNDLE_CONTENTS));
        assertTrue(level.drops.isEmpty());
    }

    @Test
    void templateAboveTheDefaultMaxKeepsTheExcess() {
        List<ItemStack> excess = StacksAreStacksMod.BUNDLE_EXCESS.get();
        excess.clear();
        assertEquals(64, capped(100).create().getCount());
        assertEquals(36, excess.get(0).getCount());
        assertEquals(10, capped(10).create().getCount());
        assertEquals(1, excess.size());
    }
}
