// Stand-in for Minecraft's Registry: values by identifier, in the order they were registered.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;

import org.jspecify.annotations.Nullable;

public class Registry<T> {
    private final Map<Identifier, T> byId = new LinkedHashMap<>();

    /**
     * A repeated id overwrites the earlier value here; the game's registry refuses duplicate ids.
     */
    public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        registry.byId.put(id, value);
        return value;
    }

    public Stream<T> stream() { return byId.values().stream(); }

    public @Nullable T getValue(Identifier id) { return byId.get(id); }

    public @Nullable Identifier getKey(T value) {
        return byId.entrySet().stream().filter(e -> e.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
    }

    public int getId(T value) { return new ArrayList<>(byId.values()).indexOf(value); }
}
