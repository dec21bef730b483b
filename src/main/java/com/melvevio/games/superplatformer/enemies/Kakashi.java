/*
 * Each frame update() walks in the facing direction while the hero is outside range and idles
 * within it. It then advances separate countdowns: nextAttackTime rolls an attack, attackDelays
 * fires the attack that attackHero() prepared, warpDelays and dashDelays trigger warp() or a dash,
 * dashTime drives the dash, and showHpTime keeps the HP bar drawn. Fired attacks and surviving
 * hits call afterAttack() and afterDamage(), which schedule the next warp or dash, so moves chain
 * off each other. Animation changes go through chState(), where one-shot states lock out others
 * until the clip listener clears waitingOnComplete.
 */
package com.melvevio.games.superplatformer.enemies;

import com.melvevio.games.Clip;
import com.melvevio.games.platformerLib.Entity;
import com.melvevio.games.superplatformer.Attack;
import com.melvevio.games.superplatformer.Bullet;
import com.melvevio.games.superplatformer.Hero;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

/**
 * Enemy that follows attacks and hits with a dash or a teleport (warp) to fixed X positions. It
 * shows its HP bar for 3 s after each hit it survives.
 */
public class Kakashi extends Enemy {
    /**
     * State codes passed to chState(); a code with no case in its switch leaves the state
     * unchanged.
     */
    private static final int ATTACKED = 3;
    private static final int DASH = 5;
    private static final int DIE = 6;
    protected static final int IDLE = 0;
    private static final int JUMP = 2;
    private static final int MELEE_ATTACK = 10;
    private static final int MELEE_ATTACK2 = 11;
    private static final int RANGE_ATTACK = 12;
    protected static final int WALK = 1;
	private static final int WARP = 4;
    /**
     * Wind-up before the prepared attack fires; while positive, warp() does nothing and no new
     * attack is rolled.
     */
    private float attackDelays;
    private float damageX;
    private float damageY;
    /**
     * Countdown to the start of a dash; while it or warpDelays is positive, afterAttack() and
     * afterDamage() schedule nothing new.
     */
    private float dashDelays;
    /**
     * Remaining dash duration; while positive the enemy neither walks nor switches to idle.
     */
    private float dashTime;
    protected boolean isMoveRight;
    /**
     * Seconds left to draw the HP bar; each surviving attack or bullet hit sets it to 3.
     */
    private float showHpTime;
    private float waitTime;
    protected boolean waitingOnComplete;
    /**
     * Countdown to a warp; walking is blocked while it is positive.
     */
    private float warpDelays;
    protected float speed = 300.0f;
    protected int state = -1;
    protected int[] walkFrames = {8, 9, 10, 11, 12, 13};
    protected int[] meleeAttackFrames = {16, 17, 18, 19};
    protected int[] meleeAttackFrames2 = {20, 21, 22, 23};
    protected int[] rangeAttackFrames = {24, 25, 26, 26};
    protected int[] warpFrames = {14, 14, 15, 15};
    protected int[] attackedFrames = {4,4,5,5};
    protected int[] idleFrames = {0,0,1,1,2,2,3,3};
    protected int[] dieFrames = {4,5,27,28,7};
    protected int jumpFrame = 13;
    protected int dashFrame = 13; 
    protected int guardFrame = 0;
    /**
     * The first attack roll comes 0.25 s after spawn, and it is reset to 0.25 s on each frame
     * spent walking.
     */
    private float nextAttackTime = 0.25f;
    protected Clip clip;

    public Kakashi() {
        this.fullHealth = 300.0f;
        this.health = this.fullHealth;
        this.sp = 1.0f;
        this.range = 150.0f;
        this.def = 0.0f;
        this.defRange = 0.0f;
        this.exp = 5;
        this.clip = new Clip(SuperPlatformer.atlas.findRegion("emKakashi"), 250, 250);
        setSize(40.0f, 100.0f);
        setClip(this.clip);
        this.clip.setFPS(12);
        // Ending a one-shot animation (warp, hit or attack) lets non-forced chState() calls
        // through again.
        this.clip.addListener(new Clip.ClipListener() {
            @Override
            public void onComplete() {
                waitingOnComplete = false;
            }

            @Override
            public void onFrame(int frameNum) {
            }
        });
    }

