/*
 * Gives an empty bowl through ItemUtil.AddOrDropStack after eating stew when the stack still has
 * items left. The player must not have the abilities flag field_7477 set. The hook runs at the
 * return of finishUsing and replaces its result.
 */
package net.valnoren.stacksarestacks.mixin;

import net.valnoren.stacksarestacks.util.ItemUtil;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1756;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1756.class)
public class StewItemMixin {
    // Give the player an empty bowl when stew from a larger stack is eaten
    @Inject(
            method = "finishUsing",
            at = @At(
                value = "RETURN"
            ),
            cancellable = true
    )
    private void stack$finishUsing(class_1799 stack, class_1937 world, class_1309 user, CallbackInfoReturnable<class_1799> cir) {
        if (!stack.method_7960() && user instanceof class_1657 player && !player.method_31549().field_7477) {
            ItemUtil.AddOrDropStack(player, new class_1799(class_1802.field_8428));
            // Emptiness is checked again after the ItemUtil call. If the stack is now empty, a
            // fresh bowl is returned as the held item.
            if (stack.method_7960()) {
                cir.setReturnValue(new class_1799(class_1802.field_8428));
            } else {
                // Returning the same stack keeps the remaining stew in hand, in place of whatever
                // the original method returned.
                cir.setReturnValue(stack);
            }
            cir.cancel();
        }
    }
}
