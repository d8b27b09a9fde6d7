// Stand-in for Minecraft's DefaultDispenseItemBehavior: spawnItem puts an item entity into the level at the position.
package net.minecraft.core.dispenser;

import net.minecraft.core.Direction;
import net.minecraft.core.Position;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;

public class DefaultDispenseItemBehavior {
    public static void spawnItem(ServerLevel level, ItemStack stack, int speed, Direction direction, Position position) {
        level.drops.add(new ServerLevel.Drop(stack, position));
    }
}
