/*
 * Drives a boss enemy that picks melee strikes, thrown kunai, crow or illusion summons, or a fire
 * blast based on its horizontal distance to the hero, then follows up with dashes and warps.
 * update is the hub: each frame it chooses walking or idling, then counts down a set of timers in
 * seconds, and each timer reaching zero triggers the next step. attackHero only fills the shared
 * damage fields and arms attackDelays; the release in update reads those fields, calls the level,
 * and either chains more kunai or crows or ends the chain through afterAttack. The hit handlers
 * shorten the wait, may summon a crow and warp, and queue a dash or warp through afterDamage.
 * chState gates every animation change through waitingOnComplete, which the clip listener clears
 * when a one-shot clip ends.
 */
package com.melvevio.games.superplatformer.enemies;

import com.melvevio.games.Clip;
import com.melvevio.games.platformerLib.Entity;
import com.melvevio.games.superplatformer.Attack;
import com.melvevio.games.superplatformer.Bullet;
import com.melvevio.games.superplatformer.Hero;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class Itachi extends Enemy {


    protected static final int IDLE = 0;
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


    protected float speed = 300;

    protected boolean isMoveRight;
    /**
     * Starts at -1, which matches no case, so the first chState call always plays its clip.
     */
    protected int state = -1;

    /**
     * Frame indices into the sprite sheet; a repeated index holds that frame for an extra tick at
     * 12 FPS, so idleFrames shows each of four frames twice, 8 ticks or about 0.67 s per loop.
     */
    protected int[] walkFrames = {8, 9, 10, 11, 12, 13};
    protected int[] idleFrames = {0,0,1,1,2,2,3,3};
    protected int[] warpFrames = {14,14,14,15,15,15,};
    protected int[] dieFrames = {4,5,6,6};
    protected int[] meleeAttackFrames = {16,17,18,18,19};
    protected int[] meleeAttackFrames2 = {20,21,22,22,23,};
    protected int[] rangeAttackFrames = {30,30,31,31};
    protected int[] rangeAttackFrames2 = {24,25,26,27,28,29,28,29,28,29};
    protected int[] attackedFrames = {4,4,5,5};


    protected int jumpFrame = 15;
    protected int dashFrame = 12;
    protected int guardFrame = 13;

    /**
     * Walking and attacking both need waitTime at or below zero, so the opening value of 4 holds
     * the boss still for its first 4 s.
     */
    private float waitTime = 4;
    /**
     * The first warp roll happens after 10 s.
     */
    private float warpCooldowns = 10;
    /**
     * Countdown timers in seconds, each lowered by delta in update; a positive value means the
     * step is pending or running.
     */
    private float dashDelays, dashTime, warpDelays, extraDelays, crowDelays, illusionCooldown;
    /**
     * Captured when an attack is queued, so the release uses the position and facing from queue
     * time, not from release time.
     */
    private float damageX,damageY;
    private boolean damageMove;
    /**
     * Follow-up shots still owed in the current chain, 0 to 5 kunai and 0 to 4 crows.
     */
    private int extraDamage, crowDamage;
    private boolean summon;
    private float nextAttackTime = 0.5f;

    /**
     * Set by chState for one-shot clips and cleared by the clip listener; while true, non-forced
     * state changes are ignored.
     */
    protected boolean waitingOnComplete;

    protected Clip clip;



    public Itachi()
    {
        fullHealth = 3200f;
        health = fullHealth;
        sp = 1f;

        range = 500;
        def = 5;
        defRange = 15;

        exp = 250;
        score = 100;

        clip = new Clip(SuperPlatformer.atlas.findRegion("emItachi"), 250,250);


        setSize(40,100);
        setClip(clip);
        clip.setFPS(12);

        // onComplete is what unlocks chState after a one-shot clip; without it the boss would stay
        // stuck in its first attack or hurt animation.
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
     * Melee attacks since the last dash; afterAttack reads and resets it, and ranged attacks leave
     * it unchanged.
     */
    private float attackCount;
    private float attackDelays;

    /**
     * Nothing hits here: the skill is chosen from distance and a 0 to 100 roll, the damage fields
     * are filled and attackDelays is armed, and update performs the release when that delay runs
     * out. Within 200 either side, 60% MELEE_ATTACK and 40% MELEE_ATTACK2; farther out, 50% kunai,
     * 20% crows and 30% illusion or fire.
     */
    public void attackHero() {

        // close range: melee attacks
        if(getRangeAttack() <=200 && getRangeAttack() >=-200)
        {
            // Both melee branches deal the same damage; they differ only in clip and release
            // delay, 0.15 s against 0.25 s.
            float RandomSkill = (float)Math.random()*100;
            if(RandomSkill >=40) {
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
                attackExpImage = 1;

                attackCount++;
                chState(MELEE_ATTACK);
                attackDelays = 0.15f;
            }
            else{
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
                attackExpImage = 1;

                attackCount++;
                chState(MELEE_ATTACK2);
                attackDelays = 0.25f;
            }
        }
        else {
            float RandomSkill = (float)Math.random()*100;
            if(RandomSkill >=50){
                damage = 30;
                damageSpeed = 700;
                damageTime = 5;
                damageRadius = 20;
                damageSpin = 0;
                damageNoGravity = true;

                damageX = getX();
                damageY = getY();
                damageMove = isMoveRight;

                attackImage = "eatk_kunai";
                attackSound = "eatk_throw";
                attackExpImage = 1;

                // Adds 0 to 5 more kunai, each released 0.2 s after the previous; a roll of 0.7
                // gives 4.2, cast to 4, so five kunai in all.
                extraDamage = (int)((float) Math.random()*6);
                extraDelays = 0.2f;
                chState(RANGE_ATTACK);
                attackDelays = 0.15f;
            }
            else if(RandomSkill >=30)
            {
                // The crow skill sets no animation, and the summon flag makes the release call
                // enemysSummon instead of enemysAttack.
                damageX = getX();
                damageY = getY() + 25;

                summonName = "Crow";
                summon = true;

                crowDamage = (int)((float) Math.random()*5);
                crowDelays = 0.5f;
                attackSound = "";
                attackDelays = 0.15f;
            }
            else
            {
                // An illusion is allowed at most once per 7 s; while illusionCooldown runs down,
                // this band fires the wide, slow fire blast instead.
                if(illusionCooldown <= 0){
                    damageX = mirroredX();
                    damageY = getY() + 50;

                    summonName = "ItachiIllusion";
                    summon = true;
                    attackSound = "";
                    attackDelays = 0.15f;
                    illusionCooldown = 7;
                }
                else{
                    damage = 50;
                    damageSpeed = 400;
                    damageTime = 5;
                    damageRadius = 80;
                    damageSpin = 0;
                    damageNoGravity = true;

                    damageX = getX();
                    damageY = getY() - 20;
                    damageMove = isMoveRight;

                    attackImage = "eatk_itachi_fire";
                    attackSound = "eatk_fire";
                    attackExpImage = 1;
                    chState(RANGE_ATTACK2);
                    attackDelays = 0.5f;
                }
            }
        }
    }

    /**
     * Called when an attack chain ends. Up close, a dash follows every second melee attack;
     * farther out there is an even chance of a warp. Does nothing while a dash is pending.
     */
    public void afterAttack(){//after melee attack
        if(dashDelays > 0) return;

        if(getRangeAttack() <=200 && getRangeAttack() >=-200) {
            if(attackCount > 1)
            {
                dashDelays = 0.5f;
                attackCount = 0;
            }
        }
        else
        {
            float Random = (float)Math.random()*100;
            if(Random <=50){
                    warpDelays = 0.5f;
            }
        }
    }

    /**
     * Called by both projectile and bullet hit handlers while health stays above zero. Only a
     * pending dash blocks it; a dash already running through dashTime does not, so a new dash can
     * be queued mid-dash.
     */
    public void afterDamage(){// after bullet or hero.
        //50% = Warp//50% = Dash
        if(dashDelays > 0) return;

        float Random = (float)Math.random()*100;
        if(Random <=50){
                warpDelays = 0.5f;
        }
        else
        {
            dashDelays = 0.75f;
        }

    }

    /**
     * Skipped while an attack is queued so its release is not cut off. The warp state is forced so
     * it interrupts a playing one-shot clip. Target x positions lie 450 or 250 either side of 1600
     * and are picked by facing.
     */
    private void warp(){
        if(attackDelays>0) return;

        chState(WARP,true);
        waitTime = 0.4f;
        if(Math.random()*100 >=50)
        {
            if(isMoveRight){
                setX(2050);
            }
            else
            {
                setX(1150);
            }
        }
        else
        {
            if(isMoveRight){
                setX(1850);
            }
            else
            {
                setX(1350);
            }
            // Only the near targets narrow the range to 150, so the boss walks in close after
            // them; the far targets keep the previous range.
            range = 150;
        }

        // One chance in four to attack almost right after arriving, once the wait is over.
        if(Math.random()*100 <=25)
        {
            // With waitTime just set to 0.4, the attack check comes due at 0.5 s, right after the
            // wait ends.
            nextAttackTime = waitTime + 0.1f;
        }
    }
    /**
     * range is the half-width of the window checkRangeAttack tests. A hero within 400 always
     * forces 150: at 300 away, a roll of 480 would count him as in range, so it is overridden and
     * the boss walks in to 150 first.
     */
    private void randomRange(){
        float Rand =(float)Math.random()*100;
        if(Rand >= 50)
            range = 150;
        else
            range = 480;

        if(getRangeAttack() <=400 && getRangeAttack() >=-400){
            range = 150;
        }
    }
    /**
     * Must be set before update runs, since the distance checks and checkIfSeeHero read hero.
     */
    public void setHero(Hero hero) {
        this.hero = hero;
    }

    /**
     * Used when attacks and summons are released and when the boss health bar is shown or hidden.
     */
    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public void onSkipUpdate() {
        // Clearing this first drops any queued attack, since the release in update needs
        // attackDelays above zero, and it also keeps warp from being blocked. The summon flag and
        // the chain counters go with it.
        attackDelays = 0;
        summon = false;
        extraDamage = 0;
        crowDamage = 0;
        // Warp moves the boss first so that randomRange and checkIfSeeHero measure from the new x.
        warp();
        randomRange();
        checkIfSeeHero();
    }

    @Override
    public void update(float delta) {
        // Order each frame: movement or idle animation, attack check, queued release, warp, warp
        // cooldown, dash, then the small timers.
        if(!hasDied)
        {
            if(!checkRangeAttack())//Default
            {
                if (waitTime <= 0 && dashTime <= 0 && warpDelays <= 0) {
                    if (!isInAir()) {
                        chState(WALK);
                        // This is set every walking frame before being lowered by delta, e.g. 0.25
                        // - 0.016, so it cannot reach zero mid-walk; the attack check fires 0.25 s
                        // after the boss stops walking.
                        nextAttackTime = 0.25f;// check attack on the run.
                        if (isMoveRight) {
                            setScaleX(-1);
                            setVX(speed);
                        } else {
                            setScaleX(1);
                            setVX(-speed);
                        }
                    } else chState(JUMP);
                }
            }
            else{//Melee Mode
                    // An active dash keeps control of movement; otherwise the boss stands in idle
                    // or guard.
                    if(dashTime <=0)
                    {
                        if (!isInAir())
                        {
                            if(!isGuard())chState(IDLE);
                            else chState(GUARD);
                        } else chState(JUMP);
                    }
            }

            if(nextAttackTime > 0)
            {
                nextAttackTime -= delta;
                if(nextAttackTime <=0)
                {
                    // Attacks only when nothing else is pending or running, so a queued attack,
                    // dash or warp is never overwritten.
                    if(checkRangeAttack() && !isGuard() && attackDelays <=0 && dashDelays <=0 && dashTime <=0 && warpDelays <=0 && waitTime <=0)
                    {
                        attackHero();
                    }

                    // The next check comes 0.25 to 1.25 s later plus any remaining attackDelays,
                    // e.g. 0.5 left gives 0.75 to 1.75 s.
                    nextAttackTime = (float)(Math.random() + 0.25 + attackDelays);

                }
            }

            if(attackDelays >0){
                attackDelays -= delta;
                if(attackDelays <=0)
                {
                    // The sound plays for every release, including summons, whose attackSound is
                    // empty.
                    SuperPlatformer.media.playSound(attackSound);
                    if(!summon)
                    {
                        level.enemysAttack(damageMove,damageX, damageY,attackImage,damage,damageHealth,damageSpeed,damageRadius,damageTime, damageNoGravity,attackExpImage,damageSpin);
                    }
                    else{
                        level.enemysSummon(damageX,damageY,summonName);
                        summon = false;
                    }

                    // Follow-ups re-arm attackDelays so this block runs again: kunai first, then
                    // crows, then afterAttack ends the chain. Each extra kunai reuses the position
                    // and facing captured when the chain began.
                    if(extraDamage>0)
                    {
                        chState(RANGE_ATTACK);
                        attackDelays = extraDelays;
                        nextAttackTime +=0.5f;
                        waitTime +=0.1f;
                        extraDamage -=1;
                    }
                    else if(crowDamage>0)
                    {
                        // Crows alternate sides: damageMove is flipped and the next spawn is
                        // placed 900 from the current x, e.g. true gives x - 900 and false for the
                        // next crow.
                        if(damageMove)
                        {
                            damageMove = false;
                            damageX = getX() + 900;
                        }
                        else{
                            damageMove = true;
                            damageX = getX() - 900;
                        }
                        summon = true;
                        attackDelays = crowDelays;
                        nextAttackTime +=1f;
                        crowDamage -=1;
                    }
                    else
                    {
                        afterAttack();
                        nextAttackTime +=0.5f;
                    }
                }
            }

            // If an attack is pending when this expires, warp returns at once and this queued warp
            // is dropped, while randomRange and checkIfSeeHero still run.
            if(warpDelays >0){
                warpDelays -= delta;
                if(warpDelays <=0)
                {
                    warp();
                    randomRange();
                    checkIfSeeHero();
                }
            }

            if(warpCooldowns >0){
                warpCooldowns -= delta;
                if(warpCooldowns <=0)
                {
                    // Rerolls the timer to 5 to 10 s; three in four expiries schedule a warp 0.1 s
                    // later.
                    warpCooldowns = (float)Math.random()*5 + 5; //5-10sec

                    // About three expiries in four queue a warp 0.1 s later.
                    if(Math.random()*100 <=75)
                        warpDelays = 0.1f;

                }
            }

            // The dash starts with an upward push of 600 and lasts 0.7 s.
            if(dashDelays >0){
                dashDelays -= delta;
                if(dashDelays<=0)
                {
                    dashTime = 0.7f;
                    setVY(600);
                }
            }

            // Within 450 the boss moves opposite its facing at 1.75 times speed, 525; farther out,
            // horizontal velocity is left as it was. Landing re-applies an upward 400, so the dash
            // is a series of hops.
            if(dashTime >0){
                dashTime -=delta;
                // Forced every frame, but chState returns at once while the state is already DASH.
                chState(DASH,true);
                if(getRangeAttack() <=450 && getRangeAttack() >=-450)
                {
                    if(isMoveRight)
                    {
                        setScaleX(-1);
                        setVX(-speed * 1.75f);
                    }
                    else{
                        setScaleX(1);
                        setVX(speed * 1.75f);
                    }
                }

                if(!isInAir()){
                    setVY(400);
                }

                if(dashTime <=0)
                {
                    randomRange();
                }
            }

            if(illusionCooldown >0)
                illusionCooldown -=delta;

            if(waitTime >0)
                waitTime -= delta;

            if (justAttackedTime > 0) justAttackedTime -= delta;

            if(guardTime >0)
                guardTime -= delta;

        }
        // Runs even after death.
        super.update(delta);
    }

    @Override
    public void hitWall(Entity ent) {
        flip();
    }

    @Override
    public void touchHero(Hero hero) {
    }

    /**
     * Unlike the other two hit handlers, this one neither shows the boss health bar nor calls
     * afterDamage.
     */
    @Override
    public void attackedByHero(Hero hero, float damageMultiplier) {
        super.attackedByHero(hero,damageMultiplier);
        if(health >0)
            waitTime = 0.25f;
        else
            die();


    }

    @Override
    public void attackedBy(Attack attack) {
        super.attackedBy(attack);

        if(health >0){
            // Multi-hit attacks set justAttackedTime to 1.5 s, single hits to 0.2 s.
            if (attack.isMultiAttack()) {
                waitTime = 0.1f;
                justAttackedTime = 1.5f;
            } else {
                waitTime = 0.1f;
                justAttackedTime = 0.2f;
            }
            knockback(attack.getKnockback());
            // ATTACKED is not forced, so it does not interrupt an attack or warp clip already
            // playing.
            if(!isGuard())
                chState(ATTACKED);
            level.bossShowHp(getHealthRate());
            // One hit in four summons a crow at the current spot and warps away.
            if (Math.random()*100 <=25){
                level.enemysSummon(getX(),getY() + 50,"Crow");
                warp();
                checkIfSeeHero();
            }
            afterDamage();
        }
        else{
            die();
        }

    }

    @Override
    public void attackedBy(Bullet bullet) {
        super.attackedBy(bullet);

        if(health >0){
            waitTime = 0.2f;
            // Bullets set shorter timers than melee hits: a 0.2 s wait and 0.1 s for
            // justAttackedTime.
            justAttackedTime = 0.1f;
            knockback(bullet.getKnockback());
            if(!isGuard())
                chState(ATTACKED);
            level.bossShowHp(getHealthRate());
            if (Math.random()*100 <=25){
                level.enemysSummon(getX(),getY() + 50,"Crow");
                warp();
                checkIfSeeHero();
            }
            afterDamage();
        }
        else{
            die();
        }

    }
    /**
     * Sets horizontal velocity against the facing direction, using the given value as its size.
     */
    public void knockback(int range)
    {
        if (isMoveRight) {
            setVX(-range);
        } else {
            setVX(range);
        }
    }

    /**
     * Turns toward the hero only when the hero is within rangeY above the boss's bottom and within
     * rangeX horizontally; otherwise, or at equal x, the facing is kept.
     */
    public void checkIfSeeHero() {
        if (hero.getY() - getBottom() < rangeY) {

            float distX = hero.getX() - getX();
            if (hero.getX() > getX() && distX < rangeX && distX > 0 ) {
                isMoveRight = true;
                setScaleX(-1);
            }
            else if (hero.getX() < getX() && distX > -rangeX && distX < 0) {
                isMoveRight = false;
                setScaleX(1);
            }
        }
    }
    /**
     * The window is inclusive: exactly range away still counts as in range.
     */
    private boolean checkRangeAttack(){
        float space = hero.getX() - getX();
        return (space <= range) && (space >= -range);
    }
    private float getRangeAttack(){
        return hero.getX() - getX();
    }
    /**
     * Both branches give 3200 - x, reflecting x about 1600, e.g. 1300 becomes 1900.
     */
    private float mirroredX()
    {
        float result;
        if(isMoveRight)
        {
            float dist = 1600 - getX();
            result = 1600 + dist;
        }
        else{
            float dist = getX() - 1600;
            result = 1600 - dist;
        }
        return result;
    }

    /**
     * The forced DIE ends any clip in progress; the body is flung away from its facing at 1000 and
     * up at 750. DIE does not set waitingOnComplete.
     */
    protected void die()
    {
        super.die();
        chState(DIE,true);
        level.bossHideHp();
        if(isMoveRight)
        {
            setVX(-1000);
        }
        else{
            setVX(1000);
        }

        setVY(750);
    }

    /**
     * Only called while health is above zero, so the result lies in (0, 1], e.g. 1600 / 3200 =
     * 0.5.
     */
    private float getHealthRate()
    {
        return health/fullHealth;
    }

    /**
     * Non-forced: ignored while a one-shot clip is still playing.
     */
    protected void chState(int newstate)
    {
        chState(newstate,false);
    }

    /**
     * Non-forced changes are ignored while a one-shot clip (hurt, warp, attacks) is still playing,
     * and forced changes cut it short. Asking for the current state does nothing, so looping clips
     * are not restarted every frame.
     */
    protected void chState(int newstate,boolean forced)
    {
        if(state != newstate)
        {
            if(waitingOnComplete)
            {
                if(forced) waitingOnComplete = false;
                else return;
            }
            // Kept so that a code with no case restores the previous state, although a forced call
            // has already cleared the one-shot lock by then.
            int oldState = state;

            state = newstate;
            switch(state)
            {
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
                    state = oldState;
                    break;

            } // end switch
        } // end if
    } // end chState

}
