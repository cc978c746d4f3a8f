package org.galdafen.dangerzonegame.zombietown;

/*
 * An abstract model for a renderable model
 */
public abstract class Model {

	/**
	 * Called every frame with the partial-tick fraction so subclasses can interpolate between
	 * ticks.
	 */
	public abstract void render(float f);

}
