// Stand-in for Minecraft, on intermediary names: PlayerInventory: 36 slots.
package net.minecraft;

public class class_1661 {
    public final class_2371<class_1799> main = class_2371.ofSize(36, class_1799.EMPTY);

    /** insertStack: fills stacks of the same item, then empty slots; what does not fit stays in stack. */
    public boolean method_7394(class_1799 stack) {
        int before = stack.method_7947();
        for (int i = 0; i < main.size() && !stack.method_7960(); i++) {
            class_1799 held = main.get(i);
            if (!held.method_7960() && class_1799.method_31577(held, stack)) {
                int moved = Math.min(stack.method_7947(), held.method_7914() - held.method_7947());
                held.setCount(held.method_7947() + moved);
                stack.method_7934(moved);
            }
        }
        for (int i = 0; i < main.size() && !stack.method_7960(); i++) {
            if (main.get(i).method_7960()) {
                main.set(i, stack.method_7972());
                stack.setCount(0);
            }
        }
        return stack.method_7947() < before;
    }
}
