/*
 * Drives a gravity-free puppet enemy that floats toward the hero while out of range, then idles or
 * guards and strikes with a short-lived, imageless hit on a random timer. Every third strike that
 * fires, and every second Attack hit taken, schedules a dash: a half-second burst at 1.75 times
 * walking speed opposite the walking direction, followed by a 1.5 s pause. Countdown fields in
 * update chain these steps: attackDelays fires the strike, dashDelays starts dashTime, and
 * dashTime's end resets to IDLE. Animation changes go through chState, locked by the non-looping
 * attack and hit clips until onComplete clears waitingOnComplete.
 */
package com.melvevio.games.superplatformer.enemies;

import com.melvevio.games.Clip;
import com.melvevio.games.platformerLib.Entity;
import com.melvevio.games.superplatformer.Attack;
import com.melvevio.games.superplatformer.Bullet;
import com.melvevio.games.superplatformer.Hero;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class Puppet1 extends Enemy{

    protected float speed = 140;
    protected boolean isMoveRight;

    /**
     * Countdowns in seconds: waitTime pauses walking, showHpTime keeps the health bar drawn.
     */
    private float waitTime,showHpTime;
    /**
     * Wind-up before the strike fires; while positive a strike is pending.
     */
    private float attackDelays;
    /**
     * Strike origin, captured at wind-up.
     */
    private float damageX,damageY;
    /**
     * dashDelays is the lead-in before a dash, dashTime its remaining length.
     */
    private float dashTime,dashDelays;

    private static final int ATTACKED = 3;
    private static final int DASH = 5;
    private static final int DIE = 6;
    private static final int GUARD = 4;
    private static final int MELEE_ATTACK = 10;
    private static final int JUMP = 2;
    protected static final int WALK = 1;
    protected static final int IDLE = 0;

    /**
     * -1 matches no state, so the first chState call always plays its animation.
     */
    protected int state = -1;

    protected boolean waitingOnComplete;

    /**
     * Frame indexes into the clip sheet; a repeated entry holds a pose for an extra tick at 12
     * FPS.
     */
    protected int[] walkFrames = {2, 2,3,3};
    protected int[] meleeAttackFrames = {6,7,8,9,10, 11};
    protected int[] attackedFrames = {4, 4,5, 5};

    protected int[] idleFrames = {0,0,1,1};
    /**
     * Uses the same frames as attackedFrames.
     */
    protected int[] dieFrames = {4, 4,5, 5 };

    protected int jumpFrame =0;
    protected int dashFrame = 5;
    protected int guardFrame = 0;

    private float nextAttackTime  = 0.25f;
    /**
     * Counters kept as floats: strikes fired since the last dash, and Attack hits taken since the
     * last dash.
     */
    private float attackCount,damageCount;

    protected Clip clip;

    public Puppet1() {

        fullHealth = 110;
        health = fullHealth;
        sp = 1;
        range  = 125;
        def= 3;
        defRange = 1;
        exp = 5;
        // Each clip frame is a 250 by 250 cell of the atlas region.
        clip = new Clip(SuperPlatformer.atlas.findRegion("emPuppet1"), 250, 250);
        setSize( 40,120);
        setClip(clip);
        clip.setFPS(12);
        clip.addListener(new Clip.ClipListener() {
            @Override
            public void onFrame(int num) {
            }

            @Override
            public void onComplete() {
                waitingOnComplete = false;
            }
        });
        // Lets it float; die() turns gravity back on.
        noGravity = true;
    }


    /**
     * Loads strike parameters into inherited fields that update passes to level.enemysAttack after
     * the wind-up; damageTime of 0.25 s at speed 500 gives the hit about 125 units of travel.
     */
    public void attackHero() {
        damage = 15;
        damageSpeed = 500;
        damageTime = 0.25f;
        damageRadius = 30;
        damageSpin = 0;
        damageNoGravity = true;
        damageX = getX();
        damageY = getY();
        attackImage = "";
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
     * Moves the puppet to a fixed x chosen by its facing: 1000 when moving right, 2200 otherwise.
     */
    public void onSkipUpdate() {

         if (isMoveRight)
             setX(1000);
         else
             setX( 2200);

    }

    public void update(float delta) {

        if (!hasDied) {
            if (  !checkRangeAttack() ) {
                // Walking is suppressed while stunned or dashing, so the dash velocity is not
                // overwritten.
                if (waitTime<=0 && dashTime<=0) {
                    chState(WALK);
                    nextAttackTime = 0.25f;
                    if (isMoveRight) {
                        setScaleX(-1);
                        setVX(speed);
                    }
                    else {
                        setScaleX(1);
                        setVX(-speed);
                    }
                    // Without gravity, airborne movement gets a constant vertical velocity of -20.
                    if (isInAir()) setVY(-20);
                }
            }
            else {
                // In range it holds still, showing the guard frame while guarding.
                if (!isGuard()) chState(IDLE);
                else chState(GUARD);
            }


            if (nextAttackTime>0) {
                nextAttackTime -= delta;
                if (nextAttackTime<=0) {
                    // Rolls only in range, when not guarding and with no strike pending.
                    if (checkRangeAttack() && !isGuard() && attackDelays<=0 ) {
                        attackHero();
                    }

                    // Next roll in 0.5 to 2.5 s plus any wind-up left, 0.15 s right after
                    // attackHero.
                    nextAttackTime = (float)(Math.random() * 2 + 0.5 + attackDelays);
                }
            }

            if (attackDelays>0) {
                attackDelays -= delta;
                if (attackDelays<=0) {
                    SuperPlatformer.media.playSound(attackSound);
                    level.enemysAttack(isMoveRight, damageX, damageY, attackImage, damage, damageHealth, damageSpeed,damageRadius, damageTime, damageNoGravity, attackExpImage, damageSpin);

                    attackCount++;

                    // dash after every third attack
                    if (attackCount>2)  {
                        dashDelays = 0.75f;
                        attackCount = 0;
                    }
                }
            }

            if (dashDelays>0) {
                dashDelays-=delta;
                if (dashDelays<=0) {
                    dashTime = 0.5f;
                }
            }

            // Forced so the dash frame shows even mid-attack clip; once in DASH, repeated calls
            // are no-ops.
            if (dashTime>0) {
                dashTime-=delta;
                chState(DASH,true);

                if (isMoveRight) {
                    setScaleX(-1);
                    // Opposite to the walking direction: with speed 140 and isMoveRight true the
                    // puppet walks at +140 but dashes at -245.
                    setVX(-1.75f*speed);
                }
                else {
                    setScaleX(1);
                    setVX(1.75f*speed);
                }
                setVY(60);

                // Dash over: stop vertical motion, pause walking 1.5 s and clear the hit count, so
                // hits taken before the dash don't count toward the next.
                if (dashTime<=0) {
                    chState(IDLE);
                    setVY(0);
                    waitTime = 1.5f;
                    damageCount = 0;
                }
            }

            if (showHpTime>0) {
                showHpTime -= delta;

                // Re-sent each frame so the bar follows the puppet, 40 units above its top.
                level.enemysShowHp(getHealthRate(), getX(), getTop() +40);
                if (showHpTime<=0) {
                    level.enemysHideHp();
                }
            }

            if (waitTime>0) waitTime-=delta;
            if (justAttackedTime > 0) justAttackedTime-=delta;
            if (guardTime > 0) guardTime-=delta;
        }

        // Called even after death, when the puppet's own logic above is skipped.
        super.update(delta);

    }

    public void hitWall(Entity ent) {
        flip();
    }

    /**
     * A hero hit with health left pauses walking for 0.25 s; at zero health the puppet dies.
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


    public void attackedBy(Attack attack) {

        super.attackedBy(attack);

        if ( health>0) {
            // Multi-hit attacks stun longer (1 s) than single hits (0.75 s).
            if (attack.isMultiAttack()) {
                waitTime = 1f;
                justAttackedTime = 1.75f;
            }
            else {
                waitTime = 0.75f;
                justAttackedTime = 0.1f;
            }
            // Clearing the wind-up cancels a strike that has not yet fired.
            attackDelays = 0 ;
            showHpTime = 3;
            damageCount++;
            // Attack knockback is halved here, while bullets below push at full getKnockback.
            knockback(attack.getKnockback()/2 );
            if (!isGuard()) {
                chState(ATTACKED);
            }
            // dash away after being hit twice
            if (damageCount>1) {
                dashDelays = 0.1f;
                damageCount = 0;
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
     * Pushes opposite to the facing direction at the given speed, e.g. knockback 300 pushes at
     * 300.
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
     * True when the hero is within range, 125 units, horizontally on either side; height is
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
        // Restores gravity so the body falls instead of floating.
        noGravity = false;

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
     * Same-state calls do nothing, so update can request IDLE or DASH every frame without
     * restarting the clip.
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
                case DASH:
                    clip.singleFrame(dashFrame);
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
