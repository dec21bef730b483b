/*
 * A flying enemy that bobs in place while the hero is within its range on the x axis, moves toward
 * the hero otherwise, and periodically dashes at 1.5 times its walking speed. Contact damage comes
 * from touchHero, which uses the damage fields filled by attackHero and a 1 s cooldown. update
 * runs every timer: nextAttackTime starts dashes, moveTime keeps them going, and waitTime pauses
 * walking after hits. Each hit handler cancels a dash by zeroing moveTime. chState blocks unforced
 * changes during ATTACKED and MELEE_ATTACK until the clip listener clears waitingOnComplete.
 */
package com.melvevio.games.superplatformer.enemies;

import com.melvevio.games.Clip;
import com.melvevio.games.platformerLib.Entity;
import com.melvevio.games.superplatformer.Attack;
import com.melvevio.games.superplatformer.Bullet;
import com.melvevio.games.superplatformer.Hero;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class Crow extends Enemy {

	protected float speed = 250;

	protected final static int IDLE = 0;
	protected final static int WALK = 1;
	private final static int MELEE_ATTACK = 10;
	private final static int JUMP = 2;
	private final static int ATTACKED = 3;
	private final static int GUARD = 4;
	private final static int DASH = 5;
	private final static int DIE = 6;

	protected int state = -1;
	
	/**
	 * Direction of the hover bob; fly flips it at each end of the flyDelays range.
	 */
	private boolean flyUp;

	protected boolean isMoveRight;
	private float waitTime;  //be attacked
	private float moveTime; //run time
	/**
	 * Bob phase, kept between 0.5 and 1; fly moves it at 2 per second, so each rise or fall lasts
	 * 0.25 s.
	 */
	private float flyDelays = 1; //hover height phase
	/**
	 * The first attack check comes 5 s after spawn, unless walking resets the timer first.
	 */
	private float nextAttackTime = 5;

	protected int walkFrames[] = new int[]{2,3,4,5,6,7};
	protected int meleeAttackFrames[] = new int[]{2,2,1,1,0,0};
	protected int attackedFrames[] = new int[]{8,9,10,11};
	protected int dashFrames[] = new int[]{12,13};
	
	protected int idleFrames[] = new int[]{0,0,1,1};
	protected int dieFrames[] = new int[]{9,10};

	   protected int jumpFrame = 8;
	protected int guardFrame = 0;


	
	protected boolean waitingOnComplete;

	protected Clip clip;

	/**
	 * Time left before touchHero may deal damage again.
	 */
	private float attackCooldown;

	@Override
	public void onSkipUpdate() {
		if (isMoveRight) {
			setX(1000);
		} else {
			setX(2200);
		}
	}

	/**
	 * Range is chosen once per crow: random*100 >= 40 gives 150 (a 60% chance), otherwise 250.
	 * attackHero later reads it to choose the dash length.
	 */
	public Crow() {

		fullHealth = 50;
		health = fullHealth;
		sp = 1;
		if ((float) Math.random()*100 >= 40) {
			range = 150;
		} else {
			range = 250;
		}

	
		def = 0;
		defRange = 0;
		
		exp = 5;
		
		// Without gravity, the vertical velocity set by fly alone decides the hover height.
		noGravity = true;
		
		clip = new Clip(SuperPlatformer.atlas.findRegion("emCrow"),150,150);
		setSize(60,60);
		setClip(clip);
		clip.setFPS(10);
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

	/**
	 * Sets the contact-damage fields that touchHero reads and starts a dash of 0.85 s for
	 * short-range crows or 1 s for the others. The 0.85 assigned before the range check is always
	 * overwritten.
	 */
	public void attackHero() {
		damage = 15;
		damageSpeed = 100;
		damageTime = 0.25f;
		damageRadius = 40;
		damageSpin  = 0;
		damageNoGravity = true;
		attackImage = "";
		attackSound ="";
		chState(MELEE_ATTACK);
		moveTime = 0.85f;


		if (range == 150) {
			moveTime = 0.85f;
		} else {
			moveTime = 1;
		}

		SuperPlatformer.media.playSound("eatk_wave");
	}

	/**
	 * Sets vertical velocity to +10 or -10 and moves flyDelays the same way, reversing at 1 and
	 * 0.5 to give a steady bob.
	 */
	private void fly(float delta) {
		if (flyUp) {
			flyDelays += delta *2;
			setVY(10);
			if (flyDelays >1) {
				flyDelays = 1;
				flyUp = false;
			}
		} else {
			flyDelays -= delta *2;
			setVY(-10);
			if (flyDelays <0.5f) {
				flyDelays = 0.5f;
				flyUp = true;
			}
			
		}
	}
	
	@Override
	public void update(float delta) {
		if (!hasDied) {

			// Out of range and not stunned or dashing: the crow walks toward its facing. Resetting
			// nextAttackTime to 0.5 on each such frame means the first attack check comes 0.5 s
			// after the hero enters range.
			if (!checkRangeAttack()) {
			
				if (waitTime<= 0 && moveTime <=0) {
					chState(WALK);
					nextAttackTime = 0.5f;
					if (isMoveRight) {
						setScaleX(-1);
						setVX(speed);
						
					} else {
						setScaleX(1);
						setVX(-speed);
					}
				}
			} else {
				// In range and not dashing: the crow idles and bobs in place.
				if (moveTime <=0) {
					chState(IDLE);
					fly(delta);
				}
			}

			// A dash starts only if the hero is in range when this timer expires. The next check
			// is 0.25 to 3.25 s away plus the dash length; e.g. a random 0.5 with a 1 s dash gives
			// 1.5+1+0.25 = 2.75 s.
			if (nextAttackTime>0) {
				nextAttackTime -= delta;
				if (nextAttackTime<=0) {
					if (checkRangeAttack() ) {
						attackHero();
					}
					nextAttackTime = (float) (Math.random()*3  + moveTime + 0.25 );
				}
			}

			
			
			// The forced DASH replaces the MELEE_ATTACK animation set by attackHero in the same
			// update. At speed 250 the dash moves at 375, and when it ends checkIfSeeHero re-aims
			// toward the hero.
			if (moveTime > 0) {
				moveTime -= delta;
				chState(DASH,true);
				if (isMoveRight) {
					setScaleX(-1);
					setVX(speed*1.5f );
					
				} else {
					setScaleX(1);
					setVX(-speed*1.5f);
				}
				if (moveTime<=0) {
					checkIfSeeHero();
				}
				
			}

		

			if (attackCooldown >0) attackCooldown -= delta;

			
			if (waitTime >0) 	waitTime -= delta;
			if (justAttackedTime >0)  justAttackedTime -= delta;

			
			if (guardTime >0)  guardTime -= delta;

		}

		super.update(delta);
	}


	@Override
	public void hitWall(Entity ent) {
		flip();
	}
	
	@Override
	public void attackedByHero(Hero hero, float damageMultiplier) {
		super.attackedByHero(hero, damageMultiplier);
		if (health> 0) {
			waitTime = 0.25f;
		} else {
			die();
		}
	}
	@Override
	public void attackedBy(Attack attack) {
		super.attackedBy(attack);
		if (health> 0) {
			if (attack.isMultiAttack()) {
				waitTime = 0.75f;
				justAttackedTime = 1.5f;
			} else {
				waitTime = 0.5f;
				justAttackedTime = 0.1f;
			}
			
	
			// Zeroing moveTime ends any dash at once, and the knockback is doubled compared with
			// the value the attack carries.
			moveTime = 0;
			knockback(attack.getKnockback() *2);
			
			if (!isGuard()) {
				chState( ATTACKED );
			}
			
		} else {
			die();
		}
	}
	
	@Override
	public void attackedBy(Bullet bullet) {
		super.attackedBy(bullet);
		if (health> 0) {
			waitTime = 0.5f;
			justAttackedTime = 0.1f;


			moveTime = 0;

			knockback(bullet.getKnockback()*2);
			if (!isGuard()) {
				chState(ATTACKED);
			}
		} else {
			die();
		}
	}

	


	public void knockback(int range) {
		if (isMoveRight) {
			setVX(-range);
		} else {
			setVX(range);
		}
	}
	
	/**
	 * Deals damage at the crow's own position at most once per second. On a roughly even random
	 * roll it also aborts the dash and bounces back at 750, opposite to its facing, while keeping
	 * that facing.
	 */
	@Override
	public void touchHero(Hero hero) {
		if (attackCooldown<=0) {
		
			level.enemysAttack(isMoveRight, getX(), getY(),  attackImage, damage,damageHealth, damageSpeed, damageRadius,  damageTime,damageNoGravity,attackExpImage, damageSpin);

			attackCooldown = 1;
			if ((float) Math.random()*100 <=50) {
				moveTime = 0;
				chState(ATTACKED);
				if (isMoveRight) {
					setScaleX(-1);
					setVX(-750);
					
				} else {
					setScaleX(1);
					setVX(750);
				}
				
			}
		}
	}
	
	public void setHero(Hero hero) {
		this.hero = hero;
	}
	
	public void setLevel(Level level) {
		this.level = level;
	}

	/**
	 * Turns toward the hero only when the hero's y minus the crow's bottom is under rangeY and the
	 * x gap is within rangeX; otherwise facing stays unchanged.
	 */
	public void checkIfSeeHero() {

		if (hero.getY() - this.getBottom() < rangeY) {
			float distX = hero.getX() - getX();

			if (hero.getX() > getX() &&  distX < rangeX && distX > 0) {
				isMoveRight = true;
				setScaleX(-1);
			} else if (hero.getX() < getX() &&  distX > -rangeX  && distX < 0) {
				isMoveRight = false;
				setScaleX(1);
			}

		}
	}

	
	/**
	 * Overrides the randomly chosen range; any value other than 150 gives the longer 1 s dash.
	 */
	public void setRange(float r ) {
		range = r;
	}
	/**
	 * True when the hero's x lies within range of the crow's x on either side, inclusive.
	 */
	private boolean checkRangeAttack() {
		float space = hero.getX() - getX();
		if(space <=  range && space >= -range) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The DIE state is forced so it overrides a pending animation; gravity is turned back on so
	 * the body falls, and the clip is detached from the entity.
	 */
	@Override
	protected void die() {
		super.die();
		chState(DIE,true);
		noGravity = false;
		setClip(null);
	}

	protected void chState(int newstate) {
		chState(newstate, false);
	}
	
	/**
	 * Does nothing for the current state. While a one-shot animation is pending, only a forced
	 * call gets through, and an unknown state value is rolled back to the previous state.
	 */
	protected void chState(int newstate, boolean forced) {
		if (state != newstate) {
			if ( waitingOnComplete) {
				if (!forced) {
					return;
				}
				waitingOnComplete = false;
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
			case JUMP:
				clip.singleFrame(jumpFrame);
				break;
			case ATTACKED:
				clip.playFrames(attackedFrames, false);
			    waitingOnComplete = true;
				break;
			case GUARD:
				clip.singleFrame(guardFrame);
				break;
			case DASH:
				
				clip.playFrames(dashFrames, true);
				break;
			case DIE:
				clip.playFrames(dieFrames, false);
				break;
			case MELEE_ATTACK:
				clip.playFrames(meleeAttackFrames, false);
			    waitingOnComplete = true;
				break;
			default:
				state = oldState;
			}

		}
	}
}
