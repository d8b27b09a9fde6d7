// Stand-in for Minecraft's AbstractFurnaceBlockEntity: slots 0 input, 1 fuel, 2 result. The stand-in smelts nothing and burns one
// fuel item each tick.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.level.block.state.BlockState;

public class AbstractFurnaceBlockEntity {
    public final NonNullList<ItemStack> items = NonNullList.withSize(3, ItemStack.EMPTY);

    public static void serverTick(ServerLevel level, BlockPos pos, BlockState state, AbstractFurnaceBlockEntity entity) {
        ItemStack fuel = entity.items.get(1);
        if (!fuel.isEmpty()) consumeFuel(level, pos, entity.items, fuel);
    }

    /** One fuel item is used; the last one leaves its crafting remainder in the fuel slot. */
    private static void consumeFuel(ServerLevel level, BlockPos pos, NonNullList<ItemStack> items, ItemStack fuel) {
        Item item = fuel.getItem();
        fuel.shrink(1);
        if (fuel.isEmpty()) {
            ItemStackTemplate remainder = item.getCraftingRemainder();
            items.set(1, remainder == null ? ItemStack.EMPTY : remainder.create());
        }
    }
}
