package net.valnoren.stacksarestacks.mixin.unlimited;

import java.math.BigInteger;

import net.valnoren.stacksarestacks.StacksAreStacksMod;
import net.valnoren.stacksarestacks.util.BigCountHolder;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

@Mixin(Slot.class)
public class SlotMixin {
    /**
     * Moves up to inputAmount from inputStack into this slot, capped by the configured size (at
     * least 99) and by a lower limit of the slot's own, and returns inputStack holding the rest.
     */
    @Overwrite
    public ItemStack safeInsert(ItemStack inputStack, int inputAmount) {
        Slot self = (Slot) (Object) this;
        if (inputStack.isEmpty() || !self.mayPlace(inputStack)) return inputStack;

        ItemStack slotStack = self.getItem();
        BigCountHolder inputHolder = (BigCountHolder) inputStack;
        BigInteger inputActual = inputHolder.stack$getBigCount();

        // Integer.MAX_VALUE on an oversized input means take it all; otherwise min(inputAmount,
        // actual count).
        BigInteger requested = inputAmount == Integer.MAX_VALUE && inputActual.compareTo(BigInteger.valueOf(Integer.MAX_VALUE)) > 0 ? inputActual
                : BigInteger.valueOf(inputAmount).compareTo(inputActual) < 0 ? BigInteger.valueOf(inputAmount)
                : inputActual;

        BigInteger bigMax = StacksAreStacksMod.Config.StackSize().max(BigInteger.valueOf(99));
        // The container's own size is clamped to Integer.MAX_VALUE, so only a slot limit below it counts.
        if (self.getMaxStackSize() < Integer.MAX_VALUE) bigMax = bigMax.min(BigInteger.valueOf(self.getMaxStackSize()));
        BigInteger slotBigCount = slotStack.isEmpty() ? BigInteger.ZERO : ((BigCountHolder) slotStack).stack$getBigCount();
        BigInteger room = bigMax.subtract(slotBigCount);

        if (room.signum() <= 0) return inputStack;

        BigInteger transferable = room.compareTo(requested) < 0 ? room : requested;
        if (transferable.signum() <= 0) return inputStack;

        // An empty slot receives a fresh copy holding exactly the moved amount.
        if (slotStack.isEmpty()) {
            ItemStack newSlotStack = inputStack.copyWithCount(0);
            inputHolder.stack$setBigCount(inputActual.subtract(transferable));
            ((BigCountHolder) newSlotStack).stack$setBigCount(transferable);
            self.setByPlayer(newSlotStack);
        } else if (ItemStack.isSameItemSameComponents(slotStack, inputStack) && slotStack.isStackable()) {
            inputHolder.stack$setBigCount(inputActual.subtract(transferable));
            ((BigCountHolder) slotStack).stack$setBigCount(slotBigCount.add(transferable));
            self.setByPlayer(slotStack);
        }

        // If the slot holds a different or unstackable item, nothing is moved and inputStack is
        // unchanged.
        return inputStack;
    }
}
