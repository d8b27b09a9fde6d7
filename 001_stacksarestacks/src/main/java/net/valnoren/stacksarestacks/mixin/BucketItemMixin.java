/*
 * Lets a player empty one bucket from a stacked bucket without the whole stack being replaced, by
 * running before getEmptiedStack. If the player's abilities flag field_7477 is unset and the stack
 * holds more than one item, ItemUtil receives the player, the stack and a new empty bucket.
 */
package net.valnoren.stacksarestacks.mixin;

import net.valnoren.stacksarestacks.util.ItemUtil;
import net.minecraft.class_1657;
import net.minecraft.class_1755;
import net.minecraft.class_1799;
import net.minecraft.class_1802;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1755.class)
public class BucketItemMixin {

    // Keep the rest of a stacked bucket and hand out the empty bucket separately
    @Inject(
            method = "getEmptiedStack",
            at = @At("HEAD"),
            cancellable = true
    )
    private static void stack$getEmptiedStack(class_1799 stack, class_1657 player, CallbackInfoReturnable<class_1799> cir) {
        if (!player.method_31549().field_7477) {
            if (stack.method_7947() > 1) {
                ItemUtil.AddOrDropStackWithDecrease(player, stack, new class_1799(class_1802.field_8550));
                // The original stack object is returned and the original method is skipped, so the
                // remaining buckets stay in the hand.
                cir.setReturnValue(stack);
                cir.cancel();
            }
        }
    }
}
