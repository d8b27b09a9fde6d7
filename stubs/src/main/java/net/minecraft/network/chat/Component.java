// Stand-in for Minecraft's chat Component, reduced to its text.
package net.minecraft.network.chat;

public interface Component {
    String getString();
}
