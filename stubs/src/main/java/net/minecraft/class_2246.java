// Stand-in for Minecraft, on intermediary names: Blocks.
package net.minecraft;

public final class class_2246 {
    public static final class_2248 AIR = new class_2248();
    public static final class_2248 STONE = new class_2248();
    public static final class_2248 DIRT = new class_2248();
    /**
     * A plain block here, whereas the game's is a fluid block.
     */
    public static final class_2248 WATER = new class_2248();
    /** MUD */
    public static final class_2248 field_37576 = new class_2248();
    public static final class_2315 DISPENSER = new class_2315();
}
