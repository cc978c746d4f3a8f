/*
 * Loads WAV and OGG clips through Slick's OpenAL loader into a map keyed by caller-chosen ids,
 * then plays them as short effects or as the single music track. init runs from the constructor
 * and sets audioFunctional, and every load and play call checks that flag first and returns early
 * if audio never came up. loadSound marks OGG entries as music, and playSFX refuses them, so OGG
 * ids go through playMusic. Each started playback is also recorded in activeSounds, so destroy can
 * stop it before clearing the maps and tearing down the OpenAL context.
 */
package org.galdafen.dangerzonegame.zombietown;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.lwjgl.openal.AL;
import org.galdafen.dangerzonegame.dangerutils.ReadMyFuckingFile;
import org.newdawn.slick.openal.Audio;
import org.newdawn.slick.openal.AudioLoader;
import org.newdawn.slick.openal.SoundStore;

public class SoundSystem {
	/**
	 * Loaded clips by id; loading the same id again replaces the earlier entry.
	 */
	private final Map<String, Audio> sounds = new HashMap<String, Audio>();
	/**
	 * Kept in step with sounds: true when the clip came from an OGG file, which is how playSFX
	 * tells music apart.
	 */
	private final Map<String, Boolean> isMusicMap = new HashMap<String, Boolean>();
	/**
	 * Every started playback, keyed by its id plus System.nanoTime(), so repeated plays of one id
	 * get separate keys; only destroy reads or clears it.
	 */
	private final Map<String, Audio> activeSounds = new HashMap<String, Audio>();
	/**
	 * Last track handed to playMusic; while it is still playing, later playMusic calls do nothing.
	 */
	private Audio currentMusic;
	private boolean audioFunctional = false;
	private static ReadMyFuckingFile rmff = new ReadMyFuckingFile();

	public SoundSystem() {
		init();
	}

	private void init() {
		try {
			// soundWorks is read only after init, so a failed OpenAL setup leaves the flag false
			// instead of throwing later in the play calls.
			SoundStore.get().init();
			audioFunctional = SoundStore.get().soundWorks();
			if (audioFunctional) {
				if (ZombieTown.prints) {
					System.out.println("soundsystem initialized successfully");
				}
			} else {
				System.err.println("soundsystem not functional");
			}
		} catch (Exception e) {
			System.err.println("failed to init soundsystem: " + e.getMessage());
			e.printStackTrace();
			audioFunctional = false;
		}
	}

	public boolean loadSound(String soundId, String filePath) {
		if (!audioFunctional) {
			System.err.println("soundsystem not functional");
			return false;
		}
		// The extension is taken from the bare file name after the last dot, e.g. "sfx/jump.WAV"
		// gives "wav"; a name with no dot gives "" and is rejected below.
		String extension = getFileExtension(filePath).toLowerCase();
		if (!extension.equals("wav") && !extension.equals("ogg")) {
			if (ZombieTown.prints) {
				System.err.println("unsupported format: " + extension);
			}
			return false;
		}
		// A null result means the file was missing or decoding threw; the maps are left untouched
		// in that case.
		Audio audio = loadSlickSound(soundId, filePath, extension);
		if (audio == null) {
			return false;
		}
		sounds.put(soundId, audio);
		this.isMusicMap.put(soundId, extension.equals("ogg"));
		if (ZombieTown.prints) {
			System.out.println(filePath + " -> " + soundId);
		}
		return true;
	}

	private Audio loadSlickSound(String soundId, String filePath, String extension) {
		try {
			// AudioLoader is given the format name in upper case, "WAV" or "OGG".
			String format = extension.toUpperCase();
			if (extension.equals("wav")) {
				InputStream raw = rmff.readMyFuckingFile(filePath);
				if (raw == null) {
					System.err.println("file not found: " + filePath);
					return null;
				}
				// Only the WAV path wraps the stream in a BufferedInputStream; the OGG stream goes
				// to the loader as returned.
				InputStream in = new BufferedInputStream(raw);
				return AudioLoader.getAudio(format, in);
			}
			InputStream inputStream = rmff.readMyFuckingFile(filePath);
			if (inputStream != null) {
				return AudioLoader.getAudio(format, inputStream);
			}
			System.err.println("file not found: " + filePath);
			return null;
		} catch (Exception e) {
			System.err.println("error loading " + extension.toUpperCase() + " file: " + filePath);
			e.printStackTrace();
			return null;
		}
	}

