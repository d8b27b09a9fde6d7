/*
 * Takes over the dispenser's addToFirstFreeSlot for stacks accepted by
 * ItemUtil.isMatchedStackUsable, so a returned container can join a matching slot. Slots are
 * scanned in index order, and the first slot that fits wins. The result is the slot index, or -1
 * when no slot fits. Other stacks go through the original method.
 */
package net.valnoren.stacksarestacks.mixin;

import net.valnoren.stacksarestacks.util.ItemUtil;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2591;
import net.minecraft.class_2601;
import net.minecraft.class_2621;
import net.minecraft.class_2680;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_2601.class)
public abstract class DispenserBlockEntityMixin extends class_2621 {

    @Shadow private class_2371<class_1799> field_11945;

    protected DispenserBlockEntityMixin(class_2591<?> blockEntityType, class_2338 blockPos, class_2680 blockState) {
        super(blockEntityType, blockPos, blockState);
    }

    @Inject(method = "addToFirstFreeSlot", at = @At("HEAD"), cancellable = true)
    private void stack$addToFirstFreeSlotOrFill(class_1799 stack, CallbackInfoReturnable<Integer> cir) {
        if (ItemUtil.isMatchedStackUsable(stack)) {
            // An empty slot is tested before merging at each index, so an empty slot 0 is used
            // even when slot 2 could merge.
            for (int i = 0; i < field_11945.size(); i++) {
                if (field_11945.get(i).method_7960()) {
                    method_5447(i, stack);
                    cir.setReturnValue(i);
                    cir.cancel();
                    return;
                }
                class_1799 slot = field_11945.get(i);
                // Both sides are copied with count 1 so the comparison ignores how many items each
                // holds.
                class_1799 slotCopy = slot.method_46651(1);
                class_1799 stackCopy = stack.method_46651(1);
                if (class_1799.method_31577(slotCopy, stackCopy))
                {
                    // The limit comes from the incoming stack. For example, a slot of 3 plus 1
                    // incoming with a limit of 16 gives 4, while 16 plus 1 fails and the scan
                    // moves on.
                    if ((slot.method_7947() + stack.method_7947()) <= stack.method_7914())
                    {
                        // The slot receives a new copy holding the summed count.
                        method_5447(i, slot.method_46651(slot.method_7947() + stack.method_7947()));
                        cir.setReturnValue(i);
                        cir.cancel();
                        return;
                    }
                }
            }
            // Once the scan finds no slot, the original method is still skipped, so a full
            // dispenser yields -1.
            cir.setReturnValue(-1);
            cir.cancel();
        }
    }
}
