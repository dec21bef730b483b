/*
 * An enemy walks in the direction held in isMoveRight until the hero is within range horizontally,
 * then stands and at random intervals releases a short gravity-free damage shot through the level.
 * update runs the behaviour each frame with countdown timers. waitTime pauses walking after a hit,
 * nextAttackTime schedules attack checks, attackDelays holds back the level.enemysAttack call
 * until shortly after the attack animation starts, and showHpTime keeps the health bar visible.
 * chState maps state codes to clip frames. One-shot attack and hit animations lock out further
 * state changes until the clip listener reports completion, or until die forces a change.
 */
package com.melvevio.games.superplatformer.enemies;

import com.melvevio.games.Clip;
import com.melvevio.games.platformerLib.Entity;
import com.melvevio.games.superplatformer.Attack;
import com.melvevio.games.superplatformer.Bullet;
import com.melvevio.games.superplatformer.Hero;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class NinjaSpeed extends Enemy {
	protected float speed = 200;
	/**
	 * Starts at -1, which matches no state code, so the first chState call always plays an
	 * animation.
	 */
	protected int state = -1;

	protected int[] walkFrames = new int[]{13};
	protected int[] meleeAttackFrames = new int[]{4,5,6,7};
	protected int[] attackedFrames = new int[]{8,8,9,9};

	protected int[] idleFrames = new int[]{0,0,1,1,2,2,3,3};
	protected int[] dieFrames = new int[]{8,9,10,11};
	protected int jumpFrame = 12;
	protected int guardFrame = 0;
	
	protected boolean isMoveRight;
	/**
	 * While the ninja walks on the ground, update resets this to .75 every frame, so the countdown
	 * only advances when the hero is in range, the ninja is airborne or a pause is running.
	 */
	private float nextAttackTime = .75f;

	/**
	 * Captured in attackHero, so the shot starts where the ninja stood when the attack began, not
	 * where it is after the delay.
	 */
	private float damageX,damageY;
	
	private float waitTime;
	private float attackDelays;
	private float showHpTime;
	/**
	 * Set by the MELEE_ATTACK and ATTACKED animations and cleared by NinjaClipListener.onComplete.
	 * While it is true, only a forced chState can change the state.
	 */
	protected boolean waitingOnComplete;

	protected static final int IDLE = 0;
	protected static final int WALK = 1;
	private static final int JUMP = 2;
	private static final int ATTACKED = 3;
	private static final int GUARD = 4;
	private static final int DIE = 5;
	private static final int MELEE_ATTACK = 10;
	
	protected Clip clip;
	
	class NinjaClipListener implements Clip.ClipListener {

		@Override
		public void onFrame(int num) {
		}

		@Override
		public void onComplete() {
			waitingOnComplete = false;
		}
		
	}
	
	public NinjaSpeed() {
		fullHealth = 35;
		health = fullHealth;
		sp = 1.f;
		range = 150;
		def = 0;
		defRange = 0;
		exp = 5;
		
		justAttackedTime = .5f;
		
		clip = new Clip(SuperPlatformer.atlas.findRegion("emNinjaSpeed"), 250, 250);
		setSize(40, 100);
		setClip(clip);
		clip.setFPS(12);
		clip.addListener(new NinjaClipListener());
		SuperPlatformer.media.playSound("eatk_wave");
	}
	
	
	
	/**
	 * Fills the inherited damage fields and starts the attack animation. It sets attackDelays so
	 * that update sends the attack to the level 0.15 s later.
	 */
	public void attackHero() {
		damage  = 15;
		damageSpeed = 500;
		damageTime = .25f;
		damageRadius = 30;
		damageSpin = 0;
		damageNoGravity = true;
		
		damageX = getX();
		damageY = getY();
		
		attackImage = "";
		attackSound = "eatk_atk";
		
		chState(MELEE_ATTACK);
		attackDelays = .15f;
	}
	
	public void setHero(Hero hero) {
		this.hero = hero;
	}
	
	public void setLevel(Level level) {
		this.level = level;
	}
	
	
	@Override
	public void onSkipUpdate() {
		if (isMoveRight) { setX(1500); } else setX(1700);
	}
	
	public void update(float delta) {
		if (!hasDied) {
			// Out of range and not paused, the ninja walks in its facing direction, or shows the
			// jump frame while in the air.
			if (!checkRangeAttack()) {
				if (waitTime <= 0) {
					if (!isInAir()) {
						chState(WALK);
					
						if (isMoveRight) {
							setScaleX(-1);
							setVX(speed);
						} else {
							setScaleX(1);
							setVX(-speed);
						}
						
						nextAttackTime = .75f;
						
					} else chState(JUMP);
				}
				
			} else {
				
				if (!isInAir()) chState(IDLE); else chState(JUMP);
			}
			
			if (nextAttackTime > 0) {
				nextAttackTime -= delta;
				if (nextAttackTime <= 0) {
					// The attack happens only if the hero is still in range, the ninja is not
					// guarding and no attack is pending. The timer is rescheduled either way.
					if (checkRangeAttack()&& !isGuard() &&  attackDelays <=0) {
						attackHero();
					}
					
					// Gives an interval of 1 to 3 s plus any pending delay. Example: with random
					// 0.5 right after attackHero, 0.5*2+1+0.15 = 2.15 s.
					nextAttackTime  = (float) (Math.random()*2+1+attackDelays);
				}
			}
			
			
			if (attackDelays > 0) {
				attackDelays -= delta;
				
				// Fires once, as the countdown crosses zero. Being hit sets attackDelays to 0,
				// which cancels a pending attack because the branch above needs a positive value.
				if (attackDelays <=0) {
					SuperPlatformer.media.playSound(attackSound);
					
					level.enemysAttack(isMoveRight, damageX, damageY, attackImage ,damage, damageHealth, 
							damageSpeed, damageRadius, damageTime,damageNoGravity,attackExpImage,damageSpin);
				}
			}
			
			if (showHpTime > 0) {
				showHpTime -= delta;
				// Repositions the bar above the head every frame while the timer runs, and hides
				// it when the timer expires.
				level.enemysShowHp(getHealthRate(), getX(), getTop()+ 20);
				if (showHpTime <= 0) level.enemysHideHp();
			}
			
			if (waitTime > 0) waitTime -= delta;
			
			if (justAttackedTime > 0) justAttackedTime -= delta;
			if (guardTime > 0) guardTime -= delta;
		}
		
		// Runs even after hasDied, so the base class keeps updating a dead ninja.
		super.update(delta);
	}
	
	public void hitWall(Entity ent) {
		flip();
	}
	
	public void attackedByHero(Hero hero,float damageMultiplier) {
		super.attackedByHero(hero, damageMultiplier);
		
		if (health > 0) {
			waitTime = .25f;
		} else {
			die();
		}
	}
	
	/**
	 * A multi-hit attack causes a longer pause than a single hit. The ATTACKED change is not
	 * forced, so it is skipped while an attack animation is still locked.
	 */
	public void attackedBy(Attack attack) {
		super.attackedBy(attack);
		if (health > 0) {
			if (attack.isMultiAttack()) {
				waitTime = 1;
				justAttackedTime = 1.75f;
			} else {
				waitTime = .75f;
				justAttackedTime = .1f;
			}
			
			
			attackDelays = 0;
			showHpTime = 3;
			knockback(attack.getKnockback());
			chState(ATTACKED);
		} else die();
		
	}
	

	public void attackedBy(Bullet bullet) {
		super.attackedBy(bullet);
		if (health > 0) {
			waitTime = .2f;
			justAttackedTime = .1f;

			attackDelays = 0;
			showHpTime = 3;
			knockback(bullet.getKnockback());
			chState(ATTACKED);
		} else die();
	}
	
	public void knockback(int range) {
		
	}
	
	public void touchHero(Hero hero) {
		
	}
	
	public void checkIfSeeHero() {

		// If the hero is outside either range, isMoveRight and the facing stay unchanged.
		if (hero.getY() - getBottom() < rangeY) {
			float distX = hero.getX() - getX();
			if (hero.getX() > getX() && distX < rangeX && distX > 0) {
				isMoveRight = true;
				setScaleX(-1);
			} else if (hero.getX() < getX() && distX > -rangeX && distX < 0) {
				isMoveRight = false;
				setScaleX(1);
			}
		}
	}
	
	private boolean checkRangeAttack() {
		float space = hero.getX() - getX();
		
		// Inclusive on both sides. With range 150, a hero 150 units away on either side counts as
		// in range, but 151 does not.
		return (space <= range && space>= -range); 
	}

	protected void die() {
		super.die();
		// Forced so that it overrides a locked attack or hit animation. The ninja is then thrown
		// opposite to its facing.
		chState(DIE,true);
		
		level.enemysHideHp();
		if (isMoveRight) setVX(-1000); else setVX(1000);
		setVY(750);
	}
	
	private float getHealthRate() {
		return health/fullHealth;
	}
	
	protected void chState(int newstate) {
		chState(newstate, false);
	}

	/**
	 * Requests for the current state are ignored, so looping animations are not restarted every
	 * frame.
	 */
	protected void chState(int newstate,boolean forced) {
		if (state != newstate) {
			if (waitingOnComplete ) {
				if (forced) {
					waitingOnComplete = false;
				}
				else return;
			}
			
			int oldState = state;
			
			state = newstate;
			switch (state) {
			case IDLE:clip.playFrames(idleFrames, true);break;
			case WALK:clip.playFrames(walkFrames, true);break;
			
			case MELEE_ATTACK:clip.playFrames(meleeAttackFrames, false); waitingOnComplete = true;break;
			case ATTACKED:clip.playFrames(attackedFrames, false);waitingOnComplete = true;break;
			case GUARD:clip.singleFrame(guardFrame);break;
			
			case DIE :clip.playFrames(dieFrames, false);break;
			case JUMP: clip.singleFrame(jumpFrame);break;
			// An unknown code restores the previous state, so no animation is played for it.
			default:state = oldState;break;
			}
		}
	}
	
	
}