    /**
     * Prepares an attack without firing it. Within ±200 it picks one of two melee animations with
     * equal stats; otherwise it throws a kunai (15 damage, speed 600) or a spinning shuriken (25
     * damage, speed 400). Each choice is 50/50 and sets a 0.15 s wind-up for update() to count
     * down. update() calls this only while the hero is within range, so range 150 always gives
     * melee.
     */
    public void attackHero()
    {
        if (getRangeAttack() <= 200 && getRangeAttack() >= -200) {
            if(((float)Math.random() * 100.0f) >= 50.0f) // attack 1
            {
                damage = 10.0f;
                damageSpeed = 500.0f;
                damageTime = 0.25f;
                damageRadius = 30.0f;
                damageSpin = 0.0f;
                damageNoGravity = true;
                damageX = getX();
                damageY = getY();
                attackImage = "";
                attackSound = "eatk_atk";
                chState(MELEE_ATTACK);
                attackDelays = 0.15f;
            }
            else // attack 2
            {
                damage = 10.0f;
                damageSpeed = 500.0f;
                damageTime = 0.25f;
                damageRadius = 30.0f;
                damageSpin = 0.0f;
                damageNoGravity = true;
                damageX = getX();
                damageY = getY();
                attackImage = "";
                attackSound = "eatk_atk";
                chState(MELEE_ATTACK2);
                attackDelays = 0.15f;
            }
        } else {
            if(((float)Math.random() * 100.0f) >= 50.0f) // throw kunai 
            {
                damage = 15.0f;
                damageSpeed = 600.0f;
                damageTime = 5.0f;
                damageRadius = 20.0f;
                damageSpin = 0.0f;
                damageNoGravity = true;
                damageX = getX();
                damageY = getY();
                attackImage = "eatk_kunai";
                attackSound = "eatk_atk";
                chState(RANGE_ATTACK);
                attackDelays = 0.15f;
            }
            else // throw shuriken
            {
                damage = 25.0f;
                damageSpeed = 400.0f;
                damageTime = 5.0f;
                damageRadius = 25.0f;
                damageSpin = 500.0f;
                damageNoGravity = true;
                damageX = getX();
                damageY = getY();
                attackImage = "eatk_shuriken_white";
                attackSound = "eatk_atk";
                chState(RANGE_ATTACK);
                attackDelays = 0.15f;
            }
        }
    }
	
	/**
	 * Runs after each fired attack, and only while no dash or warp is pending. Close (±200) gives
	 * a 50/50 dash or warp in 0.5 s; farther gives a 50% chance of a warp, else nothing.
	 */
	public void afterAttack() {
        if(!(dashDelays > 0.0f) && !(warpDelays > 0.0f)){
            if (getRangeAttack() <= 200 && getRangeAttack() >= -200) {
                if(((float)Math.random() * 100.0f) <= 50.0f) // dash
                    dashDelays = 0.5f;  
                else
                    warpDelays = 0.5f;    
            }
            else {
                if(((float)Math.random() * 100.0f) <= 50.0f) // warp
                    warpDelays = 0.5f;   
            }
        }
    }
	
	/**
	 * After a surviving hit it always schedules a dash or a warp (50/50) in 0.55 s, unless one is
	 * already pending.
	 */
	public void afterDamage() {
		if(!(dashDelays > 0.0f) && !(warpDelays > 0.0f)){
			if(((float)Math.random() * 100.0f) <= 50.0f) // warp
				warpDelays = 0.55f;  
			else
				dashDelays = 0.55f;    
		}
	}
	
    /**
     * Teleports to one of four fixed X positions chosen by facing: 2050 or 1850 when facing right,
     * 1150 or 1350 when facing left, each with equal chance. The 1850/1350 pair also forces range
     * to 150. The whole move is skipped while a wind-up is pending. It is forced so it interrupts
     * a hit or attack animation, and waitTime 0.4 s stops walking in the meantime.
     */
    private void warp() {
        if (!(attackDelays > 0.0f)) {
            chState(WARP, true);
			waitTime = 0.4f;
			if(((float)Math.random() * 100.0f) >= 50.0f){
				if(isMoveRight){
					setX(2050.0f);
				}
				else {
					setX(1150.0f);
				}
			}
			else {
				if(isMoveRight){
					setX(1850.0f);
				}
				else {
					setX(1350.0f);
				}
				this.range = 150.0f;
			}
			// One time in four, the next attack roll comes just 0.1 s after arriving.
			if(((float)Math.random() * 100.0f) <= 25.0f) {
				nextAttackTime = 0.1f;
			}
        }
    }
	
    /**
     * Rolls 150 or 480, then forces 150 whenever the hero is within ±400. For example, a gap of
     * 300 always ends with 150, while a gap of 600 keeps the roll.
     */
    private void randomRange() {
        if (((float) Math.random() * 100.0f) >= 50.0f) {
            this.range = 150.0f;
        } else {
            this.range = 480.0f;
        }
        if (getRangeAttack() <= 400 && getRangeAttack() >= -400) {
            this.range = 150.0f;
        }
    }

    public void setHero(Hero hero) {
        this.hero = hero;
    }

    public void setLevel(Level level) {
        this.level = level;
    }
    
