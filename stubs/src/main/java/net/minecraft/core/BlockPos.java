// Stand-in for Minecraft's BlockPos.
package net.minecraft.core;

/**
 * Two positions with the same coordinates are not equal in this stub, as it keeps Object's equals
 * and hashCode, unlike Minecraft, whose BlockPos compares x, y and z.
 */
public class BlockPos {
    private final int x, y, z;

    public BlockPos(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }

    public int getX() { return x; }

    public int getY() { return y; }

    public int getZ() { return z; }
}
