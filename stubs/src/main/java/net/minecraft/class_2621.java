// Stand-in for Minecraft, on intermediary names: LootableContainerBlockEntity.
package net.minecraft;

public abstract class class_2621 {
    /**
     * Unlike the game, the type, position and state passed in are discarded.
     */
    protected class_2621(class_2591<?> type, class_2338 pos, class_2680 state) { }

    protected abstract class_2371<class_1799> getHeldStacks();

    public class_1799 getStack(int slot) { return getHeldStacks().get(slot); }

    /** setStack */
    public void method_5447(int slot, class_1799 stack) { getHeldStacks().set(slot, stack); }
}
