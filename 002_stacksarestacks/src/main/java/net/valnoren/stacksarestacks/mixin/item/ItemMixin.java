/*
 * Trims bundles carried by a player on each inventory tick. When any entry in a bundle's contents
 * holds more than its max stack size, the contents are rebuilt with that entry cut to the max. The
 * surplus is dropped by the player as a new stack with the same item and components, and bundles
 * with no oversized entry are left untouched.
 */
package net.valnoren.stacksarestacks.mixin.item;

import com.google.common.collect.ImmutableList;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Prediction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BundleItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.component.BundleContents;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Item.class)
public class ItemMixin {
    @Inject(method = "inventoryTick", at = @At("HEAD"))
    private void stack$inventoryTick(ItemStack itemStack, ServerLevel level, Entity owner, @Nullable EquipmentSlot slot, CallbackInfo ci) {
        // The hook is on Item itself, so every item's tick passes through here, and only bundles
        // held by a player go on.
        if (!((Object) this instanceof BundleItem)) return;
        if (!(owner instanceof Player player)) return;

        BundleContents contents = itemStack.get(DataComponents.BUNDLE_CONTENTS);
        if (contents == null || contents.isEmpty()) return;
        // Exits before building anything, so the bundle component is only rewritten when there is
        // something to trim.
        if (contents.items().stream().noneMatch(t -> t.count() > t.getMaxStackSize())) return;

        ImmutableList.Builder<ItemStackTemplate> builder = ImmutableList.builder();

        // Oversized entries are trimmed to their max stack size and the surplus is dropped by the player
        for (ItemStackTemplate template : contents.items()) {
            int max = template.getMaxStackSize();

            if (template.count() > max) {
                // Example: an entry of 80 with a max of 64 drops a stack of 16 and keeps 64.
                player.drop(new ItemStack(template.item(), template.count() - max, template.components()), false, Prediction.SERVER_ONLY);
                builder.add(template.withCount(max));
            } else {
                builder.add(template);
            }
        }

        itemStack.set(DataComponents.BUNDLE_CONTENTS, new BundleContents(builder.build()));
    }
}
