// Stand-in for Minecraft's ItemStack: an item, an int count and the stack's components. Every constructor ends in the one that
// takes a PatchedDataComponentMap, as in the game.
package net.minecraft.world.item;

import java.util.Objects;

import net.fabricmc.fabric.api.item.v1.FabricItemStack;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentHolder;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.component.PatchedDataComponentMap;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;

import org.jspecify.annotations.Nullable;

public class ItemStack implements DataComponentHolder, ItemInstance, FabricItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);

    private final Holder<Item> item;
    private int count;
    private int popTime;
    private final PatchedDataComponentMap components;

    public ItemStack(Item item) { this(item, 1); }

    public ItemStack(Item item, int count) { this(item.builtInRegistryHolder(), count, new PatchedDataComponentMap(item.components())); }

    public ItemStack(Holder<Item> item, int count, DataComponentPatch patch) {
        this(item, count, PatchedDataComponentMap.fromPatch(item.value().components(), patch));
    }

    private ItemStack(Holder<Item> item, int count, PatchedDataComponentMap components) {
        this.item = item;
        this.count = count;
        this.components = components;
    }

    public boolean isEmpty() { return this == EMPTY || item.value() == Items.AIR || count <= 0; }

    public Item getItem() { return isEmpty() ? Items.AIR : item.value(); }

    public boolean is(Item other) { return getItem() == other; }

    public int getCount() { return isEmpty() ? 0 : count; }

    public void setCount(int count) { this.count = count; }

    public void grow(int amount) { setCount(count + amount); }

    public void shrink(int amount) { grow(-amount); }

    public ItemStack split(int amount) {
        int taken = Math.min(amount, getCount());
        ItemStack result = copyWithCount(taken);
        shrink(taken);
        return result;
    }

    /**
     * Unlike the game, the copy does not take this stack's pop time.
     */
    public ItemStack copy() { return isEmpty() ? EMPTY : new ItemStack(item, count, components.copy()); }

    public ItemStack copyWithCount(int newCount) {
        if (isEmpty()) return EMPTY;
        ItemStack copy = copy();
        copy.setCount(newCount);
        return copy;
    }

    public ItemStack copyAndClear() {
        if (isEmpty()) return EMPTY;
        ItemStack copy = copy();
        setCount(0);
        return copy;
    }

    @Override public DataComponentMap getComponents() { return components; }

    public <T> @Nullable T set(DataComponentType<T> type, @Nullable T value) { return components.set(type, value); }

    public <T> @Nullable T remove(DataComponentType<? extends T> type) { return components.remove(type); }

    @Override public int getMaxStackSize() { return getOrDefault(DataComponents.MAX_STACK_SIZE, 1); }

    public boolean isStackable() { return getMaxStackSize() > 1 && (!isDamageableItem() || !isDamaged()); }

    /**
     * Only MAX_DAMAGE is checked here; the game also needs DAMAGE and no unbreakable component.
     */
    public boolean isDamageableItem() { return has(DataComponents.MAX_DAMAGE); }

    public boolean isDamaged() { return isDamageableItem() && getDamageValue() > 0; }

    /**
     * The damage is not clamped to the max damage here, unlike the game.
     */
    public int getDamageValue() { return getOrDefault(DataComponents.DAMAGE, 0); }

    public void setPopTime(int popTime) { this.popTime = popTime; }

    /**
     * Gives the registry id, such as minecraft:stone, where the game gives the item's display
     * name.
     */
    public Component getHoverName() { return () -> String.valueOf(BuiltInRegistries.ITEM.getKey(getItem())); }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.is(b.getItem()) && (a.isEmpty() && b.isEmpty() || Objects.equals(a.components, b.components));
    }
}
