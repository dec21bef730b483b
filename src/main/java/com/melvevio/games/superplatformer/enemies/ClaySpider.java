/*
 * A ground enemy that walks toward the hero, then stops and arms a delayed self-destruct once the
 * hero is within range on the x axis. update drives it every frame: it picks walk, idle or guard
 * by distance, counts down nextAttackTime to start an attack, and counts down attackDelays to the
 * blast, which hits through level.enemysAttack and then calls die(). Each hit handler zeroes
 * attackDelays, which cancels a pending blast, and sets waitTime to pause walking. Animation
 * changes only through chState, which will not interrupt ATTACKED or MELEE_ATTACK until the clip
 * listener reports completion.
 */
package com.melvevio.games.superplatformer.enemies;

import com.melvevio.games.Clip;
import com.melvevio.games.platformerLib.Entity;
import com.melvevio.games.superplatformer.Attack;
import com.melvevio.games.superplatformer.Bullet;
import com.melvevio.games.superplatformer.Hero;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class ClaySpider extends Enemy {

	protected float speed = 300;

	protected final static int IDLE = 0;
	protected final static int WALK = 1;
	private final static int MELEE_ATTACK = 10;
	private final static int ATTACKED = 2;
	private final static int GUARD = 3;
	private final static int DIE_BOMB = 4;


	/**
	 * Starts at -1, which matches no case, so the first chState call always passes the same-state
	 * check.
	 */
	protected int state = -1;

	protected boolean isMoveRight;
	/**
	 * Stun timer: while it is above zero, update does not switch back to walking.
	 */
	private float waitTime;  //be attacked
	private float nextAttackTime = 0.25f;
	/**
	 * Fuse time left before the blast; zero or less means no blast is pending.
	 */
	private float attackDelays;// atk

	protected int walkFrames[] = new int[1];
	protected int meleeAttackFrames[] = new int[]{0,0,1,1,0,0,1,1,0,1,0,1,0,1,1,1,1,2};
	protected int attackedFrames[] = new int[]{1,1,1,1};
	protected int idleFrames[] = new int[4];
	protected int dieFrames[] = new int[]{0,0,1,1,2};

	   protected int dieBombFrame = 2;
	protected int guardFrame = 0;


	
	/**
	 * Set while a one-shot animation plays and cleared by the clip's onComplete; until then,
	 * unforced state changes are ignored.
	 */
	protected boolean waitingOnComplete;

	protected Clip clip;

	private float showHpTime;

	/**
	 * Places the spider at a fixed x of 1000 or 2200, chosen only by its facing direction.
	 */
	@Override
	public void onSkipUpdate() {
		if (isMoveRight) {
			setX(1000);
		} else {
			setX(2200);
		}
	}

	public ClaySpider() {

		fullHealth = 5;
		health = fullHealth;
		sp = 1;
		range = 120;
		def = 0;
		defRange = 0;
		
		exp = 1;
		
		clip = new Clip(SuperPlatformer.atlas.findRegion("emClaySpider"),50,50);
		setSize(50,50);
		setClip(clip);
		clip.setFPS(8);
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
	 * Arms the blast: fills the damage fields that update reads later, records the current
	 * position as the blast point, and starts a 1.5 s fuse with the attack animation.
	 */
	public void attackHero() {
		damage = 20;
		damageSpeed = 0;
		damageTime = 0.25f;
		damageRadius = 50;
		damageSpin  = 0;
		damageNoGravity = true;
		damageX = getX();
		damageY = getY();
		attackImage = "";
		attackSound ="eatk_bomb";
		attackExpImage = 2;
		chState(MELEE_ATTACK);
		attackDelays =1.5f;
	}

	/**
	 * Position captured when the fuse starts, so the blast lands where the attack began even if
	 * the spider is knocked away before it fires.
	 */
	private float damageX;
	private float damageY;

	@Override
	public void update(float delta) {
		if (!hasDied) {

			// Out of range: walking resumes once any stun has run out. nextAttackTime is reset to
			// 0.75 on every walking frame, so the first attack check comes 0.75 s after the hero
			// enters range.
			if (!checkRangeAttack()) {
			
				if (waitTime<= 0) {
					chState(WALK);
					nextAttackTime = 0.75f;
					if (isMoveRight) {
						setScaleX(-1);
						setVX(speed);
					} else {
						setScaleX(1);
						setVX(-speed);
					}
				}
			} else {
				if (!isGuard()) {
					chState(IDLE);
					
				} else {
					chState(GUARD);
				}
			}

			// When this timer expires, an attack starts only if the hero is in range, the spider
			// is not guarding and no fuse is running. The next check is 5 to 10 s away plus any
			// fuse time; e.g. a random 0.4 with a fresh 1.5 s fuse gives 2+5+1.5 = 8.5 s.
			if (nextAttackTime>0) {
				nextAttackTime -= delta;
				if (nextAttackTime<=0) {
					if (checkRangeAttack() && !isGuard() && attackDelays <=0) {
						attackHero();
					}
					nextAttackTime = (float) (Math.random()*5  +5 + attackDelays );
				}
			}

			// Fuse countdown: in its last 0.25 s a grounded spider hops with an upward velocity of
			// 550. At zero it fires the stored blast, asks the level to vibrate and update its
			// death handling, and dies.
			if (attackDelays > 0) {
				attackDelays -= delta;
				if (attackDelays<0.25f) {
					if (!isInAir()) {
						setVY(550);
					}
				}
				if (attackDelays <=0) {
					SuperPlatformer.media.playSound(attackSound);
					level.enemysAttack(isMoveRight, damageX, damageY, attackImage, damage, damageHealth, damageSpeed, damageRadius, damageTime, damageNoGravity,attackExpImage, damageSpin);
					level.gameVibrate();
					level.updateDie();
					die();
				}
			}


			// Keeps the health bar drawn above the spider while the 3 s timer set by hits runs,
			// then hides it.
			if (showHpTime >0) {
				showHpTime -= delta;
				level.enemysShowHp(getHealthRate(), getX(), getTop()+20);
				if (showHpTime <= 0) {
					level.enemysHideHp();
				}
			}

			if (waitTime >0) 	 waitTime -= delta;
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
	/**
	 * Stun and flinch lengths depend on the attack kind: a multi-attack gives 1 s and 1.75 s, a
	 * single one 0.75 s and 0.1 s. A guarding spider skips the flinch animation.
	 */
	@Override
	public void attackedBy(Attack attack) {
		super.attackedBy(attack);
		if (health> 0) {
			if (attack.isMultiAttack()) {
				waitTime = 1;
				justAttackedTime = 1.75f;
			} else {
				waitTime = 0.75f;
				justAttackedTime = 0.1f;
			}
			
	
			// Zeroing the fuse cancels a pending blast, because update only counts down and fires
			// while the fuse is above zero.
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
		if (health> 0) {
			waitTime = 0.2f;
			justAttackedTime = 0.1f;


			attackDelays = 0;

			showHpTime = 3;
			knockback(bullet.getKnockback());
			if (!isGuard()) {
				chState(ATTACKED);
			}
		} else {
			die();
		}
	}

	


	/**
	 * Pushes the spider opposite to the way it faces; e.g. range 200 while facing right sets x
	 * velocity to -200.
	 */
	public void knockback(int range) {
		if (isMoveRight) {
			setVX(-range);
		} else {
			setVX(range);
		}
	}
	
	@Override
	public void touchHero(Hero hero) {
		
	}
	
	public void setHero(Hero hero) {
		this.hero = hero;
	}
	
	public void setLevel(Level level) {
		this.level = level;
	}

	/**
	 * Turns toward the hero only when the hero's y minus the spider's bottom is under rangeY and
	 * the x gap is within rangeX; otherwise facing stays unchanged.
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
	 * True when the hero's x is within range of the spider's x on either side, inclusive; with
	 * range 120, a gap of -120 counts but 121 does not.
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
	 * Death always detonates: a second enemysAttack at the current position with damage 1 and a
	 * 0.1 s lifetime. It is followed by a forced switch to the single bomb frame, so no running
	 * animation can block it.
	 */
	@Override
	protected void die() {
		super.die();
		SuperPlatformer.media.playSound("eatk_bomb");

		level.enemysAttack(this.isMoveRight, getX(), getY(), "", 1,damageHealth, 0, damageRadius,  0.1f,damageNoGravity,3,damageSpin);
		level.enemysHideHp();
		chState(DIE_BOMB, true);
	}

	private float getHealthRate() {
		return health / fullHealth;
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
			case ATTACKED:
				clip.playFrames(attackedFrames, false);
			    waitingOnComplete = true;
				break;
			case GUARD:
				clip.singleFrame(guardFrame);
				break;
			
			case DIE_BOMB:
				clip.singleFrame(dieBombFrame);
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
