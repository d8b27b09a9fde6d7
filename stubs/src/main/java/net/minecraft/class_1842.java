// Stand-in for Minecraft, on intermediary names: Potion.
package net.minecraft;

public final class class_1842 {
}
