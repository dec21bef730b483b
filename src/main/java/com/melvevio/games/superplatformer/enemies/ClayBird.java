/*
 * A flying enemy that patrols sideways until the hero is within range. Every few seconds it fires
 * a shot at the hero's height, then dashes forward while dropping and climbs back up. update runs
 * each frame and drives all of this through countdown timers, so one attackHero call chains into
 * shot, dash and climb over later frames. Animation changes go through chState, which keeps
 * one-shot attack and hit clips from being cut off until the clip listener reports completion.
 * Damage handlers cancel any pending shot and show the health bar, and a lethal hit calls die.
 */
package com.melvevio.games.superplatformer.enemies;

import com.melvevio.games.Clip;
import com.melvevio.games.platformerLib.Entity;
import com.melvevio.games.superplatformer.Attack;
import com.melvevio.games.superplatformer.Bullet;
import com.melvevio.games.superplatformer.Hero;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class ClayBird extends Enemy {

	/**
	 * These ids select a branch of the switch in chState, and any other id is rejected there and
	 * the previous state is kept.
	 */
	private static final int ATTACKED = 3;
	private static final int DIE = 5;
	private static final int GUARD = 4;
	protected static final int IDLE = 0;
	private static final int JUMP = 2;
	private static final int MELEE_ATTACK = 10;
	protected static final int WALK = 1;
	/**
	 * Seconds until a queued shot fires; zero or below means no shot is pending.
	 */
	private float attackDelays;
	/**
	 * Captured from the hero when the attack starts, so the shot uses the height the hero had half
	 * a second earlier.
	 */
	private float damageY;
	/**
	 * Seconds left of the climb that follows a dash.
	 */
	private float flyDelays;
	protected boolean isMoveRight;
	/**
	 * Seconds left of the forward dash started by attackHero.
	 */
	private float moveDelays;
	private float showHpTime;
	protected float speed = 200.0f;
	protected int state = -1;
	/**
	 * Short pause after a hero hit that keeps patrol from resuming.
	 */
	private float waitTime;
	/**
	 * Set while a non-looping MELEE_ATTACK or ATTACKED clip plays, and cleared by the listener's
	 * onComplete or by a forced chState.
	 */
	protected boolean waitingOnComplete;
	
	protected int[] walkFrames = { 0, 1, 2, 3, 4, 5 };
	protected int[] meleeAttackFrames = { 2, 2, 1, 1, 0, 0 };
	protected int[] attackedFrames = { 12, 12, 13, 13 };
	protected int[] idleFrames = { 6, 7, 8, 9, 10, 11 };
	protected int[] dieFrames = { 12, 13, 14 };
	protected int jumpFrame = 6;
	protected int guardFrame = 0;
	
	
	/**
	 * Reset to 2 on every patrol frame, so it only counts down while the hero is in range or a
	 * timer holds patrol off.
	 */
	private float nextAttackTime = 2;
	protected Clip clip;

	public ClayBird() {
		fullHealth = 120;
		health = fullHealth;
		sp = 1.0f;
		range = 500;
		def = 0;
		defRange = 0;
		exp = 5;
		// Gravity stays off while the bird is alive, and die turns it back on.
		noGravity = true;

		clip = new Clip(SuperPlatformer.atlas.findRegion("emClayBird"), 400, 400);
		setSize(140, 140);
		setClip(clip);
		clip.setFPS(10);

		clip.addListener(new Clip.ClipListener() {
			public void onComplete() {
				waitingOnComplete = false;
			}

			public void onFrame(int num) {
			}
		});

	}

	/**
	 * Loads the shot parameters that the countdown in update reads later and starts the attack
	 * clip. It queues the shot for 0.5 s later and a 1.6 s dash.
	 */
	public void attackHero() {
		damage = 20;
		damageSpeed = 600;
		damageTime = 0.5f;
		damageRadius = 40;
		damageSpin = 0.0f;
		damageNoGravity = true;
		damageY = hero.getY();
		attackImage = "";
		attackSound = "eatk_wave";
		chState(MELEE_ATTACK);
		attackDelays = 0.5f;
		moveDelays = 1.6f;
	}

	public void setHero(Hero hero) {
		this.hero = hero;
	}

	public void setLevel(Level level) {
		this.level = level;

	}

	/**
	 * Parks the bird at a fixed X chosen by its facing.
	 */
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

				// Patrol resumes only when no hit pause, dash or climb is running.
				if ((waitTime <= 0) && (moveDelays <= 0) && (flyDelays <= 0)) {
					// patrol
					chState(WALK);
					nextAttackTime = 2;
					if (isMoveRight) {
						setScaleX(-1);
						setVX(speed);
					} else {
						setScaleX(1);
						setVX(-speed);
					}

				}
			} else {
				// in range
				if (moveDelays <= 0) {

					




					chState(IDLE);
				}
			}

			///////// REST ATTACK ////////
			if (nextAttackTime > 0) {
				nextAttackTime -= delta;
				if (nextAttackTime <= 0) {

					// Range is checked again at expiry. If the hero has left, or the bird is
					// guarding, or a shot is still pending, no attack is made, but the timer is
					// still rescheduled.
					if (checkRangeAttack()) {

						if (!isGuard()) {
							if (attackDelays <= 0) {
								attackHero();
							}
						}
					}

					// Next check falls 5 to 8 s away plus any pending shot delay; right after
					// attackHero that adds 0.5, giving 5.5 to 8.5 s.
					nextAttackTime = (float)(Math.random() * 3 + 5 + attackDelays);

				}
			}

			////////// DELAY ATTACK //////////

			if (attackDelays > 0) {
				attackDelays -= delta;
				// Fires once, on the frame the countdown crosses zero. A hit that zeroes
				// attackDelays first cancels the shot, because this block then never runs.
				if (attackDelays <= 0) {
					SuperPlatformer.media.playSound(attackSound);
					level.enemysAttack(isMoveRight, getX(), damageY, attackImage, damage, damageHealth, damageSpeed, damageRadius, damageTime,
							damageNoGravity, attackExpImage, damageSpin);
				}
			}

			/////// MOVE DELAYS ////////
			if (moveDelays > 0) {
				// The dash runs at triple speed (600 with the default 200) while vertical velocity
				// is held at -100.
				moveDelays -= delta;

				if (isMoveRight) {
					setScaleX(-1);
					setVX(speed * 3);
				} else {
					setScaleX(1);
					setVX(-speed * 3);

				}
				setVY(-100);

				if (moveDelays <= 0) {
					// The climb that follows lasts as long as the dash, so it undoes the dash's
					// sink.
					flyDelays = 1.6f;
				}
			}

			///////////// FLY DELAYS /////////
			if (flyDelays > 0) {
				// When the climb ends, the bird re-aims at the hero if it can see it and stops
				// moving vertically.
				flyDelays -= delta;
				chState(IDLE);
				setVY(100);
				if (flyDelays <= 0) {
					checkIfSeeHero();
					setVY(0);
				}

			}

			////////////////////////
			if (showHpTime > 0) {
				// The bar's position is refreshed every frame while shown, so it follows the bird.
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

		// Sits outside the hasDied check, so the base update still runs after death.
		super.update(delta);

	}

	public void hitWall(Entity ent) {
		flip();
	}

	@Override
	public void attackedByHero(Hero hero, float damageMultiplier) {
		super.attackedByHero(hero, damageMultiplier);

		if (health > 0) {
			// A non-lethal hit only pauses patrol for a moment.
			waitTime = 0.25f;
		} else {
			die();
		}

	}

	@Override
	public void attackedBy(Attack attack) {
		// The base handler applies the damage first, and health is read afterwards.
		super.attackedBy(attack);

		if (health > 0) {
			if (attack.isMultiAttack()) {
				justAttackedTime = 1.75f;
			} else {
				justAttackedTime = 0.1f;
			}

			// Cancels any queued shot.
			attackDelays = 0;

			showHpTime = 3;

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
			
				justAttackedTime = 0.1f;
			

			attackDelays = 0;

			showHpTime = 3;

			if (!isGuard()) {
				chState(ATTACKED);
			}

		} else {
			die();
		}
	}
	public void touchHero(Hero hero) {
		// Not touch

	}

	/**
	 * The bird turns toward the hero only when the height difference is under rangeY and the hero
	 * lies within rangeX on one side. A hero at exactly the same X leaves the facing unchanged.
	 */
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

	/**
	 * Tests horizontal distance only, with inclusive bounds: with range 500, a hero 500 px away is
	 * in range and one 501 px away is not.
	 */
	private boolean checkRangeAttack() {
		float space = hero.getX() - getX();
		if (space <= range && space >= -range) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Forcing the state lets DIE play even during an attack or hit clip. The body is flung away
	 * from its facing (VX ±1000, VY 750) and falls now that gravity is on.
	 */
	protected void die() {
		super.die();
		chState(DIE, true);
		noGravity = false;
		level.enemysHideHp();
		if (isMoveRight) {
			setVX(-1000);
		} else {
			setVX(1000);
		}
		setVY(750);

	}

	private float getHealthRate() {
		return health / fullHealth;
	}

	protected void chState(int newstate) {
		chState(newstate,false);
	}
	
	/**
	 * A call for the current state is ignored, so looping clips aren't restarted every frame.
	 * While waitingOnComplete is set, only a forced call gets through: in ATTACKED, chState(WALK)
	 * returns, while chState(DIE, true) clears the flag and switches. The state is assigned before
	 * the switch so the default branch can restore the old one.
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
