// Stand-in for Minecraft's BundleItem.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponentMap;

public class BundleItem extends Item {
    /**
     * Unlike the game's bundle, this item has no bundle behaviour.
     */
    public BundleItem(DataComponentMap components) { super(components, null); }
}
