/*
 * A pickup holding an amount, read through getAmount, that slides toward the hero: checkIfSeeHero
 * sets the side and update applies speed 200 each frame, moving left until the first check. Its
 * 60x60 frames loop 0 to 5 and back.
 */
package com.melvevio.games.superplatformer;

import com.melvevio.games.Clip;
import com.melvevio.games.platformerLib.Entity;

public class PotionStock extends Entity{

	private int speed = 200;
	private boolean isMoveRight;
	private int amount;
	private Clip clip;
	
	public PotionStock(int amount)
	{
		this.amount = amount;
		clip = new Clip(SuperPlatformer.atlas.findRegion("item_PotionStock"),60,60);
		clip.setFPS(6);
		clip.playFrames(new int[]{0,1,2,3,4,5,4,3,2,1,0},true);
		setClip(clip);
		// Collision radius 25 is smaller than half the 60-wide frame.
		setRadius(25);
		restitution = .85f;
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
		if(hero.getX() > getX())
		{
			isMoveRight = true;
		}
		else if(hero.getX() < getX())
		{
			isMoveRight = false;
		}
		
	}
	
	public int getAmount()
	{
		return amount;
	}
}
