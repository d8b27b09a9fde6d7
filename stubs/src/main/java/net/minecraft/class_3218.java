// Stand-in for Minecraft, on intermediary names: ServerWorld.
package net.minecraft;

public class class_3218 extends class_1937 {
    public class_3218() { super(false); }

    /** spawnParticles: the stand-in renders nothing. */
    public int method_14199(Object particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { return 0; }
}
