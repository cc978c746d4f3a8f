package org.galdafen.dangerzonegame.dangerutils;

import java.util.Random;

public class RNG {
	private static Random random = new Random();

	/**
	 * From min up to, but not including, max.
	 */
	public static float randomFloat(float min, float max) {
		// nextFloat is in [0, 1), so randomFloat(-128, 128) gives -128 up to just under 128.
		return min + random.nextFloat() * (max - min);
	}
}
