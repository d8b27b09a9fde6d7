// Stand-in for Minecraft, on intermediary names: FluidModificationItem.
package net.minecraft;

import org.jspecify.annotations.Nullable;

public interface class_5633 {
    /** placeFluid */
    boolean method_7731(@Nullable class_1657 player, class_1937 world, class_2338 pos, @Nullable Object hitResult);

    /** onEmptied: nothing for a plain bucket. */
    default void method_7728(@Nullable class_1657 player, class_1937 world, class_1799 stack, class_2338 pos) { }
}
