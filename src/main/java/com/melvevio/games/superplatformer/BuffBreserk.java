/*
 * An animated, bouncy entity (restitution 0.85) that walks at 200 toward the side the hero was on
 * at the last checkIfSeeHero call. It starts heading left, and equal x positions keep the current
 * direction.
 */
package com.melvevio.games.superplatformer;

import com.melvevio.games.Clip;
import com.melvevio.games.platformerLib.Entity;

public class BuffBreserk extends Entity {

	private int speed = 200;
	private boolean isMoveRight;
	private Clip clip;

	public BuffBreserk() {

		clip = new Clip(SuperPlatformer.atlas.findRegion("item_Buff"), 60, 60);
		clip.setFPS(6);
		clip.playFrames(new int[] { 0, 1, 2, 3, 4, 5,4,3,2,1,0 }, true);
		setClip(clip);

		setRadius(25);
		restitution = 0.85f;
	}
	
	public void setFloating(boolean floating) {
		this.noGravity = floating;
	}

	public static final int REMOVE = 1;

	/**
	 * Setting velocity after super.update reapplies the walking speed every frame, whatever the
	 * physics step did.
	 */
	public void update(float delta) {
		super.update(delta);
		if (isMoveRight) {
			setVX(speed);
		} else {
			setVX(-speed);
		}
	}
	
	public void checkIfSeeHero(Hero hero) {

		if (hero.getX() > getX())
			isMoveRight = true;
		else if (hero.getX() < getX())
			isMoveRight = false;
	}
}
