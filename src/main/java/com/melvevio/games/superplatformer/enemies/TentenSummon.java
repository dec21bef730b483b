/*
 * Runs a stationary enemy that, once the hero is within horizontal range, winds up for 1.2 s,
 * throws a single bomb and calls die() one second later. update() connects nextAttackTime (when to
 * roll), attackDelays (wind-up) and dieDelays (removal) with the fields that attackHero() fills
 * in. chState's waitingOnComplete lock lets the long attack animation finish before the per-frame
 * IDLE request can replace it.
 */
package com.melvevio.games.superplatformer.enemies;

import com.melvevio.games.Clip;
import com.melvevio.games.platformerLib.Entity;
import com.melvevio.games.superplatformer.Attack;
import com.melvevio.games.superplatformer.Bullet;
import com.melvevio.games.superplatformer.Hero;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class TentenSummon extends Enemy {

    protected boolean isMoveRight;

    protected static final int IDLE = 0;
    protected static final int WALK = 1;
    private static final int RANGE_ATTACK = 10;
    private static final int DIE = 2;

    protected float speed = 200;

    /**
     * -1 matches no code, so the first chState(IDLE) always starts the idle clip.
     */
    protected int state = -1;
    protected int[] walkFrames = new int[]{0};
    /**
     * A 16-step one-shot animation shown during the wind-up; chState stays locked until it
     * completes.
     */
    protected int[] rangeAttackFrames = new int[]{1, 2, 3, 4, 4, 5, 5, 6, 6, 7, 7, 8, 9, 10, 11, 12};
    protected int[] idleFrames = new int[]{0, 0, 13, 13};
    protected int[] dieFrames = new int[]{14, 14, 15};

    protected int guardFrame = 0;

    protected boolean waitingOnComplete;

    /**
     * Wind-up seconds left before the bomb is released, and seconds left before die().
     */
    private float attackDelays;
    private float dieDelays;

    private float damageX, damageY;

    /**
     * The first roll happens 0.5 s after creation.
     */
    private float nextAttackTime = 0.5f;
    private float waitTime;


    protected Clip clip;

    public TentenSummon() {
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

            public void onComplete() {

                // Unlocks chState so idle can resume after the attack animation.
                waitingOnComplete = false;
            }
        });
    }

    /**
     * Always the same bomb: 25 damage, speed 400, radius 50, explosion image 2, released 1.2 s
     * after the animation starts.
     */
    public void attackHero() {

        damage = 25;

        damageSpeed = 400;
        damageTime = 5;

        damageRadius = 50;
        damageSpin = 0;
        damageNoGravity = true;

        damageX = getX();
        damageY = getY();

        attackImage = "eatk_bomb";
        attackSound = "eatk_throw";
        attackExpImage = 2;

        chState(RANGE_ATTACK);
        attackDelays = 1.2f;
    }

    public void setHero(Hero hero) {
        this.hero = hero;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public void update(float delta) {

        if (!hasDied) {

            chState(IDLE);

            if (nextAttackTime > 0) {
                nextAttackTime -= delta;

                if (nextAttackTime <= 0) {

                    // Requires the hero in range, no guard, and no bomb already winding up.
                    if (checkRangeAttack()) {
                        if (!isGuard()) {

                            if (attackDelays <= 0) {
                                attackHero();

                                // This sound marks the start of the wind-up; attackSound plays at
                                // release.
                                SuperPlatformer.media.playSound("eatk_atk");
                            }
                        }

                    }

                    // Right after an attack the 1.2 s wind-up is added, giving [1.7, 3.7) s, e.g.
                    // random 0.5 gives 2.7 s.
                    nextAttackTime = (float) (Math.random() * 2 + 0.5f + attackDelays);

                }

            }

            if (attackDelays > 0) {
                attackDelays -= delta;
                if (attackDelays <= 0) {
                    SuperPlatformer.media.playSound(attackSound);

                    // Uses the position captured at wind-up, not the current one.
                    level.enemysAttack(isMoveRight, damageX, damageY, attackImage, damage, damageHealth, damageSpeed, damageRadius, damageTime, damageNoGravity, attackExpImage, damageSpin);

                    // vanishes shortly after the throw
                    dieDelays = 1;
                }
            }

            if (dieDelays > 0) {
                dieDelays -= delta;
                if (dieDelays <= 0) {
                    die();
                }
            }

            // Countdown only; the hit handlers set these timers.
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

            // Zeroing drops the wound-up bomb, so no projectile and no dieDelays follow, and the
            // enemy stays until a later roll succeeds.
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
     * Velocity against the facing direction, e.g. facing left with knockback 200 gives vx 200.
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
     * Faces the hero only inside rangeY vertically and strictly inside rangeX on either side.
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
     * True when the hero is at most 450 units away horizontally, endpoints included.
     */
    private boolean checkRangeAttack() {
        float space = hero.getX() - getX();

        return space <= range && space >= -range;
    }



    @Override
    protected void die() {
        // Forced DIE overrides the attack lock before the vertical velocity of 250 is set.
        super.die();
        chState(DIE, true);
        setVY(250);
    }

    protected void chState(int newstate) {
        chState(newstate, false);
    }

    /**
     * Same-state requests are ignored; while locked only forced ones pass. Codes outside 0, 1, 2
     * and 10 restore the old state.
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
