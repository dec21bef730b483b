/*
 * A ground enemy that walks in its facing direction until the hero is within 200 px. It then
 * stands still, or guards, and attacks at short random intervals from its own position. update
 * drives walking, attack scheduling and the delayed shot through countdown timers, and chState
 * guards the one-shot attack and hit clips until they complete. Every hit stuns it for a while,
 * knocks it back and cancels a pending shot. On death it is flung away and leaves a short blast
 * behind, with an explosion sound delayed to match.
 */
package com.melvevio.games.superplatformer.enemies;

import com.melvevio.games.Clip;
import com.melvevio.games.platformerLib.Entity;
import com.melvevio.games.superplatformer.Attack;
import com.melvevio.games.superplatformer.Bullet;
import com.melvevio.games.superplatformer.Hero;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class ClayCentipede extends Enemy {
	// CONSTANT

	private static final int ATTACKED = 3;

	private static final int DIE = 5;
	private static final int GUARD = 4;
	protected static final int IDLE = 0;

	private static final int JUMP = 2;
	private static final int MELEE_ATTACK = 10;
	protected static final int WALK = 1;
	private float attackDelays;
	/**
	 * The centipede's own position, captured when the attack starts; the shot leaves from there
	 * 0.2 s later even if a knockback has moved it in the meantime.
	 */
	private float damageX;
	private float damageY;
	protected boolean isMoveRight;
	private float showHpTime;
	protected float speed = 180.0f;
	protected int state = -1;
	/**
	 * Hit stun set by every hit; walking stays off until it runs out.
	 */
	private float waitTime;
	protected boolean waitingOnComplete;

	protected int[] walkFrames = { 5, 6, 7, 8 };
	protected int[] meleeAttackFrames = { 10, 11, 12, 13, 14 };
	protected int[] attackedFrames = { 3, 3, 4, 4 };
	protected int[] idleFrames = { 0, 0, 1, 1 };
	protected int[] dieFrames = { 3, 4, 2, 9 };
	protected int jumpFrame = 0;
	protected int guardFrame = 0;

	/**
	 * Reset to 0.25 on each walking frame, so the first attack comes a quarter second after the
	 * hero enters range.
	 */
	private float nextAttackTime = 0.25f;

	protected Clip clip;

	public ClayCentipede() {
		fullHealth = 180;
		health = fullHealth;
		sp = 1.0f;
		range = 200;
		def = 0;
		defRange = 0;
		exp = 5;

		clip = new Clip(SuperPlatformer.atlas.findRegion("emClayCentipede"), 400, 400);

		setSize(240, 150);
		setClip(clip);
		clip.setFPS(6);

		clip.addListener(new Clip.ClipListener() {
			public void onComplete() {
				waitingOnComplete = false;
			}

			public void onFrame(int num) {
			}
		});

	}

	/**
	 * Queues a damage-25 shot for 0.2 s later, from the position captured here.
	 */
	public void attackHero() {
		damage = 25;
		damageSpeed = 500;
		damageTime = 0.25f;
		damageRadius = 30;
		damageSpin = 0.0f;
		damageNoGravity = true;
		damageX = getX();
		damageY = getY();
		attackImage = "";
		attackSound = "eatk_atk";
		chState(MELEE_ATTACK);
		attackDelays = 0.2f;
	}

	public void setHero(Hero hero) {
		this.hero = hero;
	}

	public void setLevel(Level level) {
		this.level = level;

	}

	public void onSkipUpdate() {
		if (isMoveRight) {
			setX(1000);
		} else {
			setX(2200);
		}
	}


	public void update(float delta) {

		if (!hasDied) {
			if (!checkRangeAttack()) {

				if (waitTime <= 0) {

					// While in the air it shows the jump frame and leaves horizontal velocity
					// untouched.
					if (!isInAir()) {
						chState(WALK);

						nextAttackTime = 0.25f;
						if (isMoveRight) {
							setScaleX(-1);
							setVX(speed);
						} else {
							setScaleX(1);
							setVX(-speed);
						}
					} else {
						chState(JUMP);
					}
				}
			} else {
				// in range
				if (!isGuard()) {
					chState(IDLE);
				} else {
					chState(GUARD);
				}

			}

			/// REST ATTACK ////////
			if (nextAttackTime > 0) {
				nextAttackTime -= delta;
				if (nextAttackTime <= 0) {

					if (checkRangeAttack()) {

						if (!isGuard()) {
							if (attackDelays <= 0) {
								attackHero();
							}
						}
					}

					// Next check falls 0.5 to 2.5 s away plus any pending delay, e.g. 0.7 to 2.7 s
					// right after attackHero.
					nextAttackTime = (float) (Math.random() * 2 + 0.5f + attackDelays);

				}
			}

			//////// ATTACK ACTION ////////
			if (attackDelays > 0) {
				attackDelays -= delta;
				// Fires once when the countdown crosses zero; a hit that zeroes attackDelays first
				// cancels it.
				if (attackDelays <= 0) {

					SuperPlatformer.media.playSound(attackSound);
					level.enemysAttack(isMoveRight, damageX, damageY, attackImage, damage, damageHealth, damageSpeed, damageRadius, damageTime,
							damageNoGravity, attackExpImage, damageSpin);
				}
			}

			////////// TIMER /////////
			if (showHpTime > 0) {
				showHpTime -= delta;
				// update health bar
				level.enemysShowHp(getHealthRate(), getX(), getTop() + 20);

				if (showHpTime <= 0) {
					// hide health bar
					level.enemysHideHp();
				}
			}
			/////////////////////
			if (waitTime > 0) {
				waitTime -= delta;

			}
			/////////////////////
			if (justAttackedTime > 0) {
				justAttackedTime -= delta;

			}

			//////////////////////
			if (guardTime > 0) {
				guardTime -= delta;
			}

		}

		super.update(delta);
	}

	
	public void hitWall(Entity ent) {
		flip();
	}

	@Override
	public void attackedByHero(Hero hero, float damageMultiplier) {
		super.attackedByHero(hero, damageMultiplier);

		if (health > 0) {
			waitTime = 0.25f;
		} else {
			die();
		}

	}

	@Override
	public void attackedBy(Attack attack) {
		super.attackedBy(attack);

		if (health > 0) {
			if (attack.isMultiAttack()) {
				// Multi-hit attacks stun longer: a 1 s pause and a 1.75 s hit window, against 0.75
				// s and 0.05 s for single hits.
				waitTime = 1.0f;
				justAttackedTime = 1.75f;
			} else {
				waitTime = 0.75f;
				justAttackedTime = 0.05f;
			}

			attackDelays = 0;

			showHpTime = 3;
			knockback(attack.getKnockback());
			if (!isGuard()) {
				chState(ATTACKED);
			}

		} else {
			die();
		}

	}

	@Override
	public void attackedBy(Bullet bullet) {
		super.attackedBy(bullet);
		if (health > 0) {
			
				waitTime = 0.2f;
		
		
			justAttackedTime = 0.05f;
		
			

		
			attackDelays = 0;

			showHpTime = 3;
			// Bullets give the shortest pause, 0.2 s, but the same knockback treatment.
			knockback(bullet.getKnockback());
			if (!isGuard()) {
				chState(ATTACKED);
			}
			

		} else {
			die();
		}

	}

	/**
	 * Pushes the centipede opposite its facing at a third of the given value, using integer
	 * division: 300 gives VX ±100, and 2 gives 0.
	 */
	public void knockback(int range) {
		int i = range / 3;

		if (isMoveRight) {
			setVX(-i);
		} else {
			setVX(i);
		}

	}

	@Override
	public void touchHero(Hero hero) {
		// Not touch

	}

	public void checkIfSeeHero() {
		// check is hero coming in range
		if ((hero.getY() - getBottom()) < rangeY) {
			float distX = hero.getX() - getX();
			if ((hero.getX() > getX()) && (distX < rangeX) && (distX > 0)) {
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
		if (space <= range && space >= -range) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Forces DIE past any running clip and flings the body away from its facing. It spawns a
	 * stationary 0.4 s attack 150 px toward the side it is flung, using the damage fields left by
	 * the last attackHero call. The bomb sound is delayed by the same 0.4 s.
	 */
	protected void die() {
		super.die();
		chState(DIE, true);

		if (isMoveRight) {
			setVX(-1000);

			level.enemysAttack(isMoveRight, getX() - 150, getY(), attackImage, damage, damageHealth, 0, damageRadius, 0.4f, damageNoGravity, 2,
					damageSpin);
		} else {
			setVX(1000);

			level.enemysAttack(isMoveRight, getX() + 150, getY(), attackImage, damage, damageHealth, 0, damageRadius, 0.4f, damageNoGravity, 2,
					damageSpin);
		}
		setVY(750);

		level.enemysDelaySound("eatk_bomb", 0.4f);

		level.enemysHideHp();

	}

	private float getHealthRate() {
		return health / fullHealth;
	}

	protected void chState(int newstate) {
		chState(newstate,false);
	}
	
	/**
	 * Ignores a call for the current state and blocks unforced changes while a one-shot clip
	 * plays. An unknown id restores the previous state.
	 */
	protected void chState(int newstate,boolean forced) {
		if (state != newstate) {
			if (waitingOnComplete) {
				if (!forced) {
					return;
				}else {
					waitingOnComplete = false;
				}		
			}
			int oldState = state;
			state = newstate;
			switch (state) {
			case WALK:
				clip.playFrames(walkFrames, true);
				break;
			case IDLE:
				clip.playFrames(idleFrames, true);
				break;

			case MELEE_ATTACK:
				clip.playFrames(meleeAttackFrames, false);
				waitingOnComplete = true;
				break;
			case JUMP:
				clip.singleFrame(jumpFrame);
				break;

			case ATTACKED:
				clip.playFrames(attackedFrames, false);
				waitingOnComplete = true;
				break;

			case DIE:
				clip.playFrames(dieFrames, false);
				break;
			case GUARD:
				clip.singleFrame(guardFrame);

				break;
			default:
			
				state = oldState;
				break;
			}

		}
	}

}
