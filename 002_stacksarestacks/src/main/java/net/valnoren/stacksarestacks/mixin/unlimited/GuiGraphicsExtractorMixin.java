/*
 * Replaces the item count drawn on slots for counts of 1000 or more with an abbreviated form such
 * as 1.5K, drawn right-aligned at the slot's lower right with a shadow. The normal drawing runs
 * when the configured stack size is 99 or less, when a count text is supplied, or when the count
 * is under 1000.
 */
package net.valnoren.stacksarestacks.mixin.unlimited;

import java.math.BigInteger;
import java.util.Locale;

import net.valnoren.stacksarestacks.StacksAreStacksMod;
import net.valnoren.stacksarestacks.util.BigCountHolder;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.NonNull;
import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(GuiGraphicsExtractor.class)
public class GuiGraphicsExtractorMixin {
    /**
     * Shadow stub: calls here reach the target class's own text method, so this empty body never
     * runs.
     */
    @Shadow
    public void text(Font font, @Nullable String text, int x, int y, int color, boolean dropShadow) { }

    @Inject(method = "itemCount", at = @At("HEAD"), cancellable = true)
    private void stack$itemCount(Font font, ItemStack itemStack, int x, int y, @Nullable String countText, CallbackInfo ci) {
        if (StacksAreStacksMod.Config.StackSize().compareTo(BigInteger.valueOf(99)) <= 0) return;

        // The full BigInteger count is read, so counts above Integer.MAX_VALUE are shown at their
        // real size.
        BigInteger bigCount = ((BigCountHolder) itemStack).stack$getBigCount();

        if (countText != null || bigCount.compareTo(BigInteger.valueOf(1000)) < 0) return;

        String amount = stack$abbreviate(bigCount);
        text(font, amount, x + 19 - 2 - font.width(amount), y + 6 + 3, -1, true);
        ci.cancel();
    }

    // Shortens large counts with a magnitude suffix, e.g. 1500 -> "1.5K"
    @Unique
    private static String stack$abbreviate(@NonNull BigInteger count) {
        String[] suffixes = {"", "K", "M", "B", "T", "P", "E"};

        if (count.compareTo(BigInteger.valueOf(1000)) < 0) return count.toString();

        double value = count.doubleValue();
        int magnitude = 0;

        // Each pass divides by 1000 and moves up one suffix. Past the last suffix the value stays
        // at 1000 or more and is printed with E.
        while (value >= 1000 && magnitude < suffixes.length - 1) {
            value /= 1000;
            magnitude++;
        }

        // Whole values and values of 100 or more print without decimals, and others keep one
        // decimal with a trailing .0 removed. So 1999 gives 2.0, then 2K, and 12340 gives 12.3K.
        String formatted = (value >= 100 || value == (int) value)
                ? String.format("%d", (int) value)
                : String.format(Locale.ROOT, "%.1f", value).replaceAll("\\.?0$", "");

        return formatted + suffixes[magnitude];
    }
}
