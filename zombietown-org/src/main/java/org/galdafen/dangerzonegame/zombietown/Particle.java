/*
 * A short-lived entity: starts with a given velocity, falls each tick and draws as a billboard
 * quad until its age reaches its lifetime.
 */
package org.galdafen.dangerzonegame.zombietown;

import com.mojang.zombietown.Entity;
import com.mojang.zombietown.Model;

public class Particle extends Entity
{
	public float lifetime;
	
	public Particle(Town t, float x, float y, float z, float xdd, float ydd, float zdd, float lifetime)
	{
		super(t);
		
		this.resetPos();
		this.x = x;
		this.y = y;
		this.z = z;
		xd = xdd;
		yd = ydd;
		zd = zdd;
		
		// -1 means it never expires; otherwise lifetime is scaled by 2.44, so 1 becomes 2.44.
		if (lifetime == -1)
			this.lifetime = Integer.MAX_VALUE;
		else
			this.lifetime = lifetime*2.44f;
	}
	
	public void tick(float a)
	{
		super.tick();
		
		// Gravity scales with a: a=1 takes 0.05 off yd each tick.
		yd -= 0.05f*a;
		
		this.move(xd, yd, zd);
	}
	
	public boolean isAlive()
	{
		if (age < lifetime)
			return true;
		else
			return false;
	}
	
	@Override
	public void render(float a)
	{
		float r = 0.5f;
		
		float x = this.x + (this.x - this.x) * a;
		float y = this.y + (this.y - this.y) * a;
		float z = this.z + (this.z - this.z) * a;

		Model.renderQuad(a, r, x, y, z, xo, yo, zo);
	}
}
