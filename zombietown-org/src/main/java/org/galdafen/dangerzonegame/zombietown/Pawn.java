/*
 * A Zombie that differs only by its texture, pawn.png.
 */
package org.galdafen.dangerzonegame.zombietown;

import com.mojang.zombietown.Zombie;

public class Pawn extends Zombie {

	public Pawn(Town town, float x, float y, float z) {
		super(town, x, y, z);
		super.texture = "/pawn.png";
	}
}
