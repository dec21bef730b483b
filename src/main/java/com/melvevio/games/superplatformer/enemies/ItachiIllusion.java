/*
 * Defines a short-lived enemy that walks in its facing direction until the hero is within its
 * attack range, then idles and attacks on a random timer. It expires by itself after 10 s, or 0.4
 * s after any hit it survives. Each frame update() picks a movement state, counts down
 * nextAttackTime to roll an attack, counts down attackDelays to fire the attack that attackHero()
 * prepared, and counts down dieTime. Animations go through chState(), where one-shot states block
 * other changes until the clip's completion listener clears waitingOnComplete.
 */
package com.melvevio.games.superplatformer.enemies;

import com.melvevio.games.Clip;
import com.melvevio.games.platformerLib.Entity;
import com.melvevio.games.superplatformer.Attack;
import com.melvevio.games.superplatformer.Bullet;
import com.melvevio.games.superplatformer.Hero;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class ItachiIllusion extends Enemy {
    /**
     * State codes passed to chState(); a value with no case in its switch leaves the state
     * unchanged.
     */
    private static final int ATTACKED = 3;
    private static final int DIE = 5;
    private static final int GUARD = 4;
    protected static final int IDLE = 0;
    private static final int JUMP = 2;
    private static final int MELEE_ATTACK = 10;
    private static final int RANGE_ATTACK = 11;
    protected static final int WALK = 1;
    /**
     * Wind-up left before the prepared attack is fired; while positive an attack is pending and
     * update() will not call attackHero() again.
     */
    private float attackDelays;
    /**
     * Spawn point of the attack, captured when attackHero() runs rather than when the shot fires
     * 0.15 s later.
     */
    private float damageX;
    private float damageY;
    /**
     * Extra kunai still to throw after the current one; each ranged attack sets it to 0 or 1,
     * since (int) truncates a value in [0, 2).
     */
    private int extraDamage;
    private float extraDelays;
    protected boolean isMoveRight;
    private float waitTime;
    /**
     * True while a one-shot animation (hit, melee, ranged) plays; non-forced chState() calls are
     * ignored until the clip listener clears it.
     */
    protected boolean waitingOnComplete;
    protected float speed = 250.0f;
    protected int state = -1;
    protected int[] walkFrames = {8, 9, 10, 11, 12, 13};
    protected int[] meleeAttackFrames = {16, 17, 18, 18, 19};
    protected int[] rangeAttackFrames = {30, 30, 31, 31};
    protected int[] attackedFrames = {4,4,5,5};
    protected int[] idleFrames = {0,0,1,1,2,2,3,3};
    protected int[] dieFrames = {14,14,14,15,15};
    protected int jumpFrame = 23;
    protected int guardFrame = 0;
    /**
     * Remaining lifetime: at 0.4 s or below the death animation is forced, and at zero die() runs.
     * Any surviving hit cuts it to 0.4 s.
     */
    private float dieTime = 10.0f;
    /**
     * Countdown to the next attack roll; it starts at 0.75 s and is reset to 0.25 s on every frame
     * the enemy walks.
     */
    private float nextAttackTime = 0.75f;
    protected Clip clip;

    public ItachiIllusion() {
        this.fullHealth = 200.0f;
        this.health = this.fullHealth;
        this.sp = 1.0f;
        this.range = 150.0f;
        this.def = 0.0f;
        this.defRange = 0.0f;
        this.exp = 1;
        this.clip = new Clip(SuperPlatformer.atlas.findRegion("emItachi"), 250, 250);
        setSize(40.0f, 100.0f);
        setClip(this.clip);
        this.clip.setFPS(12);
        // Ending a one-shot animation releases the chState() lock, so the AI can switch animations
        // again.
        this.clip.addListener(new Clip.ClipListener() {
            @Override
            public void onComplete() {
                waitingOnComplete = false;
            }

            @Override
            public void onFrame(int frameNum) {
            }
        });
        // Rolls the attack range once, to 150 or 480. Range 150 means melee only, because
        // attackHero() melees within ±150; range 480 adds kunai throws beyond 150.
        randomRange();
    }

    /**
     * Prepares an attack but does not fire it. It picks melee when the hero is within ±150
     * horizontally and a kunai otherwise, stores the damage fields and sets a 0.15 s wind-up that
     * update() counts down. update() calls this only while the hero is within range, so with range
     * 150 the kunai branch is never reached.
     */
    public void attackHero()
    {
        if (getRangeAttack() <= 150 && getRangeAttack() >= -150) {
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

        } else {
            damage = 10.0f;
            damageSpeed = 600.0f;
            damageTime = 5.0f;
            damageRadius = 30.0f;
            damageSpin = 0.0f;
            damageNoGravity = true;
            damageX = getX();
            damageY = getY();
            attackImage = "eatk_kunai";
            attackSound = "eatk_throw";
            attackExpImage = 1;
            // Example: Math.random() returning 0.7 gives (int) 1.4 = 1, so a second kunai follows
            // 0.25 s after the first.
            extraDamage = (int)((float)Math.random() * 2);
            extraDelays = 0.25f;
            chState(RANGE_ATTACK);
            attackDelays = 0.15f;
        }
     }

    private void randomRange() {
        // Even 50/50 split between the short and the long range.
        if (((float) Math.random() * 100.0f) >= 50.0f) {
            this.range = 150.0f;
        } else {
            this.range = 480.0f;
        }
    }

    public void setHero(Hero hero) {
        this.hero = hero;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public void update(float delta) {
        // Once the enemy has died only super.update() runs, so none of the timers advance.
        if (!hasDied) {
            // Outside range the enemy walks in its current facing once any hit stun (waitTime) has
            // ended; it does not turn toward the hero here.
            if (!checkRangeAttack()) {
                if (this.waitTime <= 0.0f) {
                    if (!isInAir()) {
                        chState(WALK);
                        // Keeps the first attack roll 0.25 s after the hero comes into range.
                        nextAttackTime = 0.25f; 
                        if (isMoveRight) {
                            // A negative X scale mirrors the sprite so it faces right.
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
            else if (!isGuard()) {
                chState(IDLE);
            } else {
            	chState(GUARD);
            }

            // When the roll expires it attacks only if the hero is still in range, isGuard() is
            // false and no wind-up is pending. It then waits 0.5 to 3.5 s plus any pending
            // wind-up; for example, a random value of 0.5 with attackDelays 0.15 gives 2.15 s.
            if (nextAttackTime > 0.0f) {
                nextAttackTime -= delta;
                if (nextAttackTime <= 0.0f) {
                    if((checkRangeAttack()) && (! isGuard()) && attackDelays <= 0.0f) {
                        attackHero();
                    } 
                    nextAttackTime =  (float)(Math.random() * 3.0 + 0.5 + attackDelays);
                }
            }

            if (attackDelays > 0) {
                attackDelays -= delta;
                // Fires the stored attack once the wind-up reaches zero, using the values captured
                // by attackHero().
                if (attackDelays <= 0.0f) {	
                    SuperPlatformer.media.playSound(this.attackSound);
                    level.enemysAttack(isMoveRight, damageX, damageY, attackImage, damage , damageHealth, damageSpeed, damageRadius, damageTime, damageNoGravity, attackExpImage, damageSpin);
                    
                    // Queues the second kunai 0.25 s later and pushes the next attack roll back by
                    // 1 s.
                    if( extraDamage > 0) {
                        chState(RANGE_ATTACK);
                        attackDelays = extraDelays;
                        nextAttackTime += 1.0f;
                        extraDamage--;
                    }
                }
            }
            
            if (dieTime > 0) {
                dieTime -= delta;
                // Forced, so the death animation can interrupt any one-shot animation still
                // playing.
                if (dieTime <= 0.4f) {
                    chState(DIE, true);
                }
                if (dieTime <= 0.0f) {
                    die();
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
     * A surviving hit cancels the wind-up and cuts the lifetime to 0.4 s, so the illusion vanishes
     * shortly after being struck.
     */
    public void attackedByHero(Hero h, float damageMultiplier) {
        super.attackedByHero(h, damageMultiplier);
        if (this.health > 0.0f) {
            this.waitTime = 0.25f;
            attackDelays = 0.0f;
            dieTime = 0.4f;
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
                this.justAttackedTime = 0.1f;
            }
            attackDelays = 0.0f;
            dieTime = 0.4f;
            knockback(a.getKnockback());
            // While guarding, the guard pose stays instead of the hit animation.
            if(!isGuard())
                chState(ATTACKED);
        } else {
            die();
        }
    }

    public void attackedBy(Bullet b) {
        super.attackedBy(b);
        if (this.health > 0.0f) {
            this.waitTime = 0.2f;
            this.justAttackedTime = 0.1f;
            attackDelays = 0.0f;
            dieTime = 0.4f;
            knockback(b.getKnockback());
            if(!isGuard())
                chState(ATTACKED);
        } else {
            die();
        }
    }

    /**
     * Pushes the enemy away from the direction it faces, with speed kV.
     */
    public void knockback(int kV) {
        if(isMoveRight)
            setVX(-kV);
        else
            setVX(kV);
    }

    public void touchHero(Hero h) {
        
    }

    /**
     * Turns toward the hero only when the hero's Y minus this enemy's bottom is below rangeY and
     * the horizontal gap is within rangeX; otherwise the facing stays as it is.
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
     * True when the horizontal gap to the hero is within ±range inclusive; vertical distance is
     * ignored.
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

    protected void die() {
        super.die();
        // Forced, so a running one-shot animation cannot block the death state.
        chState(DIE,true);
        setClip(null);
    }

    protected void chState(int newstate) {
        chState(newstate, false);
    }

    /**
     * Switches the animation only when the state actually changes. A non-forced request is dropped
     * while waitingOnComplete is set, and a forced one clears the lock first. Idle and walk loop,
     * the one-shot states set the lock, and an unknown code restores the previous state.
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
                case DIE:
                    this.clip.playFrames(this.dieFrames, false);
                    return;
                case ATTACKED:
                	this.clip.playFrames(this.attackedFrames, false);
                    waitingOnComplete = true;
                    return;
                case GUARD:
                	this.clip.singleFrame(this.guardFrame);
                    return;
                case MELEE_ATTACK:
                	this.clip.playFrames(this.meleeAttackFrames, false);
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
