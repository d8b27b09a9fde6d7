// Stand-in for Minecraft, on intermediary names: SuspiciousStewItem (the game also gives the stew's effect).
package net.minecraft;

public class class_1830 extends class_1792 {
    public class_1830() { super(1); }

    /** finishUsing: one is eaten, and a single bowl replaces the stack unless the player is creative. */
    @Override
    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
        class_1799 eaten = super.method_7861(stack, world, user);
        return user instanceof class_1657 player && player.method_31549().field_7477 ? eaten : new class_1799(class_1802.field_8428);
    }
}
