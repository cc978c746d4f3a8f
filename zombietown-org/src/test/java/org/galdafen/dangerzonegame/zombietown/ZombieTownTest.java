/*
 * Runs the whole game on its own thread and checks it through captured output, its public fields
 * and the display. The test names begin a to g because each test uses the state the previous one
 * left: the entity count, the play mode, and finally the stopped game. waitFor polls every 50 ms
 * and fails after 20 s.
 */
package org.galdafen.dangerzonegame.zombietown;

import static org.junit.Assert.*;

import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.IntStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;

import com.mojang.zombietown.Entity;
import com.mojang.zombietown.TreeStatic;
import com.mojang.zombietown.Zombie;

/**
 * Plays program 1 in its window, as started by main, with keys and buttons pressed by a Robot;
 * needs a display (Xvfb).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ZombieTownTest {

	private static final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private static final ByteArrayOutputStream err = new ByteArrayOutputStream();
	private static ZombieTown game;
	private static Thread thread;
	private static Robot robot;

	@BeforeClass
	public static void start() throws Exception {
		// Captured before the game starts, so its first printed line is at the start of out.
		System.setOut(new PrintStream(out, true));
		System.setErr(new PrintStream(err, true));
		game = new ZombieTown();
		thread = new Thread(game);
		thread.start();
		robot = new Robot();
		// Waits for the town, the window and the first FPS line, so that later presses reach a
		// running game.
		waitFor(() -> game.town != null && Display.isCreated() && out.toString().contains(" FPS, "));
		// Puts the pointer 400, 300 from the window's corner, inside the window, so key and mouse
		// events go to it.
		robot.mouseMove(Display.getX() + 400, Display.getY() + 300);
	}

	@AfterClass
	public static void stop() throws Exception {
		if (thread.isAlive()) {
			// Runs only if the thread is still alive, which happens when g_ did not stop it; it
			// clears the town on the getInstance object and waits up to 10 s.
			ZombieTown.getInstance().town = null;
			thread.join(10000);
		}
	}

	@Test
	public void a_startShowsTheTownAndItsWanderingZombies() throws Exception {
		assertTrue(out.toString().startsWith("Starting ZombieTown"));
		assertEquals("ZombieTown", Display.getTitle());
		// 1001 entities: the 1000 zombies counted below plus one more, the player.
		assertTrue(out.toString().contains(" FPS, 1001 playerxyz : "));
		assertTrue(game.soundSystem.isAudioFunctional());
		// Heights are checked only after some zombie has moved more than 1 in |x| + |z|, so they
		// have walked, not just spawned.
		waitFor(() -> zombies().stream().anyMatch(e -> Math.abs(e.x) + Math.abs(e.z) > 1));
		for (Entity zombie : zombies()) {
			assertEquals(0.1f, zombie.y, 0.001f);
		}
		assertEquals(1000, zombies().size());
	}

	@Test
	public void b_keysSpawnAndClear() throws Exception {
		List<Entity> entities = game.town.entities;
		int n = entities.size();
		// G, H, V and T each append one entity, in that order, matched below by texture or type.
		press(KeyEvent.VK_G);
		press(KeyEvent.VK_H);
		press(KeyEvent.VK_V);
		press(KeyEvent.VK_T);
		waitFor(() -> entities.size() == n + 4);
		assertEquals("/char.png", entities.get(n).texture);
		assertEquals("/pawn.png", entities.get(n + 1).texture);
		assertEquals("/char2.png", entities.get(n + 2).texture);
		assertTrue(entities.get(n + 3) instanceof TreeStatic);

		// The particle list is private, so it is read by reflection; the list held here shows
		// later changes in size.
		Field field = ParticleSystem.class.getDeclaredField("particles");
		field.setAccessible(true);
		List<?> particles = (List<?>) field.get(game.particleEngine);
		press(KeyEvent.VK_P);
		waitFor(() -> particles.size() == 10000);
		// One thrown up gently comes down within its lifetime; then all expire.
		Particle particle = (Particle) IntStream.range(0, 10000).mapToObj(particles::get)
				.filter(p -> ((Particle) p).yd > 0 && ((Particle) p).yd < 2).findFirst().get();
		waitFor(() -> particle.yd < 0 && Math.abs(particle.x) + Math.abs(particle.z) > 1);
		waitFor(particles::isEmpty);

		// 0 clears every entity except the player.
		press(KeyEvent.VK_0);
		waitFor(() -> entities.size() == 1);
		assertSame(game.thePlayer, entities.get(0));
	}

	@Test
	public void c_viewKeys() throws Exception {
		press(KeyEvent.VK_R);
		// R puts the player back at z = 0 on the ground top.
		waitFor(() -> game.thePlayer.z == 0);
		assertEquals(0.1f, game.thePlayer.y, 0.001f);

		float fov = game.thePlayer.fov;
		// A comma widens the field of view; two periods bring it below where it started.
		press(KeyEvent.VK_COMMA);
		waitFor(() -> game.thePlayer.fov > fov);
		press(KeyEvent.VK_PERIOD);
		press(KeyEvent.VK_PERIOD);
		waitFor(() -> game.thePlayer.fov < fov);

		press(KeyEvent.VK_M);
		waitFor(() -> TownRenderer.townColor > 0);
		float color = TownRenderer.townColor;
		press(KeyEvent.VK_N);
		waitFor(() -> TownRenderer.townColor < color);
	}

	@Test
	public void d_f2SavesAScreenshot() throws Exception {
		press(KeyEvent.VK_F2);
		waitFor(() -> out.toString().contains(".png"));
		String text = out.toString();
		// Cuts from the start of the line that holds ".png" to the end of ".png"; the file is
		// deleted afterwards so runs leave no screenshot behind.
		String path = text.substring(text.lastIndexOf('\n', text.indexOf(".png")) + 1, text.indexOf(".png") + 4);
		assertTrue(path.contains("screenshots" + File.separator + "ZombieTown_"));
		assertTrue(new File(path).delete());
	}

	@Test
	public void e_playModeWalksLooksAndJumps() throws Exception {
		press(KeyEvent.VK_C);
		// C turns on fps, sound and animate and turns off ztOriginal; the player must land before
		// it walks.
		waitFor(() -> ZombieTown.fps && ZombieTown.sound && ZombieTown.animate && !ZombieTown.ztOriginal);
		waitFor(() -> game.thePlayer.onGround);

		float x = game.thePlayer.x;
		float z = game.thePlayer.z;
		robot.keyPress(KeyEvent.VK_W);
		waitFor(() -> Math.abs(game.thePlayer.x - x) + Math.abs(game.thePlayer.z - z) > 1);
		robot.keyRelease(KeyEvent.VK_W);

		float yRot = game.thePlayer.yRot;
		// Moving the pointer 50 px right turns yRot up.
		robot.mouseMove(Display.getX() + 450, Display.getY() + 300);
		waitFor(() -> game.thePlayer.yRot > yRot);

		robot.keyPress(KeyEvent.VK_SPACE);
		waitFor(() -> game.thePlayer.y > 0.5f);
		robot.keyRelease(KeyEvent.VK_SPACE);
		waitFor(() -> game.thePlayer.onGround);
		assertEquals(0.1f, game.thePlayer.y, 0.001f);
		// A jump in play mode plays a sound, so a missing one would show in stderr.
		assertFalse(err.toString().contains("sound not found"));

		press(KeyEvent.VK_F10);
		waitFor(() -> Mouse.isGrabbed());
		press(KeyEvent.VK_F9);
		waitFor(() -> !Mouse.isGrabbed());
		press(KeyEvent.VK_K);
		waitFor(() -> !ZombieTown.animate);
		press(KeyEvent.VK_L);
		waitFor(() -> !ZombieTown.sound);
	}

	@Test
	public void f_mouseButtonsPrint() throws Exception {
		click(InputEvent.BUTTON1_DOWN_MASK);
		// The left button prints 0 and the right button prints 1, each on its own line.
		waitFor(() -> out.toString().contains("\n0\n"));
		click(InputEvent.BUTTON3_DOWN_MASK);
		waitFor(() -> out.toString().contains("\n1\n"));
	}

	@Test
	public void g_escapeStops() throws Exception {
		press(KeyEvent.VK_ESCAPE);
		thread.join(10000);
		assertFalse(thread.isAlive());
		// The last output is "Stopping!" and the window is gone, so the game ended its own loop.
		assertTrue(out.toString().endsWith("Stopping!\n"));
		assertFalse(Display.isCreated());
	}

	private static List<Entity> zombies() {
		return game.town.entities.stream().filter(e -> e instanceof Zombie).toList();
	}

	/**
	 * Holds the key for 300 ms, then waits 100 ms before the next press.
	 */
	private static void press(int key) {
		robot.keyPress(key);
		robot.delay(300);
		robot.keyRelease(key);
		robot.delay(100);
	}

	private static void click(int buttons) {
		robot.mousePress(buttons);
		robot.delay(100);
		robot.mouseRelease(buttons);
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(50);
		}
	}
}
