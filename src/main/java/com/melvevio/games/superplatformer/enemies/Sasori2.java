/*
 * A boss enemy that walks toward the hero, summons one of three puppets along with a projectile
 * when the hero is within horizontal range, and now and then warps to one of two fixed x
 * positions. update drives everything through countdown timers: nextAttackTime triggers
 * attackHero, which sets attackDelays, and when that runs out the summon and attack go to the
 * level and afterAttack may schedule warpDelays, which ends in warp. Hits set waitTime, which
 * pauses walking, and can also schedule a warp. Animation goes through chState, where one-shot
 * clips block further changes until the clip listener clears waitingOnComplete. setHero and
 * setLevel must be called before update, because checkRangeAttack reads hero and the attack path
 * calls level.
 */
package com.melvevio.games.superplatformer.enemies;

import com.melvevio.games.Clip;
import com.melvevio.games.platformerLib.Entity;
import com.melvevio.games.superplatformer.Attack;
import com.melvevio.games.superplatformer.Bullet;
import com.melvevio.games.superplatformer.Hero;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class Sasori2 extends Enemy {

    protected static final int IDLE = 0;
    protected static final int WALK = 1;
    private static final int JUMP = 2;
    private static final int ATTACKED = 3;
    private static final int GUARD = 4;
    private static final int WARP = 5;
    private static final int DASH = 6;
    private static final int DIE = 7;

    private static final int RANGE_ATTACK = 10;

    protected boolean isMoveRight;
    /**
     * 120, applied directly as the horizontal velocity while walking, with its sign set by the
     * facing.
     */
    protected float speed = 2 * 60;

    /**
     * Time left between attackHero and the actual summon; while it is positive, update starts no
     * new attack.
     */
    private float attackDelays;
    /**
     * Captured when attackHero runs, 50 above getY, so the summon height is fixed at wind-up even
     * if the boss moves in the meantime.
     */
    private float damageY;

    /**
     * Starts at -1 so the first chState call with any valid state differs from it and starts a
     * clip.
     */
    protected int state = -1;
    protected int[] walkFrames = {0,1,2,3};
    protected int[] rangeAttackFrames = {8,9,10,11,12,12,13,13,13,14,14,15};
    protected int[] attackedFrames = {4,4,5,5};
    protected int[] idleFrames = {0,0,1,1,2,2,3,3};
    protected int[] warpFrames = {6,6,6,7,7,7};
    protected int[] dieFrames = {4,5,6,6,7,7};
    protected int jumpFrame = 7;
    protected int dashFrame = 7;
    protected int guardFrame = 0;

    /**
     * Walking requires waitTime <= 0, so the boss stays still for its first 4 seconds.
     */
    private float waitTime = 4f;
    private float warpCooldowns = 15f;
    private float nextAttackTime = 0.25f;

    /**
     * Time left before a pending warp; while it is positive, walking and new attacks are blocked.
     */
    private float warpDelays;


    protected Clip clip;

    public Sasori2() {
        super();
        fullHealth = health = 1100;
        sp = 1f;
        range = 450f;

        def = 2;
        defRange = 2;
        exp = 75;
        score = 100;

        // Frames are cut at 250x250 from the atlas, while the collision size set next is only
        // 40x100.
        clip = new Clip(SuperPlatformer.atlas.findRegion("emSasori2"),250,250);
        setSize(40, 100);
        setClip(clip);
        clip.setFPS(12);
        clip.addListener(new Clip.ClipListener() {
            @Override
            public void onFrame(int num) {

            }

            @Override
            public void onComplete() {
                // Releases the lock set by one-shot states, so non-forced chState calls take
                // effect again.
                waitingOnComplete = false;
            }
        });


    }

    public void attackHero() {
        // sRandom lies in [0,100): 70 and above is 30% Puppet1, 40 to 70 is 30% Puppet2, and below
        // 40 is 40% Puppet3.
        float sRandom = ((float)Math.random()* 100);
        if (sRandom >= 70) {
            summonName = "Puppet1";
        } else if (sRandom >= 40) {
            summonName = "Puppet2";
        } else {
            summonName = "Puppet3";
        }
        damage = 10;
        damageRadius = 10;
        damageSpeed = 20;
        damageTime = 0.75f;
        damageY = getY() + 50;
        attackImage = "eatk_summon";
        attackSound = "eatk_summon";

        // Not forced, so if an ATTACKED or WARP clip is still playing the animation is skipped,
        // but attackDelays is still set and the summon happens anyway.
        chState(RANGE_ATTACK);
        attackDelays = 0.5f;
    }

    public void afterAttack() {
        // After an attack or a hit, there is a 50% chance to warp in 0.75 seconds, but only if no
        // warp is already pending.
        if ((warpDelays <= 0) && ((float)Math.random()*100 <= 50)) {
            warpDelays = 0.75f;
        }
    }

    private void warp() {
        // Forced so it cuts off any one-shot clip. The target x values are absolute positions,
        // chosen only by the current facing.
        chState(WARP,true);
        waitTime = 0.5f;
        if (isMoveRight) {
            setX(2000);
        } else {
            setX(1200);
        }
    }

    public void setHero(Hero hero) {
        this.hero = hero;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public void onSkipUpdate() {
        warp();
        checkIfSeeHero();
    }

    @Override
    public void update(float delta) {
        if (!hasDied) {
            if (!checkRangeAttack()) {
                // Outside summon range it walks in its facing direction, but only once both the
                // post-hit wait and any pending warp have run out.
                if ((waitTime <= 0) && (warpDelays <= 0)) {
                    if (!isInAir()) {
                        chState(WALK);
                        // Reset on every walking frame, so the attack check can only come at least
                        // 2 seconds after the boss stops walking, for example after entering
                        // range.
                        nextAttackTime = 2f;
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
                if (!isInAir()) {
                    if (!isGuard()) {
                        chState(IDLE);
                    } else {
                        chState(GUARD);
                    }
                } else {
                    chState(JUMP);
                }
            }
            if (nextAttackTime > 0) {
                nextAttackTime -= delta;
                if (nextAttackTime <= 0) {
                    if (checkRangeAttack() && !isGuard() && attackDelays <= 0 && warpDelays <= 0 ) {
                        attackHero();
                    }
                    // The next check comes 5 to 15 seconds later, plus attackDelays if an attack
                    // just started: random 0.3 gives 3+5+0.5 = 8.5 s, or 4.25 s in berserk.
                    nextAttackTime = (float)(Math.random() * 10 + 5 + attackDelays);
                    // Berserk below 250 of the 1100 starting health.
                    if (health < 250) { //berserk
                        nextAttackTime /= 2;
                    }

                }
            }
            if (attackDelays > 0) {
                attackDelays -= delta;
                if (attackDelays <= 0) {
                    SuperPlatformer.media.playSound(attackSound);
                    // Both the summon and the attack appear at getSummonX, 100 ahead of the
                    // facing; the attack is placed 25 below damageY. The other damage fields are
                    // inherited and not set here.
                    level.enemysSummon(getSummonX(),damageY,summonName);
                    level.enemysAttack(isMoveRight, getSummonX(), damageY - 25,attackImage,
                            damage, damageHealth, damageSpeed, damageRadius, damageTime, damageNoGravity , attackExpImage, damageSpin);
                    afterAttack();

                }
            }
            if (warpDelays > 0) {
                warpDelays -= delta;
                if (warpDelays <= 0) {
                    warp();
                    // After warping, the boss turns toward the hero if the hero is within rangeX
                    // and rangeY.
                    checkIfSeeHero();
                }
            }
            // The first warp roll comes after 15 seconds. After that it rolls every 5 to 10
            // seconds, with a 75% chance of warping 0.1 seconds later.
            if (warpCooldowns > 0) {
                warpCooldowns -= delta;
                if (warpCooldowns <= 0) {
                    warpCooldowns = (float)Math.random()*5 + 5;
                    if ((float)Math.random() * 100 <= 75f) {
                        warpDelays = 0.1f;
                    }
                }
            }

            // These timers only tick while alive. super.update runs even after death, so the body
            // keeps the velocity die gave it.
            if (waitTime > 0) waitTime -= delta;
            if (justAttackedTime > 0) justAttackedTime -= delta;
            if (guardTime > 0) guardTime -= delta;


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
        if (health > 0) {
            // A melee hit only pauses walking for 0.25 s. Unlike the other attackedBy overloads,
            // it applies no knockback, no HP bar update and no warp roll.
            waitTime = 0.25f;
        } else {
            die();
        }

    }


    @Override
    public void attackedBy(Attack attack) {
        super.attackedBy(attack);
        if (health > 0) {

            // A multi-hit attack sets a longer justAttackedTime, 1.5 s against 0.2 s for a single
            // hit.
            if (attack.isMultiAttack()) {
                waitTime = 0.1f;
                justAttackedTime = 1.5f;
            } else {
                waitTime = 0.1f;
                justAttackedTime = 0.2f;
            }
            knockback(attack.getKnockback());
            // A guarding boss keeps its guard pose instead of playing the hit animation.
            if (!isGuard()) chState(ATTACKED);
            level.bossShowHp(getHealthRate());
            afterAttack();
        } else {
            die();
        }
    }

    @Override
    public void attackedBy(Bullet bullet) {
        super.attackedBy(bullet);

        if (health > 0) {
            waitTime = 0.2f;
            justAttackedTime = 0.1f;
            knockback(bullet.getKnockback());
            if (!isGuard()) chState(ATTACKED);
            level.bossShowHp(getHealthRate());
            afterAttack();
        } else {
            die();
        }

    }

    @Override
    public void touchHero(Hero hero) {
        // do nothing
    }

    /**
     * Always pushes against the facing, as if every hit came from the front: facing right with
     * range 300 gives VX -300.
     */
    public void knockback(int range) {
        if (isMoveRight) {
            setVX(-range);
        } else {
            setVX(range);
        }
    }

    public void checkIfSeeHero() {
        // The vertical test is one-sided: only the hero's y minus the boss's bottom must be below
        // rangeY. A hero at exactly the same x leaves the facing unchanged.
        if (hero.getY() - getBottom() < rangeY) {
            float distX = hero.getX() - getX();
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
        float space = hero.getX() - getX();
        // Inclusive on both sides and ignores y: with range 450, the hero counts as in range from
        // 450 left to 450 right.
        return ((space <= range) && (space >= -range));
    }

    private float getSummonX() {
        return isMoveRight ? getX() + 100 : getX() - 100;
    }


    @Override
    protected void die() {
        super.die();
        // Forced so death overrides any one-shot clip. DIE does not set waitingOnComplete, so
        // later changes are not blocked.
        chState(DIE,true);
        level.bossHideHp();
        if (isMoveRight) {
            // Flung against its facing with horizontal speed 1000 and VY 750.
            setVX(-1000);
        } else {
            setVX(1000);
        }
        setVY(750);
    }

    private float getHealthRate() {
        return health/fullHealth;
    }

    //state

    protected boolean waitingOnComplete;
    protected void chState(int newstate) {
        chState(newstate,false);
    }

    /**
     * Changes are ignored while a one-shot clip (ATTACKED, WARP, RANGE_ATTACK) is still playing
     * unless forced. Re-requesting the current state does nothing, so a looping clip is not
     * restarted every frame.
     */
    protected void chState(int newstate, boolean forced) {
        // Asking for the current state is a no-op. A blocked, non-forced request returns before
        // state is touched.
        if (state != newstate) {
            if (waitingOnComplete) {
                if (!forced) return;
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
                case WARP:
                    clip.playFrames(warpFrames, false);
                    waitingOnComplete = true;
                    break;
                case DASH:
                    clip.singleFrame(dashFrame);
                    break;
                case DIE:
                    clip.playFrames(dieFrames,false);
                break;
                case RANGE_ATTACK:
                    clip.playFrames(rangeAttackFrames,false);
                    waitingOnComplete = true;
                break;

                default:
                    // An unknown state code puts the previous state back, so state always holds a
                    // code this switch handles.
                    state = oldState;
            }
        }
    }



}
