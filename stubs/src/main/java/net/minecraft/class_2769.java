// Stand-in for Minecraft, on intermediary names: Property.
package net.minecraft;

public final class class_2769<T> {
}
