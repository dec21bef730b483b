/*
 * Runs a basic melee enemy. update walks it toward the hero until the hero is in range; then, at
 * random intervals, attackHero queues one of two equal 10-damage strikes, which update fires once
 * the wind-up ends. Any hit it takes cancels a queued strike, pauses it and shows a floating HP
 * bar for 3 s. chState switches the sprite animation and holds one-shot animations until the clip
 * reports completion.
 */
package com.melvevio.games.superplatformer.enemies;

import com.melvevio.games.Clip;
import com.melvevio.games.platformerLib.Entity;
import com.melvevio.games.superplatformer.Attack;
import com.melvevio.games.superplatformer.Bullet;
import com.melvevio.games.superplatformer.Hero;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class Naruto extends Enemy {
    // state
    protected static final int IDLE = 0;
    protected static final int WALK = 1;
    private static final int JUMP = 2;
    private static final int ATTACKED = 3;
    private static final int GUARD = 4;

    private static final int DIE = 5;
    private static final int MELEE_ATTACK = 10;
    private static final int MELEE_ATTACK2 = 11;
    private static final int MELEE_ATTACK3 = 12;
    private static final int MELEE_ATTACK4 =13;

    /**
     * Walking speed passed to setVX.
     */
    protected float speed = 200;

    // attack,damage
    private float damageX;
    private float damageY;

    /**
     * Wind-up before the queued strike fires; it is reset to zero when he is hit, so that strike
     * never fires.
     */
    private float attackDelays;

    // animation
    protected int state = -1;

    protected int walkFrames[] = {8, 9, 10, 11, 12,13};
    protected int[] meleeAttackFrames = {16,17,18,19};
    protected int[] meleeAttackFrames2 = {20,21,22,23};
    protected int[] meleeAttackFrames3 = {24,25,26,27};
    protected int[] meleeAttackFrames4 = {32,33,34,35};
    protected int[] attackedFrames = {4, 4, 5, 5};


    protected int[] idleFrames = {0, 0, 1, 1, 2, 2, 3, 3};
    protected int[] dieFrames = {4,5,37,38,39};

    protected int jumpFrame = 8;

    protected int guardFrame=0;

    /**
     * Pause before walking resumes; it starts at zero, so he moves at once.
     */
    private float waitTime;
    /**
     * Seconds left to show the floating HP bar; when it runs out, the bar is hidden.
     */
    private float showHpTime;
    /**
     * Walking holds this at 0.25, so the first strike decision comes 0.25 s after he stops in
     * range.
     */
    private float nextAttackTime=0.25f;
    protected boolean isMoveRight;

    /**
     * Set by one-shot animations in chState and cleared by the clip's onComplete; only forced
     * state changes pass while it is true.
     */
    protected boolean waitingOnComplete;

    protected Clip clip;


    public Naruto() {

        fullHealth = 20;
        health = fullHealth;
        sp = 1f;

        range=150;

        def=0;
        defRange=0;

        exp=5;

        clip = new Clip(SuperPlatformer.atlas.findRegion("emNaruto"), 250, 250);

        setSize(40, 100);
        setClip(clip);
        clip.setFPS(12);

        // on animation complete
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



    /**
     * Both branches queue the same 10-damage strike with a 0.15 s wind-up, and only the animation
     * differs. attackExpImage is not set here, so the inherited value is used.
     */
    public void attackHero() {


        float RandomSkill=(float)Math.random()*100;
        if(RandomSkill>=50){
            damage = 10;
            damageSpeed = 500;
            damageTime = 0.25f;
            damageRadius = 30;
            damageSpin = 0;
            damageNoGravity = true;
            damageX = getX();
            damageY = getY();
            attackImage="";
            attackSound="eatk_atk";
            chState(MELEE_ATTACK);
            attackDelays = 0.15f;
        }else{
            damage = 10;
            damageSpeed = 500;
            damageTime = 0.25f;
            damageRadius = 30;
            damageSpin = 0;
            damageNoGravity = true;
            damageX = getX();
            damageY = getY();
            attackImage="";
            attackSound="eatk_atk";
            chState(MELEE_ATTACK2);
            attackDelays = 0.15f;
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

        if (!hasDied) {

            // Outside range he walks, or shows the jump frame in the air, once waitTime is over;
            // in range he stands idle.
            if(!checkRangeAttack()) {
                    // walk to hero
                    if (waitTime <= 0) {
                        if (!isInAir()) {
                            chState(WALK);
                            nextAttackTime=0.25f;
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
            }else{

                chState(IDLE);

            }


                if(nextAttackTime>0){
                    nextAttackTime-=delta;
                    if(nextAttackTime <= 0){
                        if(checkRangeAttack()) {
                            if (!isGuard()) {
                                if (attackDelays <= 0) {
                                    attackHero();
                                }
                            }
                        }
                        // Next decision in 0.5 to 2.5 s, plus any wind-up just queued.
                        nextAttackTime=(float) (Math.random()*2+0.5+attackDelays);
                    }
                }

            if (attackDelays > 0) {
                attackDelays -= delta;
                if (attackDelays<=0) {
                    SuperPlatformer.media.playSound(attackSound);
                    // Direction is read at fire time from isMoveRight, while the position was
                    // captured when the strike was queued.
                    level.enemysAttack(isMoveRight, damageX, damageY,
                            attackImage, damage,damageHealth, damageSpeed,
                            damageRadius, damageTime, damageNoGravity, attackExpImage, damageSpin);
                }
            }

            if (showHpTime > 0) {
                showHpTime -= delta;
                // The bar follows him every frame, 20 above his top.
                level.enemysShowHp(getHealthRate(), getX(), getTop() + 20);
                if (showHpTime <= 0) {
                    level.enemysHideHp();
                }
            }
            if (waitTime > 0) {
                waitTime -= delta;
            }
            if (justAttackedTime>0) {
                justAttackedTime-=delta;
            }

            if(guardTime>0) {
                guardTime-=delta;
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
        } else {
            die();
        }
    }

    @Override
    public void attackedBy(Attack attack) {
        super.attackedBy(attack);
        if (health > 0) {
            // Multi-hit attacks stop his walking for 1 s instead of 0.75 s.
            if(attack.isMultiAttack()) {
                waitTime = 1;
                justAttackedTime=1.75f;
            }else{
                waitTime=0.75f;
                justAttackedTime=0.1f;
            }
            // Drops any queued strike so it never fires.
            attackDelays = 0;
            showHpTime = 3;
            // knockback has an empty body in this class, so he is not pushed.
            knockback(attack.getKnockback());

                // Entered even when guarding, unless an animation lock drops the request.
                chState(ATTACKED);
        } else {
            die();
        }
    }

    @Override
    public void attackedBy(Bullet bullet) {
        super.attackedBy(bullet);

        if (health > 0) {
            waitTime = 0.2f;
            justAttackedTime=0.1f;
            attackDelays = 0;
            showHpTime = 3;
            knockback(bullet.getKnockback());

                chState(ATTACKED);
        } else {
            die();
        }
    }

    public void knockback(int range) {
    }

    @Override
    public void touchHero(Hero hero) {

    }

    /**
     * Turns toward the hero only when the hero is less than rangeY above his bottom and within
     * rangeX horizontally; otherwise facing is kept.
     */
    public void checkIfSeeHero() {
        if (hero.getY() - getBottom() < rangeY)
        {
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

    /**
     * Inclusive: a hero exactly range away counts as in range.
     */
    private boolean checkRangeAttack() {
        float space = hero.getX() - getX();
        return space <= range && space >= -range;
    }

    @Override
    protected void die() {

        super.die();

        // Forced past any lock; the floating HP bar is hidden and he is launched upward and
        // against his facing.
        chState(DIE, true);
        level.enemysHideHp();
        // jump
        if (isMoveRight) {
            setVX(-1000);
        } else {
            setVX(1000);
        }
        setVY(750);
        SuperPlatformer.media.playSound("enemy_die");
    }

    private float getHealthRate() {
        return health / fullHealth;
    }

    // change state
    protected void chState(int newstate) {
        chState(newstate, false);
    }

    /**
     * Asking for the current state does nothing, so update can request a state every frame without
     * restarting its animation. While the lock is held, unforced requests are dropped and forced
     * ones clear the lock first; an unknown code keeps the old state.
     */
    protected void chState(int newstate, boolean forced) {
        if (state != newstate) {
            if (waitingOnComplete) {
                if (!forced)
                    return;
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
                case DIE:
                    clip.playFrames(dieFrames, false);
                    break;
                case MELEE_ATTACK:
                    clip.playFrames(meleeAttackFrames, false);
                    waitingOnComplete = true;
                    break;
                case MELEE_ATTACK2:
                    clip.playFrames(meleeAttackFrames2, false);
                    waitingOnComplete = true;
                    break;
                case MELEE_ATTACK3:
                    clip.playFrames(meleeAttackFrames3, false);
                    waitingOnComplete = true;
                    break;
                case MELEE_ATTACK4:
                    clip.playFrames(meleeAttackFrames4, false);
                    waitingOnComplete = true;
                    break;
                default:
                    // cancel
                    state = oldState;
                    break;
            }

        }

    }
}
