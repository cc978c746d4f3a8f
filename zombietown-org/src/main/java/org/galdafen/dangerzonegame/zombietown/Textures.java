/*
 * Keeps one GL texture per image name and binds it. On the first call for a name, it creates an
 * id, sets nearest filtering, reads the PNG through rmff, repacks its pixels and uploads them;
 * later calls only bind the stored id. It makes GL calls, so it needs a current GL context.
 */
package org.galdafen.dangerzonegame.zombietown;

import java.awt.image.BufferedImage;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.galdafen.dangerzonegame.dangerutils.ReadMyFuckingFile;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

public class Textures {
	/**
	 * GL texture ids by name; each PNG is read and uploaded once.
	 */
	private static final Map<String, Integer> ids = new HashMap<String, Integer>();
	private static ReadMyFuckingFile rmff = new ReadMyFuckingFile();

	public static void bindNearest(String name) {
		Integer id = ids.get(name);
		if (id == null) {
			id = GL11.glGenTextures();
			// The id is stored before loading, so a name whose load fails is not read again and
			// binds an empty texture.
			ids.put(name, id);
			GL11.glBindTexture(GL11.GL_TEXTURE_2D, id);
			GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
			GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);
			try {
				// A missing file gives a null stream, and ImageIO.read throws on null input, so it
				// ends in the catch below.
				BufferedImage image = ImageIO.read(rmff.readMyFuckingFile(name));
				int w = image.getWidth();
				int h = image.getHeight();
				ByteBuffer pixels = BufferUtils.createByteBuffer(w * h * 4);
				// ARGB ints become RGBA bytes.
				for (int argb : image.getRGB(0, 0, w, h, null, 0, w)) {
					// Shifts of 16, 8, 0 and 24 pick red, green, blue and alpha; the byte cast
					// keeps each one's low 8 bits.
					pixels.put((byte) (argb >> 16)).put((byte) (argb >> 8)).put((byte) argb).put((byte) (argb >> 24));
				}
				// flip sets the limit to the bytes written and the position to 0, so GL reads the
				// buffer from its start.
				pixels.flip();
				GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, w, h, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, pixels);
			} catch (Exception e) {
				System.err.println("failed to load texture: " + name);
				e.printStackTrace();
			}
		}
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, id);
	}
}
