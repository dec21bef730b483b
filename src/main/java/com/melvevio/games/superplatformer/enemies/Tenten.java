/*
 * A stationary thrower that, when the hero is within 450 units horizontally, winds up for 0.15 s
 * and throws one shuriken through the level's enemy-attack call. One second after the throw it
 * calls `die()` on its own. `update` requests IDLE every frame. The throw animation locks state
 * through `waitingOnComplete` until the clip listener reports completion, and IDLE resumes on the
 * frame after that. Hits set stun timers, apply knockback and cancel a throw that has not yet been
 * released; at zero health the thrower dies at once.
 */
package com.melvevio.games.superplatformer.enemies;

import com.melvevio.games.Clip;
import com.melvevio.games.platformerLib.Entity;
import com.melvevio.games.superplatformer.Attack;
import com.melvevio.games.superplatformer.Bullet;
import com.melvevio.games.superplatformer.Hero;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class Tenten extends Enemy {
	protected boolean isMoveRight;
	
	protected float speed = 200.0f;
	//States
	protected   int state = -1;
	
	protected static final int IDLE = 0;
	protected static final int WALK = 1;
	private static final int DIE = 2;
	private static final int RANGE_ATTACK = 10;
	
	/**
	 * A single entry of 0; no code in this class requests WALK.
	 */
	protected int[] walkFrames = new int[1];
	protected int[] rangeAttackFrames = {9,10,11,12};
	/**
	 * Repeated entries hold each idle pose for two steps at the clip's 12 FPS.
	 */
	protected int[] idleFrames = {0,0,13,13};
	protected int[] dieFrames  = {14,14,15};
	protected int guardFrame = 0;

	
	/**
	 * The first attack check comes 0.5 s after spawning; nothing resets this timer while the
	 * thrower stands.
	 */
	private float nextAttackTime = 0.5f; //next attack
	/**
	 * Set to 1 s when the throw is released; when it runs out, `update` calls `die()`.
	 */
	private float dieDelays;  //real wait for Die time
	private float attackDelays; //real wait for attack time
	private float damageX, damageY;

	
	protected Clip clip;
	
	private float waitTime;   
	protected boolean waitingOnComplete;
	
	
	public Tenten() {
		super();
		
		fullHealth = 20;
		health = fullHealth;
		sp = 1;
		range = 450;
		def = 0;
		defRange = 0;
		exp = 5;
		justAttackedTime = 100f;
		
		clip = new Clip(SuperPlatformer.atlas.findRegion("emTenten"),250,250);
		setSize(40, 100);
		setClip(clip);
		clip.setFPS(12);
		
		clip.addListener(new Clip.ClipListener() {
			
			@Override
			public void onFrame(int num) {

					
			}
			
			@Override
			public void onComplete() {
				waitingOnComplete = false;
				
			}
		});
		
	}
	
	
	public void attackHero(){

		damage = 10;
		damageSpeed = 300;
		damageTime = 5f;
		damageRadius = 30;
		damageSpin = 0;
		damageNoGravity = true;
		// Captured at wind-up, so the projectile starts where the thrower stood when it chose to
		// throw.
		damageX = getX(); 
		damageY = getY();
		attackImage = "eatk_shuriken";
		attackSound = "eatk_throw";
		chState(RANGE_ATTACK);
		attackDelays = 0.15f;
		
		
	}

	public void setHero(Hero hero) {
		this.hero = hero;
	}
	
	public void setLevel(Level level){
		this.level = level;
	}
	
	
	@Override
	public void update(float delta) {
		if(!hasDied) {
			
			// While the throw animation holds the lock this request is ignored, so the attack
			// frames finish before IDLE returns.
			chState(IDLE);
			
			if (nextAttackTime > 0) { //to Attack State(s)
				nextAttackTime -= delta;
				if (nextAttackTime <= 0) {
					// A pending wind-up blocks a second throw. The next check comes 0.5 to 2.5 s
					// later plus that wind-up; for example, random 0.9 with a fresh 0.15 wind-up
					// gives 1.8 + 0.5 + 0.15 = 2.45 s.
					if (checkRangeAttack() && !isGuard() && attackDelays <= 0 ) {
						attackHero();
					}
					nextAttackTime = (float)(Math.random()*2+0.5+attackDelays);
				}
			}
			
			if (attackDelays > 0) { //Attack State
				attackDelays -= delta;
				if (attackDelays <= 0) {
					SuperPlatformer.media.playSound(attackSound);
					// `isMoveRight` starts false, and only `checkIfSeeHero` changes it.
					level.enemysAttack(isMoveRight, damageX, damageY, attackImage, damage, damageHealth, damageSpeed, damageRadius, damageTime,damageNoGravity,attackExpImage,damageSpin);
					dieDelays = 1f; //DIE
				}
			}
			
			// A hit zeroes `attackDelays` before release, so a cancelled throw never starts this
			// countdown.
			if (dieDelays > 0) { //Die --> Finished
				dieDelays -= delta;
				if (dieDelays <= 0) {
					die();
				}
			}
			
			if (waitTime > 0) {
				waitTime -= delta;
			}
			if (justAttackedTime > 0) {
				justAttackedTime -= delta;
			}
			if (guardTime > 0 ) {
				guardTime -= delta;
			}
			
		}
		super.update(delta);
		
	}
	
	@Override
	public void hitWall(Entity ent) {
		flip();
		
	}
	
	@Override
	public void attackedByHero(Hero hero,float damageMultiplier){
		super.attackedByHero(hero, damageMultiplier);
		if (health > 0) {
			waitTime = 0.25f;
			
			}
			else  {
				die();
			}
	}
	
	@Override
	public void attackedBy(Attack attack) {
		super.attackedBy(attack);
		if (health > 0) {
			if (attack.isMultiAttack()) {
				waitTime = 1f;
				justAttackedTime = 1.75f;
			}
			else {
				waitTime = 0.75f;
				justAttackedTime = 0.1f;
			}
				
			// Zeroing the wind-up cancels a throw that has not been released yet; this handler
			// shows no health bar and plays no hit animation.
			attackDelays = 0;
			knockback(attack.getKnockback());
		}
		else {
			die();
		}		
	}
	
	@Override
	public void attackedBy(Bullet bullet) {
		super.attackedBy(bullet);
		if (health > 0) {
			waitTime = 0.2f;
			justAttackedTime = 0.1f;
			attackDelays = 0;
			knockback(bullet.getKnockback());
		}
		else {
			die();
		}
	}
	
	public void knockback(int range) {
		if(isMoveRight)
			setVX(-range);
		else
			setVX(range);
	}
	
	@Override
	public void touchHero(Hero hero) {
		
	}
	
	public void checkIfSeeHero() {
		if ( this.hero.getY() - getBottom() < rangeY){
					
			float distX = this.hero.getX() - getX();
			if (this.hero.getX() > getX() && distX < rangeX && distX > 0) {
				isMoveRight = true;
				setScaleX(-1);
			}
			else if (this.hero.getX() < getX() && distX > -rangeX && distX < 0) {
				isMoveRight = false;
				setScaleX(1);
			}
		}
		
	}
	
	private boolean checkRangeAttack() {
		float space = hero.getX() - getX();
		
		return (space <= range && space >= -range);
	}
	
	

	@Override
	protected void die() {
		super.die();
		// Forced so that the death frames play even while the throw animation holds the lock; a
		// small upward velocity of 250 follows.
		chState(DIE, true);
		setVY(250);
	}

	

	protected void chState(int state) {
		chState(state, false);
	}
	
	protected void chState(int newstate, boolean forced) {
		
		// `update` requests IDLE every frame, so this early return keeps the looping idle clip
		// from restarting.
		if (this.state == newstate)
			return;
		
		if (waitingOnComplete ) {
			if (forced) 
				waitingOnComplete = false;
			else
				return;
		}
		
		int oldState = state;
		this.state = newstate;
		
		switch (state) {
		
		case IDLE:
			clip.playFrames(idleFrames, true);
			break;
			
		case WALK:
			clip.playFrames(walkFrames, true);
			break;
		
		case DIE:
			clip.playFrames(dieFrames, false);
			break;
		case RANGE_ATTACK:
			clip.playFrames(rangeAttackFrames, false);
			waitingOnComplete = true;
			break;
		// An unknown state number restores the previous state and leaves the clip unchanged.
		default:
			this.state = oldState; 
			break;
		}
		
	}
	
}