	private String getFileExtension(String filePath) {
		String fileName = new File(filePath).getName();
		int dotIndex = fileName.lastIndexOf('.');
		return dotIndex == -1 ? "" : fileName.substring(dotIndex + 1);
	}

	public void playSFX(String soundId) {
		playSFX(soundId, 1.0f, 1.0f);
	}

	public void playSFX(String soundId, float pitch) {
		playSFX(soundId, pitch, 1.0f);
	}

	public void playSFX(String soundId, float pitch, float volume) {
		if (!this.audioFunctional) {
			System.err.println("cannot play sound: " + soundId + " soundsystem not functional");
			return;
		}
		Audio audio = this.sounds.get(soundId);
		if (audio == null) {
			System.err.println("sound not found: " + soundId);
			return;
		}
		Boolean isMusic = this.isMusicMap.get(soundId);
		if (isMusic != null && isMusic) {
			System.err.println("!!!s " + soundId);
			return;
		}
		// Out-of-range values skip the sound rather than being clamped, e.g. pitch 2.5 or volume
		// 1.2 plays nothing; the limits themselves are accepted.
		if (pitch < 0.5f || pitch > 2.0f) {
			System.err.println("pitch value out of range 0.5-2.0: " + pitch);
			return;
		}
		if (volume < 0.0f || volume > 1.0f) {
			System.err.println("volume value out of range 0.0-1.0: " + volume);
			return;
		}
		try {
			audio.playAsSoundEffect(pitch, volume, false);
			this.activeSounds.put(soundId + System.nanoTime(), audio);
		} catch (Exception e) {
			System.err.println("error playing sound: " + soundId + " " + e.getMessage());
		}
	}

	public void playMusic(String soundId, float pitch, float volume, boolean loop) {
		if (!this.audioFunctional) {
			System.err.println("soundsystem not functional");
			return;
		}
		Audio audio = this.sounds.get(soundId);
		if (audio == null) {
			System.err.println("music not found: " + soundId);
			return;
		}
		if (pitch < 0.5f || pitch > 2.0f) {
			System.err.println("pitch value out of range: " + pitch);
			return;
		}
		if (volume < 0.0f || volume > 1.0f) {
			System.err.println("volume value out of range: " + volume);
			return;
		}
		try {
			// A new request while music is still playing is dropped, not queued; once the track
			// ends, the next call starts normally.
			if (this.currentMusic != null && this.currentMusic.isPlaying()) {
				return;
			}
			audio.playAsMusic(pitch, volume, loop);
			// Blocks the calling thread for 100 ms so isPlaying reflects whether playback actually
			// began; the track is still recorded as current even when this check fails.
			Thread.sleep(100L);
			if (!audio.isPlaying()) {
				System.err.println(soundId + " failed to start playing.");
			}
			this.currentMusic = audio;
			this.activeSounds.put(soundId + System.nanoTime(), audio);
		} catch (Exception e) {
			System.err.println("error playing music: " + soundId + " - " + e.getMessage());
		}
	}

	/**
	 * Each step catches its own exceptions, so a failure in one does not skip the rest.
	 * audioFunctional is left unchanged, so later play calls find the map empty and report the id
	 * as not found.
	 */
	public void destroy() {
		if (this.currentMusic != null && this.currentMusic.isPlaying()) {
			try {
				this.currentMusic.stop();
			} catch (Exception e) {
				System.err.println("error stopping current music: " + e.getMessage());
			}
			this.currentMusic = null;
		}
		for (Audio audio : this.activeSounds.values()) {
			try {
				if (audio.isPlaying()) {
					audio.stop();
				}
			} catch (Exception e) {
				System.err.println("error stopping sound: " + e.getMessage());
			}
		}
		this.activeSounds.clear();
		this.sounds.clear();
		this.isMusicMap.clear();
		try {
			SoundStore.get().clear();
		} catch (Exception e) {
			System.err.println("error cleaning up soundstore: " + e.getMessage());
		}
		try {
			if (AL.isCreated()) {
				AL.destroy();
			}
		} catch (Exception e) {
			System.err.println("error destroying openal context: " + e.getMessage());
		}
	}

	public boolean isAudioFunctional() {
		return this.audioFunctional;
	}
}
