/*
 * Drives one enemy that walks in its facing direction, stops near the hero, fires a delayed
 * projectile on a random timer, and jumps to the mirror point of x = 1600 shortly after being hit.
 * update picks the animation state through chState and counts down the attack, wind-up, warp, stun
 * and health-bar timers, then pulses one highlight image. Attack and bullet hits stun the enemy,
 * show the hurt animation and schedule the warp; reaching zero health calls die.
 * waitingOnComplete, shared by chState and the clip listener, stops one-shot animations from being
 * cut off by unforced changes.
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

public class NinjaFatSharingan extends Enemy {

    protected static final int IDLE = 0;
    protected static final int WALK = 1;
    private static final int JUMP = 2;
	private static final int MELEE_ATTACK = 10;
    private static final int ATTACKED = 3;
	private static final int DIE = 5;
    private static final int GUARD = 4;

	/**
	 * Set while the ATTACKED or MELEE_ATTACK animation plays and cleared by onComplete; while set,
	 * only a forced chState changes state.
	 */
	protected boolean waitingOnComplete;
    protected float speed = 150;
    /**
     * -1 matches no state constant, so the first chState call always starts an animation.
     */
    protected int state = -1;

    protected int[] walkFrames = {8,9,10,11,12};
	/**
	 * Frame indices into the 250x250 cells of the sheet; repeated indices hold a frame longer at 6
	 * FPS.
	 */
	protected int[] meleeAttackFrames = {3,4,5,6,7,7,7,7};
	protected int[] attackedFrames = {13,13,14, 14};
    protected int idleFrames[] = {0,0,1,1,2,2};
	protected int dieFrames[] = {16,17,22,23,15};

    protected int jumpFrame = 0;
    protected int guardFrame = 0;

	private float waitTime;
    protected boolean isMoveRight;

    protected Clip clip;

    private boolean hiliteUp;
    private float hiliteAlpha = 1;
	/**
	 * Reset to 0.5 on every walking frame, so it only runs down while the hero is in range or a
	 * stun holds the enemy.
	 */
	private float nextAttackTime = 0.5f;
	
	private Image damageHilite;
	
	private float showHpTime;
	/**
	 * Time left before warp runs; hit handlers start it only when none is pending.
	 */
	private float warpDelays;
	
    public NinjaFatSharingan () {
        fullHealth = 220;
		health = fullHealth;
    	sp = 1;
    	range = 150;
    	def = 1;
		defRange = 0;
    	exp = 10;
		
		damageHilite = new Image(SuperPlatformer.atlas.findRegion("effect_sharingan2"));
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
				waitingOnComplete = false;
			}
		});
    }

// --------------------------------------------------------------------------- SKILLS
    
    public void attackHero() {
		// Only stores the projectile settings; update sends them once attackDelays runs out.
		damage = 25;damageSpeed = 500;damageTime = 0.25f;damageRadius = 30;
    	damageSpin = 0;damageNoGravity = true;
    	
    	damageX = getX();
		damageY  = getY();
		
    	attackImage = "";
		attackSound = "eatk_atk";
		
		// Not forced: during the hurt animation the state stays ATTACKED, but attackDelays is
		// still set below, so the projectile fires anyway.
		chState(MELEE_ATTACK);
		attackDelays = 0.4f;
	}
    
    private float attackDelays;
    private float damageX,damageY;
    
// ---------------------------------------------------------------------------- SET/INIT STUFF

	// mirrors the position around x = 1600 and turns toward the hero
	private void warp() {
		// Both branches give 3200 - x: facing right at x = 1400, r = 200 and the new x is 1800;
		// facing left at x = 1900, r = 300 and the new x is 1300.
		if (isMoveRight) {
			float r = 1600-getX();
			setX(1600+r);
		}
		else {
			float r = getX() - 1600;
			setX(1600-r);
		}
		// Re-faces the hero from the new position.
		checkIfSeeHero();
	}
	
	public void setHero(Hero hero) {
		this.hero =hero;
	}
	public void setLevel(Level level) {
		this.level = level;
	}

	@Override
	public void onSkipUpdate() {
		// Places the enemy at x = 1000 when it faces right and at x = 2200 otherwise.
		if (isMoveRight) {
			setX(1000);
		}
		else {
			setX(2200);
		}
	}
	
