/*
 * Gives a player an empty bucket after drinking milk from a stack that still has items left. The
 * hook runs at the return of finishUsing and leaves its result unchanged. The player must not have
 * the abilities flag field_7477 set. The bucket is passed to ItemUtil.AddOrDropStack.
 */
package net.valnoren.stacksarestacks.mixin;

import net.valnoren.stacksarestacks.util.ItemUtil;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1805;
import net.minecraft.class_1937;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1805.class)
public class MilkBucketItemMixin {
    // Give the player an empty bucket when milk from a larger stack is drunk
    @Inject(method = "finishUsing", at = @At("RETURN"))
    private void stack$finishUsing(class_1799 stack, class_1937 world, class_1309 user, CallbackInfoReturnable<class_1799> cir) {
        // The stack is checked as the original method left it, so it is non-empty only if items
        // remain after drinking.
        if (!stack.method_7960() && user instanceof class_1657 player && !player.method_31549().field_7477) {
            ItemUtil.AddOrDropStack(player, new class_1799(class_1802.field_8550));
        }
    }
}
