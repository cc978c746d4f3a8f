/*
 * An entity with health, 20 unless a subclass sets it.
 */
package org.galdafen.dangerzonegame.zombietown;

import com.mojang.zombietown.Entity;

public class LivingEntity extends Entity
{
	public LivingEntity(Town t)
	{
		super(t);
	}
	
	public int health = 20;
}
