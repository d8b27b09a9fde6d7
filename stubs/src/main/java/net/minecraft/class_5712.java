// Stand-in for Minecraft, on intermediary names: GameEvent.
package net.minecraft;

public final class class_5712 {
    /** FLUID_PLACE */
    public static final String field_28166 = "fluid_place";
}
