package org.galdafen.dangerzonegame.dangerutils;

import static org.junit.Assert.*;

import java.io.InputStream;

import org.junit.Test;

public class DangerUtilsTest {

	@Test
	public void readsFromTheClasspathThenFromResOnDisk() throws Exception {
		ReadMyFuckingFile rmff = new ReadMyFuckingFile();
		// Both look the name up beside the class, so a class file is found there.
		try (InputStream in = rmff.readMyFuckingFile("/ReadMyFuckingFile.class")) {
			assertNotNull(in);
		}
		try (InputStream in = rmff.readMyFuckingFile("DangerUtilsTest.class", DangerUtilsTest.class)) {
			assertNotNull(in);
		}
		// Tests run in the repository root, whose res/ holds the games' files.
		try (InputStream in = rmff.readMyFuckingFile("/jump.wav")) {
			// Wav files begin with the RIFF header, so the first byte read is 'R'.
			assertEquals('R', in.read());
		}
		try (InputStream in = rmff.readMyFuckingFile("jump.wav", DangerUtilsTest.class)) {
			assertEquals('R', in.read());
		}
		// A missing file gives null rather than throwing, in both lookup forms.
		assertNull(rmff.readMyFuckingFile("/missing.png"));
		assertNull(rmff.readMyFuckingFile("/missing.png", DangerUtilsTest.class));
	}

	@Test
	public void randomFloatStaysFromMinUpToMax() {
		float min = 1;
		float max = -1;
		for (int i = 0; i < 10000; i++) {
			float f = RNG.randomFloat(-128, 128);
			assertTrue(f >= -128 && f < 128);
			min = Math.min(min, f);
			max = Math.max(max, f);
		}
		// Over 10000 draws both ends should be nearly reached, which checks the scale and not only
		// the bounds.
		assertTrue(min < -100 && max > 100);
	}
}
