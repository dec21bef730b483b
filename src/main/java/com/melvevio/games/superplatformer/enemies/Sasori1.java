/*
 * A boss enemy with 800 health that walks in its facing direction until the hero is within its
 * current range, which flips between 125 and 450 px, and then rolls attacks on a random timer.
 * attackHero picks a melee hit, a spike throw or a hand wave, and only queues it. update releases
 * the hit after a windup, repeats it for any extra spikes, and then calls afterAttack, which
 * schedules a dash or a warp. Pending windups, dashes and warps all hold back new attack rolls.
 * Surviving hits refresh the boss HP bar and can also schedule a dash or warp. Animation goes
 * through chState, whose lock is released by the clip listener set up in the constructor.
 */
package com.melvevio.games.superplatformer.enemies;

import com.melvevio.games.Clip;
import com.melvevio.games.platformerLib.Entity;
import com.melvevio.games.superplatformer.Attack;
import com.melvevio.games.superplatformer.Bullet;
import com.melvevio.games.superplatformer.Hero;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class Sasori1 extends Enemy {
    private static final int MELEE_ATTACK = 10;
    private static final int RANGE_ATTACK = 11;
    private static final int RANGE_ATTACK2 = 12;
    protected static final int IDLE = 0;
    protected static final int WALK = 1 ;
    private static final int JUMP = 2;
    private static final int ATTACKED = 3;
    private static final int GUARD = 4;
    private static final int WARP = 5;
    private static final int DASH = 6;
    private static final int DIE = 7;


    /**
     * This is the walk speed in px/s. Dashes use 1.75× this, about 219 px/s.
     */
    protected float speed = 125;
    protected int state = -1;

    protected int[] walkFrames = {8,9,10,11,12,13};
    protected int[] meleeAttackFrames = {20,21,22,23};
    protected int[] rangeAttackFrames = {14,15,15,16,16,17,17,18,19};
    protected int[] rangeAttackFrames2 = {24,25,26,27,28,28,29,29};
    protected int[] attackedFrames = {4,4,5,5};
    protected int[] idleFrames = {0,0,1,1,2,2,3,3};
    protected int[] warpFrames = {30,30,30,31,31,31};
    protected int[] dieFrames = {4,5,6,7};
    protected int jumpFrame = 15;
    protected int dashFrame = 10;
    protected int guardFrame = 0;


    protected boolean waitingOnComplete;
    protected boolean isMoveRight;
    protected Clip clip;

    /**
     * Starting at 4 keeps the boss from walking during its first 4 s.
     */
    private float waitTime = 4;
    private float nextAttackTime = 0.25f;


    private float dashDelays;
    private float dashTime;
    private float warpDelays;
    private float attackDelays;
    private float damageX;
    private float damageY;

    /**
     * This counts the spike throws still owed after the current one. update releases each one
     * extraDelays (0.5 s) after the previous.
     */
    private int extraDamage;
    private float extraDelays;


    public Sasori1(){
        super();
        fullHealth = health = 800;
        sp = 1;

        // 450 is only the starting range; randomRange later swaps it between 125 and 450.
        range = 450;
        def = 5;
        defRange = 2;
        exp = 50;
        score = 100;

        clip = new Clip(SuperPlatformer.atlas.findRegion("emSasori1"),250,250);
        setSize(70,100);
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
    }

    /**
     * The choice uses the signed horizontal offset at the moment of the roll. Within ±150 px it
     * picks a melee hit with a 0.15 s windup; otherwise it picks one of the two thrown attacks.
     */
    public void attackHero(){
        if( getRangeAttack() <= 150 && getRangeAttack() >= -150 ){
            damage = 10;
            damageSpeed = 500;
            damageTime = 0.25f;
            damageRadius = 30;
            damageSpin = 0;
            damageNoGravity = true;
            damageX = getX();
            damageY = getY();
            attackImage = "";
            attackSound = "eatk_atk";
            attackExpImage = 1;

            chState(MELEE_ATTACK);
            attackDelays = 0.15f;

        } else if( (float)Math.random()*100 >= 40 ){
            damage = 10;
            damageSpeed = 550;
            damageTime = 5f;
            damageRadius = 16;
            damageSpin = 0;
            damageNoGravity = true;
            if ( isMoveRight )
                damageX = getX() + 45;
            else damageX = getX() - 45;
            damageY = getY() - 38;
            attackImage = "eatk_sasori1_spike";
            attackSound = "eatk_throw";
            attackExpImage = 1;
            // Casting a value in [0, 3) gives 0, 1 or 2 extra spikes, so one to three spikes fly
            // in total.
            extraDamage = (int)((float) Math.random() * 3);
            extraDelays = 0.5f;

            chState(RANGE_ATTACK);
            attackDelays = 0.2f;

        } else {
            damage = 20;
            damageSpeed = 400;
            damageTime = 5;
            damageRadius = 20;
            damageSpin = 0;
            damageNoGravity = true;
            if ( isMoveRight )
                damageX = getX() + 20;
            else damageX = getX() - 20;
            damageY = getY() - 42;
            attackImage = "eatk_sasori1_hand";
            attackSound = "eatk_wave";
            attackExpImage = 3;


            chState(RANGE_ATTACK2);
            attackDelays = 0.3f;
        }

    }

    /**
     * Nothing new is scheduled while a dash is pending. Within 250 px a dash starts in 1 s;
     * farther out there is a 50% chance to warp in 1 s, otherwise nothing.
     */
    public void afterAttack(){
        if ( dashDelays > 0 ){

        } else {
            if (getRangeAttack() <= 250 && getRangeAttack() >= -250) {
                dashDelays = 1f;
            } else if ( (float) Math.random() * 100 <= 50) {
                warpDelays = 1f;
            }
        }
    }

    /**
     * The forced change overrides any clip lock. The boss jumps to one of two fixed x positions
     * picked by facing, and walking is held for 0.5 s.
     */
    private void warp(){
        chState(WARP, true);
        waitTime = 0.5f;
        if (isMoveRight)
            setX(2000);
        else
            setX(1200);

    }

    /**
     * This is a coin flip. With range 125, every attack roll happens within 125 px, which lies
     * inside the ±150 px melee window, so only melee is chosen until the next reroll.
     */
    private void randomRange(){
        if ( (float) Math.random() * 100 <= 50 ) range = 125;
        else range = 450;

    }

    public void setHero(Hero hero){
        this.hero = hero;
    }

    public void setLevel(Level level){
        this.level = level;
    }

    /**
     * Runs the same steps as a finished warp delay: teleport, re-roll range, re-check facing.
     */
    @Override
    public void onSkipUpdate() {
        warp();
        randomRange();
        checkIfSeeHero();
    }

    @Override
    public void update(float delta){

        if(!hasDied) {
            if(!checkRangeAttack()){
                // A pending warp also holds walking, as well as hit stun and dashing.
                if ( waitTime <= 0 && dashTime <= 0 && warpDelays <= 0 ) {
                    // When airborne and out of range, only the jump frame is shown, and horizontal
                    // velocity is left as it was.
                    if ( !isInAir() ) {
                        chState(WALK);
                        nextAttackTime = 0.25f;
                        if ( isMoveRight ) {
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
                // During a dash the in-range branch requests nothing, so it cannot replace the
                // dash clip.
                if ( dashTime <= 0){
                   if(!isInAir()) {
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

            if( nextAttackTime > 0 ){
                nextAttackTime -= delta;
                if( nextAttackTime <= 0 ){
                    // No new attack starts while a windup, a dash or a warp is still pending.
                    if ( checkRangeAttack() && !isGuard() && attackDelays <= 0 && dashDelays <= 0 && warpDelays <= 0) {
                        attackHero();
                    }
                    // The next roll comes in 0.75–3.75 s plus any windup just set, e.g. 0.9–3.9 s
                    // after a melee.
                    nextAttackTime = (float)(Math.random()*3+0.75 + attackDelays);
                }
            }

            if ( attackDelays > 0 ){
                attackDelays -= delta;
                if( attackDelays <= 0 ){
                    SuperPlatformer.media.playSound(attackSound);
                    level.enemysAttack(isMoveRight, damageX, damageY, attackImage, damage, damageHealth, damageSpeed, damageRadius, damageTime, damageNoGravity, attackExpImage, damageSpin);
                    // Extra spikes reuse the stored parameters, including the origin captured when
                    // the throw began, and each adds 1 s to the attack timer. Only after the last
                    // one does the timer gain 0.5 s and afterAttack run.
                    if ( extraDamage > 0 ) {
                        chState(RANGE_ATTACK);
                        attackDelays = extraDelays;
                        nextAttackTime += 1;
                        extraDamage --;
                    } else {
                        nextAttackTime += 0.5f;
                        afterAttack();
                    }

                }
            }
            if ( warpDelays > 0 ){
                warpDelays -= delta;
                if (warpDelays <= 0){
                    // The warp runs before checkIfSeeHero, so facing is judged from the new
                    // position.
                    warp();
                    randomRange();
                    checkIfSeeHero();
                }
            }

            if ( dashDelays > 0 ){
                dashDelays -= delta;
                if( dashDelays <= 0 ){
                    dashTime = 0.75f;
                }
            }
            // The dash forces the walk clip over any lock and moves opposite to the walking
            // direction at 1.75× speed for 0.75 s. When it ends, range is rerolled.
            if( dashTime > 0){
                dashTime -= delta;

                chState(WALK , true);
                if( isMoveRight ){
                    setScaleX(-1);
                    setVX(-speed * 1.75f);
                } else {
                    setScaleX(1);
                    setVX(speed * 1.75f);
                }

                if ( dashTime <= 0 ){
                    randomRange();
                }
            }

            if( waitTime > 0 ){
                waitTime -= delta;
            }
            if( justAttackedTime > 0){
                justAttackedTime -= delta;
            }
            if(guardTime > 0){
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
        super.attackedByHero(hero,damageMultiplier);
        if( health > 0 ){
            waitTime = 0.25f;
        } else {
            die();
        }
    }

    @Override
    public void attackedBy(Attack attack) {
        // A pending windup is not cleared here, so a queued attack still fires after the hit. The
        // stun is 0.1 s either way, while justAttackedTime is 1.5 s for multi-hit attacks and 0.2
        // s otherwise.
        super.attackedBy(attack);
        if( health > 0 ){
            if(attack.isMultiAttack()){
                waitTime = 0.1f;
                justAttackedTime = 1.5f;
            } else {
                waitTime = 0.1f;
                justAttackedTime = 0.2f;
            }
            knockback(attack.getKnockback());

            if(!isGuard()) {
                chState(ATTACKED);
            }
            // The boss bar gets the health ratio, current health over 800.
            level.bossShowHp(getHealthRate());
            // Being hit can itself schedule a dash or warp, unless a dash is already pending.
            afterAttack();
        } else {
            die();
        }
    }

    @Override
    public void attackedBy(Bullet bullet) {
        // This works like an attack hit, but with a fixed 0.2 s stun and 0.1 s justAttackedTime.
        super.attackedBy(bullet);
        if( health > 0 ){
            waitTime = 0.2f;
            justAttackedTime = 0.1f;
            knockback(bullet.getKnockback());
            if(!isGuard()) {
                chState(ATTACKED);
            }
            level.bossShowHp(getHealthRate());
            afterAttack();
        } else {
            die();
        }
    }


    public void knockback(int range){
        if(isMoveRight){
            setVX(-range);
        } else {
            setVX(range);
        }
    }
    @Override
    public void touchHero(Hero hero) {
    }

    /**
     * Facing changes only when the hero is within rangeX horizontally and the hero's y minus this
     * body's bottom is under rangeY; otherwise facing is kept.
     */
    public void checkIfSeeHero(){
        if( hero.getY() - getBottom() < rangeY ){
            float distX = hero.getX() - getX();

            if (hero.getX() > getX() &&  distX < rangeX && distX > 0 ) {
                isMoveRight = true;
                setScaleX(-1);
            } else if( hero.getX() < getX() && distX > -rangeX && distX < 0){
                isMoveRight = false;
                setScaleX(1);
            }
        }
    }

    private boolean checkRangeAttack(){
        float space = hero.getX() - getX();
        if(space <= range && space >= -range){
            return true;
        } else {
            return false;
        }
    }

    /**
     * The offset is signed and positive when the hero is to the right. attackHero and afterAttack
     * compare it against ±150 and ±250.
     */
    private float getRangeAttack(){
        return hero.getX() - getX();
    }

    /**
     * Forcing DIE overrides any clip lock. The boss bar is hidden, and the body is flung opposite
     * to its walking direction at vx 1000 and vy 750.
     */
    @Override
    protected void die() {
        super.die();
        chState(DIE , true);
        level.bossHideHp();

        if(isMoveRight){
            setVX(-1000);
        } else setVX(1000);
        setVY(750);
    }

    private float getHealthRate(){
        return (health/ fullHealth);
    }

    protected void chState(int newstate){
        chState(newstate, false);
    }

    /**
     * Same locking as the other enemies: one-shot clips (attacks, hit, warp) block non-forced
     * changes until the clip completes. Re-requesting the current state neither restarts its clip
     * nor bypasses the lock.
     */
    protected void chState(int newstate, boolean forced){
        if(state != newstate){
            if( waitingOnComplete ){
                if( forced ){
                    waitingOnComplete = false; // force!
                } else {
                    return;
                }

            }
            // An id that falls to default restores oldState and leaves the clip untouched.
            int oldState = state;
            state = newstate;

            switch (state){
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
                case WARP:
                    clip.playFrames(warpFrames,false);
                    waitingOnComplete = true;
                    break;
                case DASH:
                    clip.singleFrame(dashFrame);
                    break;
                case DIE:
                    clip.playFrames(dieFrames,false);
                    break;
                case MELEE_ATTACK:
                    clip.playFrames(meleeAttackFrames,false);
                    waitingOnComplete = true;
                    break;
                case RANGE_ATTACK:
                    clip.playFrames(rangeAttackFrames,false);
                    waitingOnComplete = true;
                    break;
                case RANGE_ATTACK2:
                    clip.playFrames(rangeAttackFrames2,false);
                    waitingOnComplete = true;
                    break;
                default:
                    state = oldState;
                    break;
            }
        }
    }
}
