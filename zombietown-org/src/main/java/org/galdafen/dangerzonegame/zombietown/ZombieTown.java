/*
 * Runs the game on its own thread: run opens the LWJGL window and input, sets up GL state and
 * sound, builds the town with startGame, then loops until Escape, a window close or a null town.
 * Each frame advances the timer, runs timer.ticks fixed-step ticks, renders with the leftover
 * fraction timer.a, polls input, prints an FPS line once a second and caps the rate with
 * Display.sync. Static flags such as ztOriginal, fps, animate and sound are read by other classes
 * and flipped at runtime by keys; the constructor sets them before run starts.
 */
package org.galdafen.dangerzonegame.zombietown;

import com.mojang.zombietown.Entity;
import com.mojang.zombietown.Player;
import com.mojang.zombietown.Timer;
import com.mojang.zombietown.TreeStatic;
import com.mojang.zombietown.Zombie;

import java.util.ArrayList;

import org.lwjgl.LWJGLException;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;
import org.lwjgl.util.glu.GLU;
import org.galdafen.dangerzonegame.dangerutils.RNG;
import org.galdafen.dangerzonegame.dangerutils.ReadMyFuckingFile;

public class ZombieTown implements Runnable {
	public static String titleName = "ZombieTown 0.0.0.1a";
	public static int width = 800;
	public static int height = 600;
	public static int maxfps = 120;
	public static boolean fps = true;
	public static boolean animate = true;
	/**
	 * Other classes read this too, e.g. TownRenderer picks the ground texture from it.
	 */
	public static boolean ztOriginal = true;
	public static boolean prints = false;
	public static boolean sound = true;
	public static boolean realPhysics = true;
	public static ReadMyFuckingFile rmff = new ReadMyFuckingFile();
	public Timer timer = null;
	public Town town = null;
	public TownRenderer townRenderer = null;
	public Player thePlayer = null;
	public ParticleSystem particleEngine = null;
	public SoundSystem soundSystem = null;
	private static ZombieTown theZombieTown;
	private boolean running = true;
	/**
	 * Zombies spawned by startGame; stays 0 unless the constructor sets it to 1000.
	 */
	private int count = 0;
	private int treeCount = 4000;

	public ZombieTown() {
		// Stored first, so getInstance returns this object from any later code.
		ZombieTown.theZombieTown = this;
		// With ztOriginal false, the constructor keeps the static defaults and no zombies are
		// spawned at start.
		if (!ztOriginal) {
			return;
		}
		animate = false;
		fps = false;
		sound = false;
		titleName = "ZombieTown";
		this.count = 1000;
	}

	private void setCamera() {
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GL11.glLoadIdentity();
		// The aspect ratio comes from the current window size, so this is rerun after a resize;
		// the near plane is 0.05 and the far plane 1000.
		GLU.gluPerspective(this.thePlayer.fov, (float) Display.getWidth() / Display.getHeight(), 0.05f, 1000.0f);
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		GL11.glLoadIdentity();
	}

	private void initGL() {
		GL11.glViewport(0, 0, width, height);
		GL11.glEnable(GL11.GL_DEPTH_TEST);
		GL11.glDepthFunc(GL11.GL_LEQUAL);
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GL11.glLoadIdentity();
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		GL11.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		GL11.glDepthMask(true);
	}

