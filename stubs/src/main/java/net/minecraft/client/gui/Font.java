// Stand-in for Minecraft's Font: a stand-in renderer's font, six pixels to a character.
package net.minecraft.client.gui;

public class Font {
    public int width(String text) { return text.length() * 6; }
}
