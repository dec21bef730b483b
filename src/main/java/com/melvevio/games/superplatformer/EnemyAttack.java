/*
 * Configures and runs one enemy projectile. setImageAttack picks its visual by key, and setAttack
 * sets health, damage, speed, radius, gravity, expStyle, spin and lifetime; launch then sends it
 * left or right at that speed. It starts frictionless, with full restitution and no gravity. It
 * fires REMOVE on hitting land, a wall or the hero, when its health reaches zero or its lifetime
 * runs out, and REMOVE_NO_EXP from onSkipUpdate. Call setAttack before launch, since launch reads
 * the stored speed.
 */
package com.melvevio.games.superplatformer;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melvevio.MessageEvent;
import com.melvevio.games.Clip;
import com.melvevio.games.platformerLib.Entity;

public class EnemyAttack extends Entity{

	public static final int REMOVE = 1;
	public static final int REMOVE_NO_EXP = 2;
	
	/**
	 * These defaults hold until setAttack runs; a time of 0 means no timed removal.
	 */
	private float health = 10;
	private float time;
	private float damage = 1;
	private float speed = 400;
	
	private float radius = 10;
	/**
	 * Only stored here and returned by getExpStyle.
	 */
	private int expStyle = 1;
	private Image img;
	
	public EnemyAttack () {
		setRadius(radius);
		noGravity = true;
		noLandCollision = true;
		
		img = new Image(SuperPlatformer.atlas.findRegion("attack_null"));
		setImage(img);
		
		airFriction = 0;
		friction = 0;
		aFriction = 0;
		restitution = 1;
		
		edgeUpdateLimRatio = 0.7f;
	}
	
	/**
	 * Clears any current image and clip so only one visual remains, then builds the image or clip
	 * for the key. A key that matches no branch falls back to the attack_null image.
	 */
	public void setImageAttack (String image) {
		setImage(null);
		setClip(null);
		if (image == "") {
			Image img = new Image(SuperPlatformer.atlas.findRegion("attack_null"));
			setImage(img);
		} else if (image == "eatk_bomb") {
			
			Clip clip = new Clip (SuperPlatformer.atlas.findRegion("eatk_bomb"), 100,100);
			clip.setFPS(12);
			setClip(clip);
			clip.playFrames(new int[] {0,0,1,1}, true);
			
		} else if (image == "eatk_deidara_bird") {
			
			Clip clip = new Clip (SuperPlatformer.atlas.findRegion("eatk_deidara_bird"), 75,75);
			clip.setFPS(12);
			setClip(clip);
			clip.playFrames(new int[] {0,0,1,1}, true);
			
		} else if (image == "eatk_itachi_fire") {
			
			Clip clip = new Clip (SuperPlatformer.atlas.findRegion("eatk_itachi_fire"), 200,150);
			clip.setFPS(12);
			setClip(clip);
			clip.playFrames(new int[] {0,1,2,3}, false);
			
		} else if (image == "eatk_kisame_shark") {
			
			Clip clip = new Clip (SuperPlatformer.atlas.findRegion("eatk_kisame_shark"), 300,150);
			clip.setFPS(6);
			setClip(clip);
			clip.playFrames(new int[] {0,1,2,3,4,3,4,3,4}, false);
			
		} else if (image == "eatk_kunai") {
			
			Clip clip = new Clip (SuperPlatformer.atlas.findRegion("eatk_kunai"), 50,50);
			clip.setFPS(6);
			setClip(clip);
			clip.playFrames(new int[] {0,1,2,3,4}, true);
			
		} else if (image == "eatk_kunai_bomb") {
			
			Clip clip = new Clip (SuperPlatformer.atlas.findRegion("eatk_kunai_bomb"), 75,75);
			clip.setFPS(6);
			setClip(clip);
			clip.playFrames(new int[] {0,1}, true);
			
		} else if (image == "eatk_sasori1_hand") {
			
			Clip clip = new Clip (SuperPlatformer.atlas.findRegion("eatk_sasori1_hand"), 70,70);
			clip.setFPS(12);
			setClip(clip);
			clip.playFrames(new int[] {0,1,2}, false);
			
		} else if (image == "eatk_sasori1_spike") {
			
			Image img = new Image(SuperPlatformer.atlas.findRegion("eatk_sasori1_spike"));
			setImage(img);
		} else if (image == "eatk_shuriken") {
			
			Clip clip = new Clip (SuperPlatformer.atlas.findRegion("eatk_shuriken"), 60,60);
			clip.setFPS(12);
			setClip(clip);
			clip.playFrames(new int[] {0,1,2,3,4}, true);
			
		} else if (image == "eatk_shuriken_white") {
			Image img = new Image(SuperPlatformer.atlas.findRegion("eatk_shuriken_white"));
			setImage(img);
		} else if (image == "eatk_summon") {
			
			Clip clip = new Clip (SuperPlatformer.atlas.findRegion("eatk_summon"), 150,150);
			clip.setFPS(6);
			setClip(clip);
			clip.playFrames(new int[] {0,1,2,3,4,5}, false);
			
		} else {
			Image img = new Image(SuperPlatformer.atlas.findRegion("attack_null"));
			setImage(img);
		}

	}
	
	/**
	 * Passing noGravity as true turns gravity off. time is the lifetime in seconds, and zero or
	 * less disables timed removal. Rotation is reset before spin is applied, so a reused
	 * projectile starts upright.
	 */
	public void setAttack (float health , float damage , float speed, float radius, boolean noGravity , int expStyle,
			float spin,float time ) {
		
		this.health = health;
		this.damage = damage;
		this.speed = speed;
		// this.noGravity is the inherited physics flag, which the parameter of the same name
		// shadows here.
		this.noGravity = noGravity;
		this.expStyle = expStyle;
		this.time = time;
		
		setRadius(radius);
		
		setRotation(0);
		setASpeed(spin);
		
	}
	
	
	
	public void hitLand (Entity ent) {
		fire(new MessageEvent(REMOVE));
		
	}
	
	public void hitWall (Entity ent) {
		fire(new MessageEvent(REMOVE));
	}
	
	/**
	 * Zeroing time first stops update's countdown from firing a second REMOVE later.
	 */
	public void hitHero () {
		time = 0;
		fire(new MessageEvent(REMOVE));
	}
	
	/**
	 * Example: health 10 hit by 4 three times goes to 6, 2, then -2, firing REMOVE on the third
	 * hit and again on any later hit.
	 */
	public void hitDamage (float damage) {
		
		health -= damage;
		
		if (health <= 0){
			fire(new MessageEvent(REMOVE));
		}
		
	}
	
	/**
	 * Clears velocity first so only the horizontal launch speed remains; the scaleX signs here are
	 * the reverse of those in Attack.launch.
	 */
	public void launch (boolean toRight) {
		setV(0 , 0);
		if (toRight) {
			setScaleX(-1);
			setVX(speed);
		}
		else{
			setScaleX(1);
			setVX(-speed);
		}
	}
	
	public float getDamage () {
		return damage;
	}
	
	public int getExpStyle () {
		return expStyle;
	}
	
	@Override 
	public void update (float delta) {
		// Unlike in Attack, an expired lifetime fires REMOVE rather than REMOVE_NO_EXP. The check
		// runs before super.update, so the projectile still moves on that frame.
		if (time > 0) {
			time -= delta;
			if (time <= 0){
				fire(new MessageEvent(REMOVE));
			}
		}
		
		
		super.update(delta);
	}
	
	@Override public void onSkipUpdate () {
		fire(new MessageEvent(REMOVE_NO_EXP));
	}
	
	
	
}
