/*
 * Implements a one-hit enemy that walks until the hero comes within a horizontal range, then at
 * random intervals leaps toward it with gravity switched off, strikes once if it passes within 150
 * units, and dies shortly after. update drives all of this from countdown timers (waitTime,
 * nextAttackTime, jumpTime, attackCooldown, dieDelays) that tick only while it is alive, then
 * always calls the superclass update. Animation changes go through chState, where the ATTACKED and
 * MELEE_ATTACK clips lock out other states until the clip listener reports completion; only die
 * forces past that lock. Hits from the hero, attacks or bullets cancel a leap and stun or kill it.
 */
package com.melvevio.games.superplatformer.enemies;

import com.melvevio.games.Clip;
import com.melvevio.games.platformerLib.Entity;
import com.melvevio.games.superplatformer.Attack;
import com.melvevio.games.superplatformer.Bullet;
import com.melvevio.games.superplatformer.Hero;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class NarutoJump extends Enemy {
	protected static final int IDLE = 0;
	protected static final int WALK = 1;
	private static final int JUMP = 2;
	
	private static final int ATTACKED = 3;
	private static final int GUARD = 4;
	
	private static final int DIE = 5;
	
	private static final int MELEE_ATTACK = 10;
	
	protected float speed;
	protected boolean isMoveRight;
	
	protected int state;
	/**
	 * Frame indices played by clip; at 12 FPS a repeated index holds that frame for two ticks, so
	 * the eight-entry melee and idle lists each last about 0.67 s.
	 */
	protected int[] walkFrames = {8,9,10,11,12,13};
	protected int [] meleeAttackFrames = {24,24,25,25,26,26,27,27};
	
	protected int[] attackedFrames = {4,4,5,5};
	protected int[] idleFrames = {0,0,1,1,2,2,3,3};
	protected int[] dieFrames = {37,38,39};
	
	protected int jumpFrame = 24;
	protected int guardFrame = 0;
	
	
	protected Clip clip;
	
	protected boolean waitingOnComplete;
	private float waitTime;
	

	private float jumpTime;
	private float dieDelays;
	private float nextAttackTime;
	private float attackCooldown;
	
	public NarutoJump() {
		speed = 200;
		// -1 matches no state constant, so the first chState call always switches the clip.
		state = -1;
		
		nextAttackTime = 0.25f;
		
		fullHealth = 1;
		health = fullHealth;
		sp = 1;
		
		range = 550;
		
		def = 0;
		defRange = 0;
		
		exp = 5;
	
		
		clip = new Clip(SuperPlatformer.atlas.findRegion("emNaruto"),250,250);
		setSize(40,100);
		setClip(clip);
		
		clip.setFPS(12);
		
		// Completion of a non-looping clip releases the lock that ATTACKED and MELEE_ATTACK set in
		// chState.
		clip.addListener(new Clip.ClipListener() {
			
			@Override
			public void onFrame(int num) {}
			
			@Override
			public void onComplete() {
				waitingOnComplete = false;
			}
		});
	}
	
	/**
	 * Loads the strike parameters later passed to level.enemysAttack and starts a 1.2 s leap;
	 * update calls it only when the hero is in range and no leap is running.
	 */
	public void attackHero(){
		damage = 15;
		damageSpeed = 500;
		damageTime = 0.25f;
		damageRadius = 30;
		damageSpin = 0;
		attackImage = "";
		attackSound = "eatk_atk";
		
		// Gravity is off so the velocities set in update alone shape the leap; the leap's end,
		// knockback and die turn it back on.
		noGravity = true;
		jumpTime = 1.2f;
		
	}
	
	
	
	
	public void setHero(Hero hero) {
		this.hero = hero;
	}
	
	public void setLevel(Level level) {
		this.level = level;
	}
	
	@Override
	public void update(float delta) {
		if (!hasDied) {
			// Out of range and not stunned: keep walking the current way and hold the attack timer
			// at 0.25 s, so a leap can start a quarter second after the hero enters range.
			if(!checkRangeAttack()){
				if (waitTime <= 0) {
					chState(WALK);
					
					nextAttackTime = 0.25f;
					
					if (isMoveRight){
						setScaleX(-1);
						setVX(speed);
					}
					else{
						setScaleX(1);
						setVX(-speed);
					}
				}
			}else{				
				chState(IDLE);
			}
			
			if(nextAttackTime > 0){
				nextAttackTime -= delta;
				
				if(nextAttackTime <= 0){
					if(checkRangeAttack() && jumpTime <= 0){
						attackHero();
					}
					
					// The next try comes 1 to 3 s later plus the leap just begun, e.g. jumpTime
					// 1.2 gives 2.2 to 4.2 s, so a new leap is not scheduled inside the current
					// one.
					nextAttackTime = (float) (Math.random()*2+1+jumpTime);
				}
			}
			
			
			
			// Over a 1.2 s leap the enemy rises at 300 for the first 0.5 s, hovers for 0.3 s, then
			// falls for the last 0.4 s, moving sideways at twice walking speed.
			if(jumpTime > 0){
				jumpTime -= delta;
				if(jumpTime <= 0) noGravity = false;
				
				// rise, hover, then fall
				if(jumpTime > 0.7f){
					setVY(300);				
				}else if(jumpTime > 0.4f){
					setVY(0);
				}else{
					setVY(-300);
				}							
				chState(JUMP);
				
				
				if (isMoveRight){
					setScaleX(-1);
					setVX(speed*2);
				}
				else{
					setScaleX(1);
					setVX(-speed*2);
				}
				
				// Strikes when the hero is within 150 units on either side; ending the leap and
				// scheduling death makes this a single strike.
				if(getRangeAttack() <= 150 && getRangeAttack() >= -150 && attackCooldown <= 0){
					chState(MELEE_ATTACK);
					
					// The strike spawns 50 units below the enemy's y position, in its facing
					// direction.
					level.enemysAttack(isMoveRight, getX(), getY()-50, attackImage, damage, damageHealth, damageSpeed, damageRadius, damageTime, damageNoGravity, attackExpImage,damageSpin);
					
					attackCooldown = 2f;
					
					// the enemy dies shortly after its strike
					dieDelays = 0.4f;
					
					jumpTime =0;
				}
			}
			
			if(dieDelays > 0){
				dieDelays -= delta;
				if(dieDelays <= 0){
					die();
				}
			}
			
			if(attackCooldown > 0){
				attackCooldown -= delta;
			}			
			if (waitTime > 0) waitTime -= delta;
			
			if (justAttackedTime > 0) justAttackedTime -= delta;
			if (guardTime > 0) guardTime -= delta;
		}
		super.update(delta);
	}
	
	@Override
	public void hitWall(Entity ent) {
		flip();
	}
	
	@Override
	public void attackedByHero(Hero hero, float damageMultiplier) {
		// A surviving hit pauses walking for 0.25 s; a lethal one calls die here.
		super.attackedByHero(hero, damageMultiplier);
		if (health > 0) {
			waitTime = 0.25f;
		}else {
			die();
		}
	}
	
	@Override
	public void attackedBy(Attack attack) {
		super.attackedBy(attack);
		if ( health > 0) {
			// Multi-hit attacks stun for 1 s, versus 0.75 s for single hits.
			if (attack.isMultiAttack()) {
				waitTime = 1;
				justAttackedTime = 1.75f;
			}
			else {
				waitTime = 0.75f;
				justAttackedTime = 0.1f;
			}
			
			// Zeroing jumpTime cancels any leap; knockback then restores the gravity the leap had
			// switched off.
			jumpTime = 0;
			
			knockback(attack.getKnockback());
			
			
			if (!isGuard()) chState(ATTACKED);
			
			
		}else {
			die();
		}
	}
	
	@Override
	public void attackedBy(Bullet bullet) {
		super.attackedBy(bullet);		
		if ( health > 0) {
			
			// Bullets stun for only 0.2 s.
			waitTime = 0.2f;
			justAttackedTime = 0.1f;
			
			jumpTime = 0;
			
			knockback(bullet.getKnockback());
			
			
			if (!isGuard()) chState(ATTACKED);
			
			
		}else {
			die();
		}
	}
	
	/**
	 * Pushes horizontally opposite to the facing direction by the given amount and re-enables
	 * gravity.
	 */
	public void knockback(int range) {
		if (isMoveRight) {
			setVX(-range);
		}else {
			setVX(range);
		}
		noGravity = false;
	}
	
	@Override
	public void touchHero(Hero hero) {
	}
	
	public void checkIfSeeHero() {
		// Turns to face the hero only when the hero's y minus this enemy's bottom is below rangeY
		// and the horizontal gap is under rangeX; otherwise the direction stays unchanged.
		if (hero.getY() - getBottom() < rangeY) {
			float distX = hero.getX() - getX();
			
			if (hero.getX() > getX() && distX < rangeX && distX > 0) {
				isMoveRight = true;
				setScaleX(-1);
			}else if(hero.getX() < getX() && distX > -rangeX && distX < 0)  { 
				isMoveRight = false;				
				setScaleX(1);
			}	
		}
	}
	
	/**
	 * True when the horizontal gap to the hero is at most range, inclusive, e.g. 550 units on
	 * either side; height is ignored.
	 */
	private boolean checkRangeAttack() {
		float space = hero.getX() - getX();
		return space <= range && space >= -range;
	}
	
	private float getRangeAttack() {
		return hero.getX() - getX();
	}
	
	@Override
	protected void die() {
		super.die();
		// Forced so that a pending ATTACKED or MELEE_ATTACK clip cannot block the death animation.
		chState(DIE, true);
		
		noGravity = false;
		
		SuperPlatformer.media.playSound("enemy_die");
	}
	
	protected void chState(int newstate) {
		chState(newstate,false);
	}
	
	/**
	 * Ignores a repeat of the current state and, while a locking clip plays, drops any unforced
	 * change; an unknown id puts the previous state back.
	 */
	protected void chState(int newstate, boolean forced) {
		if (state != newstate) {
			if (waitingOnComplete) {
				if (forced) {
					waitingOnComplete = false;
				}
				else return;
			}			

			int oldState = state;
			state = newstate;
			switch (state) {
			case IDLE:
				clip.playFrames(idleFrames, true);
				break;
			case WALK:
				clip.playFrames(walkFrames, true);
				break;
			case ATTACKED:
				clip.playFrames(attackedFrames, false);
				waitingOnComplete = true;
				break;
			case GUARD:
				clip.singleFrame(guardFrame);
				break;
			case DIE:
				clip.playFrames(dieFrames, false);
				break;
			case JUMP:
				clip.singleFrame(jumpFrame);
				break;
			case MELEE_ATTACK:
				clip.playFrames(meleeAttackFrames, false);
				waitingOnComplete = true;
				break;
			
			default:
				state = oldState;
				break;
			}			
		}
	}
}
