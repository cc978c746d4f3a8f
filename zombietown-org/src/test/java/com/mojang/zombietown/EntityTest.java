/*
 * Unit tests for AABB clipping, for Entity falling and landing through move, for moveRelative and
 * turn, and for Timer. The shared Town's first ground box has its top at 0.1, which is the height
 * the landing asserts expect.
 */
package com.mojang.zombietown;

import static org.junit.Assert.*;

import org.galdafen.dangerzonegame.zombietown.Town;
import org.junit.Test;

public class EntityTest {

	private Town town = new Town(512, 512, 0, 0, 0);

	@Test
	public void clipsStopAtTheFaceOnlyWhereTheBoxesOverlap() {
		AABB ground = new AABB(-1, 0, -1, 1, 0.1f, 1);
		// The box is left of the ground and overlaps it in y and z, so the move of -3 stops at the
		// face: 1 − 2 = −1.
		assertEquals(-1, ground.clipXCollide(new AABB(2, 0, -0.3f, 2.6f, 1.8f, 0.3f), -3), 0.0001f);
		// Moving +3 toward z0 = −1 from z1 = −2 leaves room for exactly −1 − (−2) = 1.
		assertEquals(1, ground.clipZCollide(new AABB(-0.3f, 0, -2.6f, 0.3f, 1.8f, -2), 3), 0.0001f);
		// A fall of 1 from a bottom at 0.5 onto a top at 0.1 is cut to 0.1 − 0.5 = −0.4.
		assertEquals(-0.4f, ground.clipYCollide(new AABB(0, 0.5f, 0, 0.6f, 2.3f, 0.6f), -1), 0.0001f);
		// A bottom exactly at the ground's top does not overlap in y, so the x move passes
		// unclipped.
		assertEquals(-3, ground.clipXCollide(new AABB(2, 0.1f, -0.3f, 2.6f, 1.9f, 0.3f), -3), 0);
		// x ranges that only touch at 1 do not overlap, so the fall is not clipped.
		assertEquals(-1, ground.clipYCollide(new AABB(1, 0.5f, 0, 1.6f, 2.3f, 0.6f), -1), 0);
		// Moving up, away from the ground, is never clipped.
		assertEquals(1, ground.clipYCollide(new AABB(0, 0.5f, 0, 0.6f, 2.3f, 0.6f), 1), 0);
	}

	@Test
	public void fallsLandsAndStaysOnTheGround() {
		// Float rounding at landing differs with the height fallen from.
		for (int h = 1; h <= 20; h++) {
			Entity entity = new Entity(town);
			entity.resetPos();
			// Raises the start by up to 20 × 0.37 = 7.4; 3000 ticks of gravity are far more than
			// enough to land from there.
			entity.bb.move(0, h * 0.37f, 0);
			for (int i = 0; i < 3000; i++) {
				entity.yd -= 0.005f;
				entity.move(entity.xd, entity.yd, entity.zd);
			}
			assertTrue(entity.onGround);
			// With heightOffset 0, y is bb.y0, which rests on the ground top.
			assertEquals(0.1f, entity.y, 0.0001f);
		}

		Zombie zombie = new Zombie(town, 0, 0, 0);
		for (int i = 0; i < 5000; i++) {
			zombie.tick();
			assertEquals(0.1f, zombie.y, 0.0001f);
		}
		assertTrue(Math.abs(zombie.x) + Math.abs(zombie.z) > 0);
	}

	/**
	 * The fps camera (glRotatef(yRot) about y, then glTranslatef(z, -y, x)) stands at (-z, -x)
	 * on the ground and looks along (sin yRot, -cos yRot), with its right at (cos yRot, sin yRot).
	 */
	@Test
	public void walksAlongTheView() {
		Entity entity = new Entity(town);
		entity.resetPos();
		entity.yRot = 30;
		float sin = (float) Math.sin(Math.toRadians(30));
		float cos = (float) Math.cos(Math.toRadians(30));

		entity.moveRelative(1, 0, 0.1f);
		// With yRot 30, a forward push of 0.1 gives xd = 0.1 cos 30 and zd = −0.1 sin 30.
		assertEquals(0.1f * sin, -entity.zd, 0.0001f);
		assertEquals(-0.1f * cos, -entity.xd, 0.0001f);

		entity.xd = entity.zd = 0;
		// Here za = −0.1, so xd = −0.1 sin 30 and zd = −0.1 cos 30.
		entity.moveRelative(0, -1, 0.1f);
		assertEquals(0.1f * cos, -entity.zd, 0.0001f);
		assertEquals(0.1f * sin, -entity.xd, 0.0001f);

		entity.xd = entity.zd = 0;
		// A zero input returns before dividing by dist, so nothing becomes NaN.
		entity.moveRelative(0, 0, 0.1f);
		assertEquals(0, entity.xd + entity.zd, 0);
	}

	@Test
	public void mouseUpLooksUpAndNeverOver() {
		Entity entity = new Entity(town);
		// yRot gains 10 × 0.15 = 1.5, and xRot loses 100 × 0.15 = 15.
		entity.turn(10, 100);
		assertEquals(1.5f, entity.yRot, 0.0001f);
		assertEquals(-15, entity.xRot, 0.0001f);
		entity.turn(0, 10000);
		assertEquals(-90, entity.xRot, 0);
		entity.turn(0, -20000);
		assertEquals(90, entity.xRot, 0);
	}

	@Test
	public void timerCountsWholeTicksByTheClock() throws Exception {
		// At 70 ticks per second, 500 ms is about 35 ticks; the upper bound of 50 allows for sleep
		// running long.
		Timer timer = new Timer(70);
		Thread.sleep(500);
		timer.advanceTime();
		assertTrue(timer.ticks >= 35 && timer.ticks < 50);
		assertTrue(timer.a >= 0 && timer.a < 1);
		// The fraction carried over is below 1 and almost no time passes, so no whole tick is due.
		timer.advanceTime();
		assertEquals(0, timer.ticks);
	}
}
