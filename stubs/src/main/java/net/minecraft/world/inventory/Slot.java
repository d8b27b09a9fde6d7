// Stand-in for Minecraft's Slot: one slot of a container.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Slot {
    public final Container container;
    private final int slot;

    public Slot(Container container, int slot) {
        this.container = container;
        this.slot = slot;
    }

    public boolean mayPlace(ItemStack stack) { return true; }

    public int getMaxStackSize() { return container.getMaxStackSize(); }

    public ItemStack getItem() { return container.getItem(slot); }

    public void setByPlayer(ItemStack stack) { container.setItem(slot, stack); }

    /** Moves up to amount of stack into this slot, within the stack's max size, and returns stack. */
    public ItemStack safeInsert(ItemStack stack, int amount) {
        ItemStack held = getItem();
        if (stack.isEmpty() || !mayPlace(stack) || !held.isEmpty() && !ItemStack.isSameItemSameComponents(held, stack)) return stack;
        int moved = Math.min(Math.min(amount, stack.getCount()), stack.getMaxStackSize() - held.getCount());
        if (held.isEmpty()) setByPlayer(stack.split(moved));
        else if (moved > 0) {
            stack.shrink(moved);
            held.grow(moved);
            setByPlayer(held);
        }
        return stack;
    }
}
