/*
 * A health or energy pickup that keeps sliding horizontally at 200 toward the hero's last seen
 * side and bounces with restitution 0.85. checkIfSeeHero picks the direction, and update
 * re-applies it every frame. Before any check the potion moves left.
 */
package com.melvevio.games.superplatformer;

import com.melvevio.games.Clip;
import com.melvevio.games.platformerLib.Entity;

public class Potion extends Entity{

	private int speed = 200;
	private boolean isMoveRight;
	private int amount;
	private Clip clip;
	private boolean energyMode;

	public Potion(int amount, int mode)
	{
		this.amount = amount;
		
		setMode(mode);
		
		if(!energyMode)
		{
			clip = new Clip(SuperPlatformer.atlas.findRegion("health"),50,50);
			setRadius(25);
			clip.setFPS(6);
			setClip(clip);
			clip.playFrames(new int[]{0,1,2,3},true);
		}
		else
		{
			clip = new Clip(SuperPlatformer.atlas.findRegion("energy"),50,50);
			setRadius(25);
			clip.setFPS(6);
			setClip(clip);
			clip.playFrames(new int[]{0,1,2,3},true);
		}
		
		restitution = .85f;
		
	}
	
	public void setMode( int mode )
	{
		// Only mode 1 gives energy; any other value, including 0, gives health.
		if(mode == 1)
		{
			energyMode = true;
		}
		else
		{
			energyMode = false;
		}
	}
	
	public void setFloating(boolean state)
	{
		noGravity = state;
	}
	
	@Override
	public void update(float dt)
	{
		super.update(dt);
	
		if(isMoveRight)
		{
			setVX(speed);
		}
		else
		{
			setVX(-speed);
		}
	}
	
	public void checkIfSeeHero(Hero hero)
	{
		// Equal x keeps the previous direction.
		if(hero.getX() > getX())
		{
			isMoveRight = true;
		}
		else if(hero.getX() < getX())
		{
			isMoveRight = false;
		}
		
	}
	
	public boolean energyMode()
	{
		return energyMode;
	}
	/**
	 * Same amount whatever the mode.
	 */
	public int getHeal()
	{
		return amount;
	}
}
