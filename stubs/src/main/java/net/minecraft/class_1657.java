// Stand-in for Minecraft, on intermediary names: PlayerEntity.
package net.minecraft;

public class class_1657 extends class_1309 {
    private final class_1656 abilities = new class_1656();
    private final class_1661 inventory = new class_1661();

    public class_1657(class_1937 world, boolean creative) {
        super(world);
        abilities.field_7477 = creative;
    }

    /** getAbilities */
    public class_1656 method_31549() { return abilities; }

    /** getInventory */
    public class_1661 method_31548() { return inventory; }

    /** dropItem: an item entity at the player. */
    public void method_7328(class_1799 stack, boolean throwRandomly) { world.droppedItems.add(stack); }
}
