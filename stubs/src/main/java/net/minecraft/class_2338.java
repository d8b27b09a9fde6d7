// Stand-in for Minecraft, on intermediary names: BlockPos.
package net.minecraft;

public record class_2338(int x, int y, int z) {
    /** getX */
    public int method_10263() { return x; }

    /** getY */
    public int method_10264() { return y; }

    /** getZ */
    public int method_10260() { return z; }

    /** offset */
    public class_2338 method_10093(class_2350 direction) {
        return new class_2338(x + direction.stepX, y + direction.stepY, z + direction.stepZ);
    }
}
