/*
 * Opens an 800 by 600 window and builds a 128 by 128 town holding 1000 zombies. It then loops
 * until Escape is pressed or the window is closed. Each pass advances the timer and runs as many
 * ticks as it reports, then draws the town and every entity under exponential fog from a slowly
 * turning camera. It handles key presses and prints the frame rate once a second. main starts this
 * loop on its own thread, and destroy releases the display and keyboard afterwards.
 */
package org.galdafen.dangerzonegame.zombietown;

import static org.lwjgl.opengl.GL11.*;
import static org.lwjgl.util.glu.GLU.gluPerspective;

import com.mojang.zombietown.Entity;
import com.mojang.zombietown.Timer;
import com.mojang.zombietown.Zombie;

import java.nio.FloatBuffer;
import java.util.ArrayList;

import org.lwjgl.BufferUtils;
import org.lwjgl.LWJGLException;
import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;

public class ZombieTown implements Runnable {

	public int width = 800;
	public int height = 600;
	public static boolean animate = true;

	public Timer timer;
	public Town town;
	public ArrayList<Entity> entities;

	private FloatBuffer fogColor = BufferUtils.createFloatBuffer(4);

	final int count = 1000;

	private void setCamera() {
		glMatrixMode(GL_PROJECTION);
		glLoadIdentity();
		gluPerspective(70f, (float) width / height, 0.05f, 1000f);
		glMatrixMode(GL_MODELVIEW);
		glLoadIdentity();
	}

	float rot = 0.0f;

	public void run() {
		try {
			Display.setDisplayMode(new DisplayMode(width, height));
			Display.setTitle("ZombieTown");
			Display.create();
			Keyboard.create();
		} catch (LWJGLException e) {
			e.printStackTrace();
			System.exit(0);
		}

		// col packs red, green and blue as 0xRRGGBB; each byte is shifted out and divided by 255,
		// so 0 gives black fog.
		int col = (0);
		fogColor.put(new float[] { ((col >> 16) & 0xff) / 255.0f, ((col >> 8) & 0xff) / 255.0f, ((col >> 0) & 0xff) / 255.0f, 1 });
		// Flipping resets the position so glFog reads the four values from the start.
		fogColor.flip();

		glEnable(GL_DEPTH_TEST);
		glDepthFunc(GL_LEQUAL);

		glMatrixMode(GL_PROJECTION);
		glLoadIdentity();
		glMatrixMode(GL_MODELVIEW);

		timer = new Timer(70f);

		town = new Town(128.0f, 128.0f, 0.0f, 0.0f, 0.0f);
		entities = new ArrayList<Entity>();
		for (int i = 0; i < count; i++) {
			entities.add(new Zombie(town, 0.0f, 0.0f, 0.0f));
		}

		long lastTime = System.currentTimeMillis();
		int frames = 0;
		while (!Keyboard.isKeyDown(Keyboard.KEY_ESCAPE) && !Display.isCloseRequested()) {
			timer.advanceTime();

			glClear(GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT);

			setCamera();

			glPushMatrix();
			{
				glTranslatef(0f, 0f, -10f);
				glRotatef(45f, 1f, 0, 0);
				glRotatef(rot, 0, 1, 0);

				// tick runs timer.ticks times, which can be zero or several in one frame.
				for (int i = 0; i < timer.ticks; i++) {
					tick();
				}

				glEnable(GL_FOG);
				{
					glFogi(GL_FOG_MODE, GL_EXP);
					glFogf(GL_FOG_DENSITY, 0.1f);
					glFog(GL_FOG_COLOR, fogColor);
				}

				town.render(timer.a);
				for (int i = 0; i < entities.size(); i++) {
					Entity e = entities.get(i);
					e.render(timer.a);
				}
				glDisable(GL_FOG);
			}
			glPopMatrix();

			input();

			frames++;
			// A while loop rather than an if catches up after a pause of over a second, and
			// stepping lastTime by 1000 keeps each report on a one-second boundary.
			while (System.currentTimeMillis() >= lastTime + 1000L) {
				System.out.println(frames + " FPS, " + entities.size());
				lastTime += 1000;
				frames = 0;
			}

			Display.update();
			Display.sync(60);
		}

		destroy();
	}

	private void destroy() {
		Display.destroy();
		Keyboard.destroy();
	}

	private void tick() {
		for (int i = 0; i < entities.size(); i++) {
			Entity e = entities.get(i);
			e.tick();
		}

		// The camera turns 0.2 degrees per tick, applied about the Y axis on the next frame.
		rot += 0.2f;
	}

	private void input() {
		while (Keyboard.next()) {
			// Only key-down events count, so each press of G adds one zombie at 8, 8, 8.
			if (Keyboard.getEventKeyState()) {
				if (Keyboard.getEventKey() == Keyboard.KEY_G) {
					entities.add(new Zombie(town, 8.0f, 8.0f, 8.0f));
				}
			}
		}
	}

	public static void main(String[] argv) {
		new Thread(new ZombieTown()).start();
	}
}
