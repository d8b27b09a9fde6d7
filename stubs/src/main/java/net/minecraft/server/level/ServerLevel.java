// Stand-in for Minecraft's ServerLevel: keeps the item entities spawned in it, each with its stack and position.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Position;
import net.minecraft.world.item.ItemStack;

public class ServerLevel {
    public record Drop(ItemStack stack, Position position) { }

    public final List<Drop> drops = new ArrayList<>();
}
