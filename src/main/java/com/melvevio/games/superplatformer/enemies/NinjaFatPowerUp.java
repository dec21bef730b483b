/*
 * Runs a weaker, slower melee enemy that has the same loop: it walks in its facing direction and
 * idles once the hero is within horizontal range. When a timer expires, attackHero starts the
 * swing, and attackDelays delays the actual strike that the level spawns. Hits received stun it
 * through waitTime and cancel any queued strike. chState maps states to clip animations, and the
 * clip listener unlocks the state after swing and hurt animations.
 */
package com.melvevio.games.superplatformer.enemies;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melvevio.games.Clip;
import com.melvevio.games.platformerLib.Entity;
import com.melvevio.games.superplatformer.Attack;
import com.melvevio.games.superplatformer.Bullet;
import com.melvevio.games.superplatformer.Hero;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class NinjaFatPowerUp extends Enemy{

	protected float speed = 80;

	/**
	 * The initial -1 matches no case, which guarantees that the first chState call takes effect.
	 */
	protected int state = -1;
	
	protected static final int IDLE = 0;
	protected static final int WALK = 1;
	private static final int JUMP = 2;
	private static final int ATTACKED = 3;
	private static final int GUARD = 4;
	private static final int DIE = 5;
	private static final int MELEE_ATTACK = 10;

	protected int walkFrames [] = {8,9,10,11,12};

	/**
	 * The repeated frame 7 keeps the swing's final pose on screen for four steps.
	 */
	protected int meleeAttackFrames [] = { 3,4,5,6,7,7,7,7  }; 
	protected int attackedFrames [] = { 13,13,14,14 };
	protected int idleFrames [] = { 0,0,1,1,2,2 };
	protected int dieFrames [] = { 16,17,22,23,15 };
	protected int jumpFrame = 0;
	protected int guardFrame = 0;
	
	protected Clip clip;
	
	protected boolean isMoveRight;
	
	private float waitTime;
	/**
	 * Set by swing and hurt animations. While it is true, only a forced chState can change the
	 * state.
	 */
	protected boolean waitingOnComplete;
	private float damageX;

	private float damageY;
	
	private Image damageHilite;
	
	private float showHpTime;
	private boolean hiliteUp;
	private float hiliteAlpha = 1.0f;
	
	private float nextAttackTime = 0.5f;
	/**
	 * A positive value counts down to the strike, and zero means that nothing is queued.
	 */
	private float attackDelays;

	public NinjaFatPowerUp() {
		super();
		
		super.fullHealth = 100;
		health = fullHealth;
		super.sp = 1;
		super.range = 150;
		super.def = 1;
		super.defRange = 0;
		super.exp = 6;
	
		// This image's alpha is pulsed each update through getAlpha.
		damageHilite = new Image(SuperPlatformer.atlas.findRegion("effect_damage"));
		setImage(damageHilite);
		
		clip = new Clip(SuperPlatformer.atlas.findRegion("emNinjaFat"),250,250);
		setSize(80, 115);

		setClip(clip);
		
		clip.setFPS(6);
		
		clip.addListener(new Clip.ClipListener() {

			@Override
			public void onFrame(int num) {
			}

			@Override
			public void onComplete() {
				// Clearing the lock here is the only way a non-forced state change can follow a
				// swing or hurt animation.
				waitingOnComplete = false;
			}
		});
	
	}
	
	public void attackHero() {
        damage = 20;
        damageSpeed = 500;
        damageTime = 0.25f;
        damageRadius = 30;
        damageSpin = 0;
        damageNoGravity = true;
        // The swing-start position is stored and used for the strike 0.4 s later.
        damageX = getX();
        damageY = getY();
        attackImage = "";

        attackSound = "eatk_atk";
				
		chState(MELEE_ATTACK);

		// The strike fires when update counts this down to zero; taking damage zeroes it first and
		// drops the strike.
		attackDelays = 0.4f;
	}

	public void setHero(Hero hero) {
		this.hero = hero;
	}


	public void setLevel(Level level) {
		this.level = level;
	}

	@Override
	public void onSkipUpdate() {
		if (isMoveRight) setX(1000);
		else setX(2200);
	}
	
	
	public void update(float delta) {
		
		if (hasDied == false) {
			
			// Outside range, the enemy walks once waitTime has run out and it is grounded. Inside
			// range, it idles regardless of waitTime.
			if (checkRangeAttack() == false) {
				if (waitTime<=0) {
					if (isInAir() == false ) {
						chState(WALK);
						// Held at 0.5 while walking, so the first swing comes half a second after
						// the hero comes within range.
						nextAttackTime = 0.5f;
						
						if (isMoveRight ){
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

			}else {
				chState(IDLE);
			}

			if (nextAttackTime>0) {
				nextAttackTime-=delta;
				if (nextAttackTime<=0) {
					
					
					// Skips the swing if the hero has left range, this enemy is guarding, or a
					// strike is still queued.
					if (checkRangeAttack()==true && isGuard() == false && attackDelays<= 0) {
						attackHero();
					}
					
					// Waits longer than the dark variant. After a swing, with attackDelays at 0.4,
					// the next check is 2.4 to 6.4 s away.
					nextAttackTime = (float) (2 + Math.random()*4 + attackDelays);
					
					
				}
			}
			

		
			if (attackDelays>0) {
				attackDelays-=delta;
				if (attackDelays<=0 ) {
					// Fires on the single frame when attackDelays drops to zero or below.
					SuperPlatformer.media.playSound(attackSound);
					level.enemysAttack(isMoveRight, damageX, damageY, attackImage,damage,damageHealth, damageSpeed,damageRadius,damageTime,damageNoGravity,attackExpImage,damageSpin);
				}
			}

			
			
			if (showHpTime >0) {
				showHpTime-=delta;
				// The HP bar is redrawn above the enemy each frame until showHpTime expires and is
				// then hidden.
				level.enemysShowHp(getHealthRate(), getX(), getTop()+20);
				if (showHpTime<=0) level.enemysHideHp();
			}
			
			if (waitTime>0)  {
				waitTime -= delta;
			}
			
			if (justAttackedTime>0) justAttackedTime-=delta;
			
			if (guardTime>0) guardTime-=delta;
			
			
			 damageHilite.setColor(1, 1, 1, getAlpha(delta,1f,0.5f,1));
			
		}
		super.update(delta);
	}

	
	/**
	 * Bounces hiliteAlpha between min and max at speed per second. With 1, 0.5 and 1, it takes
	 * half a second for each direction, a full cycle per second.
	 */
	private float getAlpha(float delta, float max, float min,int speed)  {
		if (hiliteUp) {
			hiliteAlpha += speed*delta;
			if (hiliteAlpha > max) {
				hiliteAlpha = max;
				hiliteUp = false;
			}
		} else {
			hiliteAlpha -= speed*delta;
			if (hiliteAlpha < min) {
				hiliteAlpha = min;
				hiliteUp = true;
			}
		}
		return hiliteAlpha;
	}
	
	
	public void hitWall(Entity ent) {
		flip();
	}



	@Override
	public void attackedByHero(Hero hero, float damageMultiplier) {
		super.attackedByHero(hero,damageMultiplier);
		
		// Unlike attackedBy, this leaves attackDelays and the HP bar untouched and pauses walking
		// for only 0.25 s.
		if (health>0) {
			waitTime = 0.25f;
		} else die();	
	}

	@Override
	public void attackedBy(Attack attack) {
		super.attackedBy(attack);
		
		if (health>0) {
			
			// Multi-attack: 1 s stun and 1.75 s justAttackedTime. Single attack: 0.75 s and 0.1 s.
			if (attack.isMultiAttack()) {
				waitTime = 1f;
				justAttackedTime = 1.75f;
			} else {
				waitTime = 0.75f;
				justAttackedTime = 0.1f;
			}
			attackDelays = 0;
			showHpTime = 3;
			knockback(attack.getKnockback());
			// This is ignored while a swing animation is locked, but the strike has already been
			// cancelled above.
			chState(ATTACKED);
		} else die();
		
	}

	public void attackedBy(Bullet bullet) {
		super.attackedBy(bullet);
		
		if (health>0) {
			waitTime = 0.2f;
			justAttackedTime = 0.1f ;
			attackDelays = 0;
			showHpTime = 3;
			knockback(bullet.getKnockback());
			chState(ATTACKED);
		} else die();	
	}
	
	public void knockback(int range) {
		
	}



	public void touchHero(Hero hero) {
		// do nothing
	}

	
	
	public void checkIfSeeHero() {

		// The enemy turns toward the hero only if hero.getY() minus this bottom is below rangeY
		// and the horizontal distance is within rangeX. Zero distance leaves the facing unchanged.
		if (hero.getY() - getBottom() < rangeY) {
		
			float distX = hero.getX() - this.getX();
			
			if ( hero.getX()  > this.getX() && distX < rangeX && distX > 0   ) {
				isMoveRight = true; 
				setScaleX(-1);
			} else if (hero.getX()  < this.getX() && distX > -rangeX && distX < 0) {
				isMoveRight = false; 
				setScaleX(1); 
			}
			
		}
	}
	
	
	
	

	private boolean checkRangeAttack() {
		
		float space = hero.getX() - this.getX();
		// Only X matters. With range 150, any gap from -150 to 150 inclusive counts as in range.
		if (space <= range && space >= -range) return true;
		
		return false;
	}



	@Override
	protected void die() {
		super.die();
		// Forcing breaks any swing or hurt lock so that the death animation starts at once.
		chState(DIE, true);
		setImage(null);
		level.enemysHideHp();
		setImage(null);
		// The body flies up at 750 and sideways against its facing, at 500 in the opposite
		// direction.
		if (isMoveRight) {
			setVX(-500);
		} else {
			setVX(500);
		}
		setVY(750);
		SuperPlatformer.media.playSound("enemy_die");
	}


	private float getHealthRate() {
	return health/fullHealth;
	}
	
		protected void chState(int newstate) {
		chState(newstate,false);
	}
	
	protected void chState(int newstate, boolean forced) {
		// A repeated request for the current state is dropped, which keeps looping animations
		// running.
		if (state != newstate) {
			if (waitingOnComplete) {
				if (forced == false) return;
				waitingOnComplete = false;
			}
			
			
			int oldState = state;
			state = newstate;
			
			switch (state) {
			case IDLE :
				clip.playFrames(idleFrames, true);
				break;
			case WALK :
				clip.playFrames(walkFrames, true);
				break;
				
			case JUMP : 
				clip.singleFrame(jumpFrame);
				break;
				
			case ATTACKED :
				clip.playFrames(attackedFrames, false);
				waitingOnComplete = true;
				break;
				
			case GUARD :
				clip.singleFrame(guardFrame);
				break;
				
			case DIE :
				clip.playFrames(dieFrames,false);
				break;
				
			case MELEE_ATTACK :
				clip.playFrames(meleeAttackFrames, false);
				waitingOnComplete = true;
				break;

			// An unrecognised state number reverts to oldState.
			default :
				state = oldState;
			}
			
		}
	}

}
