// Stand-in for Minecraft's player Inventory: 36 slots; tick runs each stack's inventoryTick.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    private final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
    public final Player player;

    public Inventory(Player player) { this.player = player; }

    @Override public ItemStack getItem(int slot) { return items.get(slot); }

    @Override public void setItem(int slot, ItemStack stack) { items.set(slot, stack); }

    public int getFreeSlot() {
        for (int i = 0; i < items.size(); i++) if (items.get(i).isEmpty()) return i;
        return -1;
    }

    /**
     * Scans from slot zero; the game checks the selected hotbar slot and the offhand first.
     */
    public int getSlotWithRemainingSpace(ItemStack stack) {
        for (int i = 0; i < items.size(); i++) if (hasRemainingSpaceForItem(items.get(i), stack)) return i;
        return -1;
    }

    private boolean hasRemainingSpaceForItem(ItemStack slotItemStack, ItemStack newItemStack) {
        return !slotItemStack.isEmpty() && ItemStack.isSameItemSameComponents(slotItemStack, newItemStack) && slotItemStack.isStackable()
            && slotItemStack.getCount() < Math.min(getMaxStackSize(), slotItemStack.getMaxStackSize());
    }

    public boolean add(ItemStack stack) { return add(-1, stack); }

    /** The stand-in's plain body: the whole stack goes into the given slot, else the first free one. */
    public boolean add(int slot, ItemStack stack) {
        // Unlike the game, this never merges into matching stacks, sets no pop time and has no
        // creative case.
        if (stack.isEmpty()) return false;
        if (slot == -1) slot = getFreeSlot();
        if (slot < 0) return false;
        setItem(slot, stack.copyAndClear());
        return true;
    }

    public void tick() {
        for (ItemStack stack : items) if (!stack.isEmpty()) stack.getItem().inventoryTick(stack, player.level, player, null);
    }
}
