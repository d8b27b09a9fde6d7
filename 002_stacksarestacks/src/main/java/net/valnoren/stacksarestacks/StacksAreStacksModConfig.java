/*
 * Holds the stack settings and their defaults as plain public fields, which StacksAreStacksConfig
 * reads and writes by name.
 */
package net.valnoren.stacksarestacks;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import net.valnoren.thighfigured.config.annotation.Config;
import net.valnoren.thighfigured.config.annotation.ConfigScreen;
import net.valnoren.thighfigured.config.annotation.Restart;

@Config(fileName = StacksAreStacksMod.MOD_ID, modId = StacksAreStacksMod.MOD_ID, wrapperName = "StacksAreStacksConfig")
@ConfigScreen(modId = StacksAreStacksMod.MOD_ID, accentColor = "#eb9b34")
public class StacksAreStacksModConfig {
    /**
     * This is a BigInteger so sizes past the long range fit. StacksAreStacksMod caps the vanilla
     * limit at Integer.MAX_VALUE.
     */
    @Restart(gameRestart = false)
    public BigInteger StackSize = BigInteger.valueOf(Long.MAX_VALUE).add(BigInteger.ONE); // Long.MAX_VALUE + 1 = 2^63
    @Restart(gameRestart = false)
    public boolean AffectAll = false;
    @Restart(gameRestart = false)
    public List<String> Exclude = new ArrayList<>();
    public boolean ConsumableFix = true;
    public boolean ComparatorPatch = true;
}
