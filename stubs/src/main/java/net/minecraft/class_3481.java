// Stand-in for Minecraft, on intermediary names: BlockTags.
package net.minecraft;

import java.util.Set;

public final class class_3481 {
    /** CONVERTABLE_TO_MUD */
    public static final Set<class_2248> field_37397 = Set.of(class_2246.DIRT);
}
