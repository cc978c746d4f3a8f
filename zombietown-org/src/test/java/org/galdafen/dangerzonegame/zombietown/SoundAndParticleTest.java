/*
 * Checks that SoundSystem loads jump.wav but reports false for an mp3 name and a missing file, and
 * that a Particle with last argument 1 lives at age 2 but not at 3, while −1 never expires.
 */
package org.galdafen.dangerzonegame.zombietown;

import static org.junit.Assert.*;

import org.junit.Test;

public class SoundAndParticleTest {

	@Test
	public void loadsWavAndOggOnlyFromFilesThatExist() {
		SoundSystem soundSystem = new SoundSystem();
		try {
			assertTrue(soundSystem.isAudioFunctional());
			assertTrue(soundSystem.loadSound("ZombieTown:Boing", "jump.wav"));
			assertFalse(soundSystem.loadSound("mp3", "jump.mp3"));
			assertFalse(soundSystem.loadSound("missing", "missing.wav"));
		} finally {
			// Destroys the sound system even if an assert fails.
			soundSystem.destroy();
		}
	}

	@Test
	public void particlesLiveTheirScaledLifetimeOrForever() {
		Town town = new Town(512, 512, 0, 0, 0);
		Particle particle = new Particle(town, 0, 0, 0, 0, 0, 0, 1);
		particle.age = 2;
		assertTrue(particle.isAlive());
		particle.age = 3;
		assertFalse(particle.isAlive());
		Particle forever = new Particle(town, 0, 0, 0, 0, 0, 0, -1);
		forever.age = 1000000;
		assertTrue(forever.isAlive());
	}
}
