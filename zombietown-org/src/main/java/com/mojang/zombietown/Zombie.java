/*
 * Zombie is an Entity that walks about on its own: each tick it veers at random, pushes itself
 * forward, falls, clips against the ground and damps its speed. Drawing places it between its
 * previous and current position by the partial tick a, and swings its arms and legs by tickCount.
 * resetPos has to run first because it builds bb, which move reads; the x, y and z given here hold
 * only until the first move recomputes them from bb.
 */
package com.mojang.zombietown;

import static org.lwjgl.opengl.GL11.*;

import org.galdafen.dangerzonegame.zombietown.GLHelper;
import org.galdafen.dangerzonegame.zombietown.Textures;
import org.galdafen.dangerzonegame.zombietown.Town;
import org.galdafen.dangerzonegame.zombietown.ZombieTown;

public class Zombie extends Entity {

	private int tickCount = 0;

	public Zombie(Town town, float x, float y, float z) {
		super(town);
		resetPos();
		this.x = x;
		this.y = y;
		this.z = z;
		this.xRot = 0;
		// A random heading from 0 up to 360 degrees, so zombies spawned together spread out.
		this.yRot = (float) (Math.random() * 360);
		this.texture = "/char.png";
	}

	/**
	 * Turns a little at random and walks on, under gravity, damped as the player is.
	 */
	public void tick() {
		super.tick();
		tickCount++;
		yRot += (float) (Math.random() - 0.5) * 20;
		// moveRelative normalises (1, 0), so the push is exactly 0.02 on the ground and 0.005 in
		// the air.
		moveRelative(1, 0, onGround ? 0.02f : 0.005f);
		// Gravity: yd falls by 0.005 each tick until move clips it at the ground and zeroes it.
		yd -= 0.005f;
		move(xd, yd, zd);
		xd *= 0.91f;
		yd *= 0.98f;
		zd *= 0.91f;
		// On the ground the horizontal damping is 0.91 × 0.8 = 0.728 per tick, so the 0.02 push
		// settles at v = (v + 0.02) × 0.728, which gives about 0.054 per tick.
		if (onGround) {
			xd *= 0.8f;
			zd *= 0.8f;
		}
	}

	/**
	 * Head, body, arms and legs as textured boxes; the face looks along the way it walks.
	 */
	public void render(float a) {
		glEnable(GL_TEXTURE_2D);
		Textures.bindNearest(texture);
		glColor3f(1, 1, 1);
		glPushMatrix();
		// xo, yo and zo are set by super.tick before this tick's move, so a from 0 to 1 slides
		// smoothly from the last position to the new one.
		glTranslatef(xo + (x - xo) * a, yo + (y - yo) * a, zo + (z - zo) * a);
		glRotatef(yRot + 90, 0, 1, 0);

		float swing = 0;
		if (ZombieTown.animate) {
			// Adding a keeps the swing smooth between ticks; sin × 40 swings up to ±40 degrees,
			// with a period of 2π / 0.3, about 21 ticks.
			swing = (float) Math.sin((tickCount + a) * 0.3f) * 40;
		}
		box(-0.25f, 1.3f, -0.25f, 0.25f, 1.8f, 0.25f, 0, 0);
		box(-0.25f, 0.7f, -0.125f, 0.25f, 1.3f, 0.125f, 0, 0);
		// The arms pivot at shoulder height 1.25 and the legs at hip height 0.7; each arm's swing
		// is opposite to the leg on its own side.
		box(-0.5f, 0.7f, -0.125f, -0.25f, 1.3f, 0.125f, 1.25f, swing);
		box(0.25f, 0.7f, -0.125f, 0.5f, 1.3f, 0.125f, 1.25f, -swing);
		box(-0.25f, 0, -0.125f, 0, 0.7f, 0.125f, 0.7f, -swing);
		box(0, 0, -0.125f, 0.25f, 0.7f, 0.125f, 0.7f, swing);

		glPopMatrix();
		glDisable(GL_TEXTURE_2D);
	}

	/**
	 * Draws a box with the whole texture on each face, turned forward by swing degrees round a
	 * sideways axis at height pivot.
	 */
	private void box(float x0, float y0, float z0, float x1, float y1, float z1, float pivot, float swing) {
		glPushMatrix();
		// Translating up, rotating, then translating back turns the box about a horizontal line at
		// height pivot instead of about the feet.
		glTranslatef(0, pivot, 0);
		glRotatef(swing, 1, 0, 0);
		glTranslatef(0, -pivot, 0);
		glBegin(GL_QUADS);
		GLHelper.vertex3UV2(x0, y1, z1, 0, 0);
		GLHelper.vertex3UV2(x0, y0, z1, 0, 1);
		GLHelper.vertex3UV2(x1, y0, z1, 1, 1);
		GLHelper.vertex3UV2(x1, y1, z1, 1, 0);

		GLHelper.vertex3UV2(x1, y1, z0, 0, 0);
		GLHelper.vertex3UV2(x1, y0, z0, 0, 1);
		GLHelper.vertex3UV2(x0, y0, z0, 1, 1);
		GLHelper.vertex3UV2(x0, y1, z0, 1, 0);

		GLHelper.vertex3UV2(x0, y1, z0, 0, 0);
		GLHelper.vertex3UV2(x0, y0, z0, 0, 1);
		GLHelper.vertex3UV2(x0, y0, z1, 1, 1);
		GLHelper.vertex3UV2(x0, y1, z1, 1, 0);

		GLHelper.vertex3UV2(x1, y1, z1, 0, 0);
		GLHelper.vertex3UV2(x1, y0, z1, 0, 1);
		GLHelper.vertex3UV2(x1, y0, z0, 1, 1);
		GLHelper.vertex3UV2(x1, y1, z0, 1, 0);

		GLHelper.vertex3UV2(x0, y1, z0, 0, 0);
		GLHelper.vertex3UV2(x0, y1, z1, 0, 1);
		GLHelper.vertex3UV2(x1, y1, z1, 1, 1);
		GLHelper.vertex3UV2(x1, y1, z0, 1, 0);

		GLHelper.vertex3UV2(x0, y0, z1, 0, 0);
		GLHelper.vertex3UV2(x0, y0, z0, 0, 1);
		GLHelper.vertex3UV2(x1, y0, z0, 1, 1);
		GLHelper.vertex3UV2(x1, y0, z1, 1, 0);
		glEnd();
		glPopMatrix();
	}
}
