// Stand-in for Minecraft, on intermediary names: PotionUtil.
package net.minecraft;

import org.jspecify.annotations.Nullable;

public final class class_1844 {
    /** getPotion */
    public static @Nullable class_1842 method_8063(class_1799 stack) { return stack.potion; }
}
