/*
 * Describes a flat square ground for the town. It keeps half of the given width and depth, and a
 * position scaled down by 100. It offers that area as one thin collision box, and draws it as a
 * textured quad inside a pushed matrix so the translation does not leak.
 */
package org.galdafen.dangerzonegame.zombietown;

import com.mojang.zombietown.AABB;

import java.util.ArrayList;

import org.lwjgl.opengl.GL11;

public class Town {

	// Size of town
	public float x;
	public float z;

	// Position
	public float posx;
	public float posy;
	public float posz;

	public Town(float x, float z, float posx, float posy, float posz) {
		// Half of the size is kept, so the ground spans -x to x; a size of 128 becomes 64, giving
		// a plane from -64 to 64.
		this.x = x / 2.0f;
		this.z = z / 2.0f;
		this.posx = posx / 100.0f;
		this.posy = posy / 100.0f;
		this.posz = posz / 100.0f;
	}

	public ArrayList<AABB> getGroundBB() {
		ArrayList<AABB> bb = new ArrayList<AABB>();
		bb.add(new AABB(-x, posy, -z, x, posy + 0.1f, z));
		return bb;
	}

	public void render(float f) {

		GL11.glEnable(GL11.GL_TEXTURE_2D);
		Textures.bindNearest("/ground.png");

		GL11.glPushMatrix();

		GL11.glTranslatef(posx, posy, posz);

		GL11.glBegin(GL11.GL_QUADS);

		// Texture coordinates run from 0 to 8 across the quad rather than 0 to 1.
		float uvSize = 8.0f;

		GL11.glTexCoord2f(0.0f, 0.0f);
		GL11.glVertex3f(-x, posy, -z);

		GL11.glTexCoord2f(uvSize, 0.0f);
		GL11.glVertex3f(x, posy, -z);

		GL11.glTexCoord2f(uvSize, uvSize);
		GL11.glVertex3f(x, posy, z);

		GL11.glTexCoord2f(0.0f, uvSize);
		GL11.glVertex3f(-x, posy, z);

		GL11.glEnd();

		GL11.glPopMatrix();

		GL11.glDisable(GL11.GL_TEXTURE_2D);

	}

}
