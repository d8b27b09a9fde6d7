// Stand-in for Minecraft, on intermediary names: Potions.
package net.minecraft;

public final class class_1847 {
    /** WATER */
    public static final class_1842 field_8991 = new class_1842();
}
