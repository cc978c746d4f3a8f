package com.mojang.zombietown;

/**
 * Converts wall-clock time into fixed-rate ticks plus a fraction for blending.
 */
public class Timer {

	private float ticksPerSecond;
	private long lastTime;
	private double passed = 0;
	/**
	 * Whole ticks due since the last advanceTime call.
	 */
	public int ticks;
	/**
	 * How far, from 0 to 1, the clock has gone into the next tick.
	 */
	public float a;

	public Timer(float ticksPerSecond) {
		this.ticksPerSecond = ticksPerSecond;
		this.lastTime = System.nanoTime();
	}

	public void advanceTime() {
		long now = System.nanoTime();
		// Leftover fractions carry over in passed: at 70 per second, 20 ms adds 1.4, giving 1 tick
		// and a of 0.4.
		passed += (now - lastTime) * ticksPerSecond / 1.0E9;
		lastTime = now;
		ticks = (int) passed;
		passed -= ticks;
		a = (float) passed;
	}
}
