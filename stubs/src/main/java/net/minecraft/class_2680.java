// Stand-in for Minecraft, on intermediary names: BlockState: a block and its property values.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public record class_2680(class_2248 block, Map<class_2769<?>, Object> values) {
    /** isIn: the stand-in's tags are sets of blocks. */
    public boolean method_26164(Set<class_2248> tag) { return tag.contains(block); }

    /** get */
    @SuppressWarnings("unchecked")
    public <T> T method_11654(class_2769<T> property) { return (T) values.get(property); }

    public <T> class_2680 with(class_2769<T> property, T value) {
        Map<class_2769<?>, Object> changed = new HashMap<>(values);
        changed.put(property, value);
        return new class_2680(block, changed);
    }
}