	@Override
	public void run() {
		System.out.println("Starting " + titleName);
		try {
			Display.setDisplayMode(new DisplayMode(width, height));
			Display.create();
			Mouse.create();
			Keyboard.create();
		} catch (LWJGLException e) {
			e.printStackTrace();
			return;
		}
		Display.setTitle(ZombieTown.titleName);
		Display.setResizable(true);
		this.initGL();
		// Created only after the display exists; the sounds are loaded right after.
		soundSystem = new SoundSystem();
		loadSounds();
		this.startGame();
		// In fps mode the mouse is grabbed so its movement turns the player in input.
		if (fps) {
			Mouse.setGrabbed(true);
		}
		long lastTime = System.currentTimeMillis();
		int frames = 0;
		if (!fps) {
			// Outside fps mode the view starts turned 45 degrees.
			this.thePlayer.yRot += 45.0f;
		}
		while (this.running && !Display.isCloseRequested() && this.town != null) {
			this.timer.advanceTime();
			GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
			this.townRenderer.updateWorldColor();
			this.setCamera();
			GL11.glPushMatrix();
			// The fps branch rotates before it translates, so the view turns about the player, and
			// the -1.62 shift puts the eye that far above the player position; the other branch
			// translates first and then rotates.
			if (fps) {
				GL11.glRotatef(this.thePlayer.xRot, 1.0f, 0.0f, 0.0f);
				GL11.glRotatef(this.thePlayer.yRot, 0.0f, 1.0f, 0.0f);
				GL11.glTranslatef(this.thePlayer.z, -this.thePlayer.y, this.thePlayer.x);
				GL11.glTranslatef(0.0f, -1.62f, 0.0f);
			} else {
				GL11.glTranslatef(this.thePlayer.x, -this.thePlayer.y, this.thePlayer.z);
				GL11.glRotatef(this.thePlayer.yRot, 1.0f, 0.0f, 0.0f);
				GL11.glRotatef(this.thePlayer.xRot, 0.0f, 1.0f, 0.0f);
			}
			// Ticks run inside the pushed camera matrix and before render, which gets timer.a for
			// interpolation.
			for (int t = 0; t < this.timer.ticks; ++t) {
				this.tick();
			}
			this.render(this.timer.a);
			GL11.glPopMatrix();
			this.input();
			++frames;
			// A loop, not an if, so a stall longer than a second still moves lastTime forward in
			// 1000 ms steps, and each step adds 1 to every entity's age; a 3.2 s stall adds 3.
			while (System.currentTimeMillis() >= lastTime + 1000L) {
				System.out.println(frames + " FPS, " + this.town.entities.size() + " playerxyz : "
						+ this.thePlayer.x + this.thePlayer.y + this.thePlayer.z);
				lastTime += 1000L;
				frames = 0;
				for (int d = 0; d < this.town.entities.size(); ++d) {
					Entity entity = this.town.entities.get(d);
					entity.age += 1.0f;
				}
			}
			Display.sync(maxfps);
			Display.update();
			// After a resize, the projection and viewport are rebuilt for the new window size.
			if (!Display.wasResized())
				continue;
			this.setCamera();
			GL11.glViewport(0, 0, Display.getWidth(), Display.getHeight());
		}
		this.destroy();
	}

	/**
	 * The player is added first, so it sits at index 0 of entities. In original mode only count
	 * zombies are added; otherwise each zombie also gets a Pawn, and treeCount trees are placed
	 * with negated RNG.randomFloat(-128, 128) values for x and z.
	 */
	public void startGame() {
		this.timer = new Timer(70.0f);
		this.town = new Town(512.0f, 512.0f, 0.0f, 0.0f, 0.0f);
		this.townRenderer = new TownRenderer(this.town);
		this.townRenderer.updateWorldColor();
		this.particleEngine = new ParticleSystem(this.town);
		this.thePlayer = new Player(this.town);
		this.town.entities.add(this.thePlayer);
		for (int i = 0; i < this.count; ++i) {
			this.town.entities.add(new Zombie(this.town, 0.0f, 0.0f, 0.0f));
			if (ztOriginal)
				continue;
			this.town.entities.add(new Pawn(this.town, 0.0f, 0.0f, 0.0f));
		}
		if (!ztOriginal) {
			for (int e = 0; e < treeCount; ++e) {
				this.town.entities.add(new TreeStatic(this.town, -RNG.randomFloat(-128.0f, 128.0f), 1.0f,
						-RNG.randomFloat(-128.0f, 128.0f), 15.0f));
			}
		} else {
			return;
		}
	}

	private void loadSounds() {
		Sound.loadSound("ZombieTown:Boing", "jump.wav");
	}

	/**
	 * Opaque entities draw first with depth writes on; transparent ones draw afterwards with depth
	 * writes off, so opaque geometry still hides them but they do not hide each other. Fog is on
	 * only for this pass.
	 */
	private void render(float partialTick) {
		GL11.glEnable(GL11.GL_FOG);
		this.townRenderer.render();
		this.particleEngine.render(partialTick);
		ArrayList<Entity> nt = new ArrayList<Entity>();
		ArrayList<Entity> t = new ArrayList<Entity>();
		for (Entity entity : this.town.entities) {
			if (entity.isTransparent()) {
				t.add(entity);
				continue;
			}
			nt.add(entity);
		}
		for (Entity entity : nt) {
			entity.render(partialTick);
		}
		GL11.glDepthMask(false);
		for (Entity entity : t) {
			entity.render(partialTick);
		}
		GL11.glDepthMask(true);
		GL11.glDisable(GL11.GL_FOG);
	}

	/**
	 * Sound is torn down first, then the window and the input devices.
	 */
	private void destroy() {
		System.out.println("Stopping!");

		soundSystem.destroy();
		Display.destroy();
		Mouse.destroy();
		Keyboard.destroy();
	}

