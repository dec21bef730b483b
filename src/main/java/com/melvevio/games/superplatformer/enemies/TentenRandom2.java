/*
 * Runs a stationary ranged enemy. It waits on a random timer, throws one of four randomly chosen
 * projectiles when the hero is within horizontal range, may add up to two follow-up throws, and
 * calls die() one second after the last throw. update() links the timers: nextAttackTime schedules
 * a roll, attackHero() loads the projectile fields and sets attackDelays, and when attackDelays
 * runs out the stored values go to level.enemysAttack. Every animation change passes through
 * chState, whose waitingOnComplete lock keeps the throw animation from being replaced by the IDLE
 * request made each frame.
 */
package com.melvevio.games.superplatformer.enemies;

import com.melvevio.games.Clip;
import com.melvevio.games.platformerLib.Entity;
import com.melvevio.games.superplatformer.Attack;
import com.melvevio.games.superplatformer.Bullet;
import com.melvevio.games.superplatformer.Hero;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class TentenRandom2 extends Enemy {

    /**
     * Facing flag set by checkIfSeeHero; it picks the throw direction sent to the level and the
     * sign of knockback.
     */
    protected boolean isMoveRight;

    /**
     * State codes understood by chState; any other code is rejected there and the previous state
     * kept.
     */
    protected static final int IDLE = 0;
    protected static final int WALK = 1;
    private static final int RANGE_ATTACK = 10;
    private static final int DIE = 2;

    protected float speed = 200;

    /**
     * -1 matches no state code, so the first chState call always starts an animation.
     */
    protected int state = -1;
    protected int[] walkFrames = new int[]{0};
    protected int[] rangeAttackFrames = new int[]{9, 10, 11, 12};
    protected int[] idleFrames = new int[]{0, 0, 13, 13};
    protected int[] dieFrames = new int[]{14, 14, 15};

    protected int guardFrame = 0;

    /**
     * True while the one-shot RANGE_ATTACK animation plays; non-forced chState calls are ignored
     * until the clip listener clears it.
     */
    protected boolean waitingOnComplete;

    /**
     * Seconds until the prepared throw is released; zero or less means nothing is pending, which
     * is how the hit handlers cancel a throw.
     */
    private float attackDelays;
    private float dieDelays;

    /**
     * Position captured when the attack is chosen; follow-up throws reuse it even if the enemy has
     * since been knocked back.
     */
    private float damageX, damageY;

    private float nextAttackTime = 0.5f;
    private float waitTime;

    /**
     * Follow-up throws still owed (0 to 2) and the wait before each one.
     */
    private int extraDamage;
    private float extraDelays;


    protected Clip clip;

    public TentenRandom2() {
        fullHealth = 20;
        health = fullHealth;

        sp = 1;
        range = 450;

        def = 0;
        defRange = 0;

        exp = 5;
        justAttackedTime = 100;



        clip = new Clip(SuperPlatformer.atlas.findRegion("emTenten"), 250, 250);

        setSize(40, 100);
        setClip(clip);

        clip.setFPS(12);

        clip.addListener(new Clip.ClipListener() {

            public void onFrame(int num) {

            }

            // Releases the lock set by RANGE_ATTACK so the next per-frame chState(IDLE) can take
            // over.
            public void onComplete() {

                waitingOnComplete = false;
            }
        });
    }

    /**
     * A roll in [0,100) picks one of four profiles, each with a 25% chance: 75 and up a spinning
     * shuriken (10 damage, speed 500), 50 and up a kunai (10, 600), 25 and up a white shuriken
     * (15, 550), otherwise a kunai bomb (20, 550, explosion image 3). For example, a roll of 62.3
     * gives the kunai. Every branch captures the position, starts the attack animation and
     * schedules release 0.15 s later.
     */
    public void attackHero() {

        float RandomSkill = (float) Math.random() * 100;


        if (RandomSkill >= 75) {
            damage = 10;

            damageSpeed = 500;
            damageTime = 5;

            damageRadius = 30;
            damageSpin = 500;
            damageNoGravity = true;

            damageX = getX();
            damageY = getY();

            attackImage = "eatk_shuriken";
            attackSound = "eatk_throw";
            attackExpImage = 1;

            chState(RANGE_ATTACK);
            attackDelays = 0.15f;
        }
        else if (RandomSkill >= 50) {
            damage = 10;

            damageSpeed = 600;
            damageTime = 5;

            damageRadius = 30;
            damageSpin = 0;
            damageNoGravity = true;

            damageX = getX();
            damageY = getY();

            attackImage = "eatk_kunai";
            attackSound = "eatk_throw";
            attackExpImage = 1;

            chState(RANGE_ATTACK);
            attackDelays = 0.15f;
        }
        else if (RandomSkill >= 25) {
            damage = 15;

            damageSpeed = 550;
            damageTime = 5;

            damageRadius = 30;
            damageSpin = 500;
            damageNoGravity = true;

            damageX = getX();
            damageY = getY();

            attackImage = "eatk_shuriken_white";
            attackSound = "eatk_throw";
            attackExpImage = 1;

            chState(RANGE_ATTACK);
            attackDelays = 0.15f;
        }
        else {
            damage = 20;

            damageSpeed = 550;
            damageTime = 5;

            damageRadius = 30;
            damageSpin = 0;
            damageNoGravity = true;

            damageX = getX();
            damageY = getY();

            attackImage = "eatk_kunai_bomb";
            attackSound = "eatk_throw";
            attackExpImage = 3;

            chState(RANGE_ATTACK);
            attackDelays = 0.15f;
        }

        // up to two follow-up throws
        extraDamage = (int) ((float) Math.random() * 3);
        // The cast truncates random*3 to 0, 1 or 2 with equal odds, e.g. 0.72*3 = 2.16 gives 2.
        extraDelays = 0.25f;
    }

    public void setHero(Hero hero) {
        this.hero = hero;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    /**
     * Per frame: request IDLE, run the attack roll, release a due throw, then count down dieDelays
     * and the hit timers. After hasDied is set, only super.update runs.
     */
    @Override
    public void update(float delta) {

        if (!hasDied) {

            chState(IDLE);

            if (nextAttackTime > 0) {
                nextAttackTime -= delta;

                if (nextAttackTime <= 0) {

                    // Attacks only if the hero is in range, not guarding, and no throw is pending;
                    // the timer is rearmed either way.
                    if (checkRangeAttack()) {
                        if (!isGuard()) {

                            if (attackDelays <= 0) {
                                attackHero();
                            }
                        }

                    }

                    // Next roll falls in [0.5, 2.5) s plus any pending wind-up, e.g. random 0.8
                    // with attackDelays 0.15 gives 0.8*2 + 0.5 + 0.15 = 2.25 s.
                    nextAttackTime = (float) (Math.random() * 2 + 0.5f + attackDelays);

                }

            }

            if (attackDelays > 0) {
                attackDelays -= delta;
                if (attackDelays <= 0) {
                    SuperPlatformer.media.playSound(attackSound);

                    level.enemysAttack(isMoveRight, damageX, damageY, attackImage, damage, damageHealth, damageSpeed, damageRadius, damageTime, damageNoGravity, attackExpImage, damageSpin);


                    // A follow-up reuses the same projectile and position, pushes the next roll
                    // back one second and uses up one extra throw.
                    if (extraDamage > 0) {
                        chState(RANGE_ATTACK);
                        attackDelays = extraDelays;

                        nextAttackTime += 1;

                        extraDamage--;
                    }
                    else {
                        // vanishes shortly after the last throw
                        dieDelays = 1;
                    }



                }
            }

            if (dieDelays > 0) {
                dieDelays -= delta;
                if (dieDelays <= 0) {
                    die();
                }
            }

            // These timers only count down here; the hit handlers below set them.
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
    public void attackedByHero(Hero hero, float damageMultiplier) {
        super.attackedByHero(hero, damageMultiplier);

        if (health > 0) {
            waitTime = 0.25f;
        }
        else {
            die();
        }
    }

    @Override
    public void attackedBy(Attack attack) {
        super.attackedBy(attack);

        if (health > 0) {
            if (attack.isMultiAttack()) {
                waitTime = 1f;
                justAttackedTime = 1.75f;
            }
            else {
                waitTime = 0.75f;
                justAttackedTime = 0.1f;
            }

            // With attackDelays at zero the release block never runs, so the pending projectile,
            // its follow-ups and the dieDelays timer are all dropped.
            attackDelays = 0;

            knockback(attack.getKnockback());

        }
        else {
            die();
        }

    }

    @Override
    public void attackedBy(Bullet bullet) {
        super.attackedBy(bullet);

        if (health > 0) {
            waitTime = 0.2f;
            justAttackedTime = 0.1f;

            attackDelays = 0;

            knockback(bullet.getKnockback());

        }
        else {
            die();
        }

    }

    /**
     * Pushes against the facing direction: facing right with knockback 300 gives vx -300.
     */
    public void knockback(int range) {
        if (isMoveRight) {
            setVX(-range);
        }
        else {
            setVX(range);
        }
    }



    @Override
    public void touchHero(Hero hero) {
    }

    /**
     * Turns toward the hero only when hero.y minus this bottom is under rangeY and the horizontal
     * gap is strictly between 0 and rangeX on either side; equal x changes nothing. A scaleX of -1
     * faces right.
     */
    public void checkIfSeeHero() {
        if (hero.getY() - this.getBottom() < rangeY) {
            float distX = hero.getX() - this.getX();

            if (hero.getX() > this.getX() && distX < rangeX && distX > 0) {
                isMoveRight = true;
                this.setScaleX(-1);
            }
            else if (hero.getX() < this.getX() && distX > -rangeX && distX < 0) {
                isMoveRight = false;
                this.setScaleX(1);
            }
        }
    }

    /**
     * Inclusive horizontal window: with range 450 a hero 450 away still counts and one 451 away
     * does not; height is ignored.
     */
    private boolean checkRangeAttack() {
        float space = hero.getX() - getX();

        return space <= range && space >= -range;
    }



    @Override
    protected void die() {
        super.die();
        chState(DIE, true);
        setVY(250);
    }

    protected void chState(int newstate) {
        chState(newstate, false);
    }

    /**
     * Asking for the current state does nothing, so looping clips are not restarted each frame.
     * While locked, only forced requests pass, and they clear the lock. Unknown codes restore
     * oldState without touching the clip.
     */
    protected void chState(int newstate, boolean forced) {

        if (state == newstate) {
            return;
        }

        if (waitingOnComplete) {
            if (!forced) {
                return;
            }
            else {
                waitingOnComplete = false;
            }
        }

        int oldState = state;
        state = newstate;

        switch (state) {
            case DIE:
                clip.playFrames(dieFrames, false);
                break;

            case IDLE:
                clip.playFrames(idleFrames, true);
                break;

            case WALK:
                clip.playFrames(walkFrames, true);
                break;

            case RANGE_ATTACK:
                clip.playFrames(rangeAttackFrames, false);
                waitingOnComplete = true;
                break;

            default:
                state = oldState;
        }
    }
}
