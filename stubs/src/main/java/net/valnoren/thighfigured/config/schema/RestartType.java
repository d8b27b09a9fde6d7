// Stand-in for the config library's RestartType: what a change needs before it takes effect.
package net.valnoren.thighfigured.config.schema;

public enum RestartType { NONE, WORLD }
