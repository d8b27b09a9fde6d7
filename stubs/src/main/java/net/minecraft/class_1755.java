// Stand-in for Minecraft, on intermediary names: BucketItem: places its fluid, and the hand then holds what getEmptiedStack gives.
package net.minecraft;

import org.jspecify.annotations.Nullable;

public class class_1755 extends class_1792 implements class_5633 {
    private final @Nullable class_2248 fluid;

    public class_1755(@Nullable class_2248 fluid, int maxCount) {
        super(maxCount);
        this.fluid = fluid;
    }

    /** The player uses the bucket in hand on pos. */
    public void useOn(class_1657 player, class_2338 pos) {
        if (method_7731(player, player.world, pos, null)) player.mainHand = method_7732(player.mainHand, player);
    }

    /** getEmptiedStack: a non-creative player gets an empty bucket in place of the stack. */
    public static class_1799 method_7732(class_1799 stack, class_1657 player) {
        return !player.method_31549().field_7477 ? new class_1799(class_1802.field_8550) : stack;
    }

    /** The fluid fills an empty spot. */
    @Override
    public boolean method_7731(@Nullable class_1657 player, class_1937 world, class_2338 pos, @Nullable Object hitResult) {
        if (fluid == null || world.method_8320(pos).block() != class_2246.AIR) return false;
        return world.method_8501(pos, fluid.method_9564());
    }
}
