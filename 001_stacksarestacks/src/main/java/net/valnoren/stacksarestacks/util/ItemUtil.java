package net.valnoren.stacksarestacks.util;

import net.valnoren.stacksarestacks.StacksAreStacksMod;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1842;
import net.minecraft.class_1844;
import net.minecraft.class_5633;

/**
 * Checks and hand-outs shared by the consumable fix mixins. ConsumableFix is read at every call, so
 * turning it off takes effect at once.
 */
public class ItemUtil {

    public static boolean legacyPotionMatch(class_1799 stack, class_1842 potion) {
        return class_1844.method_8063(stack) == potion;
    }

    /**
     * A filled fluid bucket: an item that places a fluid, other than the empty bucket.
     * DispenserBehaviorMixin casts the item to class_5633 on this answer.
     */
    public static boolean isMatchedFluidBucket(class_1799 stack) {
        return StacksAreStacksMod.Config.ConsumableFix() && stack.method_7909() instanceof class_5633
            && !stack.method_31574(class_1802.field_8550);
    }

    // Stacks that can hold more than one merge in the dispenser's slots
    public static boolean isMatchedStackUsable(class_1799 stack) {
        return StacksAreStacksMod.Config.ConsumableFix() && stack.method_7914() > 1;
    }

    // Into the player's inventory; what does not fit is dropped at the player
    public static void AddOrDropStack(class_1657 player, class_1799 stack) {
        player.method_31548().method_7394(stack);
        if (!stack.method_7960()) {
            player.method_7328(stack, false);
        }
    }

    // Takes one from the used stack, then hands out the new one
    public static void AddOrDropStackWithDecrease(class_1657 player, class_1799 stack, class_1799 newStack) {
        stack.method_7934(1);
        AddOrDropStack(player, newStack);
    }
}
