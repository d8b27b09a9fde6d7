/*
 * When ConsumableFix is on, drops a fuel's crafting remainder in front of the furnace each time
 * one fuel item is used from a stack that still holds more. The serverTick hook stores the level,
 * block state and position in static fields at the start of each tick. The consumeFuel hook runs
 * later in that tick and reads those fields to find where to spawn. The static fields are shared
 * by every furnace and hold whichever one ticked last.
 */
package net.valnoren.stacksarestacks.mixin;

import net.valnoren.stacksarestacks.StacksAreStacksMod;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.core.Position;
import net.minecraft.core.dispenser.DefaultDispenseItemBehavior;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.NonNull;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractFurnaceBlockEntity.class)
public class AbstractFurnaceBlockEntityMixin {

    @Unique
    private static ServerLevel serverLevel;
    @Unique
    private static BlockState serverState;
    @Unique
    private static BlockPos serverPos;

    /**
     * This hook must run before consumeFuel in the same tick, because the fields are only correct
     * for the furnace currently being ticked.
     */
    @Inject(method = "serverTick", at = @At("HEAD"))
    private static void stack$tick(ServerLevel level, BlockPos pos, BlockState state, AbstractFurnaceBlockEntity entity, CallbackInfo ci) {
        serverLevel = level;
        serverState = state;
        serverPos = pos;
    }

    @Inject(method = "consumeFuel", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/ItemStack;shrink(I)V", shift = At.Shift.AFTER))
    private static void stack$consumeFuel(ServerLevel level, BlockPos pos, NonNullList<ItemStack> items, ItemStack fuel, CallbackInfo ci) {
        // This runs after shrink, so an empty stack means the last fuel item was used and nothing
        // is spawned. With ConsumableFix off nothing is spawned either.
        if (fuel.isEmpty() || !StacksAreStacksMod.Config.ConsumableFix()) return;
        ItemStackTemplate remainder = fuel.getItem().getCraftingRemainder();

        // A null remainder, or one that creates an empty stack, means the fuel leaves nothing
        // behind, so nothing is spawned.
        if (remainder != null && !remainder.create().isEmpty()) {
            final Item itemRemainder = remainder.item().value();
            final Direction direction = serverState.getValue(HorizontalDirectionalBlock.FACING);
            // One item of the remainder's type is spawned with the speed argument 1 at the point
            // from getSpitPos, just ahead of the furnace's front face.
            DefaultDispenseItemBehavior.spawnItem(serverLevel, new ItemStack(itemRemainder), 1, direction, getSpitPos(direction, serverPos));
            return;
        }
    }

    @Unique
    private static @NonNull Position getSpitPos(@NonNull Direction direction, @NonNull BlockPos pos) {
        // The point is 0.7 blocks along the facing direction from the block centre. For example,
        // facing north from (10, 64, 5) gives (10.5, 64.5, 4.8).
        double x = pos.getX() + .5 + .7 * direction.getStepX();
        // FACING of a horizontal block gives a Y step of 0, so y stays at the block's centre
        // height.
        double y = pos.getY() + .5 + .7 * direction.getStepY();
        double z = pos.getZ() + .5 + .7 * direction.getStepZ();

        return new Vec3(x, y, z);
    }

}
