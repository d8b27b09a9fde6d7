/*
 * Reworks how the player inventory takes in item stacks, so slot capacity follows the configured
 * stack size (at least 99) and counts are handled as BigInteger through BigCountHolder. add is the
 * entry point. Damaged stacks go whole into one slot, and other stacks are fed repeatedly through
 * the addResourceBig pair, which pick a slot and move as much as fits. hasRemainingSpaceForItem
 * decides whether a partly filled slot can accept more.
 */
package net.valnoren.stacksarestacks.mixin.unlimited;

import java.math.BigInteger;

import net.valnoren.stacksarestacks.StacksAreStacksMod;
import net.valnoren.stacksarestacks.util.BigCountHolder;
import net.minecraft.CrashReport;
import net.minecraft.CrashReportCategory;
import net.minecraft.ReportedException;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Unique;

@Mixin(Inventory.class)
public class InventoryMixin {
    @Overwrite
    private boolean hasRemainingSpaceForItem(ItemStack slotItemStack, ItemStack newItemStack) {
        // A slot has space only when it holds the same item with the same components, is
        // stackable, and has a big count under the configured size. The item's own max stack size
        // is not consulted.
        if (slotItemStack.isEmpty() || !ItemStack.isSameItemSameComponents(slotItemStack, newItemStack) || !slotItemStack.isStackable()) return false;
        BigInteger bigMax = StacksAreStacksMod.Config.StackSize().max(BigInteger.valueOf(99));
        return ((BigCountHolder) slotItemStack).stack$getBigCount().compareTo(bigMax) < 0;
    }

    @Unique
    private BigInteger addResourceBig(int slot, BigInteger amount, ItemStack itemStack) {
        Inventory self = (Inventory) (Object) this;
        ItemStack itemStackInSlot = self.getItem(slot);

        // An empty slot first gets a zero-count copy of the incoming stack, so the count below can
        // be raised from zero.
        if (itemStackInSlot.isEmpty()) {
            itemStackInSlot = itemStack.copyWithCount(0);
            self.setItem(slot, itemStackInSlot);
        }

        BigInteger bigMax = StacksAreStacksMod.Config.StackSize().max(BigInteger.valueOf(99));
        BigInteger currentBig = ((BigCountHolder) itemStackInSlot).stack$getBigCount();
        BigInteger room = bigMax.subtract(currentBig);

        if (room.signum() <= 0) return amount;

        // Moves the smaller of the room left and the amount. Example: with a size of 99, a slot at
        // 90 and an amount of 20, this adds 9 and returns 11.
        BigInteger toAdd = room.compareTo(amount) < 0 ? room : amount;
        if (toAdd.signum() <= 0) return amount;

        ((BigCountHolder) itemStackInSlot).stack$setBigCount(currentBig.add(toAdd));
        itemStackInSlot.setPopTime(5);
        return amount.subtract(toAdd);
    }

    @Unique
    private BigInteger addResourceBig(BigInteger amount, ItemStack itemStack) {
        Inventory self = (Inventory) (Object) this;
        int slot = self.getSlotWithRemainingSpace(itemStack);

        // Prefers a slot already holding a matching stack with space, then an empty slot. With
        // neither, the whole amount is returned.
        if (slot == -1) slot = self.getFreeSlot();
        if (slot == -1) return amount;

        return addResourceBig(slot, amount, itemStack);
    }

    @Overwrite
    public boolean add(int slot, ItemStack itemStack) {
        Inventory self = (Inventory) (Object) this;
        if (itemStack.isEmpty()) return false;

        try {
            // Damaged stacks are never merged: they take a whole slot, are consumed for players
            // with infinite materials, or are refused.
            if (itemStack.isDamaged()) {
                if (slot == -1) slot = self.getFreeSlot();

                if (slot >= 0) {
                    self.setItem(slot, itemStack.copyAndClear());
                    self.getItem(slot).setPopTime(5);
                    return true;
                } else if (self.player.hasInfiniteMaterials()) {
                    itemStack.setCount(0);
                    return true;
                } else {
                    return false;
                }
            } else {
                BigCountHolder itemHolder = (BigCountHolder) itemStack;
                BigInteger remaining = itemHolder.stack$getBigCount();
                BigInteger lastSize;

                // Keep inserting until everything fits or a pass makes no progress
                do {
                    lastSize = remaining;

                    // With slot -1, each pass may pick a different slot, so a large stack spreads
                    // across several. With a fixed slot, the pass after it fills moves nothing and
                    // ends the loop.
                    if (slot == -1) {
                        remaining = addResourceBig(remaining, itemStack);
                    } else {
                        remaining = addResourceBig(slot, remaining, itemStack);
                    }
                } while (remaining.signum() > 0 && remaining.compareTo(lastSize) < 0);

                // lastSize is the amount before the final pass, so equal values mean that pass
                // moved nothing.
                if (remaining.equals(lastSize) && self.player.hasInfiniteMaterials()) {
                    itemHolder.stack$setBigCount(BigInteger.ZERO);
                    return true;
                } else {
                    itemHolder.stack$setBigCount(remaining);
                    // Returns true only when the final pass moved items, which happens when the
                    // loop ended with everything placed.
                    return remaining.compareTo(lastSize) < 0;
                }
            }
        } catch (Throwable t) {
            // Any failure is rethrown as a crash report listing the item's id, damage value and
            // name.
            CrashReport report = CrashReport.forThrowable(t, "Adding item to inventory");
            CrashReportCategory category = report.addCategory("Item being added");
            category.setDetail("Item ID", Item.getId(itemStack.getItem()));
            category.setDetail("Item data", itemStack.getDamageValue());
            category.setDetail("Item name", () -> itemStack.getHoverName().getString());
            throw new ReportedException(report);
        }
    }
}
