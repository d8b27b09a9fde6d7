// Stand-in for Minecraft's DataComponentHolder: reads components through getComponents.
package net.minecraft.core.component;

import org.jspecify.annotations.Nullable;

public interface DataComponentHolder {
    DataComponentMap getComponents();

    default <T> @Nullable T get(DataComponentType<? extends T> type) { return getComponents().get(type); }

    default boolean has(DataComponentType<?> type) { return getComponents().has(type); }

    default <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) { return getComponents().getOrDefault(type, fallback); }
}
