/*
 * Provides a base for models with one render(a) hook, plus a shared helper that draws a textured
 * square turned to the player's heading at a position blended between old and new; Tree and
 * Particle draw their sprites with it.
 */
package com.mojang.zombietown;

import org.lwjgl.opengl.GL11;
import org.galdafen.dangerzonegame.zombietown.GLHelper;
import org.galdafen.dangerzonegame.zombietown.ZombieTown;

public abstract class Model {

	public abstract void render(float a);

	/**
	 * The half-size on both axes is r*0.1, so r=10 gives a 2x2 quad; at rotation 0, xdd=-1 and
	 * ydd=0, so the quad spans x from xm-1 to xm+1.
	 */
	public static void renderQuad(float a, float r, float x, float y, float z, float xo, float yo, float zo) {
		float xdd=0;
		float ydd=0;
		// Outside first-person mode the player's xRot sets the facing; in first-person mode, its
		// yRot does.
		if (!ZombieTown.fps) {
			xdd = -(float) Math.cos(ZombieTown.getInstance().thePlayer.xRot * Math.PI / 180);
			ydd = -(float) Math.sin(ZombieTown.getInstance().thePlayer.xRot * Math.PI / 180);
		} else {
			xdd = -(float) Math.cos(ZombieTown.getInstance().thePlayer.yRot * Math.PI / 180);
			ydd = -(float) Math.sin(ZombieTown.getInstance().thePlayer.yRot * Math.PI / 180);
		}
		// With side 0, x3 and z3 are 0 and y3 is 1, so the quad's vertical edges point straight
		// up.
		float side = 0;

		float x3 = -ydd * (float) Math.sin(side);
		float z3 = xdd * (float) Math.sin(side);
		float y3 = (float) Math.cos(side);

		float u0 = 0 / 1f;
		float u1 = 1 / 1f;
		float v0 = 0 / 1f;
		float v1 = 1 / 1f;
		float xx = r * 0.1f;
		float yy = r * 0.1f;

		// a=0 gives the old position and a=1 the current one.
		float xm = (xo + (x - xo) * a);
		float ym = (yo + (y - yo) * a);
		float zm = (zo + (z - zo) * a);

		GL11.glBegin(GL11.GL_QUADS);

		GLHelper.vertex3UV2((xm - xdd * xx - x3*yy), (ym - y3*yy), (zm - ydd * yy - z3*yy), u0, v1);

		GLHelper.vertex3UV2((xm - xdd * xx + x3*yy), (ym + y3*yy), (zm - ydd * yy + z3*yy), u0, v0);

		GLHelper.vertex3UV2((xm + xdd * xx + x3*yy), (ym + y3*yy), (zm + ydd * yy + z3*yy), u1, v0);

		GLHelper.vertex3UV2((xm + xdd * xx - x3*yy), (ym - y3*yy), (zm + ydd * yy - z3*yy), u1, v1);

		GL11.glEnd();
	}
}
