// Stand-in for Fabric API's FabricItemStack interface, which ItemStack implements.
package net.fabricmc.fabric.api.item.v1;

public interface FabricItemStack {
}
