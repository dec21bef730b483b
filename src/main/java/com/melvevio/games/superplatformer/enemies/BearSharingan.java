/*
 * A melee enemy that walks in its facing direction until the hero is within horizontal range, then
 * idles or guards. On a randomized timer it picks one of two swing animations, and the level
 * receives the damage a short delay later. Each frame update runs a set of countdowns: next
 * attack, pending strike, pending warp, HP display, stun, just-attacked and guard. Attack and
 * Bullet hits set these timers, play the hit animation and arm a warp that mirrors its x around
 * 1600 and re-aims it at the hero. Animation changes go through chState, which holds back unforced
 * changes while a one-shot clip is still playing.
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

public class BearSharingan extends Enemy {

    /**
     * State codes passed to chState; a code its switch does not handle leaves the previous state
     * in place.
     */
    protected  static final int IDLE = 0;
    protected  static final int WALK = 1;
    private static final int JUMP = 2;
    private static final int ATTACKED = 3;
    private static final int GUARD = 4;
    private static final int DIE = 5;
    private static final int MELEE_ATTACK = 10;
    private static final int MELEE_ATTACK2 = 11;


    protected float speed = 150;
    /**
     * -1 matches no state code, so the first chState call always switches the animation.
     */
    protected int state = -1;

    /**
     * Indices into the 250x250 cells of the sprite sheet; a repeated index stays on screen for two
     * clip ticks, so at 6 FPS each idle pose shows for about 1/3 s.
     */
    protected int[] walkFrames = new int[] {8, 9, 10, 11, 12, 13};
    protected int[] meleeAttackFrames =  new int[] {14, 15, 16, 17, 18 };
    protected int[] meleeAttackFrames2 =  new int[] {19, 20, 21, 22, 23 };
    protected int[] attackedFrames =  new int[] {4, 4, 5, 5 };
    protected int[] idleFrames = new int[] {0, 0, 1, 1, 2, 2, 3, 3 };
    protected int[] dieFrames = new int[] {4, 5, 6, 7, 7};
    protected int jumpFrame = 0;
    protected  int guardFrame = 0;

    protected boolean isMoveRight;
    private boolean hiliteUp;
    private  float hiliteAlpha = 1;
    /**
     * Starts at 0.25 so the first attack check comes soon after spawning.
     */
    private float nextAttackTime = 0.25f;
    /**
     * attackDelays counts down from choosing a swing to dealing its damage, waitTime is the stun
     * after a hit, and showHpTime is how long the HP bar stays visible.
     */
    private float attackDelays,  waitTime, showHpTime;
    /**
     * Position captured when a swing starts, so the strike comes from where the swing began even
     * if the enemy has moved since.
     */
    private  float damageX, damageY;
    private float warpDelays;

    private Image damageHilite;
    protected Clip clip;

    /**
     * Set when a one-shot clip starts; cleared by the clip listener on completion or by a forced
     * chState.
     */
    protected boolean waitingOnComplete;

    public BearSharingan(){
        super();

        fullHealth = health = 250;
        sp = 1;
        range = 150;
        def = 5;
        defRange = 5;
        exp = 10;

        damageHilite = new Image(SuperPlatformer.atlas.findRegion("effect_sharingan2"));
        setImage(damageHilite);

        clip = new Clip(SuperPlatformer.atlas.findRegion("emBear"), 250, 250);
        setSize(100, 100);

        setClip(clip);
        clip.setFPS(6);

        clip.addListener(new Clip.ClipListener() {
            @Override
            public void onFrame(int num) {

            }

            @Override
            public void onComplete() {
                // Clearing this lets update's unforced walk, idle and guard changes take effect
                // again after an attack or hit animation ends.
                waitingOnComplete = false;
            }
        });


    }

    /**
     * A 50/50 roll: Math.random()*100 >= 50 gives the 25-damage MELEE_ATTACK, otherwise the
     * 20-damage MELEE_ATTACK2. Both arm attackDelays so update delivers the strike 0.25 s later.
     * Because chState is not forced here, a hit clip still playing keeps its frames, but the
     * strike is queued anyway.
     */
    public void attackHero(){
        if(Math.random() * 100>= 50){
            damage = 25;
            damageSpeed = 500;
            damageTime = 0.25f;
            damageRadius = 30;
            damageSpin = 0;
            damageNoGravity = true;
            damageX = getX();
            damageY = getY();
            attackImage = "";
            attackSound = "eatk_bear";
            chState(MELEE_ATTACK);
            attackDelays = 0.25f;
        }else{
            damage = 20;
            damageSpeed = 500;
            damageTime = 0.25f;
            damageRadius = 30;
            damageSpin = 0;
            damageNoGravity = true;
            damageX = getX();
            damageY = getY();
            attackImage = "";
            attackSound = "eatk_bear";
            chState(MELEE_ATTACK2);
            attackDelays = 0.25f;
        }
    }

    // mirrors the position around x = 1600
    private void warp(){
        // Both branches give 3200 - x: facing right at x = 1300 gives r = 300 and x = 1900, and
        // facing left at 1900 returns to 1300.
        if(isMoveRight){
            float r = 1600 - getX();
            setX(1600 + r);
        }else{
            float r = getX() - 1600;
            setX(1600 - r);
        }

        // After the jump, turn toward the hero if it is now within sight range.
        checkIfSeeHero();
    }

    public  void setHero(Hero hero){
        this.hero = hero;
    }

    public void setLevel(Level level){
        this.level = level;
    }

    @Override
    public void onSkipUpdate(){
        if(isMoveRight){
            // 1000 and 2200 lie 600 either side of 1600, the axis that warp mirrors around.
            setX(1000);
        }else{
            setX(2200);
        }
    }

    @Override
    public void update(float delta){

        // Once hasDied is set only super.update runs, so the velocity set in die plays out
        // untouched.
        if(!hasDied){
            // Out of range and not stunned: walk on the ground or show the jump frame in the air.
            // nextAttackTime is reset to 0.25 while walking, so an attack check follows soon after
            // the hero comes into range.
            if(!checkRangeAttack() ){
                if(waitTime<=0){
                    if(!isInAir()){
                        chState(WALK);
                        nextAttackTime = 0.25f;
                        if(isMoveRight){
                            setScaleX(-1);
                            setVX(speed);
                        }else{
                            setScaleX(1);
                            setVX(-speed);
                        }
                    }else{
                        chState(JUMP);
                    }
                }
            }else{

                if(!isGuard()){
                    chState(IDLE);
                }else{
                    chState(GUARD);
                }

            }

            // When the countdown expires, an attack starts only if the hero is in range, there is
            // no guard, no strike is pending and there is no stun. The next check is always
            // scheduled 2 to 4 s later plus any pending delay. For example, a roll of 0.5 just
            // after attackHero gives 2 + 1 + 0.25 = 3.25 s.
            if(nextAttackTime>0){
                nextAttackTime -=delta;
                if(nextAttackTime<=0){
                    if(checkRangeAttack() && !isGuard() && attackDelays<=0 && waitTime<=0){
                        attackHero();

                    }

                    nextAttackTime = (float)(2.0f + Math.random() * 2.0f + attackDelays);

                }
            }

            // Fires once when the countdown crosses zero, using the values attackHero stored. A
            // hit that sets attackDelays to 0 stops this branch from running, which cancels the
            // strike.
            if(attackDelays>0){
                attackDelays -=delta;
                if(attackDelays<=0){

                    SuperPlatformer.media.playSound(attackSound);
                    level.enemysAttack(isMoveRight, damageX, damageY, attackImage, damage, damageHealth, damageSpeed, damageRadius, damageTime, damageNoGravity, attackExpImage, damageSpin);

                }
            }


            // The warp happens 0.55 s after the hit that armed it.
            if(warpDelays>0){
                warpDelays -=delta;
                if(warpDelays<=0){
                    warp();
                }
            }


            // While the timer runs, the HP bar is redrawn each frame 50 above the enemy's top,
            // then hidden when it runs out.
            if(showHpTime>0){
                showHpTime-=delta;
                level.enemysShowHp(getHealthRate(), getX(), getTop()+50);

                if(showHpTime<=0){
                    level.enemysHideHp();
                }
            }

            if(waitTime>0){
                waitTime-=delta;
            }


            if(justAttackedTime>0){
                justAttackedTime-=delta;
            }


            if(guardTime>0){
                guardTime-=delta;
            }

            // The highlight pulses between alpha 0.05 and 1 at 1 unit per second, which is about
            // 1.9 s per full cycle.
            damageHilite.setColor(1,1,1,getAlpha(delta, 1, 0.05f,1));
        }

        super.update(delta);

    }

    /**
     * A ping-pong value that moves by speed*delta, clamps at either bound and reverses. For
     * example, alpha 0.06 minus 0.016 gives 0.044, which is clamped to 0.05 and sets hiliteUp to
     * true.
     */
    private float getAlpha(float delta, float max, float min, int speed){

        if(hiliteUp){
            hiliteAlpha += speed * delta;
            if(hiliteAlpha > max){
                hiliteAlpha = max;
                hiliteUp = false;
            }
        }else{
            hiliteAlpha -= speed * delta;
            if(hiliteAlpha < min){
                hiliteAlpha = min;
                hiliteUp = true;
            }
        }
        return  hiliteAlpha;
    }

    @Override
    public void hitWall(Entity ent){
        flip();
    }

    @Override
    public void attackedByHero(Hero hero, float damageMultiplier){

        // Health is read after the base handler runs, so the check sees the value left after this
        // hit.
        super.attackedByHero(hero, damageMultiplier);
        if(health>0){
            // A hero hit only stuns briefly: no HP display, no delay cancel, no warp.
            waitTime = 0.25f;

        }else{
            die();
        }
    }

    @Override
    public void attackedBy(Attack attack){
        super.attackedBy(attack);
        if(health>0){
            // A multi-hit attack stuns for 1 s and marks the enemy as just attacked for 1.75 s; a
            // single hit gives 0.75 s and 0.2 s.
            if(attack.isMultiAttack()){
                waitTime = 1;
                justAttackedTime = 1.75f;
            }else{
                waitTime = 0.75f;
                justAttackedTime = 0.2f;
            }
            // Cancels any swing whose damage has not landed yet.
            attackDelays = 0;
            showHpTime = 3;
            knockback(attack.getKnockback());
            // Forced so the hit animation interrupts an attack clip that is still playing.
            chState(ATTACKED, true);
            // Only armed when idle, so repeated hits do not push the warp back.
            if(warpDelays<=0){
                warpDelays = 0.55f;
            }

        }else{
            die();
        }
    }

    @Override
    public void attackedBy(Bullet bullet){
        super.attackedBy(bullet);
        if(health>0){
            waitTime = 0.2f;
            justAttackedTime = 0.2f;
            attackDelays = 0;
            showHpTime = 3;
            knockback(bullet.getKnockback());
            chState(ATTACKED, true);
            if(warpDelays<=0){
                warpDelays = 0.55f;
            }

        }else{
            die();
        }
    }

    public void knockback(int range){

    }

    @Override
    public void touchHero(Hero hero){

    }

    /**
     * Only the upper side is bounded vertically: hero y minus our bottom must be below rangeY. The
     * facing changes only when the hero is strictly within rangeX on one side; otherwise it stays
     * as it is.
     */
    public void checkIfSeeHero(){
        if(hero.getY() - getBottom() < rangeY){
            float distX = hero.getX() - getX();
            if(hero.getX()>getX() && distX < rangeX && distX> 0){
                isMoveRight = true;
                setScaleX(-1);
            }else if(hero.getX()<getX() && distX > -rangeX && distX<0){
                isMoveRight = false;
                setScaleX(1);
            }
        }
    }

    /**
     * Inclusive on both sides: with range 150, a hero exactly 150 away in either direction counts.
     */
    private boolean checkRangeAttack(){
        float space = hero.getX() - getX();
        return space<= range && space>= -range;
    }

    @Override
    protected  void die(){
        // The forced DIE state overrides any one-shot clip. The highlight image is removed, and
        // the body is flung away from its facing direction at 1000 horizontally and 750 upward.
        super.die();
        chState(DIE, true);
        level.enemysHideHp();
        setImage(null);
        if(isMoveRight){
            setVX(-1000);
        }else{
            setVX(1000);
        }

        setVY(750);


    }

    private float getHealthRate(){
        return health/fullHealth;
    }

    protected void chState(int newstate){
        chState(newstate, false);
    }

    protected void chState(int newstate, boolean forced){
        // Asking for the current state does nothing, so update's calls every frame do not restart
        // looping animations.
        if(state!=newstate){

            // While a one-shot clip plays, only a forced change gets through; unforced ones are
            // dropped, not queued.
            if(waitingOnComplete){
                if(forced){
                    waitingOnComplete = false;
                }else{
                    return;
                }
            }

            int oldState = state;
            state = newstate;

            switch (state){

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
                // Plays once but does not set waitingOnComplete, so later forced or unforced
                // changes are not held back.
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

                default:
                    state = oldState;
                    break;
            }


        }
    }
}
