// Stand-in for Minecraft's GuiGraphicsExtractor. It renders nothing: text keeps what was drawn and where.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

public class GuiGraphicsExtractor {
    public record Text(String text, int x, int y) { }

    public final List<Text> drawn = new ArrayList<>();

    public void text(Font font, @Nullable String text, int x, int y, int color, boolean dropShadow) { drawn.add(new Text(text, x, y)); }

    /** Draws a slot's count at its bottom right; a count of one is not drawn. */
    public void itemCount(Font font, ItemStack itemStack, int x, int y, @Nullable String countText) {
        if (itemStack.getCount() != 1 || countText != null) {
            String count = countText == null ? String.valueOf(itemStack.getCount()) : countText;
            text(font, count, x + 19 - 2 - font.width(count), y + 6 + 3, -1, true);
        }
    }
}
