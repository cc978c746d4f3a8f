/*
 * Plays sound effects only when sound is enabled, passing a random factor from 0.8 to 1.2 each
 * time; game sounds get a "ZombieTown:" name prefix. Loading is skipped while no sound system
 * exists.
 */
package org.galdafen.dangerzonegame.zombietown;

import org.galdafen.dangerzonegame.dangerutils.RNG;

public class Sound
{
	public static void playZTSound(String soundPath)
	{
		if (ZombieTown.sound)
			ZombieTown.getInstance().soundSystem.playSFX("ZombieTown:" + soundPath, RNG.randomFloat(0.8f, 1.2f));
	}
	
	public static void playNonZTSound(String soundPath)
	{
		if (ZombieTown.sound)
			ZombieTown.getInstance().soundSystem.playSFX(soundPath, RNG.randomFloat(0.8f, 1.2f));
	}
	
	public static void loadSound(String soundName, String soundPath)
	{
		if (ZombieTown.getInstance().soundSystem != null)
			ZombieTown.getInstance().soundSystem.loadSound(soundName, soundPath);
	}
}
