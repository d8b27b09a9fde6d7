/*
 * Redefines the check for two stacks holding the same item with equal components so that the
 * BIG_COUNT component is left out. A stack with a count above Integer.MAX_VALUE can then merge
 * with ordinary stacks of the same item.
 */
package net.valnoren.stacksarestacks.mixin.unlimited;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import net.valnoren.stacksarestacks.util.BigStackComponent;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Unique;

@Mixin(ItemStack.class)
public class ItemStackComponentsMixin {
    @Overwrite
    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        if (!a.is(b.getItem())) return false;
        // Two empty stacks of the same item match without comparing components.
        if (a.isEmpty() && b.isEmpty()) return true;

        return stack$componentsEqualIgnoringBigCount(a.getComponents(), b.getComponents());
    }

    @Unique
    private static boolean stack$componentsEqualIgnoringBigCount(DataComponentMap a, DataComponentMap b) {
        Set<DataComponentType<?>> keysA = new HashSet<>(a.keySet());
        keysA.remove(BigStackComponent.BIG_COUNT);

        Set<DataComponentType<?>> keysB = new HashSet<>(b.keySet());
        keysB.remove(BigStackComponent.BIG_COUNT);

        // The key sets must match after BIG_COUNT is removed, and then each remaining value is
        // compared with Objects.equals.
        if (!keysA.equals(keysB)) return false;

        for (DataComponentType<?> type : keysA) {
            if (!Objects.equals(a.get(type), b.get(type))) return false;
        }

        return true;
    }
}
