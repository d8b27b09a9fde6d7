// Stand-in for Minecraft, on intermediary names: BlockEntityType.
package net.minecraft;

public final class class_2591<T> {
}
