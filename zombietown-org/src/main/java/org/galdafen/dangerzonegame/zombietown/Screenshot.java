/*
 * Saves the current frame as a PNG. It reads the frame buffer as RGBA bytes, repacks them into an
 * ARGB image with rows flipped, and writes the file. The dated variant builds the name from the
 * title and a timestamp under screenshots; screenshot() calls it.
 */
package org.galdafen.dangerzonegame.zombietown;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.imageio.ImageIO;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;

public class Screenshot
{
	public static void takeScreenshot(String fileName)
	{
		int w = Display.getWidth();
        int h = Display.getHeight();
        ByteBuffer buffer = BufferUtils.createByteBuffer(w * h * 4);

        GL11.glReadPixels(0, 0, w, h, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, buffer);

        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);

        for (int y = 0; y < h; ++y)
        {
            for (int x = 0; x < w; ++x)
            {
                // OpenGL rows start at the bottom and image rows at the top, so image row y reads
                // buffer row h-y-1; with h=600, row 0 reads row 599, each pixel 4 bytes.
                int i = (x + (h - y - 1) * w) * 4;
                // Masking with 255 turns each signed byte into 0 to 255.
                int red = buffer.get(i) & 255;
                int green = buffer.get(i + 1) & 255;
                int blue = buffer.get(i + 2) & 255;
                int alpha = buffer.get(i + 3) & 255;
                int argb = (alpha << 24) | (red << 16) | (green << 8) | blue;
                image.setRGB(x, y, argb);
            }
        }
        
        try {
			File file = new File(fileName);
			// Creates the folder first; write returns false when no PNG writer is found, and only
			// success prints the saved path.
			file.getParentFile().mkdirs();
			if (ImageIO.write(image, "PNG", file))
				System.out.println(file.getAbsolutePath());
			else
				System.err.println("fuck!!!");
		} catch (IOException e) {
			System.err.println("FUCK!!!!!");
			e.printStackTrace();
		}
	}
	
	public static void takeScreenshotDated()
	{
		String date = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss")
                .format(new Date());

		// Spaces in the title become underscores, and the timestamp uses dashes and an underscore,
		// leaving no characters unsafe in file names.
		takeScreenshot("screenshots/" + ZombieTown.titleName.replace(' ', '_') + "_" + date + ".png");
	}
	
	public static void screenshot()
	{
		takeScreenshotDated();
	}
}
