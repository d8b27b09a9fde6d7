/*
 * Plain field holder whose initial values are the defaults: stack size 64, AffectAll off, an empty
 * Exclude list and ConsumableFix on. StacksAreStacksConfig creates one instance for the live
 * values and another for the defaults.
 */
package net.valnoren.stacksarestacks;

import java.util.ArrayList;
import java.util.List;

import net.valnoren.thighfigured.config.annotation.Config;
import net.valnoren.thighfigured.config.annotation.ConfigScreen;
import net.valnoren.thighfigured.config.annotation.Ranged;
import net.valnoren.thighfigured.config.annotation.Restart;

@ConfigScreen(modId="stacksarestacks", accentColor="#f7d839")
@Config(fileName="stacksarestacks", modId="stacksarestacks", wrapperName="StacksAreStacksConfig")
public class StacksAreStacksModConfig {

	@Ranged(min = 1, max = 99)
	@Restart(gameRestart = false)
	public int StackSize = 64;

	@Restart(gameRestart = false)
	public boolean AffectAll = false;

	@Restart(gameRestart = false)
	public List<String> Exclude = new ArrayList<>();

	public boolean ConsumableFix = true;

}
