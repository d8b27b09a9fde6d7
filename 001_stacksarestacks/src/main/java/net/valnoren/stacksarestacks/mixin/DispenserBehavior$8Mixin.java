/*
 * Takes over dispenseSilently on the targeted dispenser behaviour so that a stack holding more
 * than one item is used one at a time. When the stack's item accepts the first call at the block
 * in front, the code runs the second call. It then returns an emptied item, or a stack shrunk by
 * one with an emptied item stored in the dispenser or ejected.
 */
package net.valnoren.stacksarestacks.mixin;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2315;
import net.minecraft.class_2338;
import net.minecraft.class_2342;
import net.minecraft.class_2347;
import net.minecraft.class_3218;
import net.minecraft.class_5633;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "net/minecraft/block/dispenser/DispenserBehavior$8")
public class DispenserBehavior$8Mixin {

    @Inject(method = "dispenseSilently", at = @At("HEAD"), cancellable = true)
    private void stack$DispenserBehavior$8$dispenseSilently(class_2342 pointer, class_1799 stack, CallbackInfoReturnable<class_1799> cir) {
        class_1799 emptyStack = new class_1799(class_1802.field_8550);

        // Fallback dispenser if item cannot be dispensed
        class_2347 fallback = new class_2347();

        // Item used for placing the fluid
        class_5633 modificationItem = (class_5633)stack.method_7909();

        // Position and level
        class_2338 pos = pointer.comp_1968().method_10093(pointer.comp_1969().method_11654(class_2315.field_10918));
        class_3218 world = pointer.comp_1967();
        // A false result leaves the callback uncancelled, so the original method body still runs.
        if(modificationItem.method_7731(null,world,pos,null)) {
            modificationItem.method_7728(null, world, stack, pos);

            // Handle stacked buckets
            if(stack.method_7947() > 1) {
                // The copy is shrunk instead of the passed-in stack; for example, 16 in gives 15
                // returned.
                class_1799 failsafeBucketStack = stack.method_7972();
                failsafeBucketStack.method_7934(1);

                // Try to put the empty bucket into the inventory, otherwise dispense it
                if(pointer.comp_1970().method_11075(emptyStack.method_7972()) == -1) {
                    fallback.dispense(pointer, emptyStack.method_7972());
                }

                cir.setReturnValue(failsafeBucketStack.method_7972());
            } else {
                cir.setReturnValue(emptyStack.method_7972());
            }
            cir.cancel();
        }
    }
}
