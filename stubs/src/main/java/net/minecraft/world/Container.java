// Stand-in for Minecraft's Container.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    default int getMaxStackSize() { return 99; }

    ItemStack getItem(int slot);

    void setItem(int slot, ItemStack stack);
}
