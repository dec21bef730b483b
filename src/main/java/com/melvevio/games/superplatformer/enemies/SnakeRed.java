/*
 * A melee enemy that walks in its facing direction until the hero is within `range` horizontally,
 * then stands idle or guards and strikes at random intervals. Each strike is chosen in
 * `attackHero`, waits out a short wind-up in `update`, and is then sent to the level as an enemy
 * attack. `chState` maps each state to a `Clip` animation. A non-looping attack or hit animation
 * sets `waitingOnComplete`, which blocks unforced state changes until the clip listener's
 * `onComplete` clears it. Hits apply stun timers, knockback and a health-bar display, and `die()`
 * runs once health reaches zero.
 */
package com.melvevio.games.superplatformer.enemies;

import com.melvevio.games.Clip;
import com.melvevio.games.platformerLib.Entity;
import com.melvevio.games.superplatformer.Attack;
import com.melvevio.games.superplatformer.Bullet;
import com.melvevio.games.superplatformer.Hero;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class SnakeRed extends Enemy {
	protected boolean isMoveRight;
	
	protected float speed = 250.0f;
	//States
	
	protected   int state = -1;
	
	protected static final int IDLE = 0;
	protected static final int WALK = 1;
	private static final int JUMP = 2;
	private static final int ATTACKED = 3;
	private static final int GUARD = 4;
	private static final int DIE = 5;
	private static final int MELEE_ATTACK = 10;
	private static final int MELEE_ATTACK2 = 11;
	
	/**
	 * These are frame indices into the 150 by 150 cells of the snake's atlas region; a repeated
	 * entry, as in `idleFrames`, keeps a pose on screen for more than one step.
	 */
	protected int[] walkFrames = {6,7,8,9,10,11};
	protected int[] meleeAttackFrames = {2,3,4};
	protected int[] meleeAttackFrames2 = {12,13,14,15,16,17};
	protected int[] attackedFrames = {5};
	protected int[] idleFrames = {0,0,1,1};
	protected int[] dieFrames = {5};
	protected int jumpFrame = 0;
	protected int guardFrame = 0;

	
	/**
	 * While the snake walks, `update` resets this to 0.25 every frame, so the countdown can finish
	 * only once it has stopped walking.
	 */
	private float nextAttackTime = 0.25f; //next attack
	/**
	 * Positive while a chosen strike is winding up; any hit from an `Attack` or `Bullet` sets it
	 * to zero, which cancels the strike.
	 */
	private float attackDelays; //real wait for attack time
	/**
	 * Captured when the strike is chosen, so it spawns where the snake stood at wind-up even if it
	 * is knocked back meanwhile.
	 */
	private float damageX, damageY;

	
	protected Clip clip;
	
	/**
	 * Seconds after a hit during which `update` does not resume walking.
	 */
	private float waitTime;   
	private float showHpTime;
	/**
	 * True while a non-looping animation plays; cleared by the clip listener below or by a forced
	 * `chState`.
	 */
	protected boolean waitingOnComplete;
	
	
	public SnakeRed() {
		super();
		
		fullHealth = 60;
		health = fullHealth;
		sp = 1;
		range = 100;
		def = 2;
		defRange = 2;
		exp = 5;
		
		clip = new Clip(SuperPlatformer.atlas.findRegion("emSnakeRed"),150,150);
		setSize(60, 60);
		setClip(clip);
		clip.setFPS(6);
		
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
	
	
	public void attackHero(){ // picks one of two melee attacks at random
		// `Math.random()*100` lies in [0,100), so both branches are equally likely. For example,
		// 73.4 picks the 15-damage `MELEE_ATTACK` with a 0.15 s wind-up.
		float RandomSkill = (float) (Math.random()*100);
		if (RandomSkill >= 50) {
		damage = 15;
		damageSpeed = 500;
		damageTime = 0.25f;
		damageRadius = 30;
		damageSpin = 0;
		damageNoGravity = true;
		damageX = getX();
		damageY = getY();
		attackImage = "";
		attackSound = "eatk_atk";
		chState(MELEE_ATTACK);
		attackDelays = 0.15f;
		
		} else {
		damage = 20;
		damageSpeed = 500;
		damageTime = 0.25f;
		damageRadius = 30;
		damageSpin = 0;
		damageNoGravity = true;
		damageX = getX();
		damageY = getY();
		attackImage = "";
		attackSound = "eatk_atk";
		chState(MELEE_ATTACK2);
		attackDelays = 0.2f;
		}
		
	}

	public void setHero(Hero hero) {
		this.hero = hero;
	}
	
	public void setLevel(Level level){
		this.level = level;
	}
	
	@Override
	public void onSkipUpdate() {
		if (isMoveRight)
			setX(1000);
		else 
			setX(2200);
	}
	
	@Override
	public void update(float delta) {
		if(!hasDied) {
			
			// Out of range and not stunned, the snake walks or shows its jump frame; in range it
			// only switches to IDLE or GUARD and sets no velocity here.
			if (!checkRangeAttack()) { //to normal state
				if(waitTime <= 0) {
					
					if (!isInAir()) {
						chState(WALK);
						nextAttackTime = 0.25f;
						if (isMoveRight) {
							// Scale -1 mirrors the sprite to face right, the same convention
							// `checkIfSeeHero` uses.
							setScaleX(-1);
							setVX(speed);
						}
						else {
							setScaleX(1);
							setVX(-speed);
						}
					}
					else 
						chState(JUMP);
				}
			}
			
			else if(!isGuard()) chState(IDLE); // IDLE State while hero is in range
			
			else {
				chState(GUARD);
			}
			
			if (nextAttackTime > 0) { //to Attack State(s)
				nextAttackTime -= delta;
				if (nextAttackTime <= 0) {
					// A pending wind-up blocks a second strike. The next check then comes 0.5 to
					// 2.5 s later plus that wind-up; for example, random 0.4 gives 0.8 + 0.5 +
					// 0.15 = 1.45 s.
					if (checkRangeAttack() && !isGuard() && attackDelays <= 0 ) {
						attackHero();
					}
					nextAttackTime = (float)(Math.random()*2+0.5+attackDelays);
				}
			}
			
			// The strike is emitted only on the frame the wind-up crosses zero, toward the facing
			// direction and from the stored position.
			if (attackDelays > 0) { //Attack State
				attackDelays -= delta;
				if (attackDelays <= 0) {
					SuperPlatformer.media.playSound(attackSound);
					level.enemysAttack(isMoveRight, damageX, damageY, attackImage, damage, damageHealth, damageSpeed, damageRadius, damageTime,damageNoGravity,attackExpImage,damageSpin);
				}
			}
			
			if (showHpTime > 0) {
				showHpTime -= delta;
				// While the timer runs, the bar is redrawn every frame 20 units above the sprite's
				// top, then hidden once.
				level.enemysShowHp(getHealthRate(), getX(), getTop() + 20);
				if (showHpTime <= 0) 
					level.enemysHideHp();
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
		// Unlike the other hit handlers, this one only pauses walking for 0.25 s: there is no
		// knockback, health bar or ATTACKED animation.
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
				
			attackDelays = 0;
			showHpTime = 3;
			knockback(attack.getKnockback());
			// This change is unforced, so a melee animation that is still playing keeps its state
			// and ATTACKED is skipped.
			if (!isGuard())
				chState(ATTACKED);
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
			showHpTime = 3;
			knockback(bullet.getKnockback());
			if (!isGuard())
				chState(ATTACKED);
		}
		else {
			die();
		}
	}
	
	/**
	 * Pushes the snake away from where it faces; a snake facing right gets velocity -range.
	 */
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
	
	/**
	 * True when the hero's x lies within `range` of the snake's x on either side; height is
	 * ignored.
	 */
	private boolean checkRangeAttack() {
		float space = hero.getX() - getX();
		
		return (space <= range && space >= -range);
	}
	
	

	@Override
	protected void die() {
		super.die();
		// Forced so that the death animation replaces a locked attack or hit animation; the body
		// is then thrown back at 1000 and upward at 750.
		chState(DIE, true);
		level.enemysHideHp();
		if (isMoveRight)
			setVX(-1000);
		else
			setVX(1000);
		setVY(750);
	}

	private float getHealthRate() {
		return health / fullHealth;
	}

	protected void chState(int state) {
		chState(state, false);
	}
	
	protected void chState(int newstate, boolean forced) {
		
		// `update` requests a state every frame, so this early return keeps a looping clip from
		// restarting.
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
			
		case GUARD:
			clip.singleFrame(guardFrame);
			break;
			
		case ATTACKED:
			clip.playFrames(attackedFrames, false);
			waitingOnComplete = true;
			break;
		case JUMP:
			clip.singleFrame(jumpFrame);
			break;
		case WALK:
			clip.playFrames(walkFrames, true);
			break;
		case MELEE_ATTACK:
			clip.playFrames(meleeAttackFrames, false);
			waitingOnComplete = true;
			break;
		case MELEE_ATTACK2:
			clip.playFrames(meleeAttackFrames2, false);
			waitingOnComplete = true;
			break;
		case DIE:
			clip.playFrames(dieFrames, false);
			break;
		// An unknown state number restores the previous state and leaves the clip unchanged.
		default:
			this.state = oldState; 
			break;
		}
		
	}
	
}
