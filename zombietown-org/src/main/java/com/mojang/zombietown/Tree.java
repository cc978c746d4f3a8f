/*
 * Draws a tree as a billboard quad of the given size, in two passes: depth only, then colour.
 */
package com.mojang.zombietown;

import static org.lwjgl.opengl.GL11.*;

import org.galdafen.dangerzonegame.zombietown.Textures;
import org.galdafen.dangerzonegame.zombietown.Town;

public class Tree extends Entity {

	private float size;

	public Tree(Town town, float x, float y, float z, float size) {
		super(town);
		resetPos();
		this.x = x;
		this.y = y;
		this.z = z;
		this.size = size;
		this.xRot = 0;
		this.yRot = 0;
		this.texture = "/tree.png";
	}

	/**
	 * Moves the box with no collision test, then re-centres the tree on it.
	 */
	public void move(float xa, float ya, float za) {
		float xaOrg = xa;
		float yaOrg = ya;
		float zaOrg = za;

		bb.move(0, ya, 0);
		bb.move(xa, 0, 0);
		bb.move(0, 0, za);

		if (xaOrg != xa) {
			this.xd = 0;
		}
		if (yaOrg != ya) {
			this.yd = 0;
		}
		if (zaOrg != za) {
			this.zd = 0;
		}

		x = (bb.x0 + bb.x1) / 2;
		y = bb.y0 + this.heightOffset;
		z = (bb.z0 + bb.z1) / 2;
	}

	public void render(float a) {
		glEnable(GL_TEXTURE_2D);
		glPushMatrix();
		Textures.bindNearest(texture);

		// Raises the sprite by size/24, so size 24 lifts it one unit; popped after drawing.
		glTranslatef(0, 1 * (size / 24), 0);

		// Pass one writes depth only for texels above 0.9 alpha; pass two adds colour for texels
		// above 0.1 alpha where depth is equal or nearer.
		glEnable(GL_ALPHA_TEST);
		glAlphaFunc(GL_GREATER, 0.9f);
		glColorMask(false, false, false, false);
		Model.renderQuad(a, size, x, y, z, xo, yo, zo);

		glAlphaFunc(GL_GREATER, 0.1f);
		glColorMask(true, true, true, true);
		glDepthFunc(GL_LEQUAL);
		Model.renderQuad(a, size, x, y, z, xo, yo, zo);

		glDepthFunc(GL_LEQUAL);
		glDisable(GL_ALPHA_TEST);

		glDisable(GL_TEXTURE_2D);
		glPopMatrix();
	}
}
