/*
 * Drives one enemy that walks in its facing direction, stops when the hero is within range and
 * fires a delayed projectile through the level on a random timer. update runs the per-frame logic:
 * it picks the animation state through chState, counts down the attack, wind-up, stun and
 * health-bar timers, and pulses two damage highlight images. Hits from the hero, attacks and
 * bullets set stun timers and show the hurt animation, and falling to zero health calls die.
 * chState and the clip listener share waitingOnComplete, which stops one-shot animations from
 * being cut off by unforced state changes.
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

public class NinjaFatPowerUp2 extends Enemy {

    protected static final int IDLE = 0;
    protected static final int WALK = 1;
    private static final int JUMP = 2;
	private static final int MELEE_ATTACK = 10;
    private static final int ATTACKED = 3;
	private static final int DIE = 5;
    private static final int GUARD = 4;

	/**
	 * Set while the ATTACKED or MELEE_ATTACK animation plays and cleared by the clip's onComplete;
	 * while it is set, only a forced chState can change state.
	 */
	protected boolean waitingOnComplete;
    protected float speed = 80;
    /**
     * Starts at -1, which matches no state constant, so the first chState call always switches and
     * starts an animation.
     */
    protected int state = -1;

    protected int[] walkFrames = {8,9,10,11,12};
	/**
	 * Frame indices into the 250x250 cells of the sheet; a repeated index holds a frame for extra
	 * ticks, e.g. the four trailing 7s show that frame for about 0.67 s at 6 FPS.
	 */
	protected int[] meleeAttackFrames = {3,4,5,6,7,7,7,7};
	protected int[] attackedFrames = {13,13,14, 14};
    protected int idleFrames[] = {0,0,1,1,2,2};
	protected int dieFrames[] = {16,17,22,23,15};

    protected int jumpFrame = 0;
    protected int guardFrame = 0;

	/**
	 * Stun time after a hit; while it is above zero update starts neither walking nor jumping.
	 */
	private float waitTime;
    protected boolean isMoveRight;

    protected Clip clip;

    private boolean hiliteUp;
    private float hiliteAlpha = 1;
	/**
	 * update resets this to 0.5 on every frame the enemy walks, so it only runs down while the
	 * hero is in range or a stun holds the enemy.
	 */
	private float nextAttackTime = 0.5f;
	
	private Image damageHilite;
    private Image damageHilite2;
	
	private float showHpTime;
	
    public NinjaFatPowerUp2 () {

    	fullHealth = 500;
		health = fullHealth;
		sp = 1;

    	range = 175;
    	def = 5;
		defRange = 5;
    	exp = 10;
    	
    	damageHilite = new Image(SuperPlatformer.atlas.findRegion("effect_damage_blue"));
        damageHilite2 = new Image(SuperPlatformer.atlas.findRegion("effect_damage"));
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
		// Only stores the projectile settings; update hands them to level.enemysAttack once
		// attackDelays runs out.
		damage = 25;damageSpeed = 500;damageTime = 0.25f;damageRadius = 30;
    	damageSpin = 0;damageHealth = 50;damageNoGravity = true;
    	
    	// The spawn point is taken at wind-up start, so the projectile leaves from where the enemy
    	// stood 0.4 s before it fires.
    	damageX = getX();
		damageY  = getY();
		
    	attackImage = "";
		attackSound = "eatk_atk";
		
		// Forced so the melee animation starts even while the hurt animation is still playing.
		chState(MELEE_ATTACK,true);
		attackDelays = 0.4f;
	}
    
    private float attackDelays;
    private float damageX,damageY;
    
// ---------------------------------------------------------------------------- SET/INIT STUFF
	public void setHero(Hero hero) {
		this.hero =hero;
	}
	public void setLevel(Level level) {
		this.level = level;
	}
	
	@Override
	public void onSkipUpdate() {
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

			// Out of range and no longer stunned, the enemy walks on the ground (scaleX -1 faces
			// right) or shows the jump frame in the air; in range it switches to the idle
			// animation.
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
				// An attack starts only if the hero is in range and no wind-up is pending; the
				// next check is 3 to 7 s away plus any wind-up, e.g. a random 0.5 right after
				// attackHero gives 0.5*4+3+0.4 = 5.4 s.
				if (nextAttackTime <= 0) {
					
					if (checkRangeAttack()) {
						if (attackDelays <= 0) attackHero();
					}
					nextAttackTime =(float) (Math.random() *4 + 3+attackDelays);
				}
			}
			
			if (attackDelays > 0) {
				
				attackDelays -= delta;
				// Fires once, on the frame the wind-up crosses zero, with the values stored by
				// attackHero.
				if (attackDelays <= 0) {
					
					SuperPlatformer.media.playSound(attackSound);
					level.enemysAttack(isMoveRight, damageX, damageY, attackImage,damage,damageHealth,damageSpeed,damageRadius,damageTime,damageNoGravity,attackExpImage,damageSpin);
				}
			}
			
			if (showHpTime > 0) {
				
				showHpTime -= delta;
				level.enemysShowHp(this.getHealthRate(), getX(), getTop()+20);
				if (showHpTime <= 0) level.enemysHideHp();
			}
			
	        if (waitTime > 0) waitTime -= delta;
	    	if (justAttackedTime > 0) justAttackedTime -= delta;
	    	if (guardTime > 0) guardTime -= delta;
	    	
	    	// Both calls step the shared hiliteAlpha, so it moves by twice delta per frame and the
	    	// two images get slightly different values.
	    	damageHilite.setColor(1, 1, 1, getAlpha(delta,1,0.3f,1));
            damageHilite2.setColor(1,1,1,getAlpha(delta,1,0.3f,1));
	    	
    	}
    	
    	super.update(delta);
    }
    
    // pulses the highlight alpha and swaps the highlight image at each turn
    private float getAlpha(float delta, float max, float min, int speed) {
        // speed is alpha per second; each end clamps to its bound and reverses, so at speed 1 one
        // pass from 1 to 0.3 takes 0.7 s of delta.
        if (hiliteUp) {
            hiliteAlpha += speed*delta;
            if (hiliteAlpha > max) {
                hiliteAlpha = max;
                hiliteUp = false;
                setImage(damageHilite2);
            }
        }
        else {
            hiliteAlpha -= speed*delta;
            if (hiliteAlpha < min) {
                hiliteAlpha = min;
                hiliteUp = true;
                setImage(damageHilite);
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
    	// A hero hit gives 0.25 s of stun but neither shows the health bar nor plays the hurt
    	// animation.
    	if (health > 0) {
    		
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

    	}
    	else {
    		die();
    	}
    }


    /**
     * Empty here, so the knockback values passed by the hit handlers have no effect.
     */
    public void knockback(int range) {
    }
	public void touchHero(Hero hero) {
		
	}
	
	public void checkIfSeeHero() {
    	// Turns only when the vertical check passes and the hero is within rangeX on one side;
    	// otherwise the facing stays as it was.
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
			// Inclusive on both sides: with range 175, a hero exactly 175 px away counts; height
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
        // Launches the body away from its facing: facing right gives vx -500; vy is 750 either
        // way.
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
				// An unknown number restores the previous state without any animation change.
				state = oldState;
				break;
		}
	}

}
