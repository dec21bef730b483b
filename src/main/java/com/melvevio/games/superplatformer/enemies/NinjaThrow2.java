/*
 * Drives a ninja enemy that walks in its facing direction until the hero is within range
 * horizontally, then stands and, on a random timer, throws one spinning shuriken. Each update runs
 * a chain of countdowns: attackDelays fires the throw through level.enemysAttack, which starts
 * runDelays, which starts runTime, during which the ninja walks away and then calls die(). Hits
 * reset attackDelays, so a hit landing inside the 0.15 s wind-up cancels the throw. Animation
 * changes go through chState, which a non-looping attack or hit clip locks until the clip's
 * onComplete listener clears waitingOnComplete.
 */
package com.melvevio.games.superplatformer.enemies;

import com.melvevio.games.Clip;
import com.melvevio.games.platformerLib.Entity;
import com.melvevio.games.superplatformer.Attack;
import com.melvevio.games.superplatformer.Bullet;
import com.melvevio.games.superplatformer.Hero;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class NinjaThrow2 extends Enemy{

    protected float speed = 200;
    protected boolean isMoveRight;

    /**
     * Countdowns in seconds, decremented in update: waitTime pauses walking after a hit, runDelays
     * is the pause between the throw and fleeing, and runTime is how long the flee lasts.
     */
    private float waitTime, runDelays,runTime;
    /**
     * Seconds left to keep the health bar drawn; reaching zero hides it.
     */
    private float showHpTime;

    /**
     * Wind-up before the throw leaves; while positive a throw is pending, which blocks scheduling
     * another.
     */
    private float attackDelays;
    /**
     * Position captured at wind-up, so the shuriken spawns where the ninja stood then, not where
     * it is 0.15 s later.
     */
    private float damageX, damageY;

    private static final int ATTACKED = 3;
    private static final int DIE = 5;
    private static final int GUARD = 4;
    private static final int MELEE_ATTACK = 10;
    private static final int JUMP = 2;
    protected static final int WALK = 1;
    protected static final int IDLE = 0;

    /**
     * -1 matches no state, so the first chState call always plays its animation.
     */
    protected int state = -1;

    /**
     * Set by the non-looping MELEE_ATTACK and ATTACKED states; while true, chState ignores
     * unforced changes.
     */
    protected boolean waitingOnComplete;

    /**
     * Frame indexes into the clip sheet; a repeated entry holds a pose for an extra tick.
     */
    protected int[] walkFrames = {8, 9, 10, 11, 12, 13};
    protected int[] meleeAttackFrames = {4,5,6,7};
    protected int[] attackedFrames = {14, 14, 15,15};

    /**
     * Each of four poses shows for two ticks: 8 ticks at 12 FPS is about 0.67 s per loop.
     */
    protected int[] idleFrames = {0,0,1,1,2,2,3,3};
    protected int[] dieFrames = {14, 14,14,14, 16,17,18, 19, 20, 21,21};

    protected int jumpFrame =23;
    protected int guardFrame = 0;

    /**
     * Seconds until the next attack roll; update keeps it at 0.25 while walking out of range, so
     * the first roll comes about 0.25 s after the hero enters range.
     */
    private float nextAttackTime  = 0.25f;

    protected Clip clip;

    public NinjaThrow2() {

        fullHealth = 20;
        health = fullHealth;
        sp = 1;
        range  = 400;
        def= 0;
        defRange = 0;
        exp = 5;
        justAttackedTime = 100;
        // Each clip frame is a 250 by 250 cell of the atlas region, while the collision size set
        // below is 40 by 100.
        clip = new Clip(SuperPlatformer.atlas.findRegion("emNinja"), 250, 250);

        setSize( 40,100);

        setClip(clip);
        clip.setFPS(12);
        clip.addListener(new Clip.ClipListener() {
            @Override
            public void onFrame(int num) {
            }

            // Ending a non-looping clip releases the chState lock.
            @Override
            public void onComplete() {
                waitingOnComplete = false;
            }
        });

    }


    /**
     * Loads the throw's parameters into inherited fields that update passes to level.enemysAttack
     * once the wind-up ends; no projectile is launched here.
     */
    public void attackHero() {
        damage = 20;
        damageSpeed = 400;
        damageTime = 5;
        damageRadius = 30;
        damageSpin = 500;
        damageNoGravity = true;
        damageX = getX();
        damageY = getY();
        attackImage = "eatk_shuriken_white";
        attackSound = "eatk_atk";
        chState(MELEE_ATTACK);
        attackDelays = 0.15f;
    }


    public void setHero(Hero hero) {
        this.hero = hero;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    /**
     * Moves the ninja to a fixed x chosen by its facing: 1000 when moving right, 2200 otherwise.
     */
    public void onSkipUpdate() {

         if (isMoveRight)
             setX(1000);
         else
             setX( 2200);

    }

    public void update(float delta) {

        if (!hasDied) {
            // Out of range: walk in the facing direction unless stunned (waitTime) or fleeing
            // (runTime); while in the air only the jump frame is shown.
            if (  !checkRangeAttack() ) {
                if (waitTime<=0) {
                    if (runTime<=0) {
                        if (!isInAir()) {
                            chState(WALK);
                            nextAttackTime = 0.25f;
                            if (isMoveRight) {
                                // Scale -1 mirrors the sprite to face right while velocity is
                                // positive.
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
            }
            else {
                // In range and not fleeing, stand still; chState's lock keeps an attack clip
                // playing to its end.
                if (runTime<=0) chState(IDLE);
            }

            if (nextAttackTime>0) {
                nextAttackTime -= delta;
                if (nextAttackTime<=0) {
                    // Every guard must pass: in range, not guarding, no throw pending, and not
                    // between the throw and the end of the flee, so no second throw starts once
                    // the first has fired.
                    if (checkRangeAttack() && !isGuard() && attackDelays<=0 && runDelays<=0 && runTime<=0) {
                        attackHero();
                    }

                    // Next roll in 0.5 to 2.5 s plus any wind-up left; right after attackHero that
                    // adds 0.15 s.
                    nextAttackTime = (float)(Math.random() * 2 + 0.5 + attackDelays);
                }
            }

            if (attackDelays>0) {
                attackDelays -= delta;
                if (attackDelays<=0) {
                    SuperPlatformer.media.playSound(attackSound);
                    // Fires the stored throw; its direction comes from isMoveRight as it is now.
                    level.enemysAttack(isMoveRight, damageX, damageY, attackImage, damage, damageHealth, damageSpeed,damageRadius, damageTime, damageNoGravity, attackExpImage, damageSpin);
                    runDelays = 1f;
                }
            }

            // after throwing, wait a moment and then run away
            if (runDelays>0) {
                runDelays-=delta;
                if (runDelays<=0) {
                    runTime = 1;
                }
            }

            // Flee: walk opposite to isMoveRight with the sprite mirrored to match, then die when
            // the second runs out; at speed 200 for 1 s that covers about 200 units.
            if (runTime>0) {
                runTime-=delta;
                chState(WALK);

                if (isMoveRight) {
                    setScaleX(1);
                    setVX(-speed);
                }
                else {
                    setScaleX(-1);
                    setVX(speed);
                }

                if (runTime<=0) die();
            }

            if (showHpTime>0) {
                showHpTime -= delta;

                // Re-sent every frame so the bar follows the ninja.
                level.enemysShowHp(getHealthRate(), getX(), getTop() +20);
                if (showHpTime<=0) {
                    level.enemysHideHp();
                }
            }

            if (waitTime>0) waitTime-=delta;
            if (justAttackedTime > 0) justAttackedTime-=delta;
            if (guardTime > 0) guardTime-=delta;
        }

        // Called even after death, when the ninja's own logic above is skipped.
        super.update(delta);

    }

    public void hitWall(Entity ent) {
        flip();
    }

    /**
     * A hero hit with health left pauses walking for 0.25 s; at zero health the ninja dies.
     */
    public void attackedByHero(Hero hero, float damageMultiplier)   {
        super.attackedByHero(hero,damageMultiplier);

        if ( health > 0 ) {

            waitTime = 0.25f;
        }
        else {
            die();
        }

    }


    /**
     * Multi-hit attacks stun longer (1 s) than single hits (0.75 s).
     */
    public void attackedBy(Attack attack) {

        super.attackedBy(attack);

        if ( health>0) {
            if (attack.isMultiAttack()) {
                waitTime = 1f;
                justAttackedTime = 1.5f;
            }
            else {
                waitTime = 0.75f;
                justAttackedTime = 0.1f;
            }
            // Clearing the wind-up cancels a throw that has not yet left.
            attackDelays = 0 ;
            showHpTime = 3;
            knockback(attack.getKnockback() );

            if (!isGuard()) {
                chState(ATTACKED);
            }
        }
        else {
            die();
        }
    }

    public void attackedBy(Bullet bullet) {

        super.attackedBy(bullet);

        if (health>0 ) {
            waitTime = 0.2f;
            justAttackedTime = 0.1f;
            attackDelays = 0 ;
            showHpTime = 3;

            knockback(bullet.getKnockback() );
            if (!isGuard()) {
                chState(ATTACKED);
            }
        } else {
            die();
        }
    }

    /**
     * Pushes opposite to the facing direction at the given speed; the flee branch of update
     * overwrites this velocity every frame.
     */
    public void knockback(int range) {
        if (isMoveRight) setVX(-range);
        else setVX(range);
    }

    public void touchHero(Hero hero)  {

    }
    /**
     * Turns toward the hero when its y minus this enemy's bottom is under rangeY and it lies
     * within rangeX on either side.
     */
    public void checkIfSeeHero() {
        if ( hero.getY() - getBottom() < rangeY )   {
            float distX = hero.getX() - getX() ;
            if ( hero.getX()>getX() && distX<rangeX && distX>0) {
                isMoveRight = true;
                setScaleX(-1);
            }
            else if ( hero.getX()<getX() && distX>-rangeX && distX<0  ) {
                isMoveRight = false;
                setScaleX(1);
            }
        }
    }

    /**
     * True when the hero is within range, 400 units, horizontally on either side; height is
     * ignored.
     */
    private boolean checkRangeAttack() {
        float space  =  hero.getX() - getX();

        if ( space>range || space<-range ) return false;
        else return true;
    }

    /**
     * Forces the death clip past any lock and launches the body opposite its facing, 1000
     * horizontally and 750 vertically.
     */
    protected void die() {
        super.die();

        chState(DIE,true);
        level.enemysHideHp();

        if (isMoveRight) setVX(-1000);
        else setVX(1000);
        setVY(750);

    }

    /**
     * Divides health by fullHealth for the health bar.
     */
    private float getHealthRate() {
        return health/fullHealth;
    }


    protected void chState(int newstate) {
        chState(newstate, false);
    }

    /**
     * Same-state calls do nothing, so callers may request a state every frame without restarting
     * its clip.
     */
    protected void chState(int newstate, boolean forced) {
        if (state != newstate) {

            if (waitingOnComplete) {
                if (forced) waitingOnComplete = false;
                else return;
            }

            int oldState = state;
            state = newstate;

            switch(state) {
                case WALK:
                    clip.playFrames(walkFrames, true);
                    break;
                case IDLE:
                    clip.playFrames(idleFrames,true);
                    break;
                case DIE:
                    clip.playFrames(dieFrames,false);
                    break;
                case JUMP:
                    clip.singleFrame(jumpFrame);
                    break;
                case GUARD:
                    clip.singleFrame(guardFrame);
                    break;
                case MELEE_ATTACK:
                    clip.playFrames(meleeAttackFrames, false);
                    waitingOnComplete = true;
                    break;
                case ATTACKED:
                    clip.playFrames(attackedFrames, false);
                    waitingOnComplete = true;
                    break;
                // Unknown codes keep the old state, though a forced call has already cleared the
                // lock.
                default:
                    state = oldState;
                    break;
            }
        }
    }
}
