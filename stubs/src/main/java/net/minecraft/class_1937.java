// Stand-in for Minecraft, on intermediary names: World: block states by position, and the item entities dropped in it.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jspecify.annotations.Nullable;

public class class_1937 {
    /** isClient */
    public final boolean field_9236;
    /** random */
    public final class_5819 field_9229 = new class_5819();
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    public final Map<class_2338, Object> blockEntities = new HashMap<>();
    public final List<class_1799> droppedItems = new ArrayList<>();

    protected class_1937(boolean isClient) { this.field_9236 = isClient; }

    /** getBlockState */
    public class_2680 method_8320(class_2338 pos) { return blocks.getOrDefault(pos, class_2246.AIR.method_9564()); }

    /** setBlockState */
    public boolean method_8501(class_2338 pos, class_2680 state) {
        blocks.put(pos, state);
        return true;
    }

    /** playSound: the stand-in has no sound device. */
    public void method_8396(@Nullable class_1657 player, class_2338 pos, String sound, class_3419 category, float volume, float pitch) { }

    /** emitGameEvent: nothing listens in the stand-in. */
    public void method_33596(@Nullable class_1309 entity, String event, class_2338 pos) { }
}
