/*
 * Draws a tree as two crossed textured quads scaled by size, using the same two-pass alpha drawing
 * as Tree.
 */
package com.mojang.zombietown;

import static org.lwjgl.opengl.GL11.*;

import org.galdafen.dangerzonegame.zombietown.GLHelper;
import org.galdafen.dangerzonegame.zombietown.Textures;
import org.galdafen.dangerzonegame.zombietown.Town;

public class TreeStatic extends Entity {

	private float size;

	public TreeStatic(Town town, float x, float y, float z, float size) {
		super(town);
		resetPos();
		// Stored x and z are a quarter of the arguments and y is 14 higher; render later scales
		// all of them by size.
		this.x = x / 4;
		this.y = y + 14;
		this.z = z / 4;
		this.size = size;
		this.xRot = 0;
		this.yRot = 0;
		this.texture = "/tree.png";
	}

	/**
	 * Moves the box with no collision test and re-centres the tree on it.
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

	private void renderX(float a) {
		int rots = 2;
		float u0 = 0 / 1f;
		float u1 = 1 / 1f;
		float v0 = 0 / 1f;
		float v1 = 1 / 1f;
		
		for (int r = 0; r < rots; r++) {
			// For r=0 the angle is pi/4, so xa=za=0.55*0.707, about 0.389; for r=1 it is 3pi/4,
			// giving za of about -0.389, so the two planes cross the cell's diagonals through
			// (x+0.5, z+0.5).
			float xa = (float) (Math.sin(r * Math.PI / rots + Math.PI / 4) * 0.55);
			float za = (float) (Math.cos(r * Math.PI / rots + Math.PI / 4) * 0.55);

			float x0 = x + 0.5f - xa;
			float x1 = x + 0.5f + xa;
			float y0 = y + 0f;
			float y1 = y + 1f;
			float z0 = z + 0.5f - za;
			float z1 = z + 0.5f + za;

			glBegin(GL_QUADS);

			glColor3f(1, 1, 1);
			GLHelper.vertex3UV2(x0, y1, z0, u1, v0);
			GLHelper.vertex3UV2(x1, y1, z1, u0, v0);
			GLHelper.vertex3UV2(x1, y0, z1, u0, v1);
			GLHelper.vertex3UV2(x0, y0, z0, u1, v1);

			// The same plane is drawn again with reversed winding, so it shows from both sides
			// when back faces are culled.
			GLHelper.vertex3UV2(x1, y1, z1, u0, v0);
			GLHelper.vertex3UV2(x0, y1, z0, u1, v0);
			GLHelper.vertex3UV2(x0, y0, z0, u1, v1);
			GLHelper.vertex3UV2(x1, y0, z1, u0, v1);
			glEnd();
		}
	}

	public void render(float a) {
		glEnable(GL_TEXTURE_2D);
		glPushMatrix();
		Textures.bindNearest(texture);

		glScalef(size, size, size);
		// The shift comes after scaling, so in world units it is size*size: size 2 lowers the tree
		// by 4.
		glTranslatef(0, -size, 0);

		glEnable(GL_ALPHA_TEST);
		// Pass one fills depth for opaque texels only; pass two draws colour over soft edges.
		glAlphaFunc(GL_GREATER, 0.9f);
		glColorMask(false, false, false, false);
		renderX(a);

		glAlphaFunc(GL_GREATER, 0.1f);
		glColorMask(true, true, true, true);
		glDepthFunc(GL_LEQUAL);
		renderX(a);

		glDepthFunc(GL_LEQUAL);
		glDisable(GL_ALPHA_TEST);

		glDisable(GL_TEXTURE_2D);
		glPopMatrix();
	}
}
