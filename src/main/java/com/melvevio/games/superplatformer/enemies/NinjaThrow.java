/*
 * An enemy walks in its facing direction until the hero is within range, then throws a slow,
 * spinning, gravity-free shuriken. One second after the shuriken is released it runs the opposite
 * way for one second and then calls die(). update runs everything each frame with countdown
 * timers. attackDelays holds back the release, runDelays counts down to the retreat, runTime lasts
 * as long as the retreat, and waitTime pauses walking after hits. chState maps state codes to clip
 * frames. Attack and hit animations lock out further state changes until the clip listener reports
 * completion, unless die forces a change.
 */
package com.melvevio.games.superplatformer.enemies;

import com.melvevio.games.Clip;
import com.melvevio.games.platformerLib.Entity;
import com.melvevio.games.superplatformer.Attack;
import com.melvevio.games.superplatformer.Bullet;
import com.melvevio.games.superplatformer.Hero;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class NinjaThrow extends Enemy{
	protected float speed = 200;
	protected int state = -1;

	protected int[] walkFrames = new int[]{8,9,10,11,12,13};
	protected int[] meleeAttackFrames = new int[]{4,5,6,7};
	protected int[] attackedFrames = new int[]{14,14,15,15};

	protected int[] idleFrames = new int[]{0,0,1,1,2,2,3,3};
	protected int[] dieFrames = new int[]{14,14,14,14,16,17,18,19,20,21,21};
	protected int jumpFrame = 23;
	protected int guardFrame = 0;
	
	protected boolean isMoveRight;
	private float nextAttackTime = .25f;

	private float damageX,damageY;
	
	/**
	 * runDelays counts down from release to the retreat, and runTime counts down the length of the
	 * retreat.
	 */
	private float waitTime,  runTime;
	private float attackDelays, runDelays;
	private float showHpTime;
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
	
	public NinjaThrow() {
		fullHealth = 20;
		health = fullHealth;
		sp = 1.f;
		range = 450;
		def = 0;
		defRange = 0;
		exp = 5;
		justAttackedTime = 100;
		
		
		clip = new Clip(SuperPlatformer.atlas.findRegion("emNinja"), 250, 250);
		setSize(40, 100);
		setClip(clip);
		clip.setFPS(12);
		clip.addListener(new NinjaClipListener());
	}
	

	/**
	 * The shot lives 5 s at speed 300 and spins at 500. update releases it 0.15 s after the throw
	 * animation starts.
	 */
	public void attackHero() {
		damage  = 15;
		damageSpeed = 300;
		damageTime = 5;
		damageRadius = 30;
		damageSpin = 500;
		damageNoGravity = true;
		
		damageX = getX();
		damageY = getY();
		
		attackImage = "eatk_shuriken";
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
		if (isMoveRight) { setX(1000); } else setX(2200);
	}
	
	public void update(float delta) {
		if (!hasDied) {
			if (!checkRangeAttack()) {
				// Normal walking is suspended both during a pause after a hit and during the
				// retreat.
				if (waitTime <= 0 && runTime <= 0) {
					if (!isInAir()) {
						chState(WALK);
						nextAttackTime = .25f;
						
						if (isMoveRight) {
							setScaleX(-1);
							setVX(speed);
						} else {
							setScaleX(1);
							setVX(-speed);
						}
						
						
					} else chState(JUMP);
				}
				
			} else {
				// Keeps the retreat's WALK animation instead of switching to IDLE when the hero is
				// in range.
				if (runTime <= 0)
				chState(IDLE);
			}
			
			if (nextAttackTime > 0) {
				nextAttackTime -= delta;
				if (nextAttackTime <= 0) {
					// Requiring no pending or active retreat limits the ninja to a single throw
					// before it runs off.
					if (checkRangeAttack()&& !isGuard() &&  attackDelays <=0  && runDelays <= 0 && runTime <= 0) {
						attackHero();
					}
					
					// Example: with random 0.25 right after attackHero, 0.25*2+.5+0.15 = 1.15 s.
					nextAttackTime  = (float) (Math.random()*2+.5+attackDelays);
				}
			}
			
			
			if (attackDelays > 0) {
				attackDelays -= delta;
				
				if (attackDelays <=0) {
					SuperPlatformer.media.playSound(attackSound);
					
					level.enemysAttack(isMoveRight, damageX, damageY, attackImage ,damage, damageHealth, 
							damageSpeed, damageRadius, damageTime,damageNoGravity,attackExpImage,damageSpin);
					// Arms the retreat to start one second after the shuriken leaves.
					runDelays = 1;
				}
			}
			
			if (runDelays > 0) {
				runDelays -= delta;
				if (runDelays <=0) {
					runTime = 1;
				}
			}
			
			// The retreat moves opposite to isMoveRight without changing it, so knockback and the
			// death fling still use the original facing. Timeline: throw at t=0, release at 0.15,
			// retreat from about 1.15, die() at about 2.15.
			if (runTime > 0) {
				runTime -= delta;
				chState(WALK);
				
				if (isMoveRight) {
					setScaleX(1);
					setVX(-speed);
				} else {
					setScaleX(-1);
					setVX(speed);
				}
				
				if (runTime <= 0) die();
			}
			
			if (showHpTime > 0) {
				showHpTime -= delta;
				level.enemysShowHp(getHealthRate(), getX(), getTop()+ 20);
				if (showHpTime <= 0) level.enemysHideHp();
			}
			
			if (waitTime > 0) waitTime -= delta;
			
			if (justAttackedTime > 0) justAttackedTime -= delta;
			if (guardTime > 0) guardTime -= delta;
		}
		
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
	
	public void attackedBy(Attack attack) {
		super.attackedBy(attack);
		if (health > 0) {
			if (attack.isMultiAttack()) {
				waitTime = 1;
				justAttackedTime = 1.5f;
			} else {
				waitTime = .75f;
				justAttackedTime = .1f;
			}
			
			
			attackDelays = 0;
			showHpTime = 3;
			knockback(attack.getKnockback());
			// A guarding ninja keeps its current animation instead of showing the hit frames.
			if (!isGuard()) chState(ATTACKED);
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
			if (!isGuard()) chState(ATTACKED);
		} else die();
	}
	
	public void knockback(int range) {
		// Pushes opposite to the facing: with range 200 and facing right, vx becomes -200. The
		// waitTime set by the callers keeps walking from overwriting this at once, but an active
		// retreat still sets its own speed every frame.
		if (isMoveRight) setVX(-range); else setVX(range);
	}
	
	public void touchHero(Hero hero) {
		
	}
	
	public void checkIfSeeHero() {

		// If the hero is outside either range, the direction is left unchanged.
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
		
		// Inclusive bounds. With range 450, the hero counts as in range from 450 units left to 450
		// units right.
		return (space <= range && space>= -range); 
	}

	protected void die() {
		super.die();
		// Forced so that death overrides a locked attack or hit animation.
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
	 * Repeated requests for the same state are ignored, and unknown codes fall back to the
	 * previous state.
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
			default:state = oldState;break;
			}
		}
	}
	
}
