// Stand-in for Minecraft's BundleContents: the templates a bundle holds, in order.
package net.minecraft.world.item.component;

import java.util.List;

import net.minecraft.world.item.ItemStackTemplate;

public record BundleContents(List<ItemStackTemplate> items) {
    public boolean isEmpty() { return items.isEmpty(); }
}
