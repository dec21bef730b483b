/*
 * Runs a boss enemy's behaviour each frame from a set of countdown timers. update walks him toward
 * the hero until the hero is within range, then at random intervals attackHero picks a melee,
 * thrown, water or guard move; the move is only queued there. When the wind-up in attackDelays
 * runs out, update spawns the hit through the level, repeats it for multi-throw moves and then
 * lets afterAttack queue a dash or a warp. Taking a hit calls afterDamage, which also queues a
 * warp or a dash, and a recurring cooldown adds random warps. chState switches the sprite
 * animation and holds one-shot animations until the clip reports completion.
 */
package com.melvevio.games.superplatformer.enemies;

import com.melvevio.games.Clip;
import com.melvevio.games.platformerLib.Entity;
import com.melvevio.games.superplatformer.Attack;
import com.melvevio.games.superplatformer.Bullet;
import com.melvevio.games.superplatformer.Hero;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class Kisame extends Enemy {
    // state
    protected static final int IDLE = 0;
    /**
     * State codes for chState; the attack states start at 10, and a code with no case in chState
     * is rejected there.
     */
    protected static final int WALK = 1;
    private static final int JUMP = 2;
    private static final int ATTACKED = 3;
    private static final int GUARD = 4;
    private static final int WARP = 5;
    private static final int DASH = 6;
    private static final int DIE = 7;
    private static final int MELEE_ATTACK = 10;
    private static final int MELEE_ATTACK2 = 11;
    private static final int RANGE_ATTACK = 12;
    private static final int RANGE_ATTACK2 = 13;
    /**
     * Walking speed passed to setVX; the dash moves at 1.75 times this, 700.
     */
    protected float speed = 400;
    /**
     * Extra shuriken throws left after the first, rolled 0 to 3 in attackHero and counted down
     * each time a throw fires.
     */
    private int extraDamage;
    /**
     * Shark-wave repeats left after the first, rolled 0 to 2; each repeat starts 800 to one side
     * and flies back across.
     */
    private int waterDamage;
    /**
     * damageX, damageY and damageMove are captured when a move is chosen, so the hit fires from
     * where he stood at the start of the wind-up.
     */
    private float damageX;
    private float damageY;
    /**
     * Melee moves since the last dash; afterAttack queues a dash once this passes 1 and then
     * resets it.
     */
    private float attackCount;
    /**
     * Seconds left in an active dash; while above zero, the walk and idle choices in update are
     * skipped.
     */
    private float dashTime;
    private boolean damageMove;
    /**
     * Countdowns in seconds; when dashDelays or warpDelays crosses zero, update starts the dash or
     * the warp.
     */
    private float dashDelays;
    private float warpDelays;
    /**
     * Spacing between repeated hits: waterDelays for shark waves, extraDelays for shuriken throws.
     */
    private float waterDelays;
    private float extraDelays;

    // attack,damage
    private float attackDelays;

    // animation
    protected int state = -1;

    /**
     * Frame index sequences handed to the clip by chState for each state.
     */
    protected int[] walkFrames = {8, 9, 10, 11, 12};
    protected int[] meleeAttackFrames = {16,17,18,18,19};
    protected int[] meleeAttackFrames2 = {16,20,21,22,22,23};
    protected int [] rangeAttackFrames ={30,30,31,31};
    protected int [] rangeAttackFrames2 ={24,25,26,27,28,29,28,29,28,29};
    protected int[] attackedFrames = {4, 4, 5, 5};

    protected int[] idleFrames = {0, 0, 1, 1, 2, 2, 3, 3};
    protected int[] warpFrames ={14,14,14,15,15,15};
    protected int [] dieFrames ={4,5,6,7};
    protected int jumpFrame = 15;

    protected int dashFrame=12;
    protected int guardFrame=13;

    /**
     * Starting at 4 keeps him from walking for the first 4 seconds; later it is set briefly after
     * warps and hits.
     */
    private float waitTime=4;
    /**
     * The first random warp check comes after 10 seconds; later intervals are rerolled in update.
     */
    private float warpCooldowns=10;
    /**
     * Counts down to the next attack decision; walking holds it at 0.25, so the countdown only
     * runs once he has stopped in range.
     */
    private float nextAttackTime=0.5f;
    protected boolean isMoveRight;

    /**
     * Set by one-shot animations in chState and cleared by the clip's onComplete; while true, only
     * forced state changes go through.
     */
    protected boolean waitingOnComplete;

    protected Clip clip;

    public Kisame() {

        fullHealth = 2300;
        health = fullHealth;
        sp = 1f;

        range=500;

        def=10;
        defRange=10;

        exp=200;
        score=100;

        clip = new Clip(SuperPlatformer.atlas.findRegion("emKisame"), 250, 250);

        setSize(50, 100);
        setClip(clip);
        clip.setFPS(12);

        // on animation complete
        clip.addListener(new Clip.ClipListener() {

            @Override
            public void onFrame(int num) {

            }

            @Override
            public void onComplete() {
                // Releases the animation lock so the next chState call can switch state.
                waitingOnComplete = false;
            }
        });
    }



    /**
     * Queues a move without firing it: it fills the inherited damage fields and sets attackDelays,
     * and update spawns the hit when that runs out. Within 200 either side of the hero it picks
     * melee, 60% the 25-damage move and 40% the 30-damage one. Farther away it picks a shuriken
     * 50% of the time, a shark wave 40% and guard 10%.
     */
    public void attackHero() {
        if(getRangeAttack()<=200 && getRangeAttack()>=-200) {
            float RandomSkill = (float) Math.random() * 100;
            if (RandomSkill >= 40) {
                damage = 25;
                damageSpeed = 500;
                damageTime = 0.25f;
                damageRadius = 30;
                damageSpin = 0;
                damageNoGravity = true;
                damageX = getX();
                damageY = getY();
                damageMove = isMoveRight;
                attackImage = "";
                attackSound = "eatk_atk";
                attackExpImage = 4;
                attackCount += 1;
                // If an animation lock is active this state change is dropped, but attackDelays
                // below is still set, so the hit still fires.
                chState(MELEE_ATTACK);
                attackDelays = 0.15f;
            } else {

                damage = 30;
                damageSpeed = 500;
                damageTime = 0.25f;
                damageRadius = 30;
                damageSpin = 0;
                damageNoGravity = true;
                damageX = getX();
                damageY = getY();
                damageMove = isMoveRight;
                attackImage = "";
                attackSound = "eatk_atk";
                attackExpImage = 4;
                attackCount += 1;
                chState(MELEE_ATTACK2);
                attackDelays = 0.25f;
            }
        }else{
            float RandomSkill = (float) Math.random() * 100;
            if(RandomSkill>=50) {
                damage = 25;
                damageSpeed = 600;
                damageTime = 5;
                damageRadius = 30;
                damageSpin = 500;
                damageNoGravity = true;
                damageX = getX();
                damageY = getY();
                damageMove = isMoveRight;
                attackImage = "eatk_shuriken";
                attackSound = "eatk_throw";
                attackExpImage = 1;
                // 0 to 3 extra throws, each fired 0.25 s after the one before.
                extraDamage=(int)((float)Math.random()*4);
                extraDelays=0.25f;
                chState(RANGE_ATTACK);
                attackDelays = 0.15f;
            }else {
                if(RandomSkill>=10){
                    damage = 40;
                    damageSpeed = 300;
                    damageTime = 5;
                    damageRadius = 100;
                    damageSpin = 0;
                    damageNoGravity = true;
                    damageX = getX();
                    // The shark wave spawns 20 below his position.
                    damageY = getY()-20;
                    damageMove = isMoveRight;
                    attackImage = "eatk_kisame_shark";
                    attackSound = "eatk_water";
                    attackExpImage = 1;
                    // 0 to 2 extra waves after the first.
                    waterDamage=(int)((float)Math.random()*3);
                    waterDelays=0.5f;
                    chState(RANGE_ATTACK2);
                    attackDelays = 0.5f;
                }else{
                    // Guard for 2.5 s; with attackDelays at 0 nothing is queued, so no hit fires
                    // and afterAttack is not reached for this move.
                    guardTime=2.5f;
                    chState(GUARD);
                    attackDelays = 0;
                }
            }
        }
    }

    /**
     * Runs once, after the last hit of a move has fired, and does nothing while a dash is already
     * pending. Up close, once more than one melee move has been counted, it queues a dash 0.5 s
     * later. At a distance there is a 50% chance of a warp 0.5 s later.
     */
    public void afterAttack(){
        if(dashDelays>0) return;

        if(getRangeAttack()<=200 && getRangeAttack()>=-200) {
            if (attackCount > 1) {
                dashDelays = 0.5f;
                attackCount = 0;
            }
        }else{
            float RandomSkill=(float)Math.random()*100;
            if(RandomSkill<=50){
                warpDelays=0.5f;
            }
        }

    }
    /**
     * Reacts to a hit that did not kill him: unless a dash is already pending, there is a 50%
     * chance of a warp in 0.75 s, and otherwise a dash in 1 s.
     */
    public void afterDamage(){
        if(dashDelays>0) return;

        float RandomSkill=(float)Math.random()*100;
        if(RandomSkill<=50){
            warpDelays=0.75f;
        }else {
            dashDelays = 1;
        }

    }

    /**
     * Does nothing while a queued attack has not yet fired. The forced WARP overrides any
     * animation lock.
     */
    private void warp(){
        if(attackDelays>0)return;

        chState(WARP,true);

        // Short pause so he does not walk straight off after teleporting.
        waitTime=0.4f;

        float RandomSkill=(float)Math.random()*100;

        // 50% of the time he lands on the outer pair of x positions, 2050 or 1150, and otherwise
        // on the inner pair, 1850 or 1350; facing right picks the larger x.
        if(RandomSkill>=50){
            if (isMoveRight){
                setX(2050);
            }else{
                setX(1150);
            }
        }else {
            if (isMoveRight) {
                setX(1850);
            } else {
                setX(1350);
            }
            range=150;
        }
        float RandomSkill2=(float)Math.random()*100;
        // 25% chance that the next attack decision comes only 0.1 s after the warp.
        if(RandomSkill2<=25){
            nextAttackTime=0.1f;
        }

    }

    /**
     * Re-rolls the distance at which he stops and attacks: 150 70% of the time, 480 otherwise. If
     * the hero is already within 400, range is forced to 150 so he closes in. Example: the hero is
     * 300 away and the roll gives 480; the check resets it to 150 and he walks toward the hero.
     */
    private void randomRange() {
        float RandomSkill=(float)Math.random()*100;
        if(RandomSkill>=30){
            range=150;
        }else {
            range = 480;
        }

        if(getRangeAttack()<=400 && getRangeAttack()>=-400){
            range=150;
        }
    }

    public void setHero(Hero hero) {
        this.hero = hero;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    /**
     * Clears any queued attack without firing it, so warp() is not blocked. Then teleports,
     * re-rolls range and turns toward the hero.
     */
    @Override
    public void onSkipUpdate() {
        attackDelays=0;
        warp();
        randomRange();
        checkIfSeeHero();
    }

    /**
     * The AI runs only while he is alive; super.update still runs every frame, including after
     * death.
     */
    @Override
    public void update(float delta) {

        if (!hasDied) {

            // Outside range he walks in his facing direction unless a pause, dash or pending warp
            // is running. In range and not dashing, he stands idle or in the guard pose.
            if(!checkRangeAttack()) {
                    // walk to hero
                    if (waitTime <= 0 && dashTime<=0&&warpDelays<=0) {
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
                if(dashTime<=0) {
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
            }

            // When the countdown expires he attacks only if the hero is in range and nothing else
            // is pending. The next decision is then scheduled at 0.25 to 1.25 s plus the wind-up
            // just queued, e.g. 0.4 to 1.4 s after a 0.15 s melee wind-up.
            if(nextAttackTime>0){
                nextAttackTime-=delta;
                if(nextAttackTime <= 0){
                    if(checkRangeAttack()) {
                        if (!isGuard()) {
                            if (attackDelays <= 0 && dashDelays <= 0&&dashTime<=0&&warpDelays<=0) {
                                attackHero();
                            }
                        }
                    }
                    nextAttackTime=(float) (Math.random()+0.25+attackDelays);
                }
            }

            if (attackDelays > 0) {

                attackDelays -= delta;
                if (attackDelays<=0) {
                    SuperPlatformer.media.playSound(attackSound);
                    // Spawns the hit with the values captured in attackHero.
                    level.enemysAttack(damageMove, damageX, damageY,
                            attackImage, damage,damageHealth, damageSpeed,
                            damageRadius, damageTime, damageNoGravity, attackExpImage, damageSpin);
                    // Shuriken chain: re-enter the throw animation and queue the next throw,
                    // pushing the next attack decision back 0.5 s per throw.
                    if(extraDamage>0){
                        chState(RANGE_ATTACK);
                        attackDelays=extraDelays;
                        nextAttackTime+=0.5f;
                        extraDamage-=1;
                    }else {
                        if (waterDamage > 0) {
                            chState(RANGE_ATTACK2);
                            // Flips the wave's direction and starts it 800 away on the other side,
                            // so repeats alternate; a rightward wave is followed by a leftward one
                            // starting 800 to his right.
                            if (damageMove) {
                                damageMove = false;
                                damageX = getX() + 800;
                            } else {
                                damageMove = true;
                                damageX = getX() - 800;
                            }
                            attackDelays = waterDelays;
                            nextAttackTime+=1;
                            waterDamage -= 1;
                        } else {
                            // Chain finished: afterAttack decides whether a dash or warp follows.
                            afterAttack();
                            nextAttackTime+=0.5f;
                        }
                    }
                }
            }
            if (warpDelays > 0) {
                warpDelays-=delta;
                if (warpDelays <= 0) {
                    // warp() returns early if a new hit is pending, but range and facing are
                    // updated either way.
                    warp();
                    randomRange();
                    checkIfSeeHero();
                }
            }
            // warpCooldowns never stays at zero: every 10 to 15 s there is a 75% chance to
            // teleport 0.1 s later.
            if(warpCooldowns >0){
                warpCooldowns-=delta;
                if(warpCooldowns<=0){
                    warpCooldowns=(float)Math.random()*5+10;
                    float RandomSkill=(float)Math.random()*100;
                    if(RandomSkill<=75) {
                        warpDelays = 0.1f;
                    }
                }
            }
            if(dashDelays > 0){
                dashDelays-=delta;
                if (dashDelays <= 0) {
                    // The dash lasts 0.7 s and opens with an upward push of 600.
                    dashTime=0.7f;
                    setVY(600);
                }
            }
            if(dashTime>0){
                dashTime-=delta;
                chState(DASH,true);
                // Within 450 of the hero he slides against his facing at 1.75 times speed while
                // keeping the sprite turned toward it; farther away only the hops apply.
                if(getRangeAttack()<=450 && getRangeAttack()>=-450) {
                    if (isMoveRight) {
                        setScaleX(-1);
                        setVX(-speed * 1.75f);
                    } else {
                        setScaleX(1);
                        setVX(speed * 1.75f);
                    }
                }
                    // Each time he touches the ground during the dash he hops again.
                    if (!isInAir()) {
                        setVY(400);
                    }
                // Dash over: pick a new stopping range.
                if(dashTime<=0) {
                    randomRange();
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

        // Survived: a brief pause before walking resumes.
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
            // Multi-hit attacks set justAttackedTime to 1.5 s instead of 0.2 s.
            if(attack.isMultiAttack()) {
                waitTime = 0.1f;
                justAttackedTime=1.5f;
            }else{
                waitTime=0.1f;
                justAttackedTime=0.2f;
            }

            // Pushes him opposite to his facing at the attack's getKnockback() speed.
            knockback(attack.getKnockback());

            // While guarding he keeps the guard pose, but the HP bar update and afterDamage still
            // run.
            if(!isGuard()) {
                chState(ATTACKED);
            }
            level.bossShowHp(getHealthRate());
            afterDamage();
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

            knockback(bullet.getKnockback());

            if(!isGuard()) {
                chState(ATTACKED);
            }
            level.bossShowHp(getHealthRate());
            afterDamage();
        } else {
            die();
        }
    }

    public void knockback(int range) {
        if (isMoveRight) {
            setVX(-range);
        } else {
            setVX(range);
        }
    }

    @Override
    public void touchHero(Hero hero) {

    }

    /**
     * Turns toward the hero only when the hero is less than rangeY above his bottom and within
     * rangeX horizontally. Otherwise facing is kept, and a hero at exactly the same x changes
     * nothing.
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

    /**
     * Signed offset, positive when the hero is to his right; callers compare it against ±200, ±400
     * and ±450.
     */
    private float getRangeAttack() {
        return hero.getX() - getX();
    }

    @Override
    protected void die() {

        super.die();

        // Forced so the death animation overrides any lock; he is then launched upward and against
        // his facing.
        chState(DIE, true);
        level.bossHideHp();
        // jump
        if (isMoveRight) {
            setVX(-1000);
        } else {
            setVX(1000);
        }
        setVY(750);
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
     * ones clear the lock first.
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
                case WARP:
                    clip.playFrames(warpFrames, false);
                    waitingOnComplete = true;
                    break;
                case DASH:
                    clip.singleFrame(dashFrame);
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
                case RANGE_ATTACK:
                    clip.playFrames(rangeAttackFrames, false);
                    waitingOnComplete = true;
                    break;
                case RANGE_ATTACK2:
                    clip.playFrames(rangeAttackFrames2, false);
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
