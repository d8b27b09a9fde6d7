// Stand-in for Minecraft's Holder: a registered value; a Reference keeps the item's components in a private field.
package net.minecraft.core;

import net.minecraft.core.component.DataComponentMap;

public interface Holder<T> {
    T value();

    final class Reference<T> implements Holder<T> {
        private final T value;
        private DataComponentMap components;

        public Reference(T value, DataComponentMap components) {
            this.value = value;
            this.components = components;
        }

        @Override public T value() { return value; }

        public DataComponentMap components() { return components; }
    }
}
