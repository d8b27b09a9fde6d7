// Stand-in for the config library's SchemaList: a list of strings, edited in place, with a new entry's value.
package net.valnoren.thighfigured.config.schema;

import java.util.List;
import java.util.function.Supplier;

public record SchemaList(String key, String translationKey, String fallback, String tooltipKey,
        Supplier<List<String>> getter, Supplier<String> newEntry, Double min, Double max,
        Supplier<List<String>> defaultValue, RestartType restart) implements SchemaNode {
}
