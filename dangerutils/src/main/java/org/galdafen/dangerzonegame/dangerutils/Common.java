/*
 * Holds one shared constant: a URL prefix for a skin lookup.
 */
package org.galdafen.dangerzonegame.dangerutils;

public class Common {
	/**
	 * The URL ends at an empty username query value, so append the name directly.
	 */
	public static final String ICEBERGCRAFT_SKINS = "http://skins.example:6543/api/Minecraft/GetSkinByUsername/?username=";
}
