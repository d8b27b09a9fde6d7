/*
 * Gives each ItemStack a count that can exceed Integer.MAX_VALUE, exposed through BigCountHolder.
 * Beyond that limit, the real count lives in stack$bigCount and is mirrored in the BIG_COUNT
 * component, while the int count is held at Integer.MAX_VALUE. The constructor restores the field
 * from the component, getCount reports the clamped value, and grow, setCount and split keep the
 * field, the int count and the component in step. stack$setBigCount is where the choice between
 * the int and big forms is made.
 */
package net.valnoren.stacksarestacks.mixin.unlimited;

import java.math.BigInteger;

import net.valnoren.stacksarestacks.util.BigCountHolder;
import net.valnoren.stacksarestacks.util.BigStackComponent;
import net.fabricmc.fabric.api.item.v1.FabricItemStack;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentHolder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.PatchedDataComponentMap;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemInstance;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.NonNull;
import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ItemStack.class)
public abstract class ItemStackBigCountMixin implements BigCountHolder, DataComponentHolder, ItemInstance, FabricItemStack {
    @Unique
    private static final BigInteger INT_MAX = BigInteger.valueOf(Integer.MAX_VALUE);

    // Only set when the real count exceeds Integer.MAX_VALUE; the vanilla count is then clamped
    @Unique
    private BigInteger stack$bigCount = null;

    @Shadow
    private int count;

    @Shadow
    public abstract <T> @Nullable T set(DataComponentType<T> type, @Nullable T value);

    @Shadow
    public abstract <T> @Nullable T remove(DataComponentType<? extends T> type);

    @Shadow
    public abstract ItemStack copyWithCount(int newCount);

    @Inject(method = "<init>(Lnet/minecraft/core/Holder;ILnet/minecraft/core/component/PatchedDataComponentMap;)V", at = @At("TAIL"))
    private void stack$init(Holder<Item> item, int count, PatchedDataComponentMap components, CallbackInfo ci) {
        // Restores the big count from a BIG_COUNT component present at construction, so the stack
        // keeps a count above Integer.MAX_VALUE. Stored values at or below that limit are ignored.
        BigInteger fromComp = get(BigStackComponent.BIG_COUNT);

        if (fromComp != null && fromComp.compareTo(INT_MAX) > 0) {
            this.stack$bigCount = fromComp;
            this.count = Integer.MAX_VALUE;
        }
    }

    @Inject(method = "getCount()I", at = @At("HEAD"), cancellable = true)
    private void stack$getCount(CallbackInfoReturnable<Integer> cir) {
        if (this.stack$bigCount == null) return;
        // The field only holds values above Integer.MAX_VALUE, so this returns Integer.MAX_VALUE
        // whenever it is set.
        cir.setReturnValue(this.stack$bigCount.compareTo(INT_MAX) > 0 ? Integer.MAX_VALUE : this.stack$bigCount.intValue());
    }

    @Inject(method = "setCount(I)V", at = @At("HEAD"))
    private void stack$onSetCount(int count, CallbackInfo ci) {
        // Setting a plain int count drops the big count and its component before the original
        // setCount stores the new value.
        if (this.stack$bigCount != null) {
            this.stack$bigCount = null;
            this.remove(BigStackComponent.BIG_COUNT);
        }
    }

    @Inject(method = "grow(I)V", at = @At("HEAD"), cancellable = true)
    private void stack$grow(int amount, CallbackInfo ci) {
        if (this.stack$bigCount != null) {
            // An oversized stack grows or shrinks in BigInteger, and stack$setBigCount returns it
            // to an int count if it falls to Integer.MAX_VALUE or below.
            stack$setBigCount(this.stack$bigCount.add(BigInteger.valueOf(amount)));
            ci.cancel();
            return;
        }

        if (amount <= 0) return;
        // The sum is taken as a long so overflow can be seen. A count of 2147483600 grown by 100
        // gives 2147483700, which becomes a big count with the int count held at
        // Integer.MAX_VALUE.
        long newCount = (long) this.count + amount;
        if (newCount > Integer.MAX_VALUE) {
            stack$setBigCount(BigInteger.valueOf(newCount));
            ci.cancel();
        }
    }

    @Override
    public BigInteger stack$getBigCount() {
        return this.stack$bigCount != null ? this.stack$bigCount : BigInteger.valueOf(this.count);
    }

    @Override
    public void stack$setBigCount(@NonNull BigInteger count) {
        // Zero or a negative value empties the stack and clears both the big count and its
        // component.
        if (count.signum() <= 0) {
            this.stack$bigCount = null;
            this.count = 0;
            remove(BigStackComponent.BIG_COUNT);
            return;
        }

        this.count = count.compareTo(INT_MAX) > 0 ? Integer.MAX_VALUE : count.intValue();

        if (count.compareTo(INT_MAX) > 0) {
            this.stack$bigCount = count;
            set(BigStackComponent.BIG_COUNT, count);
        } else {
            this.stack$bigCount = null;
            remove(BigStackComponent.BIG_COUNT);
        }
    }

    @Override
    public BigInteger stack$getBigMaxStackSize() {
        BigInteger fromComp = get(BigStackComponent.BIG_MAX_STACK_SIZE);
        // Falls back to the int max stack size when no BIG_MAX_STACK_SIZE component is set.
        return fromComp != null ? fromComp : BigInteger.valueOf(getMaxStackSize());
    }

    @Overwrite
    public ItemStack split(int amount) {
        BigInteger actual = stack$getBigCount();

        // Integer.MAX_VALUE on an oversized stack means "take everything"
        BigInteger take = (amount == Integer.MAX_VALUE && actual.compareTo(INT_MAX) > 0) ? actual
                : BigInteger.valueOf(amount).compareTo(actual) < 0 ? BigInteger.valueOf(amount) : actual;

        // Example: on a stack of 5000000000, split(Integer.MAX_VALUE) takes all of it. The copy
        // starts at Integer.MAX_VALUE and then gets the full count, and this stack is left at
        // zero.
        int intPart = take.compareTo(INT_MAX) > 0 ? Integer.MAX_VALUE : take.intValue();
        ItemStack result = this.copyWithCount(intPart);

        if (take.compareTo(INT_MAX) > 0) ((BigCountHolder) (Object) result).stack$setBigCount(take);
        stack$setBigCount(actual.subtract(take));
        return result;
    }
}
