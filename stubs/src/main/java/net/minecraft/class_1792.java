// Stand-in for Minecraft, on intermediary names: Item. Its finishUsing eats the item.
package net.minecraft;

public class class_1792 {
    private final int maxCount;

    public class_1792(int maxCount) { this.maxCount = maxCount; }

    public int getMaxCount() { return maxCount; }

    /** finishUsing: one is used from the stack, unless the user is a creative player. */
    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
        if (!(user instanceof class_1657 player && player.method_31549().field_7477)) stack.method_7934(1);
        return stack;
    }
}
