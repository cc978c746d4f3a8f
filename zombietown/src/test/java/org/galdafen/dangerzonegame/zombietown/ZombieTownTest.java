/*
 * Starts the game's own ZombieTown and its entity list on a thread, waits for 1000 zombies with at
 * least one on the move, presses G to add one, then presses Escape and checks that the thread and
 * the window are gone.
 */
package org.galdafen.dangerzonegame.zombietown;

import static org.junit.Assert.*;

import java.awt.Robot;
import java.awt.event.KeyEvent;

import org.junit.Test;
import org.lwjgl.opengl.Display;

import com.mojang.zombietown.Entity;

/**
 * Plays program 2, with its own Town and ZombieTown, in its window; needs a display (Xvfb).
 */
public class ZombieTownTest {

	@Test
	public void showsWanderingZombiesAddsOneOnGAndStopsOnEscape() throws Exception {
		ZombieTown game = new ZombieTown();
		Thread thread = new Thread(game);
		thread.start();
		long end = System.currentTimeMillis() + 30000;
		// One 30 s deadline covers both waits; entities is null until the game has built it.
		while (game.entities == null || game.entities.size() < 1000 || !Display.isCreated()
				|| game.entities.stream().noneMatch(e -> Math.abs(e.x) + Math.abs(e.z) > 1)) {
			assertTrue(System.currentTimeMillis() < end);
			Thread.sleep(50);
		}
		assertEquals("ZombieTown", Display.getTitle());
		for (Entity zombie : game.entities) {
			assertEquals(0.1f, zombie.y, 0.001f);
		}

		Robot robot = new Robot();
		robot.mouseMove(Display.getX() + 400, Display.getY() + 300);
		robot.keyPress(KeyEvent.VK_G);
		robot.delay(300);
		robot.keyRelease(KeyEvent.VK_G);
		// G adds exactly one zombie to the 1000.
		while (game.entities.size() != 1001) {
			assertTrue(System.currentTimeMillis() < end);
			Thread.sleep(50);
		}

		robot.keyPress(KeyEvent.VK_ESCAPE);
		robot.delay(300);
		robot.keyRelease(KeyEvent.VK_ESCAPE);
		thread.join(10000);
		assertFalse(thread.isAlive());
		assertFalse(Display.isCreated());
	}
}
