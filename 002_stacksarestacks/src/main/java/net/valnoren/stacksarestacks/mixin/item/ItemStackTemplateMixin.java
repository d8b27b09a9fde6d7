/*
 * Caps stacks built from an item stack template at the item's default max stack size. When the
 * template's count is larger, the surplus is added as a separate stack to
 * StacksAreStacksMod.BUNDLE_EXCESS, and the capped stack is returned in place of the one create
 * would build.
 */
package net.valnoren.stacksarestacks.mixin.item;

import net.valnoren.stacksarestacks.StacksAreStacksMod;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ItemStackTemplate.class)
public abstract class ItemStackTemplateMixin {
    @Shadow
    public abstract Holder<Item> item();

    @Shadow
    public abstract int count();

    @Shadow
    public abstract DataComponentPatch components();

    @Inject(method = "create", at = @At("HEAD"), cancellable = true)
    private void stack$create(CallbackInfoReturnable<ItemStack> cir) {
        int max = this.item().value().getDefaultMaxStackSize();

        // Example: a count of 100 for an item whose default max is 64 records a stack of 36 and
        // returns 64. Counts at or under the max fall through to the normal create.
        if (this.count() <= max) return;

        // Anything above the default max is collected as excess instead of being put in the created stack
        StacksAreStacksMod.BUNDLE_EXCESS.get().add(new ItemStack(this.item(), this.count() - max, this.components()));

        cir.setReturnValue(new ItemStack(this.item(), max, this.components()));
    }
}
