/*
 * Runs a melee enemy that walks in its facing direction until the hero is within 150 units
 * horizontally, then stands idle or guarding and bites on a random timer. A bite plays its sound
 * at once, and 0.15 s later level.enemysAttack receives a short-lived hit with a lifetime of 0.25.
 * Surviving a hit cancels a pending bite, knocks the enemy back, plays a hurt animation and shows
 * a health bar for 3 s. Death hides the bar and flings the body away from its facing.
 */
package com.melvevio.games.superplatformer.enemies;

import com.melvevio.games.Clip;
import com.melvevio.games.platformerLib.Entity;
import com.melvevio.games.superplatformer.Attack;
import com.melvevio.games.superplatformer.Bullet;
import com.melvevio.games.superplatformer.Hero;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class Wolf extends Enemy {

    /**
     * Facing flag; it sets the walking direction, attack direction, knockback sign and the parking
     * x in onSkipUpdate.
     */
    protected boolean isMoveRight;

    protected static final int IDLE = 0;
    protected static final int WALK = 1;
    private static final int JUMP = 2;

    private static final int ATTACKED = 3;
    private static final int GUARD = 4;
    private static final int DIE = 5;

    /**
     * MELEE_ATTACK and ATTACKED are the one-shot states; both lock chState until their animation
     * ends.
     */
    private static final int MELEE_ATTACK = 10;


    protected float speed = 400;

    protected int state = -1;
    protected int[] walkFrames = new int[]{8, 9, 10, 11, 12, 13};
    protected int[] meleeAttackFrames = new int[]{3, 4, 5, 6, 7};
    protected int[] attackedFrames = new int[]{14, 14, 15, 15};
    protected int[] idleFrames = new int[]{0, 0, 1, 1, 2, 2};
    protected int[] dieFrames = new int[]{14, 1, 15, 15};

    /**
     * Single frames held while airborne or guarding.
     */
    protected int jumpFrame = 10;
    protected int guardFrame = 0;

    protected boolean waitingOnComplete;

    private float attackDelays;
    private float damageX, damageY;

    /**
     * Seconds to the next bite roll; walking keeps resetting it to 0.25.
     */
    private float nextAttackTime = 0.25f;
    private float waitTime;


    protected Clip clip;

    /**
     * Seconds the health bar stays visible; each surviving hit sets 3.
     */
    private float showHpTime;

    public Wolf() {
        fullHealth = 8;
        health = fullHealth;

        sp = 1;
        range = 150;

        def = 0;
        defRange = 0;

        exp = 2;

        clip = new Clip(SuperPlatformer.atlas.findRegion("emWolf"), 250, 250);

        setSize(80, 90);
        setClip(clip);

        clip.setFPS(12);



        clip.addListener(new Clip.ClipListener() {

            public void onFrame(int num) {

            }

            public void onComplete() {

                waitingOnComplete = false;
            }
        });
    }

    /**
     * The sound plays immediately, while the hit itself waits for attackDelays in update.
     */
    public void attackHero() {

        damage = 10;

        damageSpeed = 500;
        damageTime = 0.25f;

        damageRadius = 30;
        damageSpin = 0;
        damageNoGravity = true;

        damageX = getX();
        damageY = getY();

        attackImage = "";
        attackSound = "eatk_wolf";

        SuperPlatformer.media.playSound(attackSound);

        chState(MELEE_ATTACK);
        attackDelays = 0.15f;


    }

    public void setHero(Hero hero) {
        this.hero = hero;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    // while skipped, park at a fixed x depending on the facing direction
    @Override
    public void onSkipUpdate() {
        if (isMoveRight) {
            setX(1000);
        }
        else {
            setX(2200);
        }
    }

    @Override
    public void update(float delta) {

        if (!hasDied) {

            if (!checkRangeAttack()) {

                // Walks only when the post-hit hold has expired, so the knockback velocity is not
                // overwritten by setVX(speed).
                if (waitTime <= 0) {

                    if (!isInAir()) {
                        chState(WALK);

                        // Because of this reset, the first bite comes 0.25 s after the hero enters
                        // range.
                        nextAttackTime = 0.25f;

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
                // In range it stands still, showing the guard frame while isGuard() holds.
                if (!isGuard()) {
                    chState(IDLE);
                }
                else {
                    chState(GUARD);
                }
            }


            if (nextAttackTime > 0) {
                nextAttackTime -= delta;

                if (nextAttackTime <= 0) {

                    if (checkRangeAttack()) {
                        if (!isGuard()) {

                            if (attackDelays <= 0) {
                                attackHero();
                            }
                        }

                    }

                    // Picks a random delay in [0.5, 2.5) s plus any pending bite delay, e.g.
                    // random 0.25 with 0.15 pending gives 0.25*2 + 0.5 + 0.15 = 1.15 s.
                    nextAttackTime = (float) (Math.random() * 2 + 0.5f + attackDelays);

                }

            }

            if (attackDelays > 0) {
                attackDelays -= delta;
                if (attackDelays <= 0) {


                    level.enemysAttack(isMoveRight, damageX, damageY, attackImage, damage, damageHealth, damageSpeed, damageRadius, damageTime, damageNoGravity, attackExpImage, damageSpin);
                }
            }

            // The bar is redrawn each frame above the head so it follows the wolf, and is hidden
            // on the frame the timer runs out.
            if (showHpTime > 0 ) {
                showHpTime -= delta;
                level.enemysShowHp(getHealthRate(), getX(), getTop() + 20);

                if (showHpTime <= 0) {
                    level.enemysHideHp();
                }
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

            // Drops a pending bite, since the release block needs attackDelays > 0.
            attackDelays = 0;
            showHpTime = 3;

            knockback(attack.getKnockback());

            // The hurt animation locks chState, so the walk and idle requests from update wait
            // until it ends.
            if (!isGuard()) {
                chState(ATTACKED);
            }
        }
        else {
            die();
        }

    }

    @Override
    public void attackedBy(Bullet bullet) {
        super.attackedBy(bullet);

        if (health > 0) {
            // Bullet hits hold the wolf for only 0.2 s before it walks again.
            waitTime = 0.2f;
            justAttackedTime = 0.1f;

            attackDelays = 0;
            showHpTime = 3;

            knockback(bullet.getKnockback());

            if (!isGuard()) {
                chState(ATTACKED);
            }
        }
        else {
            die();
        }

    }

    /**
     * Pushes against the facing: facing right with knockback 400 gives vx -400.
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

    public void checkIfSeeHero() {
        // Turns toward the hero only within rangeY vertically and strictly within rangeX
        // horizontally; equal x leaves the facing unchanged.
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
     * Inclusive window: a hero exactly 150 units away counts as in range.
     */
    private boolean checkRangeAttack() {
        float space = hero.getX() - getX();

        return space <= range && space >= -range;
    }



    @Override
    protected void die() {
        super.die();
        chState(DIE, true);

        level.enemysHideHp();

        if (isMoveRight) {
            setVX(-1000);
        }
        else {
            setVX(1000);
        }
        setVY(750);
    }

    /**
     * Current health over full health, passed to the level's health bar.
     */
    private float getHealthRate() {
        return health / fullHealth;
    }

    protected void chState(int newstate) {
        chState(newstate, false);
    }

    /**
     * Same-state requests are ignored so looping walk and idle clips keep running. A lock admits
     * only forced requests, and unknown codes keep the old state. GUARD and JUMP show single
     * frames instead of sequences.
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
            case ATTACKED:
                clip.playFrames(attackedFrames, false);
                waitingOnComplete = true;
                break;

            case DIE:
                clip.playFrames(dieFrames, false);
                break;

            case GUARD:
                clip.singleFrame(guardFrame);
                break;

            case IDLE:
                clip.playFrames(idleFrames, true);
                break;

            case JUMP:
                clip.singleFrame(jumpFrame);
                break;

            case WALK:
                clip.playFrames(walkFrames, true);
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
