/*
 * A slow walker that idles or guards while the hero is within range and, on a long random timer,
 * self-destructs. attackHero starts the attack animation, and 0.2 s later update plays the sound,
 * spawns a 50-radius blast through the level, vibrates the game and calls die with the bomb flag
 * set. Hits stun it, and every third Attack or Bullet hit knocks it back at twice the knockback.
 * chState switches clip animations and holds one-shot clips until their listener clears
 * waitingOnComplete, unless a change is forced.
 */
package com.melvevio.games.superplatformer.enemies;

import com.melvevio.games.Clip;
import com.melvevio.games.platformerLib.Entity;
import com.melvevio.games.superplatformer.Attack;
import com.melvevio.games.superplatformer.Bullet;
import com.melvevio.games.superplatformer.Hero;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class BombDoll extends Enemy {

    protected  static final int IDLE = 0;
    protected  static final int WALK = 1;
    private static final int ATTACKED = 2;
    private static final int GUARD = 3;
    private static final int DIE_BOMB = 4;
    private static final int DIE = 5;
    private static final int MELEE_ATTACK = 10;


    protected float speed = 80;
    /**
     * -1 matches no state code, so the first chState call always switches the animation.
     */
    protected int state = -1;

    protected int[] walkFrames = new int[] {0, 1, 2, 3, 4, 5, 6, 7};
    protected int[] meleeAttackFrames =  new int[] {13, 14, 14, 15 };
    protected int[] attackedFrames =  new int[] {8, 8, 9, 9 };
    protected int[] idleFrames = new int[] {0, 0, 1, 1, 2, 2, 3, 3 };
    protected int[] dieFrames = new int[] {8, 9, 10, 11, 12, 15};
    /**
     * The same cell as the last death frame; shown alone for a self-destruct death.
     */
    protected int dieBombFrame = 15;
    protected  int guardFrame = 0;

    protected boolean isMoveRight;
    private float nextAttackTime = 0.25f;
    private float attackDelays, waitTime;
    private  float damageX, damageY;
    /**
     * Set just before the blast calls die, so die picks the bomb frame and skips the fling.
     */
    private  boolean bombDie;
    /**
     * Counts hits across stuns and resets only after it triggers a knockback.
     */
    private   int damageCount;

    protected Clip clip;

    protected boolean waitingOnComplete;

    public BombDoll(){
        super();

        fullHealth = health = 90;
        sp = 1;
        range = 100;
        def = 0;
        defRange = 0;
        exp = 5;

        clip = new Clip(SuperPlatformer.atlas.findRegion("emBombDoll"), 250, 250);
        setSize(40, 90);

        setClip(clip);
        clip.setFPS(8);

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
     * A single fixed attack that sets attackExpImage to 2 and arms a 0.2 s delay. If a hit clip is
     * still playing, the unforced chState keeps its frames, but the blast still goes off.
     */
    public void attackHero(){

            damage = 20;
            damageSpeed = 0;
            damageTime = 0.25f;
            damageRadius = 50;
            damageSpin = 0;
            damageNoGravity = true;
            damageX = getX();
            damageY = getY();
            attackImage = "";
            attackSound = "eatk_bomb";
            attackExpImage = 2;
            chState(MELEE_ATTACK);
            attackDelays = 0.2f;

    }


    public  void setHero(Hero hero){
        this.hero = hero;
    }

    public void setLevel(Level level){
        this.level = level;
    }

    @Override
    public void update(float delta){

        if(!hasDied){
            // While walking out of range, the next attack check is pushed back to 1 s; in the air
            // the idle animation is shown.
            if(!checkRangeAttack() ){
                if(waitTime<=0){

                    if(!isInAir()){
                        chState(WALK);
                        nextAttackTime = 1;
                        if(isMoveRight){
                            setScaleX(-1);
                            setVX(speed);
                        }else{
                            setScaleX(1);
                            setVX(-speed);
                        }
                    }else{
                        chState(IDLE);
                    }
                }
            }else{

                if(!isGuard()){
                    chState(IDLE);
                }else{
                    chState(GUARD);
                }

            }

            // The next check is scheduled 5 to 10 s later plus any pending delay. For example, a
            // roll of 0.3 right after attackHero gives 5 + 1.5 + 0.2 = 6.7 s.
            if(nextAttackTime>0){
                nextAttackTime -=delta;
                if(nextAttackTime<=0){
                    if(checkRangeAttack() && !isGuard() && attackDelays<=0){
                        attackHero();

                    }

                    nextAttackTime = (float)(5 + Math.random() * 5.0f + attackDelays);

                }
            }

            // the attack is a self-destructing explosion
            if(attackDelays>0){
                attackDelays -=delta;
                // Sound, blast, vibration and death all happen in the same frame that the delay
                // expires.
                if(attackDelays<=0){
                    SuperPlatformer.media.playSound(attackSound);
                    level.enemysAttack(isMoveRight, damageX, damageY, attackImage, damage, damageHealth, damageSpeed, damageRadius, damageTime, damageNoGravity, attackExpImage, damageSpin);
                    level.gameVibrate();
                    bombDie = true;
                    die();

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
        }

        super.update(delta);

    }

    @Override
    public void hitWall(Entity ent){
        flip();
    }

    @Override
    public void attackedByHero(Hero hero, float damageMultiplier){

        super.attackedByHero(hero, damageMultiplier);
        if(health>0){
            waitTime = 0.25f;

        }else{
            die();
        }
    }

    @Override
    public void attackedBy(Attack attack){
        super.attackedBy(attack);
        if(health>0){
            // Unlike the hit handlers that cancel a pending strike, these leave attackDelays
            // alone, so a blast already armed still goes off after the hit.
            if(attack.isMultiAttack()){
                waitTime = 1;
                justAttackedTime = 1.75f;
            }else{
                waitTime = 0.75f;
                justAttackedTime = 0.1f;
            }

            damageCount ++;
            if(damageCount>= 3){
                // With getKnockback() = 200, the push is 400 away from the facing direction.
                knockback(attack.getKnockback() * 2);
                damageCount = 0;
            }

            // Unforced and skipped while guarding, so an attack clip already playing keeps its
            // frames.
            if(!isGuard()){
                chState(ATTACKED);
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
            justAttackedTime = 0.1f;


            // The same third-hit rule as Attack hits, with a shared counter, so mixed Attack and
            // Bullet hits add up together.
            damageCount ++;
            if(damageCount>= 3){
                knockback(bullet.getKnockback() * 2);
                damageCount = 0;
            }

            if(!isGuard()){
                chState(ATTACKED);
            }

        }else{
            die();
        }
    }

    /**
     * Pushes the enemy away from its facing direction with a fixed 550 upward. For example, facing
     * right with range 300 sets VX to -300.
     */
    public void knockback(int range){

        if(isMoveRight){
            setVX(-range);
        }else{
            setVX(range);
        }

        setVY(550);

    }

    @Override
    public void touchHero(Hero hero){

    }

    /**
     * The vertical check is bounded only above. The facing changes only when the hero is strictly
     * within rangeX on one side.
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
     * Inclusive on both sides: with range 100, a hero exactly 100 away counts as in range.
     */
    private boolean checkRangeAttack(){
        float space = hero.getX() - getX();
        return space<= range && space>= -range;
    }

    @Override
    protected  void die(){
        super.die();
        level.enemysHideHp();
        // A self-destruct shows the still bomb frame and keeps its current velocity; any other
        // death plays the death animation and flings the body away from its facing direction.
        if(bombDie){
            chState(DIE_BOMB, true);
        }else{
            chState(DIE, true);
            if(isMoveRight){
                setVX(-1000);
            }else{
                setVX(1000);
            }

            setVY(750);
        }



    }

    protected void chState(int newstate){
        chState(newstate, false);
    }

    protected void chState(int newstate, boolean forced){
        // Asking for the current state does nothing, so update's calls every frame do not restart
        // looping animations.
        if(state!=newstate){

            // While a one-shot clip plays, only forced changes such as die's get through.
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

                case ATTACKED:
                    clip.playFrames(attackedFrames, false);
                    waitingOnComplete = true;
                    break;
                case GUARD:
                    clip.singleFrame(guardFrame);
                    break;
                case DIE_BOMB:
                    clip.singleFrame(dieBombFrame);
                    break;
                case DIE:
                    clip.playFrames(dieFrames, false);
                    break;
                case MELEE_ATTACK:
                    clip.playFrames(meleeAttackFrames, false);
                    waitingOnComplete = true;
                    break;

                // An unknown code restores the previous state and leaves the clip as it is.
                default:
                    state = oldState;
                    break;
            }


        }
    }
}
