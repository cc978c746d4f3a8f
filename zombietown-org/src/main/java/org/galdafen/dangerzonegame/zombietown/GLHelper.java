/*
 * Sets the texture coordinate before the vertex so it attaches to that vertex.
 */
package org.galdafen.dangerzonegame.zombietown;

import org.lwjgl.opengl.GL11;

public class GLHelper
{
	public static void vertex3UV2(float x, float y, float z, float u, float v)
	{
		GL11.glTexCoord2f(u, v);
		GL11.glVertex3f(x, y, z);
	}
}
