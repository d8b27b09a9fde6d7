// Stand-in for Minecraft, on intermediary names: ParticleTypes.
package net.minecraft;

public final class class_2398 {
    /** SPLASH */
    public static final String field_11202 = "splash";
}
