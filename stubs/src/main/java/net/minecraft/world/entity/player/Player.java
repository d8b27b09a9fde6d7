// Stand-in for Minecraft's Player: an inventory, and drops that land at the player's position.
package net.minecraft.world.entity.player;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Prediction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class Player extends Entity {
    private final Inventory inventory = new Inventory(this);
    private final boolean infiniteMaterials;

    public Player(ServerLevel level, boolean infiniteMaterials) {
        super(level);
        this.infiniteMaterials = infiniteMaterials;
    }

    public Inventory getInventory() { return inventory; }

    /** True in creative mode. */
    public boolean hasInfiniteMaterials() { return infiniteMaterials; }

    public void drop(ItemStack stack, boolean throwRandomly, Prediction prediction) { level.drops.add(new ServerLevel.Drop(stack, position)); }
}
