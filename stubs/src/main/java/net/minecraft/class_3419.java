// Stand-in for Minecraft, on intermediary names: SoundCategory.
package net.minecraft;

public enum class_3419 {
    /** BLOCKS */
    field_15245
}
