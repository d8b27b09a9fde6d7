// Stand-in for Minecraft's ItemInstance, shared by stacks and stack templates.
package net.minecraft.world.item;

public interface ItemInstance {
    int getMaxStackSize();
}
