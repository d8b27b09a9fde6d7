// Stand-in for Minecraft's Item: its components live in its registry holder.
package net.minecraft.world.item;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;

import org.jspecify.annotations.Nullable;

public class Item {
    private final Holder.Reference<Item> builtInRegistryHolder;
    private final @Nullable Item craftingRemainder;

    public Item(DataComponentMap components, @Nullable Item craftingRemainder) {
        // This stub builds the holder straight from the given components, while Minecraft's Item
        // gets an intrusive holder from the item registry and binds components on registration.
        this.builtInRegistryHolder = new Holder.Reference<>(this, components);
        this.craftingRemainder = craftingRemainder;
    }

    public Holder.Reference<Item> builtInRegistryHolder() { return builtInRegistryHolder; }

    public DataComponentMap components() { return builtInRegistryHolder.components(); }

    public int getDefaultMaxStackSize() { return components().getOrDefault(DataComponents.MAX_STACK_SIZE, 1); }

    public ItemStack getDefaultInstance() { return new ItemStack(this); }

    public @Nullable ItemStackTemplate getCraftingRemainder() {
        return craftingRemainder == null ? null : new ItemStackTemplate(craftingRemainder.builtInRegistryHolder(), 1, DataComponentPatch.EMPTY);
    }

    /** Called each tick for a stack in an entity's inventory; vanilla items do nothing. */
    public void inventoryTick(ItemStack itemStack, ServerLevel level, Entity owner, @Nullable EquipmentSlot slot) { }

    public static int getId(Item item) { return BuiltInRegistries.ITEM.getId(item); }
}
