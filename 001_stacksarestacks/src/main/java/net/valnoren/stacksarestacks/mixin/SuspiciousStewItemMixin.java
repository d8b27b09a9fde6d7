/*
 * Runs when class_1830's finishUsing returns. For a class_1657 user whose
 * method_31549().field_7477 flag is false, and whose stack is not empty, it gives that user a new
 * field_8428 stack through ItemUtil.AddOrDropStack and replaces the method's result.
 */
package net.valnoren.stacksarestacks.mixin;

import net.valnoren.stacksarestacks.util.ItemUtil;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1830;
import net.minecraft.class_1937;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1830.class)
public class SuspiciousStewItemMixin {
    @Inject(method = "finishUsing", at = @At(value = "RETURN"), cancellable = true)
    private void stack$finishUsing(class_1799 stack, class_1937 world, class_1309 user, CallbackInfoReturnable<class_1799> cir) {
        // The original return value is kept for an empty stack, for a user that is not a
        // class_1657, and for a user whose method_31549().field_7477 flag is set.
        if (stack.method_7960() || !(user instanceof class_1657) || ((class_1657) user).method_31549().field_7477) {
            return;
        }

        // Stews remain in the stack, so hand the empty bowl to the player separately
        ItemUtil.AddOrDropStack((class_1657) user, new class_1799(class_1802.field_8428));

        // An empty stack is answered with a fresh field_8428 stack. Otherwise the same stack
        // object is returned, so its remaining count stays with the user.
        if (stack.method_7960()) {
            cir.setReturnValue(new class_1799(class_1802.field_8428));
        } else {
            cir.setReturnValue(stack);
        }
        cir.cancel();
    }
}
