// Stand-in for Minecraft's BlockState, reduced to its property values.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.state.properties.Property;

public final class BlockState {
    private final Map<Property<?>, Object> values;

    public BlockState() { this(Map.of()); }

    private BlockState(Map<Property<?>, Object> values) { this.values = values; }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Property<T> property) { return (T) values.get(property); }

    /**
     * Accepts any property, unlike Minecraft, which throws for one the block lacks.
     */
    public <T> BlockState setValue(Property<T> property, T value) {
        Map<Property<?>, Object> changed = new HashMap<>(values);
        changed.put(property, value);
        return new BlockState(changed);
    }
}
