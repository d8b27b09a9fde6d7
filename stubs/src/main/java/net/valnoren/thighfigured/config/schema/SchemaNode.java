// Stand-in for the config library's SchemaNode: one entry of a config screen.
package net.valnoren.thighfigured.config.schema;

public interface SchemaNode {
    String key();
}
