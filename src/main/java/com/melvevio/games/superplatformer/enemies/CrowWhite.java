/*
 * Drives a small flying enemy that hovers near the hero, lunges at it and flinches when hit.
 * update runs it each frame: out of range it flies in its facing direction, in range it idles and
 * bobs, and a countdown calls attackHero, which loads the damage fields and starts a timed dash.
 * Damage is dealt only when touchHero fires, using the fields attackHero last set, behind a
 * one-second cooldown. The hit handlers set pause timers and knockback, and every animation change
 * goes through chState, where one-shot animations hold off unforced changes until the clip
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

public class CrowWhite extends Enemy {

    /**
     * Walking speed; the dash uses 1.5 times this, 480 per second.
     */
    protected float speed = 320;
    protected boolean isMoveRight;
    /**
     * Set while a one-shot hit or melee animation plays; the clip listener clears it on
     * completion, and until then only forced state changes take effect.
     */
    protected boolean waitingOnComplete;

    /**
     * Starts at -1, which matches no state, so the first chState call always plays its frames.
     */
    protected int state = -1;

    protected static final int IDLE = 0;
    protected static final int WALK = 1;
    private static final int JUMP = 2;
    private static final int ATTACKED = 3;
    private static final int GUARD = 4;
    private static final int DASH = 5;
    private static final int DIE = 6;
    private static final int MELEE_ATTACK = 10;

    protected int[] walkFrames = {0,1,2,3,4,5};
    protected int[] meleeAttackFrames = {2,2,1,1,0,0};
    protected int[] attackedFrames = {6,7,8,9};
    protected int[] dashFrames = {10,11};
    protected int[] idleFrames = {0,0,3,3};
    protected int[] dieFrames = {7,8};
    protected int jumpFrame = 8;
    protected int guardFrame = 0;

    /**
     * Bob phase, kept between 0.5 and 1 by fly.
     */
    private float flyDelays = 1;
    /**
     * Starts at 5, so the first attack check comes 5 s in unless walking rearms the timer first.
     */
    private float nextAttackTime = 5;
    private boolean flyUp;

    /**
     * Seconds of dash left; above zero means the crow is dashing.
     */
    private float moveTime;
    /**
     * Hit pause: while positive the crow does not start walking.
     */
    private float waitTime;

    /**
     * Seconds until touchHero may deal contact damage again.
     */
    private float attackCooldown;

    protected Clip clip;


    public void attackHero() {
        damage = 20;
        damageSpeed = 100;
        damageTime = 0.25f;
        damageRadius = 40;
        damageSpin = 0;
        damageNoGravity = true;

        attackImage = "";
        attackSound = "";

        chState(MELEE_ATTACK);

        // Dash length follows the range chosen in the constructor: 0.5 s for 150, 0.75 s
        // otherwise, covering 240 or 360 units at 480 per second.
        if (range == 150) moveTime = 0.5f;
        else moveTime = 0.75f;

        SuperPlatformer.media.playSound("eatk_wave");
    }

    public CrowWhite () {

        fullHealth = health = 100;
        sp = 1;

        // About 60% of crows get the short 150 range, the rest 250.
        if ((float) Math.random()*100 >= 40) {
            range = 150;
        } else {
            range = 250;
        }

        def = 0;
        defRange = 0;
        exp = 5;
        noGravity = true;

        clip = new Clip(SuperPlatformer.atlas.findRegion("emCrowWhite"),150,150);
        setSize(60, 60);
        setClip(clip);
        clip.setFPS(10);
        // Clears waitingOnComplete when a non-looping animation ends, which unblocks unforced
        // state changes.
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

    // bobs up and down while hovering
    private void fly (float delta) {
        // flyDelays moves at 2 per second between 0.5 and 1, so each rise or fall lasts 0.25 s at
        // vertical speed 10.
        if (flyUp) {
            flyDelays += delta * 2;
            setVY(10);
            if (flyDelays > 1) {
                flyDelays = 1;
                flyUp = false;
            }
        } else {
            flyDelays -= delta * 2;
            setVY(-10);
            if (flyDelays < 0.5f) {
                flyDelays = 0.5f;
                flyUp = true;
            }
        }

    }

    public void setHero(Hero hero) {
        this.hero = hero;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public void setRange(float r) {
        range = r;
    }

    @Override
    public void onSkipUpdate () {
        // Places it at x 1000 when isMoveRight is set and at x 2200 otherwise.
        if (isMoveRight) {
            setX(1000);
        } else {
            setX(2200);
        }
    }

    @Override
    public void update(float delta) {

        if (!hasDied) {


            if (!checkRangeAttack()) {
                // Out of range and neither paused nor dashing, it flies straight ahead; it only
                // turns around through hitWall or checkIfSeeHero.
                if (waitTime <= 0 && moveTime <= 0) {
                    chState(WALK);

                    // Rearmed on every walking frame, so the countdown only runs out about 0.5 s
                    // after the crow stops walking, for example on reaching range.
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

                if (moveTime <= 0) {
                    chState(IDLE);
                    fly(delta);
                }

            }

            if (nextAttackTime > 0) {
                nextAttackTime -= delta;
                if (nextAttackTime <= 0) {

                    if (checkRangeAttack()) {
                        attackHero();
                    }
                    // Includes the dash just started: with range 150, moveTime is 0.5 and the next
                    // check comes 0.75 to 3.75 s later, so it never starts before the dash ends.
                    nextAttackTime = (float)(Math.random()*3 + moveTime + 0.25f);
                }
            }


            if (moveTime > 0) {
                moveTime -= delta;
                // Forced, so it cuts off a melee or hit animation that is still waiting to finish.
                chState(DASH,true);
                if (isMoveRight) {
                    setScaleX(-1);
                    setVX(speed * 1.5f);
                } else {
                    setScaleX(1);
                    setVX(-speed * 1.5f);
                }
                if (moveTime <= 0) {
                    // When the dash ends it turns to face the hero if the hero is close enough,
                    // which sets the direction of the next walk or dash.
                    checkIfSeeHero();
                }
            }

            if (attackCooldown > 0) {
                attackCooldown -= delta;
            }

            if (waitTime > 0) {
                waitTime -= delta;
            }

            if (justAttackedTime > 0) {
                justAttackedTime -= delta;
            }
            if (guardTime > 0) {
                guardTime -= delta;
            }

        }



        super.update(delta);
    }

    @Override
    public void hitWall(Entity ent) {
        flip();
    }

    @Override
    public void attackedByHero(Hero hero,float damageMultiplier) {
        super.attackedByHero(hero,damageMultiplier);
        // A surviving hero strike pauses walking for 0.25 s.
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
            // Multi-hit attacks stun longer. Any hit it survives also cancels the dash and knocks
            // it back by twice the attack's knockback.
            if (attack.isMultiAttack()) {
                waitTime = 0.75f;
                justAttackedTime = 1.5f;
            }else {
                waitTime = 0.5f;
                justAttackedTime = 0.1f;
            }

            moveTime = 0;
            knockback(attack.getKnockback()*2);
            if (!isGuard()) chState(ATTACKED);

        } else {
            die();
        }
    }


    @Override
    public void attackedBy(Bullet bullet) {
        super.attackedBy(bullet);

        if (health > 0) {

            // Bullets always use the single-hit timings, and also cancel the dash and knock back
            // by twice the bullet's knockback.
            waitTime = 0.5f;
            justAttackedTime = 0.1f;

            moveTime = 0;
            knockback(bullet.getKnockback()*2);
            if (!isGuard()) chState(ATTACKED);

        } else {
            die();
        }
    }


    public void knockback(int range) {
        // Pushes against the facing direction; the facing itself is unchanged.
        if (isMoveRight) {
            setVX(-range);
        } else {
            setVX(range);
        }
    }

    @Override
    public void touchHero(Hero hero) {

        // Sends an attack from the crow's position with the damage fields last set by attackHero,
        // then blocks contact damage for 1 s.
        if (attackCooldown <= 0) {
            level.enemysAttack(isMoveRight,getX(),getY(), attackImage, damage,damageHealth, damageSpeed,damageRadius,damageTime,damageNoGravity, attackExpImage, damageSpin);
            attackCooldown = 1;
            // About half the time it also recoils: the dash stops and it moves at 750 against its
            // facing direction.
            if ((float) Math.random() * 100 <= 50) {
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


    public void checkIfSeeHero () {
        // Reacts only when the hero's y is less than rangeY above the crow's bottom; within rangeX
        // horizontally it turns toward the hero, and at equal x nothing changes.
        if (hero.getY()-getBottom() < rangeY) {
            float distX = hero.getX()-getX();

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
        float space = hero.getX()-getX();
        // Inclusive on both sides: with range 150, a hero exactly 150 units away counts as in
        // range.
        if (space <= range && space >= -range) return true;
        else return false;
    }



    protected void die() {
        super.die();
        chState(DIE, true);
        // Gravity is restored so the body falls.
        noGravity = false;
        setClip(null);
    }



    protected void chState(int newstate) {

        chState(newstate,false);
    }

    protected void chState(int newstate,boolean forced) {
        // Requesting the current state does nothing, so looping animations are not restarted every
        // frame.
        if (state != newstate) {

            if (waitingOnComplete) {
                if (forced) {
                    waitingOnComplete = false;
                } else {
                    return;
                }
            }
            int oldState = state;
            state = newstate;
            switch (state) {

                case IDLE:
                    clip.playFrames(idleFrames,true);
                    break;

                case WALK:
                    clip.playFrames(walkFrames,true);
                    break;

                case JUMP:
                    clip.singleFrame(jumpFrame);
                    break;
                case ATTACKED:
                    clip.playFrames(attackedFrames,false);
                    waitingOnComplete = true;
                    break;
                case GUARD:
                    clip.singleFrame(guardFrame);
                    break;
                case DASH:
                    clip.playFrames(dashFrames,true);
                    break;
                case DIE:
                    clip.playFrames(dieFrames, false);
                    break;
                case MELEE_ATTACK:
                    clip.playFrames(meleeAttackFrames, false);
                    waitingOnComplete = true;
                    break;

                default:
                    // An unknown state number leaves the previous state in place.
                    state = oldState;
            }
        }
    }

}
