// Stand-in for the config library's @Ranged, read by its generator (not rebuilt).
package net.valnoren.thighfigured.config.annotation;

public @interface Ranged {
    double min();

    double max();
}
