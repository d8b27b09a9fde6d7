// Stand-in for Minecraft's ItemStackTemplate: an item, a count and a component patch, from which a stack is created.
package net.minecraft.world.item;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.component.PatchedDataComponentMap;

public record ItemStackTemplate(Holder<Item> item, int count, DataComponentPatch components) implements ItemInstance {
    public ItemStack create() { return new ItemStack(item, count, components); }

    public ItemStackTemplate withCount(int count) { return new ItemStackTemplate(item, count, components); }

    @Override
    public int getMaxStackSize() {
        return PatchedDataComponentMap.fromPatch(item.value().components(), components).getOrDefault(DataComponents.MAX_STACK_SIZE, 1);
    }
}