// ----------------------------------------------------------------------------- UPDATE STUFF
	
    public void update(float delta) {
       
    	// determine state
    	if (!hasDied) {

			// Out of range and no longer stunned, the enemy walks (scaleX -1 faces right) or shows
			// the jump frame in the air; in range it switches to the idle animation.
			if (!checkRangeAttack()) {
			
	        	if (waitTime <= 0) {
	        		
		        	if (!isInAir()) {
		        		chState(WALK);
		        		nextAttackTime = 0.5f;
		        		if (isMoveRight) {
		        			setScaleX(-1);
		        			setVX(speed);
		        		}
		        		else {
		        			setScaleX(1);
		        			setVX(-speed);
		        		}
		        	}
		        	else {
		        		chState(JUMP);
		        	}
	        	} 
					
			}
			else {
				
				chState(IDLE);
			}
			
			if (nextAttackTime > 0) {
				
				nextAttackTime -= delta;
				if (nextAttackTime <= 0) {
					
					// No attack starts while isGuard() is true; the next check is 1 to 5 s away
					// plus any wind-up, e.g. a random 0.25 right after attackHero gives 1+1+0.4 =
					// 2.4 s.
					if (checkRangeAttack() && !isGuard()) {
						if (attackDelays <= 0) attackHero();
					}
					nextAttackTime =(float) (Math.random() *4+1+attackDelays);
				}
			}
			
			if (attackDelays > 0) {
				
				attackDelays -= delta;
				// Fires once, when the wind-up crosses zero, with the values stored by attackHero.
				if (attackDelays <= 0) {
					
					SuperPlatformer.media.playSound(attackSound);
					level.enemysAttack(isMoveRight, damageX, damageY, attackImage,damage,damageHealth,damageSpeed,damageRadius,damageTime,damageNoGravity,attackExpImage,damageSpin);
				}
			}
			
			if (warpDelays > 0) {
				
				warpDelays -= delta;
				// Runs once, 0.55 s after the first hit of a sequence.
				if (warpDelays <= 0) {
					warp();
				}
			}
			
			if (showHpTime > 0) {
				
				showHpTime -= delta;
				// Redraws the health bar every frame for showHpTime seconds, then hides it once.
				level.enemysShowHp(this.getHealthRate(), getX(), getTop()+20);
				if (showHpTime <= 0) level.enemysHideHp();
			}
			
	        if (waitTime > 0) waitTime -= delta;
	    	if (justAttackedTime > 0) justAttackedTime -= delta;
	    	if (guardTime > 0) guardTime -= delta;
	    	
	    	// Pulses from 1 to 0.5 and back, 0.5 s each way at speed 1.
	    	damageHilite.setColor(1, 1, 1, getAlpha(delta,1,0.5f,1));
	    	
    	}
    	
    	super.update(delta);
    }
    
    /**
     * speed is alpha per second; each bound clamps the value and reverses the direction, with no
     * image swap here.
     */
    private float getAlpha(float delta, float max, float min, int speed) {
        if (hiliteUp) {
            hiliteAlpha += speed*delta;
            if (hiliteAlpha > max) {
                hiliteAlpha = max;
                hiliteUp = false;
            }
        }
        else {
            hiliteAlpha -= speed*delta;
            if (hiliteAlpha < min) {
                hiliteAlpha = min;
                hiliteUp = true;
            }
        }
        return hiliteAlpha;
    }
    


    @Override
    public void hitWall(Entity ent) {
        flip();
    }
    
    public void attackedByHero(Hero hero,float damageMultiplier) {
    	super.attackedByHero(hero,damageMultiplier);
    	if (health > 0) {
    		
    		// A hero hit gives 0.25 s of stun but no health bar, hurt animation or warp.
    		waitTime = 0.25f;
	    	
    	}
    	else {
    		die();
    	}
    }
    public void attackedBy(Attack atk) {
    	super.attackedBy(atk);
    	if (health > 0) {
    		
    		// Multi-hit attacks stun for 1 s and mark the enemy as just attacked for 1.75 s;
    		// single hits use 0.75 s and 0.1 s.
    		if (atk.isMultiAttack()) {
    			waitTime = 1;
    			justAttackedTime = 1.75f;
    		}
    		else {
    			waitTime = 0.75f;
    			justAttackedTime = 0.1f;
    		}

	    	showHpTime = 3;
	    	knockback(atk.getKnockback());
	    	chState(ATTACKED);
	    	// Only the first hit schedules the warp; later hits within 0.55 s do not push it back.
	    	if (warpDelays <= 0) warpDelays = 0.55f;
    	}
    	else {
    		die();
    	}
    }
    
    public void attackedBy(Bullet bullet) {
    	super.attackedBy(bullet);
    	if (health > 0) {
    		
    		waitTime = 0.2f;
	    	justAttackedTime = 0.1f;
	    	showHpTime = 3;
	    	knockback(bullet.getKnockback());
	    	chState(ATTACKED);
	    	if (warpDelays <= 0) warpDelays = 0.55f;
    	}
    	else {
    		die();
    	}
    }


    /**
     * Empty here, so the knockback values from the hit handlers have no effect.
     */
    public void knockback(int range) {
    }
	public void touchHero(Hero hero) {
		
	}
	
	public void checkIfSeeHero() {
    	// Turns only when the vertical check passes and the hero is within rangeX; otherwise the
    	// facing is unchanged, which warp relies on when the hero is far away.
    	if(hero.getY() - getBottom() < rangeY) {
    		
			float distX = hero.getX() - getX();
    		if (hero.getX() > getX() && distX < rangeX && distX>0) {
    			
    			isMoveRight = true;
    			setScaleX(-1);
    		}
    		else if(hero.getX() < getX() && distX > -rangeX && distX < 0) {
    			
    			isMoveRight = false;
    			setScaleX(1);
    		}
    	}
    }
	
	private boolean checkRangeAttack() {
		
		
		float space = hero.getX() - getX();
			// Inclusive on both sides: with range 150, a hero exactly 150 px away counts; height
			// is not checked.
			if (space <= range && space >= -range) {
				
				return true;
				
			}	
		return false;
	}
	
	protected void die() {
		 super.die();	       
        // Forced so death overrides any one-shot animation still playing.
        chState(DIE,true);
        setImage(null);
        level.enemysHideHp();
        
        setImage(null);
        // Launches the body away from its facing with vx ±500 and vy 750.
        if (isMoveRight) {
        	setVX(-500);
        }
        else {
        	setVX(500);
        }
        setVY(750);

        SuperPlatformer.media.playSound("enemy_die");
	}
    
    // ------------------------------------------------- get/set stuff

    private float getHealthRate() {
    	
		return health / fullHealth;
    }

    protected void chState(int newstate) {
		chState(newstate, false);
	}

	protected void chState(int newstate, boolean forced) {
		
		// Asking again for the current state returns early, so looping animations are not
		// restarted every frame.
		if (state == newstate) return;

		if (waitingOnComplete) {
			if (forced) {
				waitingOnComplete = false;
			}
			else {
				return;
			}
		}

		int oldState = state;
		
		state = newstate;
		
		// IDLE and WALK loop; ATTACKED and MELEE_ATTACK play once and block unforced changes until
		// onComplete; DIE plays once without blocking.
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
			
			case MELEE_ATTACK:
			
				
				clip.playFrames(meleeAttackFrames, false);
				waitingOnComplete = true;
				break;
			
			case DIE:
		
				clip.playFrames(dieFrames, false);
				break;
			
			case GUARD:
				clip.singleFrame(guardFrame);
				break;
			default:
				// An unknown number restores the previous state without changing the animation.
				state = oldState;
				break;
		}
	}

}
