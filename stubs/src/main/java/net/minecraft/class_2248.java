// Stand-in for Minecraft, on intermediary names: Block.
package net.minecraft;

import java.util.Map;

public class class_2248 {
    private final class_2680 defaultState = new class_2680(this, Map.of());

    /** getDefaultState */
    public class_2680 method_9564() { return defaultState; }
}
