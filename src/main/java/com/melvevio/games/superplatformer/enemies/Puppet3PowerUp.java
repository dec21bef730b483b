/*
 * A melee enemy that walks in its facing direction until the hero is within 125 px horizontally,
 * then stands idle or guards and swings on a random timer. update drives this through countdown
 * fields. nextAttackTime rolls an attack, and attackHero only queues it. When attackDelays runs
 * out, the stored hit goes to level.enemysAttack, which arms dashDelays, then dashTime, then a 2 s
 * waitTime. Attack and bullet hits set waitTime, drop a pending windup and show the HP bar for 3
 * s. Animation goes through chState, whose lock is released by the clip listener set up in the
 * constructor, so update can request states every frame.
 */
package com.melvevio.games.superplatformer.enemies;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melvevio.games.Clip;
import com.melvevio.games.platformerLib.Entity;
import com.melvevio.games.superplatformer.Attack;
import com.melvevio.games.superplatformer.Bullet;
import com.melvevio.games.superplatformer.Hero;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class Puppet3PowerUp extends Enemy {

    /**
     * These are state ids for chState. An id with no case in its switch is rejected and the
     * previous state is kept.
     */
    private static final int MELEE_ATTACK = 10;
    protected static final int IDLE = 0;
    protected static final int WALK = 1 ;
    private static final int JUMP = 2;
    private static final int ATTACKED = 3;
    private static final int GUARD = 4;
    private static final int DASH = 5;
    private static final int DIE = 6;


    protected float speed = 200;
    /**
     * It starts at -1, which matches no state, so the first chState call always plays a clip.
     */
    protected int state = -1;

    /**
     * These are index lists into the clip's 250×250 cells. Repeating an index keeps that frame for
     * two entries, so {2,2,3,3} alternates two frames at half the entry rate.
     */
    protected int[] walkFrames = {2,2,3,3};
    protected int[] meleeAttackFrames = {6,7,8,9,10,11};
    protected int[] attackedFrames = {4,4,5,5};
    protected int[] idleFrames = {0,0,1,1};
    protected int[] dieFrames = {4,4,5,5};
    protected int jumpFrame = 0;
    protected int dashFrame = 5;
    protected int guardFrame = 0;


    protected boolean waitingOnComplete;
    protected boolean isMoveRight;
    protected Clip clip;

    private float waitTime;
    /**
     * This is the countdown to the next attack roll. Every walking frame pins it back to 0.3 s, so
     * the first swing comes about 0.3 s after the hero enters range.
     */
    private float nextAttackTime = 0.3f;



    /**
     * This is the windup before a queued hit is released. A positive value means a hit is pending,
     * and setting it to 0 drops the hit without firing it.
     */
    private float attackDelays;
    private float damageX;
    private float damageY;
    private Image damageHilite;
    private float hiliteAlpha = 1;
    private boolean hiliteUp;
    private float showHpTime;
    private float dashTime;
    private float dashDelays;
    private float attackCount;

    public Puppet3PowerUp(){
        super();
        fullHealth = health = 300;
        sp = 1;

        // range is compared in pixels against the horizontal offset to the hero in
        // checkRangeAttack.
        range = 125;
        def = 1;
        defRange = 1;
        exp = 25;

        damageHilite = new Image(SuperPlatformer.atlas.findRegion("effect_damage"));
        setImage(damageHilite);

        clip = new Clip(SuperPlatformer.atlas.findRegion("emPuppet3"),250,250);
        setSize(40,120);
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

        // Gravity stays off while alive, and die() turns it back on so the death fling falls.
        noGravity = true;
    }

    /**
     * Only the hit parameters and the melee clip are set here. update emits the hit 0.2 s later,
     * from the position captured now rather than where the enemy stands then.
     */
    public void attackHero(){
        damage = 20;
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
        attackDelays = 0.2f;


    }
    public void setHero(Hero hero){
        this.hero = hero;
    }

    public void setLevel(Level level){
        this.level = level;
    }

    /**
     * Places the enemy at one of two fixed x positions chosen by facing; no timers or state are
     * reset.
     */
    @Override
    public void onSkipUpdate() {
        if( isMoveRight ){
            setX(1000);
        } else {
            setX(2200);
        }
    }

    @Override
    public void update(float delta){

        // Behaviour stops once dead, but super.update still runs so the death fling keeps moving.
        if(!hasDied) {
            if(!checkRangeAttack()){
                // Walking is held while waitTime (hit stun or post-dash pause) or a dash is
                // running.
                if ( waitTime <= 0 && dashTime <= 0 ) {
                    chState(WALK);
                    nextAttackTime = 0.3f;
                    if (isMoveRight) {
                        setScaleX(-1);
                        setVX(speed);
                    } else {
                        setScaleX(1);
                        setVX(-speed);
                    }

                    // Gravity is off, so while airborne a vertical velocity of -50 is forced on
                    // each walking frame.
                    if((isInAir())){
                        setVY(-50);
                    }
                }
            } else {
                // In range the enemy stops steering. The IDLE or GUARD request is ignored while an
                // attack or hit clip holds the lock.
                if(!isGuard()){
                    chState(IDLE);
                }
                else {
                    chState(GUARD);
                }
            }

            if( nextAttackTime > 0 ){
                nextAttackTime -= delta;
                if( nextAttackTime <= 0 ){
                    // The roll attacks only if the hero is still in range, not guarding and no
                    // windup is pending. The next roll is 1–4 s away plus the windup, e.g. 1.2–4.2
                    // s right after an attack.
                    if( checkRangeAttack() && !isGuard() && attackDelays <= 0 ) {
                       attackHero();
                    }
                    nextAttackTime = (float)(Math.random()*3+1 + attackDelays);

                }
            }

            if(attackDelays > 0){
                attackDelays -= delta;

                if(attackDelays <= 0){
                    SuperPlatformer.media.playSound(attackSound);
                    level.enemysAttack(isMoveRight, damageX, damageY, attackImage, damage, damageHealth, damageSpeed, damageRadius, damageTime, damageNoGravity, attackExpImage ,damageSpin);
                    // attackCount is cleared right after being incremented, so every released hit
                    // arms a dash 0.75 s later.
                    attackCount ++;
                    if (attackCount > 0){
                        dashDelays = 0.75f;
                        attackCount = 0;
                    }
                }
            }
            if(dashDelays > 0){
                dashDelays -= delta;

                if (dashDelays <= 0){
                    dashTime = 0.5f;
                }
            }
            // Each dash tick forces the DASH frame and moves opposite to the walking direction at
            // 1.75× speed (350 px/s) with vertical velocity 160. When it ends, the enemy idles and
            // waitTime holds walking for 2 s.
            if( dashTime > 0){
                dashTime -= delta;

                chState(DASH , true);
                if( isMoveRight){
                    setScaleX(-1);
                    setVX(-speed * 1.75f);
                } else {
                    setScaleX(1);
                    setVX(speed * 1.75f);
                }
                setVY(160);

                if ( dashTime <= 0){
                    chState(IDLE);
                    setVY(0);
                    waitTime = 2;
                }
            }
            // The level's enemy HP bar is redrawn 40 px above the top each frame until showHpTime
            // expires, and is then hidden.
            if( showHpTime > 0){
                showHpTime -= delta;
                level.enemysShowHp(getHealthRate(), getX(), getTop()+40);
                if( showHpTime <= 0 )
                    level.enemysHideHp();

            }
            if( waitTime > 0 ){
                waitTime -= delta;
            }
            if( justAttackedTime > 0){
                justAttackedTime -= delta;
            }
            if(guardTime >0){
                guardTime -= delta;
            }

            damageHilite.setColor(1,1,1,getAlpha(delta, 1, 0.05f, 1));
        }

        super.update(delta);
    }

    /**
     * This is a triangle wave kept in hiliteAlpha and hiliteUp. The value moves by speed*delta and
     * reverses at either bound. With speed 1 and bounds 0.05–1, one sweep takes 0.95 s.
     */
    private float getAlpha(float delta,float max, float min, int speed) {
        if( hiliteUp ){
            hiliteAlpha += speed * delta;
            if( hiliteAlpha > max ){
                hiliteAlpha = max;
                hiliteUp = false;
            }
        } else {
            hiliteAlpha -= speed * delta;
            if( hiliteAlpha < min ){
                hiliteAlpha = min;
                hiliteUp = true;
            }
        }

        return hiliteAlpha;
    }

    @Override
    public void hitWall(Entity ent) {
        flip();
    }

    @Override
    public void attackedByHero(Hero hero, float damageMultiplier) {
        super.attackedByHero(hero,damageMultiplier);
        // The base class applies the damage first. A survivor is only stunned for 0.25 s, with no
        // windup cancel or HP bar.
        if( health > 0 ){
            waitTime = 0.25f;
        } else {
            die();
        }
    }

    @Override
    public void attackedBy(Attack attack) {
        super.attackedBy(attack);
        if( health > 0 ){
            if(attack.isMultiAttack()){
                waitTime = 1f;
                justAttackedTime = 1.75f;
            } else {
                waitTime = 0.75f;
                justAttackedTime = 0.1f;
            }

            // Clearing attackDelays drops a queued hit unfired, since update only releases while
            // it is positive. dashDelays 0.1 makes a dash follow almost at once.
            attackDelays = 0;
            dashDelays = 0.1f;
            showHpTime = 3;
            knockback(attack.getKnockback());

            if(!isGuard()) {
                chState(ATTACKED);
            }
        } else {
            die();
        }
    }

    @Override
    public void attackedBy(Bullet bullet) {
        // Bullet hits drop a pending windup like attack hits, but they schedule no dash.
        super.attackedBy(bullet);
        if( health > 0 ){
            waitTime = 0.2f;
            justAttackedTime = 0.1f;
            attackDelays = 0;
            showHpTime = 3;
            knockback(bullet.getKnockback());
            if(!isGuard()) {
                chState(ATTACKED);
            }
        } else {
            die();
        }
    }


    /**
     * The value becomes a horizontal velocity opposite to the walking direction.
     */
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

    /**
     * The window is inclusive: with range 125, a hero 125 px to either side counts and one 126 px
     * away does not.
     */
    private boolean checkRangeAttack(){
        float space = hero.getX() - getX();
        if(space <= range && space >= -range){
            return true;
        } else {
            return false;
        }
    }

    /**
     * Forcing DIE clears any clip lock. The body is flung opposite to its walking direction at vx
     * 1000 and vy 750.
     */
    @Override
    protected void die() {
        super.die();
        chState(DIE , true);
        level.enemysHideHp();

        if(isMoveRight){
            setVX(-1000);
        } else setVX(1000);
        setVY(750);
        noGravity = false;
    }

    private float getHealthRate(){
        return (health/ fullHealth);
    }





    protected void chState(int newstate){
         chState(newstate, false);
    }

    /**
     * A non-forced change is ignored while a one-shot clip (attack or hit reaction) is still
     * playing, so per-frame IDLE/WALK calls cannot cut it short; forced changes (dash, death) clear
     * the lock. Asking for the current state does nothing, which keeps looping clips from
     * restarting every frame.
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
                    // Only ATTACKED and MELEE_ATTACK set the lock. DIE plays once without one.
                    waitingOnComplete = true;
                    break;
                case GUARD:
                    clip.singleFrame(guardFrame);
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
                default:
                    state = oldState;
                    break;
            }
        }
    }
}
