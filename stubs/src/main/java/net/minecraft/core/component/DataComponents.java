// Stand-in for Minecraft's DataComponents: the vanilla component types the stand-in's items use.
package net.minecraft.core.component;

import net.minecraft.world.item.component.BundleContents;

public final class DataComponents {
    /**
     * Unlike the game's, these types have no codec and are not registered.
     */
    public static final DataComponentType<Integer> MAX_STACK_SIZE = DataComponentType.<Integer>builder().build();
    public static final DataComponentType<Integer> MAX_DAMAGE = DataComponentType.<Integer>builder().build();
    public static final DataComponentType<Integer> DAMAGE = DataComponentType.<Integer>builder().build();
    public static final DataComponentType<BundleContents> BUNDLE_CONTENTS = DataComponentType.<BundleContents>builder().build();
}
