/*
 * Configures and drives one hero attack entity. A mode method (onAttack, onRange, onMulti, onUnti,
 * onBerserk) sets damage from the hero's stats, plus knockback, lifetime, radius and flags. A
 * launch method then sets its velocity and facing, and setEffect picks its visuals. update counts
 * the lifetime down and fires REMOVE_NO_EXP once it runs out, while hitting a wall or land fires
 * REMOVE. Call the mode method before doubleDamage or criticalDamage, because every mode method
 * overwrites damage.
 */
package com.melvevio.games.superplatformer;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melvevio.MessageEvent;
import com.melvevio.games.Clip;
import com.melvevio.games.platformerLib.Entity;

public class Attack extends Entity {

	/**
	 * Also becomes maxSpeedX in the constructor; launchDown overwrites it.
	 */
	private float speed = 750;
	private boolean moveRight;

	private float damage = 5;

	public static final int REMOVE = 1;
	public static final int REMOVE_NO_EXP = 2;
	private float time; // time to remove
	private int knockback = 750;

	/**
	 * Only read by the constructor; each mode method sets its own radius afterwards.
	 */
	private int radius = 50;

	private boolean multiAttack;
	private boolean criticalAttack;

	public Attack () {

		Image img = new Image(SuperPlatformer.atlas.findRegion("attack_null"));
		setImage(img);

		setRadius(radius);

		// No gravity and zero friction keep the launch velocity unchanged for the attack's
		// lifetime.
		noGravity = true;
		maxSpeedX=speed;
		edgeUpdateLimRatio = 0.1f;

		restitution = 0;
		airFriction = 0;
		friction = 0;
		
	}

	/**
	 * Clears old velocity, then moves at a fixed 750 in the chosen direction; scaleX mirrors the
	 * sprite to face that way.
	 */
	public void launch(boolean toRight) {

		this.moveRight = toRight;
		setV(0, 0);
		if (toRight) {
			setScaleX(1);
			setVX(750);
		} else {
			setScaleX(-1);
			setVX(-750);
		}
	}
	
	public void launchSpeed (boolean toRight , float speeds) {
		
		this.moveRight = toRight;
		setV(0, 0);
		if (toRight) {
			setScaleX(1);
			setVX(speeds);
		} else {
			setScaleX(-1);
			setVX(-speeds);
		}
	}
	
	/**
	 * Clears velocity and moves straight down at speeds, since negative y is downward in scene2d's
	 * y-up coordinates.
	 */
	public void launchDown (float speeds) {
		setV(0, 0);
		this.speed = speeds;
		setScaleX(1);
		setVY(-this.speed);
	}

	
	public void onAttack() {
		damage = SuperPlatformer.data.getHeroStat("str")+5;
		knockback = 500;
		time = 0.13f;
		multiAttack = false;
		noLandCollision = false;
		criticalAttack = false;
		setRadius(40);
	}
	
	public void onRange() {
		 
		// Example: str 20 with skill 1 at level 3 gives 20 + 10 + 30 = 60; this mode lasts 5
		// seconds and passes through land.
		damage = SuperPlatformer.data.getHeroStat("str")+10+SuperPlatformer.data.getHeroSkill(1)*10;
		knockback = 1750;
		time = 5f;
		multiAttack = true;
		noLandCollision = true;
		criticalAttack = false;
		setRadius(100);
	}
	
	public void onMulti() {
		 
		// Example: str 20 with skill 2 at level 3 gives 20 + 5 + 15 = 40.
		damage = SuperPlatformer.data.getHeroStat("str")+5+SuperPlatformer.data.getHeroSkill(2)*5;
		knockback = 500;
		time = 0.14f;
		multiAttack = false;
		noLandCollision = false;
		criticalAttack = false;
		setRadius(40);
	}
	
	public void onUnti() {
		 
		damage = SuperPlatformer.data.getHeroStat("str")+5+SuperPlatformer.data.getHeroSkill(4);
		
		knockback = 0;
		
		time = 0.15f;
		multiAttack = false;
		noLandCollision = true;
		criticalAttack = false;
		setRadius(40);
	}
	
	public void onBerserk() {
		damage = 5+SuperPlatformer.data.getHeroStat("str");
		knockback = 0;
		
		time = 0.12f;
		multiAttack = false;
		noLandCollision = false;
		criticalAttack = false;
		setRadius(30);
	}
	

	@Override
	public void hitWall(Entity ent) {

		fire(new MessageEvent(REMOVE));

	}

	@Override
	public void hitLand(Entity land) {
		super.hitLand(land);
		fire(new MessageEvent(REMOVE));
	}

	public void doubleDamage() {

		damage *= 2;
	}

	/**
	 * Scales the mode's damage, e.g. 40 with multiplier 1.5 becomes 60, and flags the hit so
	 * isCriticalAttack reports it.
	 */
	public void criticalDamage(float damageMultiplier) {

		damage *= damageMultiplier;
		criticalAttack = true;
	}

	public void setDamage(int damages) {
		damage = damages;
	}

	public float getDamage() {
		return damage;
	}

	public void setKnockback(int range) {
		this.knockback = range;
	}

	public int getKnockback() {
		return knockback;
	}

	/**
	 * Clearing both clip and image first leaves only the chosen visual; an effect value other than
	 * 0, 1, 8, 10 or 12 leaves the attack with neither.
	 */
	public void setEffect(int effect) {
		setClip(null);
		setImage(null);

		if (effect == 1) {
			Clip clip = new Clip(
					SuperPlatformer.atlas.findRegion("attack_effect"), 100, 100);
			clip.setFPS(15);
			setClip(clip);
			clip.playFrames(new int[] {1, 2, 4}, false);
		} else if (effect == 8) { // range
			Clip clip = new Clip(
					SuperPlatformer.atlas.findRegion("attack_range"), 400, 400);
			clip.setFPS(12);
			setClip(clip);
			clip.playFrames(new int[] {0, 1, 2, 3, 4, 5, 6, 7}, true);
		} else if (effect == 10) { // multi

			Clip clip = new Clip(
					SuperPlatformer.atlas.findRegion("attack_multi"), 150, 150);
			clip.setFPS(12);
			setClip(clip);
			clip.playFrames(new int[] {0, 0, 1, 1, 2, 2, 3, 3}, true);
		} else if (effect == 12) { // unti
			Clip clip = new Clip(
					SuperPlatformer.atlas.findRegion("attack_unti"), 100, 100);
			clip.setFPS(16);
			setClip(clip);
			clip.playFrames(new int[] {0, 1, 2}, false);
		} else if (effect == 0 ){
			Image img = new Image(SuperPlatformer.atlas.findRegion("attack_null"));
			setImage(img);
		}

	}
	
	public boolean isMoveRight () {
		return moveRight;
	}
	
	public boolean isMultiAttack () {
		return multiAttack;
	}

	public boolean isCriticalAttack() {
		return criticalAttack;
	}
	
	@Override public void onSkipUpdate () {
		fire(new MessageEvent(REMOVE_NO_EXP));
	}

	@Override
	public void update(float delta) {

		// A lifetime of zero means no countdown. Example: 0.13 with 0.016-second frames is still
		// 0.002 after eight frames and goes negative on the ninth. It fires once, after which this
		// check stays false.
		if (time > 0) {
			time -= delta;

			if (time <= 0) {
				fire(new MessageEvent(REMOVE_NO_EXP));
			}
		}

		super.update(delta);
	}

}