	/**
	 * Drops any pending wind-up first so warp() is not skipped, then teleports, re-rolls range and
	 * re-faces.
	 */
	@Override
    public void onSkipUpdate() {
		this.attackDelays = 0.0f;
		warp();
		randomRange();
		checkIfSeeHero();
    }

    @Override
    public void update(float delta) {
        if (!hasDied) {
            if (!checkRangeAttack()) {
                // Walking also waits for a dash to finish and a pending warp to fire.
                if (this.waitTime <= 0.0f && this.dashTime <= 0.0f && this.warpDelays <= 0.0f) {
                    if (!isInAir()) {
                        chState(WALK);
                        // Keeps the first attack roll 0.25 s after the hero comes into range.
                        nextAttackTime = 0.25f; 
                        if (isMoveRight) {
                            setScaleX(-1.0f);
                            setVX(this.speed);
                        } else {
                            setScaleX(1.0f);
                            setVX(-this.speed);
                        }
                    } else {
                        chState(JUMP);
                    }
                }
            }
            else if (!(this.dashTime > 0.0f)) {
                    chState(IDLE);
            }
            // It attacks only if the hero is still in range, isGuard() is false and nothing is
            // pending, then rerolls a wait of 0.2 to 2.2 s plus any pending wind-up.
            if (nextAttackTime > 0.0f) {
                nextAttackTime -= delta;
                if (nextAttackTime <= 0.0f) {
                    if((checkRangeAttack()) && (! isGuard()) && attackDelays <= 0.0f) {
                        attackHero();
                    } 
                    nextAttackTime =  (float)(Math.random() * 2.0 + 0.20f + attackDelays);
                }
            }
			
			 if (attackDelays > 0) {
                attackDelays -= delta;
                if (attackDelays <= 0.0f) {
                    SuperPlatformer.media.playSound(this.attackSound);
					level.enemysAttack(isMoveRight, damageX, damageY, attackImage, damage , damageHealth, damageSpeed, damageRadius, damageTime, damageNoGravity, attackExpImage, damageSpin);
					// Every fired attack may chain into a dash or a warp.
					afterAttack();
				}
			}
			// randomRange() and checkIfSeeHero() run even when warp() was skipped because of a
			// pending wind-up, so the range and facing are refreshed either way.
			if (this.warpDelays > 0.0f) {
				this.warpDelays -= delta;
				if (this.warpDelays <= 0.0f) {
					warp();
					randomRange();
					checkIfSeeHero();
				}
			}
			if (this.dashDelays > 0.0f) {
				this.dashDelays -= delta;
				// Starts a 0.7 s dash with an upward launch of 600.
				if (this.dashDelays <= 0.0f) {
					this.dashTime = 0.7f;
					setVY(600.0f);		
				}
			}
            // During the dash the jump pose is forced every frame. While the hero is within ±450,
            // the velocity points against isMoveRight at 1.75 × 300 = 525, while the scale keeps
            // facing isMoveRight, so the enemy moves away from the side it faces. Landing mid-dash
            // relaunches it upward at 400, which turns the dash into a series of hops.
            if (this.dashTime > 0.0f) {
				this.dashTime -= delta;
				chState(JUMP, true);
				if (getRangeAttack() <= 450.0f && getRangeAttack() >= -450.0f) {
					if (isMoveRight) {
						setScaleX(-1.0f);
						setVX(-this.speed * 1.75f);
					} else {
						setScaleX(1.0f);
						setVX(this.speed* 1.75f);
					}
				}
				if(!isInAir())
					setVY(400.0f);
				// When the dash ends, the range is re-rolled for the new distance.
				if (this.dashTime <= 0.0f) {
					randomRange();
				} 
			}
            // Redraws the bar every frame at the current health ratio, 40 above the enemy's top,
            // and hides it when the time runs out.
            if (showHpTime > 0) {
                showHpTime -= delta;
                level.enemysShowHp(getHealthRate(), getX(), getTop() + 40f);
                if (showHpTime <= 0.0f) {
                    level.enemysHideHp();
                }
            }
            if (this.waitTime > 0.0f) {
                this.waitTime -= delta;
            }
            if (this.justAttackedTime > 0.0f) {
                this.justAttackedTime -= delta;
            }
            if (this.guardTime > 0.0f) {
                this.guardTime -= delta;
            }
        }
        super.update(delta);
    }

    public void hitWall(Entity wall) {
        flip();
    }

    /**
     * Direct hero hits only stun briefly; unlike attackedBy(), they leave the wind-up, the HP bar
     * and the dash and warp scheduling untouched.
     */
    public void attackedByHero(Hero h, float damageMultiplier) {
        super.attackedByHero(h, damageMultiplier);
        if (this.health > 0.0f) {
            this.waitTime = 0.25f;
        } else {
            die();
        }
    }

