// Stand-in for Minecraft's Items: a handful of vanilla items, registered in BuiltInRegistries.ITEM.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Items {
    public static final Item AIR = register("air", new Item(maxStackSize(64), null));
    public static final Item STONE = register("stone", new Item(maxStackSize(64), null));
    public static final Item ENDER_PEARL = register("ender_pearl", new Item(maxStackSize(16), null));
    public static final Item BUCKET = register("bucket", new Item(maxStackSize(16), null));
    public static final Item WATER_BUCKET = register("water_bucket", new Item(maxStackSize(1), BUCKET));
    public static final Item LAVA_BUCKET = register("lava_bucket", new Item(maxStackSize(1), BUCKET));
    public static final Item DIAMOND_SWORD = register("diamond_sword", new Item(DataComponentMap.builder()
        .set(DataComponents.MAX_STACK_SIZE, 1).set(DataComponents.MAX_DAMAGE, 1561).set(DataComponents.DAMAGE, 0).build(), null));
    /**
     * The game's bundle also starts with an empty BUNDLE_CONTENTS component; this one has none.
     */
    public static final Item BUNDLE = register("bundle", new BundleItem(maxStackSize(1)));

    private static DataComponentMap maxStackSize(int size) { return DataComponentMap.builder().set(DataComponents.MAX_STACK_SIZE, size).build(); }

    private static Item register(String id, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, Identifier.fromNamespaceAndPath("minecraft", id), item);
    }

    /** Loading this class registers the items. */
    public static void bootstrap() { }
}
