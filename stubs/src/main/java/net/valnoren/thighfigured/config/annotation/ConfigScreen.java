// Stand-in for the config library's @ConfigScreen, read by its generator (not rebuilt).
package net.valnoren.thighfigured.config.annotation;

public @interface ConfigScreen {
    String modId();

    String accentColor();
}