    public void attackedBy(Attack a) {
        super.attackedBy(a);
        if (this.health > 0.0f) {
            // Multi-hit attacks stun for longer: 1 s without walking, against 0.75 s for single
            // hits.
            if (a.isMultiAttack()) {
                this.waitTime = 1.0f;
                this.justAttackedTime = 1.75f;
            } else {
                this.waitTime = 0.75f;
                this.justAttackedTime = 0.2f;
            }
            attackDelays = 0.0f;
            showHpTime = 3.0f;
            knockback(a.getKnockback());
            if(!isGuard())
                chState(ATTACKED);
            // Every surviving hit schedules an evasive warp or dash unless one is already pending.
            afterDamage();
        } else {
            die();
        }
    }

    public void attackedBy(Bullet b) {
        super.attackedBy(b);
        if (this.health > 0.0f) {
            this.waitTime = 0.2f;
            this.justAttackedTime = 0.2f;
            attackDelays = 0.0f;
            showHpTime = 3.0f;
            knockback(b.getKnockback());
            if(!isGuard())
                chState(ATTACKED);
			afterDamage();
        } else {
            die();
        }
    }
	
    /**
     * Quarter-strength knockback with integer division, applied against the facing; for example,
     * kV 10 becomes 2 and kV 3 becomes 0.
     */
    public void knockback(int kV) {
		kV = kV/4;
        if(isMoveRight)
            setVX(-kV);
        else
            setVX(kV);
    }

    public void touchHero(Hero h) {   
    }
	

	
    /**
     * Turns toward the hero only when the hero's Y minus this enemy's bottom is below rangeY and
     * the horizontal gap is within rangeX.
     */
    public void checkIfSeeHero() {
        if (hero.getY() - getBottom() < this.rangeY) {
            float distX = hero.getX() - getX();
            if (hero.getX() > getX() && distX < this.rangeX && distX > 0.0f) {
                this.isMoveRight = true;							
                setScaleX(-1.0f);
            } else if (hero.getX() < getX() && distX > -this.rangeX && distX < 0.0f) {
                this.isMoveRight = false;	
                setScaleX(1.0f);
            }
        }
    }

    /**
     * True when the horizontal gap to the hero is within ±range inclusive; height is ignored.
     */
    private boolean checkRangeAttack() {
        float space = hero.getX() - getX();
        if(space <= this.range && space >= -this.range) 
            return true;
        return false;
    }
    
    private float getRangeAttack() {
        return hero.getX() - getX();
    }


    /**
     * Forces the death animation, hides the HP bar, and flings the body away from its facing at
     * 1000 horizontally and 750 upward.
     */
    protected void die() {
        super.die();
        chState(DIE,true);
        level.enemysHideHp();
        if(isMoveRight)
            setVX(-1000f);
        else
            setVX(1000f);
        setVY(750.0f);
        SuperPlatformer.media.playSound("enemy_die");
    }

    /**
     * Fraction of health left, fed to the HP bar; for example, 150 / 300 = 0.5.
     */
    private float getHealthRate() {
        return this.health / this.fullHealth;
    }

    protected void chState(int newstate) {
        chState(newstate, false);
    }

    /**
     * Changes the animation only on a real state change. Non-forced requests are dropped while a
     * one-shot animation holds waitingOnComplete, and forced ones clear it. WARP is one of the
     * locking one-shot states, DASH shows a single frame, and an unknown code restores the
     * previous state.
     */
    protected void chState(int newstate, boolean forced) {
        if (this.state != newstate) {
            if (waitingOnComplete) {
                if (forced) {
                    waitingOnComplete = false;
                } else {
                    return;
                }

            }
            int oldState = this.state;
            this.state = newstate;
            switch (this.state) {
                case IDLE:
                    this.clip.playFrames(this.idleFrames, true);
                    return;
                case WALK:
                    this.clip.playFrames(this.walkFrames, true);
                    return;
                case JUMP:
                    this.clip.singleFrame(this.jumpFrame);
                    return;
				case WARP:
					this.clip.playFrames(this.warpFrames, false);
					waitingOnComplete = true;
                    return;
				case DASH:
					this.clip.singleFrame(this.dashFrame);
					return;		
                case DIE:
                    this.clip.playFrames(this.dieFrames, false);
                    return;
                case ATTACKED:
                	this.clip.playFrames(this.attackedFrames, false);
                    waitingOnComplete = true;
                    return;
                case MELEE_ATTACK:
                	this.clip.playFrames(this.meleeAttackFrames, false);
                    waitingOnComplete = true;
                    return;
                case MELEE_ATTACK2:
                	this.clip.playFrames(this.meleeAttackFrames2, false);
                    waitingOnComplete = true;
                    return;
                case RANGE_ATTACK:
                	this.clip.playFrames(this.rangeAttackFrames, false);
                    waitingOnComplete = true;
                    return;
                default:
                    this.state = oldState;

            }
        }
    }
}
