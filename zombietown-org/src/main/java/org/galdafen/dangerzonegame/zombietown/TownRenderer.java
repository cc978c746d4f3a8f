/*
 * Draws the textured ground quad under exponential fog whose colour and density follow the static
 * townColor, which key presses change and which also sets the clear colour. updateWorldColor
 * refills fogColor and runs before render each frame, so fog and background match the current
 * shade.
 */
package org.galdafen.dangerzonegame.zombietown;

import java.nio.FloatBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

public class TownRenderer {
    public FloatBuffer fogColor = BufferUtils.createFloatBuffer(4);
    /**
     * Shared grey level, stepped between 0 and 1 by the game's N and M keys.
     */
    public static float townColor = 0.0f;
    private float fogDensity = 0.1F;
    private Town town;

    public TownRenderer(Town town) {
        this.town = town;

    }
    
    public void render() {
        // Density falls as the town brightens: townColor 0 gives 0.1, and townColor 0.1 gives
        // 0.05.
        fogDensity = (0.2F - townColor) / 2.0f;
        GL11.glFogi(GL11.GL_FOG_MODE, GL11.GL_EXP);
        GL11.glFogf(GL11.GL_FOG_DENSITY, fogDensity);
        GL11.glFog(GL11.GL_FOG_COLOR, fogColor);
        // Texture coordinates run from 0 to 32 across the whole quad.
        float tx = 32.0f;
        GL11.glEnable(GL11.GL_TEXTURE_2D);
    	if (ZombieTown.ztOriginal)
            Textures.bindNearest("/zombietown_4_ground.png");
        else
            Textures.bindNearest("/ground.png");
        GL11.glPushMatrix();
        GL11.glTranslatef(town.posx, town.posy, town.posz);
        GL11.glBegin(GL11.GL_QUADS);
        GLHelper.vertex3UV2(-town.plx, town.posy, -town.plz, 0.0f, 0.0f);
        GLHelper.vertex3UV2(town.plx, town.posy, -town.plz, tx, 0.0f);
        GLHelper.vertex3UV2(town.plx, town.posy, town.plz, tx, tx);
        GLHelper.vertex3UV2(-town.plx, town.posy, town.plz, 0.0f, tx);
        GL11.glEnd();
        GL11.glPopMatrix();
        GL11.glDisable(GL11.GL_TEXTURE_2D);

    }
    
	public void updateWorldColor() {
		this.fogColor.put((new float[] { townColor, townColor, townColor, 1.0f }));
		// flip after put sets the position back to 0 and the limit to 4, so glFog reads all four
		// components; the next call overwrites them from position 0.
		this.fogColor.flip();
		GL11.glClearColor(townColor, townColor, townColor, 1.0f);
	}
}
