package com.mojang.zombietown;

/**
 * Axis-aligned box; the clip methods assume x0 <= x1, y0 <= y1 and z0 <= z1.
 */
public class AABB {

	/**
	 * Rounding may leave a box that was stopped at a face a hair inside it; within this margin it
	 * still counts as outside, so it is pushed back out instead of sinking through.
	 */
	private static final float EPSILON = 0.0001f;

	public float x0;
	public float y0;
	public float z0;
	public float x1;
	public float y1;
	public float z1;

	public AABB(float x0, float y0, float z0, float x1, float y1, float z1) {
		this.x0 = x0;
		this.y0 = y0;
		this.z0 = z0;
		this.x1 = x1;
		this.y1 = y1;
		this.z1 = z1;
	}

	public void move(float xa, float ya, float za) {
		x0 += xa;
		y0 += ya;
		z0 += za;
		x1 += xa;
		y1 += ya;
		z1 += za;
	}

	/**
	 * Returns how far box c may move along x by xa before it reaches a face of this box.
	 */
	public float clipXCollide(AABB c, float xa) {
		// Boxes that do not overlap on the other two axes cannot meet on this one, so the move
		// passes unchanged; touching faces count as apart.
		if (c.y1 <= y0 || c.y0 >= y1 || c.z1 <= z0 || c.z0 >= z1) {
			return xa;
		}
		if (xa > 0 && c.x1 <= x0 + EPSILON) {
			// The move shrinks to the gap: a gap of 0.2 with xa 0.5 gives 0.2, and with xa 0.1 it
			// stays 0.1.
			xa = Math.min(xa, x0 - c.x1);
		}
		if (xa < 0 && c.x0 >= x1 - EPSILON) {
			xa = Math.max(xa, x1 - c.x0);
		}
		return xa;
	}

	public float clipYCollide(AABB c, float ya) {
		if (c.x1 <= x0 || c.x0 >= x1 || c.z1 <= z0 || c.z0 >= z1) {
			return ya;
		}
		if (ya > 0 && c.y1 <= y0 + EPSILON) {
			ya = Math.min(ya, y0 - c.y1);
		}
		if (ya < 0 && c.y0 >= y1 - EPSILON) {
			ya = Math.max(ya, y1 - c.y0);
		}
		return ya;
	}

	public float clipZCollide(AABB c, float za) {
		if (c.x1 <= x0 || c.x0 >= x1 || c.y1 <= y0 || c.y0 >= y1) {
			return za;
		}
		if (za > 0 && c.z1 <= z0 + EPSILON) {
			za = Math.min(za, z0 - c.z1);
		}
		if (za < 0 && c.z0 >= z1 - EPSILON) {
			za = Math.max(za, z1 - c.z0);
		}
		return za;
	}
}
