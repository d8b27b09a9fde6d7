// Stand-in for Minecraft, on intermediary names: SoundEvents.
package net.minecraft;

public final class class_3417 {
    /** ENTITY_GENERIC_SPLASH */
    public static final String field_14826 = "entity.generic.splash";
}
