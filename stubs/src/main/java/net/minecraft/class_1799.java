// Stand-in for Minecraft, on intermediary names: ItemStack: an item, a count, and the one component the stand-in keeps, a potion.
package net.minecraft;

import java.util.Objects;

import org.jspecify.annotations.Nullable;

public class class_1799 {
    /**
     * The game's EMPTY holds air, not null; here a null item marks emptiness.
     */
    public static final class_1799 EMPTY = new class_1799(null, 0);

    private final @Nullable class_1792 item;
    private int count;
    public @Nullable class_1842 potion;

    public class_1799(class_1792 item) { this(item, 1); }

    public class_1799(@Nullable class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    /** getItem */
    public @Nullable class_1792 method_7909() { return item; }

    /** getCount */
    public int method_7947() { return method_7960() ? 0 : count; }

    public void setCount(int count) { this.count = count; }

    /** decrement */
    public void method_7934(int amount) { count -= amount; }

    /** isEmpty */
    public boolean method_7960() { return item == null || count <= 0; }

    /** copy */
    public class_1799 method_7972() { return method_46651(count); }

    /** copyWithCount */
    public class_1799 method_46651(int newCount) {
        // Unlike the game's copy, an empty stack is copied here rather than giving EMPTY.
        class_1799 copy = new class_1799(item, newCount);
        copy.potion = potion;
        return copy;
    }

    /** getMaxCount */
    public int method_7914() { return item == null ? 64 : item.getMaxCount(); }

    /** isOf */
    public boolean method_31574(class_1792 other) { return item == other; }

    /** areItemsAndComponentsEqual */
    public static boolean method_31577(class_1799 a, class_1799 b) { return a.item == b.item && Objects.equals(a.potion, b.potion); }
}
