// Stand-in for the config library's @Restart, read by its generator (not rebuilt).
package net.valnoren.thighfigured.config.annotation;

public @interface Restart {
    boolean gameRestart();
}
