/*
 * Chooses custom dispenser behaviors for two kinds of stacks by running before getBehaviorForItem.
 * A stack passing `stack.method_31574(class_1802.field_8574)` and ItemUtil.legacyPotionMatch gets
 * WaterBottleBehavior. A stack accepted by ItemUtil.isMatchedFluidBucket gets FluidBucketBehavior.
 * Any other stack falls through to the original lookup. Both behaviors act on the block in front
 * of the dispenser; when the stack holds several items they remove one, put the empty container
 * back into the dispenser, and throw it out if no slot takes it.
 */
package net.valnoren.stacksarestacks.mixin;

import net.valnoren.stacksarestacks.util.ItemUtil;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1847;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2315;
import net.minecraft.class_2338;
import net.minecraft.class_2342;
import net.minecraft.class_2347;
import net.minecraft.class_2357;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3481;
import net.minecraft.class_5633;
import net.minecraft.class_5712;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_2315.class)
public class DispenserBehaviorMixin {
    @Inject(
            method = "getBehaviorForItem",
            at = @At("HEAD"),
            cancellable = true
    )
    private void stack$getBehaviorForItem(class_1937 world, class_1799 stack, CallbackInfoReturnable<class_2357> cir) {
        if (stack.method_31574(class_1802.field_8574) && ItemUtil.legacyPotionMatch(stack, class_1847.field_8991)) {
            cir.setReturnValue(WaterBottleBehavior);
            cir.cancel();
            // Returning here keeps the fluid-bucket check from overwriting the value already
            // chosen.
            return;
        }
        if (ItemUtil.isMatchedFluidBucket(stack)) {
            cir.setReturnValue(FluidBucketBehavior);
            cir.cancel();
        }
    }

    @Unique
    private static final class_2357 WaterBottleBehavior = new class_2347() {
        // This plain class_2347 instance throws items out of the dispenser whenever the custom
        // path does not apply.
        private final class_2347 fallback = new class_2347();

        @Override
        protected class_1799 method_10135(class_2342 pointer, class_1799 stack) {
            class_1799 emptyBottle = new class_1799(class_1802.field_8469);
            class_2338 blockPos = pointer.comp_1968();
            // The target position is one step from the dispenser in the direction read from its
            // state's field_10918 property.
            class_2338 offsetBlockPos = pointer.comp_1968().method_10093(pointer.comp_1969().method_11654(class_2315.field_10918));
            class_3218 world = pointer.comp_1967();

            // Only blocks in tag field_37397 are converted; any other target sends the whole
            // bottle to the fallback.
            if (world.method_8320(offsetBlockPos).method_26164(class_3481.field_37397)) {
                if (!world.field_9236) {
                    // On the non-client side, five particles spawn one block above the dispenser
                    // at random x and z offsets within that block.
                    for(int i = 0; i < 5; ++i) {
                        world.method_14199(
                                class_2398.field_11202,
                                blockPos.method_10263() + world.field_9229.method_43058(),
                                blockPos.method_10264() + 1,
                                blockPos.method_10260() + world.field_9229.method_43058(),
                                1, 0D, 0D, 0D, 1D
                        );
                    }
                }
                world.method_8396(null, blockPos, class_3417.field_14826, class_3419.field_15245, 1.0F, 1.0F);
                world.method_33596(null, class_5712.field_28166, blockPos);
                // The target block becomes the default state of field_37576.
                world.method_8501(offsetBlockPos, class_2246.field_37576.method_9564());

                // A single bottle is replaced by the returned empty bottle. With 5 bottles, the
                // count drops to 4 and the same stack stays in the slot.
                if (stack.method_7947() > 1) {
                    stack.method_7934(1);
                    // put the empty bottle back into the dispenser, or drop it if there is no room
                    if (pointer.comp_1970().method_11075(emptyBottle.method_7972()) == -1) {
                        this.fallback.dispense(pointer, emptyBottle.method_7972());
                    }

                    return stack;
                } else {
                    return emptyBottle;
                }
            } else {
                return this.fallback.dispense(pointer, stack);
            }
        }
    };

    @Unique
    private static final class_2357 FluidBucketBehavior = new class_2347() {
        private final class_2347 fallback = new class_2347();

        @Override
        protected class_1799 method_10135(class_2342 pointer, class_1799 stack) {
            class_1799 emptyBucket = new class_1799(class_1802.field_8550);
            // The cast needs the item to be a class_5633; only stacks passing isMatchedFluidBucket
            // are routed here.
            class_5633 modificationItem = (class_5633)stack.method_7909();
            class_2338 blockPos = pointer.comp_1968().method_10093(pointer.comp_1969().method_11654(class_2315.field_10918));
            class_3218 world = pointer.comp_1967();

            // Both calls receive null in place of a player. The follow-up call method_7728 runs
            // only when method_7731 reports success.
            if (modificationItem.method_7731(null, world, blockPos, null)) {
                modificationItem.method_7728(null, world, stack, blockPos);

                // The split mirrors the bottle path: 3 buckets become 2 plus an empty bucket put
                // back, while 1 bucket is swapped for the empty bucket.
                if (stack.method_7947() > 1) {
                    stack.method_7934(1);
                    // put the empty bucket back into the dispenser, or drop it if there is no room
                    if (pointer.comp_1970().method_11075(emptyBucket.method_7972()) == -1) {
                        this.fallback.dispense(pointer, emptyBucket.method_7972());
                    }

                    return stack;
                } else {
                    return emptyBucket;
                }
            } else {
                // If placement fails, the full bucket is dispensed through the fallback instead.
                return this.fallback.dispense(pointer, stack);
            }
        }
    };
}
