// Stand-in for Minecraft, on intermediary names: DispenserBlock.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2315 extends class_2248 {
    /** FACING */
    public static final class_2769<class_2350> field_10918 = new class_2769<>();
    /** Behaviours registered for items; the stand-in registers none. */
    private static final Map<class_1792, class_2357> BEHAVIORS = new HashMap<>();
    private static final class_2357 DEFAULT = new class_2347();

    /** getBehaviorForItem: the registered behaviour, else the default one. */
    public class_2357 method_10011(class_1937 world, class_1799 stack) { return BEHAVIORS.getOrDefault(stack.method_7909(), DEFAULT); }

    /** The dispenser at pos is powered: a stack is dispensed and its slot holds what the behaviour gives back.
     * The game picks a random non-empty slot; the stand-in takes the first. */
    public void dispense(class_3218 world, class_2338 pos) {
        class_2601 dispenser = (class_2601) world.blockEntities.get(pos);
        for (int slot = 0; slot < 9; slot++) {
            class_1799 stack = dispenser.getStack(slot);
            if (stack.method_7960()) continue;
            class_2342 pointer = new class_2342(world, pos, world.method_8320(pos), dispenser);
            dispenser.method_5447(slot, method_10011(world, stack).dispense(pointer, stack));
            return;
        }
    }
}
