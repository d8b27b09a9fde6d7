// Stand-in for the config library's @Config, read by its generator (not rebuilt).
package net.valnoren.thighfigured.config.annotation;

public @interface Config {
    String fileName();

    String modId();

    String wrapperName();
}
