// Stand-in for Minecraft, on intermediary names: MilkBucketItem.
package net.minecraft;

public class class_1805 extends class_1792 {
    public class_1805() { super(1); }

    /** finishUsing: a non-creative player drinks one; an emptied stack becomes a bucket. */
    @Override
    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
        if (user instanceof class_1657 player && !player.method_31549().field_7477) stack.method_7934(1);
        return stack.method_7960() ? new class_1799(class_1802.field_8550) : stack;
    }
}
