// Stand-in for Minecraft, on intermediary names: DispenserBlockEntity: nine slots.
package net.minecraft;

public class class_2601 extends class_2621 {
    private class_2371<class_1799> field_11945 = class_2371.ofSize(9, class_1799.EMPTY);

    public class_2601(class_2338 pos, class_2680 state) { super(new class_2591<>(), pos, state); }

    @Override protected class_2371<class_1799> getHeldStacks() { return field_11945; }

    /** addToFirstFreeSlot: the first empty slot takes the stack; -1 when there is none. */
    public int method_11075(class_1799 stack) {
        for (int i = 0; i < field_11945.size(); i++) {
            if (field_11945.get(i).method_7960()) {
                method_5447(i, stack);
                return i;
            }
        }
        return -1;
    }
}
