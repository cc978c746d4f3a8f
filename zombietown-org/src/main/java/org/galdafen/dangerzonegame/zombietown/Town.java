/*
 * Holds a square ground plane centred on the origin and the list of entities living in it, and
 * exposes the ground as one thin collision box.
 */
package org.galdafen.dangerzonegame.zombietown;

import com.mojang.zombietown.AABB;
import com.mojang.zombietown.Entity;

import java.util.ArrayList;

public class Town {
	public float plx;
	public float plz;
	public float posx;
	public float posy;
	public float posz;
	public float x;
	public float y;
	public float z;
	public ArrayList<Entity> entities = null;

	public Town(float x, float z, float posx, float posy, float posz) {
		// Half extents, so Town(512, 512, ...) spans -256 to 256 on x and z.
		this.plx = x / 2.0f;
		this.plz = z / 2.0f;
		this.posx = posx / 100.0f;
		this.posy = posy / 100.0f;
		this.posz = posz / 100.0f;
		this.entities = new ArrayList<Entity>();
	}

	public ArrayList<AABB> getGroundBB() {
		ArrayList<AABB> bb = new ArrayList<AABB>();
		// The ground box is 0.1 thick, from posy up to posy + 0.1.
		bb.add(new AABB(-this.plx, this.posy, -this.plz, this.plx, this.posy + 0.1f, this.plz));
		return bb;
	}
}
