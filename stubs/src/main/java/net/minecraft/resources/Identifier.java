// Stand-in for Minecraft's Identifier: a namespace and a path, as in "minecraft:stone".
package net.minecraft.resources;

import org.jspecify.annotations.Nullable;

public record Identifier(String namespace, String path) {
    public static Identifier fromNamespaceAndPath(String namespace, String path) { return new Identifier(namespace, path); }

    /** "stone" is read as "minecraft:stone"; null when a part holds a character ids may not use. */
    public static @Nullable Identifier tryParse(String id) {
        int colon = id.indexOf(':');
        String namespace = colon < 0 ? "minecraft" : id.substring(0, colon);
        String path = id.substring(colon + 1);
        return namespace.matches("[a-z0-9_.-]+") && path.matches("[a-z0-9_./-]+") ? new Identifier(namespace, path) : null;
    }

    @Override public String toString() { return namespace + ":" + path; }
}