	/**
	 * An entity that falls below y = -64 is removed and a new Zombie is added at the origin in its
	 * place, so the entity count stays the same.
	 */
	private void tick() {
		for (int d = 0; d < this.town.entities.size(); ++d) {
			Entity entity = this.town.entities.get(d);
			entity.tick();
			if (!(entity.y < -64.0f))
				continue;
			this.town.entities.remove(d);
			this.town.entities.add(new Zombie(this.town, 0.0f, 0.0f, 0.0f));
		}
		this.particleEngine.update(this.timer.a);
	}

	/**
	 * Held keys act on every frame they are down, so the fov moves 0.5 per frame. The event loops
	 * below act once per key press or button press.
	 */
	private void input() {
		if (fps) {
			this.thePlayer.turn(Mouse.getDX(), Mouse.getDY());
		}
		if (Keyboard.isKeyDown(Keyboard.KEY_R)) {
			this.thePlayer.resetPos();
		}
		if (Keyboard.isKeyDown(Keyboard.KEY_ESCAPE)) {
			this.running = false;
		}
		if (Keyboard.isKeyDown(Keyboard.KEY_PERIOD)) {
			this.thePlayer.fov -= 0.5f;
		}
		if (Keyboard.isKeyDown(Keyboard.KEY_COMMA)) {
			this.thePlayer.fov += 0.5f;
		}
		// townColor steps by 0.01 per frame and is only lowered while above 0 or raised while
		// below 1.
		if (Keyboard.isKeyDown(Keyboard.KEY_N) && TownRenderer.townColor > 0.0f) {
			TownRenderer.townColor -= 0.01f;
		}
		if (Keyboard.isKeyDown(Keyboard.KEY_M) && TownRenderer.townColor < 1.0f) {
			TownRenderer.townColor += 0.01f;
		}
		while (Keyboard.next()) {
			if (!Keyboard.getEventKeyState())
				continue;
			if (Keyboard.getEventKey() == Keyboard.KEY_F2) {
				Screenshot.screenshot();
			}
			if (Keyboard.getEventKey() == Keyboard.KEY_F9) {
				Mouse.setGrabbed(false);
			}
			if (Keyboard.getEventKey() == Keyboard.KEY_F10) {
				Mouse.setGrabbed(true);
			}
			if (Keyboard.getEventKey() == Keyboard.KEY_G) {
				this.town.entities.add(new Zombie(this.town, 0.0f, 0.0f, 0.0f));
			}
			if (Keyboard.getEventKey() == Keyboard.KEY_H) {
				this.town.entities.add(new Pawn(this.town, 0.0f, 0.0f, 0.0f));
			}
			if (Keyboard.getEventKey() == Keyboard.KEY_V) {
				this.town.entities.add(new Zombie2(this.town, 0.0f, 0.0f, 0.0f));
			}
			if (Keyboard.getEventKey() == Keyboard.KEY_P) {
				this.particleEngine.explode(0.0f, 0.0f, 0.0f, 10000);
			}
			if (Keyboard.getEventKey() == Keyboard.KEY_T) {
				this.town.entities.add(new TreeStatic(this.town, this.thePlayer.x, this.thePlayer.y + 1.0f,
						this.thePlayer.z, 15.0f));
			}
			// Clears every entity but puts the player back.
			if (Keyboard.getEventKey() == Keyboard.KEY_0) {
				this.town.entities.clear();
				this.town.entities.add(this.thePlayer);
			}
			if (Keyboard.getEventKey() == Keyboard.KEY_K) {
				animate = !animate;
			}
			if (Keyboard.getEventKey() == Keyboard.KEY_L) {
				sound = !sound;
			}
			// C flips four flags together to switch between the two modes' settings; the spawn
			// count and window title stay as set at start.
			if (Keyboard.getEventKey() != Keyboard.KEY_C)
				continue;
			ztOriginal = !ztOriginal;
			animate = !animate;
			fps = !fps;
			sound = !sound;
		}
		while (Mouse.next()) {
			if (!Mouse.getEventButtonState())
				continue;
			if (Mouse.getEventButton() == 0) {
				this.clickMouse(0);
			}
			if (Mouse.getEventButton() != 1)
				continue;
			this.clickMouse(1);
		}
	}

	/**
	 * Only prints the button number.
	 */
	private void clickMouse(int button) {
		if (button == 0) {
			System.out.println("0");
		} else if (button == 1) {
			System.out.println("1");
		}
	}

	public static ZombieTown getInstance() {
		return theZombieTown;
	}

	/**
	 * The constructor runs on the main thread and sets the static flags, and the game loop then
	 * runs on the new thread.
	 */
	public static void main(String[] args) {
		new Thread(new ZombieTown()).start();
	}
}
