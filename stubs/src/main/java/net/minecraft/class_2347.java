// Stand-in for Minecraft, on intermediary names: ItemDispenserBehavior: throws one item out of the dispenser's front.
package net.minecraft;

public class class_2347 implements class_2357 {
    /** The game also plays a sound and shows particles here. */
    @Override
    public final class_1799 dispense(class_2342 pointer, class_1799 stack) { return method_10135(pointer, stack); }

    /** dispenseSilently */
    protected class_1799 method_10135(class_2342 pointer, class_1799 stack) {
        pointer.comp_1967().droppedItems.add(stack.method_46651(1));
        stack.method_7934(1);
        return stack;
    }
}
