/*
 * Replaces every container's default max stack size with the configured stack size, raised to at
 * least 99 and capped at Integer.MAX_VALUE, so a setting of 50 gives 99.
 */
package net.valnoren.stacksarestacks.mixin.unlimited;

import net.valnoren.stacksarestacks.StacksAreStacksMod;
import net.minecraft.world.Container;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

@Mixin(Container.class)
public interface ContainerMixin {
    @Overwrite
    default int getMaxStackSize() {
        java.math.BigInteger best = StacksAreStacksMod.Config.StackSize().max(java.math.BigInteger.valueOf(99));
        if (best.compareTo(java.math.BigInteger.valueOf(Integer.MAX_VALUE)) > 0) return Integer.MAX_VALUE;
        return best.intValue();
    }
}
