package net.valnoren.stacksarestacks.mixin;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1844;
import net.minecraft.class_1847;
import net.minecraft.class_2246;
import net.minecraft.class_2315;
import net.minecraft.class_2338;
import net.minecraft.class_2342;
import net.minecraft.class_2347;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3481;
import net.minecraft.class_5712;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "net/minecraft/block/dispenser/DispenserBehavior$20")
public class DispenserBehavior$20Mixin {
    /**
     * Injected at the head and cancellable. When the check below fails, nothing is set and the
     * vanilla behaviour runs unchanged.
     */
    @Inject(method = "dispenseSilently", at = @At("HEAD"), cancellable = true)
    private void stack$DispenserBehavior$20$dispenseSilently(class_2342 pointer, class_1799 stack, CallbackInfoReturnable<class_1799> cir) {
        if (class_1844.method_8063(stack) == class_1847.field_8991) {
            class_1799 emptyStack = new class_1799(class_1802.field_8469);

            // Fallback dispenser if item cannot be dispensed
            class_2347 fallback = new class_2347();

            // Failsafe copy of the water bottle stack
            class_1799 failsafeBottleStack = stack.method_7972();

            // Position and level
            class_2338 dispenserPos = pointer.comp_1968();
            // This is the block directly in front of the dispenser, one step along its facing
            // direction.
            class_2338 targetPos = pointer.comp_1968().method_10093(pointer.comp_1969().method_11654(class_2315.field_10918));
            class_3218 world = pointer.comp_1967();

            // Only blocks in this tag are replaced. Anything else goes to the default dispense
            // path with an untouched copy.
            if (world.method_8320(targetPos).method_26164(class_3481.field_37397)) {
                if(!world.field_9236) {
                    // Five particles go at random spots over the dispenser's own block, one above
                    // its position. The sound and event below also use the dispenser position, not
                    // the block in front.
                    for(int particlesIndex = 0; particlesIndex < 5; ++particlesIndex) {
                        world.method_14199(
                                class_2398.field_11202,
                                dispenserPos.method_10263() + world.field_9229.method_43058(),
                                dispenserPos.method_10264() + 1,
                                dispenserPos.method_10260() + world.field_9229.method_43058(),
                                1,
                                0,
                                0,
                                0,
                                1
                        );
                    }
                }

                // Turn the block in front into mud
                world.method_8396(null, dispenserPos, class_3417.field_14826, class_3419.field_15245, 1.0F, 1.0F);
                world.method_33596(null, class_5712.field_28166, dispenserPos);
                world.method_8501(targetPos, class_2246.field_37576.method_9564());

                // Handle stacked water bottles
                if(stack.method_7947() > 1) {
                    // Only the copy is shrunk, never the incoming stack, so 16 bottles come back
                    // as 15.
                    failsafeBottleStack.method_7934(1);

                    // Try to put the empty bottle into the inventory, otherwise dispense it
                    if (pointer.comp_1970().method_11075(emptyStack.method_7972()) == -1) {
                        fallback.dispense(pointer, emptyStack.method_7972());
                    }
                    cir.setReturnValue(failsafeBottleStack.method_7972());
                } else {
                    // A single item is swapped for one empty item.
                    cir.setReturnValue(emptyStack.method_7972());
                }
            } else {
                // Fall back to default dispensing if the block in front cannot turn into mud
                cir.setReturnValue(fallback.dispense(pointer, failsafeBottleStack.method_7972()));
            }
            // Every branch above sets a return value, so the vanilla body never runs once the
            // check passes.
            cir.cancel();
        }
    }
}
