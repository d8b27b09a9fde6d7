package net.valnoren.stacksarestacks.mixin.entity;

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
    /*
      When fuel with a crafting remainder is consumed from a non-empty stack,
      the remainder is spat out of the front of the furnace.
    */

    @Unique private static ServerLevel serverLevel;
    /**
     * These fields are static, so all furnaces share them and they hold whatever the last
     * serverTick captured. consumeFuel relies on that tick having run on the same thread just
     * before it.
     */
    @Unique private static BlockState serverState;
    @Unique private static BlockPos serverPos;

    @Inject(method = "serverTick", at = @At("HEAD"))
    private static void stack$tick(ServerLevel level, BlockPos pos, BlockState state, AbstractFurnaceBlockEntity entity, CallbackInfo ci) {
        serverLevel = level; serverState = state; serverPos = pos;
    }

    /**
     * This runs after shrink, so fuel is the stack that remains. An emptied stack is skipped, and
     * so is every stack while ConsumableFix is off.
     */
    @Inject(method = "consumeFuel", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/ItemStack;shrink(I)V", shift = At.Shift.AFTER))
    private static void stack$consumeFuel(ServerLevel level, BlockPos pos, NonNullList<ItemStack> items, ItemStack fuel, CallbackInfo ci) {
        if (fuel.isEmpty() || !StacksAreStacksMod.Config.ConsumableFix()) return;
        ItemStackTemplate remainder = fuel.getItem().getCraftingRemainder();
        if (remainder != null && !remainder.create().isEmpty()) {
            Item itemRemainder = remainder.item().value();
            Direction direction = serverState.getValue(HorizontalDirectionalBlock.FACING);
            // Spawns exactly one remainder per fuel item consumed, thrown out the way the furnace
            // faces.
            DefaultDispenseItemBehavior.spawnItem(serverLevel, new ItemStack(itemRemainder), 1, direction, getSpitPos(direction, serverPos));
        }
    }

    @Unique
    private static @NonNull Position getSpitPos(@NonNull Direction direction, @NonNull BlockPos pos) {
        // The offset is measured from the block's centre. For example, pos (10,64,5) facing north
        // (stepZ -1) gives (10.5, 64.5, 4.8). Horizontal facings have a stepY of 0.
        double x = pos.getX() + 0.5 + 0.7 * direction.getStepX();
        double y = pos.getY() + 0.5 + 0.7 * direction.getStepY();
        double z = pos.getZ() + 0.5 + 0.7 * direction.getStepZ();
        return new Vec3(x, y, z);
    }
}
