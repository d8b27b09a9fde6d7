// Stand-in for Minecraft's DataComponentPatch: components set (a value) or removed (empty) against an item's own.
package net.minecraft.core.component;

import java.util.Map;
import java.util.Optional;

public record DataComponentPatch(Map<DataComponentType<?>, Optional<?>> changes) {
    public static final DataComponentPatch EMPTY = new DataComponentPatch(Map.of());
}
