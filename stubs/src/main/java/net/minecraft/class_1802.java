// Stand-in for Minecraft, on intermediary names: Items, those 001's jobs use.
package net.minecraft;

public final class class_1802 {
    /** BUCKET */
    public static final class_1755 field_8550 = new class_1755(null, 16);
    /** BOWL */
    public static final class_1792 field_8428 = new class_1792(64);
    /** GLASS_BOTTLE */
    public static final class_1792 field_8469 = new class_1792(64);
    /** POTION */
    public static final class_1792 field_8574 = new class_1792(1);
    /**
     * The game's water bucket holds a fluid, not the water block.
     */
    public static final class_1755 WATER_BUCKET = new class_1755(class_2246.WATER, 1);
    public static final class_1805 MILK_BUCKET = new class_1805();
    public static final class_1756 MUSHROOM_STEW = new class_1756();
    public static final class_1830 SUSPICIOUS_STEW = new class_1830();
    public static final class_1792 STONE = new class_1792(64);
}
