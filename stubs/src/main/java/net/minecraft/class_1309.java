// Stand-in for Minecraft, on intermediary names: LivingEntity: its world and the stack in its main hand.
package net.minecraft;

public class class_1309 {
    public final class_1937 world;
    public class_1799 mainHand = class_1799.EMPTY;

    public class_1309(class_1937 world) { this.world = world; }

    /** The item in hand finishes being used (eaten, drunk), and the hand holds what that gives back. */
    public void consumeItem() { mainHand = mainHand.method_7909().method_7861(mainHand, world, this); }
}
