package com.mojang.zombietown;

import java.util.ArrayList;

import org.galdafen.dangerzonegame.zombietown.Town;

/**
 * Anything in the town: position, last-tick position for blending, velocity and a collision box.
 */
public class Entity {

	public Town town;
	public float x;
	public float y;
	public float z;
	public float xo;
	public float yo;
	public float zo;
	public float xd;
	public float yd;
	public float zd;
	public float xRot;
	public float yRot;
	public AABB bb;
	public boolean onGround = false;
	public float heightOffset = 0.0f;
	public String texture;
	/**
	 * Seconds lived; the game loop adds 1 each second to the town's entities, and the particle
	 * system ages its particles each tick.
	 */
	public float age = 0;

	public Entity(Town town) {
		this.town = town;
	}

	/**
	 * Stands the entity, at rest, in the middle of the ground, on its top.
	 */
	public void resetPos() {
		// Needs at least one ground box; only the first is used.
		AABB ground = town.getGroundBB().get(0);
		float x = (ground.x0 + ground.x1) / 2;
		float y = ground.y1;
		float z = (ground.z0 + ground.z1) / 2;
		// The box is 0.6 wide and deep and 1.8 tall, with its bottom on the ground's top face.
		this.bb = new AABB(x - 0.3f, y, z - 0.3f, x + 0.3f, y + 1.8f, z + 0.3f);
		this.x = x;
		this.y = y + this.heightOffset;
		this.z = z;
		this.xd = 0;
		this.yd = 0;
		this.zd = 0;
	}

	public void tick() {
		// Saved before moving, so render can blend from the old position by the partial tick.
		xo = x;
		yo = y;
		zo = z;
	}

	/**
	 * Moves Y, then X, then Z, each clipped against the ground, and zeroes the velocity on an
	 * axis that was cut short.
	 */
	public void move(float xa, float ya, float za) {
		float xaOrg = xa;
		float yaOrg = ya;
		float zaOrg = za;

		ArrayList<AABB> aABBs = town.getGroundBB();

		// Y goes first, so a body on the ground settles before its sideways moves are tested at
		// the new height.
		for (AABB aABB : aABBs) {
			ya = aABB.clipYCollide(bb, ya);
		}
		bb.move(0, ya, 0);
		for (AABB aABB : aABBs) {
			xa = aABB.clipXCollide(bb, xa);
		}
		bb.move(xa, 0, 0);
		for (AABB aABB : aABBs) {
			za = aABB.clipZCollide(bb, za);
		}
		bb.move(0, 0, za);

		// Grounded only when a downward move was cut short; being stopped while rising does not
		// count.
		this.onGround = (yaOrg != ya) && (yaOrg < 0);
		if (xaOrg != xa) {
			this.xd = 0;
		}
		if (yaOrg != ya) {
			this.yd = 0;
		}
		if (zaOrg != za) {
			this.zd = 0;
		}

		// Position is rebuilt from the box, so x, y and z always follow the collisions.
		x = (bb.x0 + bb.x1) / 2;
		y = bb.y0 + this.heightOffset;
		z = (bb.z0 + bb.z1) / 2;
	}

	/**
	 * Pushes by speed along yRot: xa forward, za to the left, as the fps camera shows them.
	 */
	public void moveRelative(float xa, float za, float speed) {
		// Normalised, so diagonal input is no faster: (1, 1) at speed 0.02 gives about 0.0141 on
		// each axis.
		float dist = (float) Math.sqrt(xa * xa + za * za);
		if (dist == 0) {
			return;
		}
		xa *= speed / dist;
		za *= speed / dist;
		float sin = (float) Math.sin(yRot * Math.PI / 180);
		float cos = (float) Math.cos(yRot * Math.PI / 180);
		xd += xa * cos + za * sin;
		zd += za * cos - xa * sin;
	}

	/**
	 * Mouse look: sideways movement turns yRot, up and down tilts xRot, held within straight up
	 * and straight down.
	 */
	public void turn(float dx, float dy) {
		// 0.15 degrees per mouse count.
		yRot += dx * 0.15f;
		xRot -= dy * 0.15f;
		if (xRot < -90) {
			xRot = -90;
		}
		if (xRot > 90) {
			xRot = 90;
		}
	}

	public void render(float a) {
	}

	public boolean isTransparent() {
		return false;
	}
}
