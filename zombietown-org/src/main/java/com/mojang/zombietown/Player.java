/*
 * Controls the player: starts at (0,0,-10) with 100 health. In first-person mode each tick reads
 * the keys, speeds up, applies gravity and moves. Otherwise it only turns the view. Each move,
 * with realPhysics on, is clipped against the town's ground boxes.
 */
package com.mojang.zombietown;

import java.util.ArrayList;

import org.lwjgl.input.Keyboard;
import org.galdafen.dangerzonegame.zombietown.LivingEntity;
import org.galdafen.dangerzonegame.zombietown.Sound;
import org.galdafen.dangerzonegame.zombietown.Town;
import org.galdafen.dangerzonegame.zombietown.ZombieTown;

public class Player extends LivingEntity {

	public float fov = 70; // degrees

	public Player(Town town) {
		super(town);
		resetPos();
		this.x = 0;
		this.y = 0;
		this.z = -10;
		this.xRot = 0;
		this.yRot = 0;
		this.health = 100;
	}

	/**
	 * Y is clipped and applied first, then X, then Z, so each later axis is tested against the box
	 * already moved on the earlier ones.
	 */
	public void move(float xa, float ya, float za) {

		float xaOrg = xa;
		float yaOrg = ya;
		float zaOrg = za;

		ArrayList<AABB> aABBs = town.getGroundBB();

		if (ZombieTown.realPhysics) {
			for (int i = 0; i < aABBs.size(); i++) {
				ya = aABBs.get(i).clipYCollide(bb, ya);
			}
		}
		bb.move(0, ya, 0);

		if (ZombieTown.realPhysics) {

			for (int i = 0; i < aABBs.size(); i++) {
				xa = aABBs.get(i).clipXCollide(bb, xa);
			}
		}
		bb.move(xa, 0, 0);
		if (ZombieTown.realPhysics) {

			for (int i = 0; i < aABBs.size(); i++) {
				za = aABBs.get(i).clipZCollide(bb, za);
			}
		}
		bb.move(0, 0, za);

		if (ZombieTown.realPhysics) {
			// True only when a downward move was cut short; with realPhysics off it keeps its last
			// value.
			this.onGround = (yaOrg != ya) && (yaOrg < 0);
		}
		// A shortened axis means a hit, so that velocity component is dropped.
		if (xaOrg != xa) {
			this.xd = 0;
		}
		if (yaOrg != ya) {
			this.yd = 0;
		}
		if (zaOrg != za) {
			this.zd = 0;
		}

		// Position follows the box: x and z from its centre, y from its bottom plus heightOffset.
		x = (bb.x0 + bb.x1) / 2;
		y = bb.y0 + this.heightOffset;
		z = (bb.z0 + bb.z1) / 2;
	}

	public void tick() {
		if (ZombieTown.fps) {
			// Old position is saved only in first-person mode, so render interpolation starts from
			// the last tick.
			xo = x;
			yo = y;
			zo = z;
		}
		int xa = 0;
		int za = 0;

		if (!ZombieTown.fps) {
			// Turns 0.4 degrees a tick, so a full turn takes 900 ticks.
			xRot += 0.4f;
		}

		if (ZombieTown.fps) {
			if (Keyboard.isKeyDown(Keyboard.KEY_W))
				xa++;
			if (Keyboard.isKeyDown(Keyboard.KEY_S))
				xa--;
			if (Keyboard.isKeyDown(Keyboard.KEY_A))
				za++;
			if (Keyboard.isKeyDown(Keyboard.KEY_D))
				za--;

			if (ZombieTown.realPhysics) {
				// With realPhysics, jumping needs the ground; without it, space and left shift fly
				// up and down.
				if (Keyboard.isKeyDown(Keyboard.KEY_SPACE) && onGround) {
					yd = 0.12f;
					Sound.playZTSound("Boing");
				}
			} else {
				if (Keyboard.isKeyDown(Keyboard.KEY_SPACE))
					yd = 0.12f;
				if (Keyboard.isKeyDown(Keyboard.KEY_LSHIFT))
					yd = -0.12f;
			}

			if (ZombieTown.realPhysics) {
				// Push is 0.02 on the ground and 0.005 in the air; gravity takes 0.005 off yd each
				// tick.
				moveRelative(xa, za, onGround ? 0.02f : 0.005f);
				yd -= 0.005;
			} else {
				moveRelative(xa, za, 0.005f);
			}
			move(xd, yd, zd);
			// On the ground the extra 0.8 leaves 0.728 of horizontal speed per tick.
			xd *= 0.91f;
			yd *= 0.98f;
			zd *= 0.91f;

			if (ZombieTown.realPhysics) {
				if (onGround) {
					xd *= 0.8f;
					zd *= 0.8f;
				}
			}
		}
	}
}
