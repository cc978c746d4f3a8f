package org.galdafen.dangerzonegame.zombietown;

import java.util.ArrayList;
import java.util.Iterator;

public class ParticleSystem
{
	private ArrayList<Particle> particles = new ArrayList<Particle>();
	private ArrayList<Particle> particleQueue = new ArrayList<Particle>();
	
	private Town town;
	
	public ParticleSystem(Town t)
	{
		this.town = t;
	}
	
	public void spawnParticle(float x, float y, float z)
	{
		// A single slow-falling particle with lifetime 1, which expires once age reaches 2.44.
		particleQueue.add(new Particle(town, x, y, z, 0, -0.02f, 0, 1));
	}
	
	/**
	 * Queues c particles in random directions at speeds of 1 to 3, with +2 added upward. Like
	 * spawnParticle's, they expire once age reaches 2.44.
	 */
	public void explode(float x, float y, float z, int c)
	{
		for (int i = 0; i < c; i++)
		{
			double azimuth = (Math.random()*2*Math.PI); // from 0 to 2pi
		    double polar = (Math.random()*Math.PI); // from 0 to pi
		    float speed = 1 + ((float)Math.random()*2);
		    float vx = (float)(Math.sin(polar)*Math.cos(azimuth))*speed;
		    float vy = ((float)Math.cos(polar))*speed + 2; // +2 for slight upward bias
		    float vz = (float)(Math.sin(polar)*Math.sin(azimuth))*speed;
		    float lifetime = 1;
		    
		    particleQueue.add(new Particle(town, x, y, z, vx, vy, vz, lifetime));
		}
	}
	
	//Update
	public void update(float a)
	{
		// New particles are merged only here, before iteration, so spawning during a tick never
		// changes the list being iterated.
		particles.addAll(particleQueue);
		particleQueue.clear();
		
		Iterator<Particle> it = particles.iterator();

		while(it.hasNext()) {
		
			Particle p = it.next();
			
			p.tick(a);
			// Particles are not town entities, so they age here: 70 ticks make a second.
			p.age += 1.0f / 70.0f;
			// Removal goes through the iterator to avoid ConcurrentModificationException.
			if (p.isAlive() == false)
				it.remove();
		}
	}
	
	public void render(float a)
	{
		for (Particle p : particles)
			p.render(a);
	}
}
