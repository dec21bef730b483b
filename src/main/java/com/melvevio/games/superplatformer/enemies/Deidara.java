/*
 * Drives a boss that fights from two distances, chains ranged throws and summons, and repositions
 * by dashing and warping. update runs it each frame: out of range it walks, in range it stands or
 * guards, and a countdown calls attackHero, which only picks an attack, stores its damage fields
 * and launch point and arms attackDelays. When attackDelays runs out, update releases the attack
 * or summon through the level, repeats it while extraDamage remains, then calls afterAttack to
 * queue a dash or warp. Warps also come from a periodic roll and from onSkipUpdate, and each warp
 * and each dash end picks a new range with randomRange. The hit handlers refresh the HP bar and
 * also queue a follow-up.
 */
package com.melvevio.games.superplatformer.enemies;

import com.melvevio.games.Clip;
import com.melvevio.games.platformerLib.Entity;
import com.melvevio.games.superplatformer.Attack;
import com.melvevio.games.superplatformer.Bullet;
import com.melvevio.games.superplatformer.Hero;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class Deidara extends Enemy {

    /**
     * Walking speed; dashes move at 1.75 times this, 525 per second.
     */
    protected float speed = 300;

    protected boolean isMoveRight;
    protected boolean waitingOnComplete;

    protected int state = -1;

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

    protected int[] walkFrames = {8,9,10,11,12,13};
    protected int[] meleeAttackFrames = {20,21,22,23};
    protected int[] meleeAttackFrames2 = {24,25,26,27,28,29,30,31};
    protected int[] rangeAttackFrames = {4,5,6,7};
    protected int[] attackedFrames = {16,16,17,17};
    protected int[] idleFrames = {0,0,1,1,2,2,3,3};
    protected int[] warpFrames = {14,14,14,15,15,15};
    protected int[] dieFrames = {16,17,18,19};
    protected int jumpFrame = 15;
    protected int dashFrame = 10;
    protected int guardFrame = 0;

    /**
     * Starts at 4, so the boss does not walk during its first 4 s.
     */
    private float waitTime = 4;
    /**
     * Seconds until the first warp roll.
     */
    private float warpCooldowns = 10;
    private float nextAttackTime = 0.5f;

    /**
     * Remaining dash time; dashDelays and warpDelays count down to a queued dash or warp, and each
     * action starts when its countdown crosses zero.
     */
    private float dashTime;
    private float dashDelays;
    private float warpDelays;


    /**
     * Windup before the chosen attack is released; attackHero always sets it to 0.15 s.
     */
    private float attackDelays;
    /**
     * Gap between repeated throws; extraDamage holds how many repeats remain.
     */
    private float extraDelays;
    private int extraDamage;
    /**
     * Launch point, captured when the attack is chosen, so the shot leaves from where the boss
     * stood at that moment.
     */
    private float damageX;
    private float damageY;
    /**
     * Set when the pending release is a summon rather than an attack.
     */
    private boolean summon;
    protected Clip clip;

    public void attackHero() {

        // getRangeAttack is the signed horizontal distance to the hero, so this is a 150-unit
        // window on both sides; inside it about 70% of attacks are the 15-damage strike and 30%
        // the 30-damage one.
        if (getRangeAttack() <= 150 && getRangeAttack() >= -150) {
            if ((float) Math.random() * 100 >= 30) {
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
                attackExpImage = 1;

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

                attackImage = "";
                attackSound = "eatk_bomb";
                attackExpImage = 2;

                chState(MELEE_ATTACK2);
                attackDelays = 0.15f;

            }

        } else {

            // RandomSkill lies in [0, 100): at least 50 gives a shuriken (50%), above 30 the bird
            // (20%), above 10 a spider summon (20%), above 5 a bird summon (5%), and the rest a
            // centipede summon (about 5%).
            float RandomSkill = (float) Math.random() * 100;

            if (RandomSkill >= 50) {
                damage = 20;
                damageSpeed = 600;
                damageTime = 5;
                damageRadius = 30;
                damageSpin = 500;
                damageNoGravity = true;

                damageX = getX();
                damageY = getY();

                attackImage = "eatk_shuriken";
                attackSound = "eatk_throw";
                attackExpImage = 1;
                // 0 to 4 extra throws; for example 3 gives four shuriken, the first after 0.15 s
                // and the rest 0.25 s apart, all from damageX and damageY.
                extraDamage = (int) ((float) Math.random() * 5);
                extraDelays = 0.25f;



                chState(RANGE_ATTACK);
                attackDelays = 0.15f;
            } else if (RandomSkill > 30) {
                damage = 30;
                damageSpeed = 500;
                damageTime = 5;
                damageRadius = 30;
                damageSpin = 0;
                damageNoGravity = true;

                damageX = getX();
                damageY = getY();

                attackImage = "eatk_deidara_bird";
                attackSound = "eatk_wave";
                attackExpImage = 3;
                // 0 or 1 extra bird, 0.4 s after the first.
                extraDamage = (int) ((float) Math.random() * 2);
                extraDelays = 0.4f;



                chState(RANGE_ATTACK);
                attackDelays = 0.15f;
            } else if (RandomSkill > 10) {
                summonName = "ClaySpider";
                summon = true;

                // Only the summon height is stored; its x comes from getSummonX at release time.
                damageY = getY()+150;

                attackSound = "eatk_summon";


                chState(RANGE_ATTACK);
                attackDelays = 0.15f;

            } else if (RandomSkill > 5) {
                summonName = "ClayBird";
                summon = true;

                damageY = getY()+150;

                attackSound = "eatk_summon";


                chState(RANGE_ATTACK);
                attackDelays = 0.15f;
            } else {
                summonName = "ClayCentipede";
                summon = true;

                damageY = getY()+50;

                attackSound = "eatk_summon";


                chState(RANGE_ATTACK);
                attackDelays = 0.15f;
            }

        }


    }

    /**
     * Follow-up after an attack or a hit. Within 250 units, a dash starts in 0.5 s; farther out,
     * there is a 50% chance of a warp in 0.5 s. Nothing new is queued while a dash is pending.
     */
    public void afterAttack () {

        if(dashDelays>0)return;

        if (getRangeAttack() <= 250 && getRangeAttack() >= -250) {
            dashDelays = 0.5f;
        } else if((float) Math.random()*100<=50) {
            warpDelays = 0.5f;
        }

    }

    // teleports to the side of the arena it was facing
    private void warp() {
        chState(WARP, true);
        // Blocks walking for 0.4 s after arriving.
        waitTime = 0.4f;
        // Lands at x 2050 when isMoveRight is set and at x 1150 otherwise.
        if (isMoveRight) setX(2050);
        else setX(1150);
        // A 25% chance of attacking 0.1 s after arrival.
        if ((float) Math.random()*100<=25) nextAttackTime = 0.1f;

    }

    private void randomRange () {

        // The short range 125 lies inside the 150 melee window, so attacks from it are always
        // melee; with 480 the boss stops farther out, and attacks from more than 150 away are
        // ranged.
        if ((float) Math.random()*100 <= 50) {
            range = 125;
        } else {
            range = 480;
        }

    }

    public Deidara () {

        fullHealth = health = 1700;
        sp = 1;

        range = 425;

        def = 7;
        defRange = 7;
        exp = 150;
        score = 100;


        // 250-by-250 frames at 12 fps; the listener clears waitingOnComplete when a one-shot
        // animation ends.
        clip = new Clip(SuperPlatformer.atlas.findRegion("emDeidara"),250,250);
        setSize(40, 100);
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

    public void setHero(Hero hero) {
        this.hero = hero;
    }

    public void setLevel(Level level) {
        this.level = level;
    }
    
    /**
     * When updates are skipped, the boss warps, picks a new range and turns toward the hero.
     */
    @Override
    public void onSkipUpdate() {
        warp();
        randomRange ();
        checkIfSeeHero();
    }

    @Override
    public void update(float delta) {

        if (!hasDied) {


            if (!checkRangeAttack()) {
                // Walks only when there is no hit pause, no dash and no pending warp. In the air
                // it shows the jump frame instead.
                if (waitTime <= 0 && dashTime <= 0 && warpDelays <= 0) {
                    if (!isInAir()) {
                    chState(WALK);
                    // Rearmed on every walking frame, so the first attack comes about 0.25 s after
                    // the boss stops walking.
                    nextAttackTime = 0.25f;

                    if (isMoveRight) {
                        setScaleX(-1);
                        setVX(speed);
                    } else {
                        setScaleX(1);
                        setVX(-speed);
                    }
                    } else chState(JUMP);
                }
            } else {

                // While a dash runs, its forced DASH state is left alone.
                if (dashTime <= 0) {
                if (!isInAir()) {
                    if (!isGuard()){
                        chState(IDLE);
                    } else {
                        chState(GUARD);
                    }
                } else {
                    chState(JUMP);
                }
                }

            }

            if (nextAttackTime > 0) {
                nextAttackTime -= delta;
                if (nextAttackTime <= 0) {

                    // No attack while guarding or while an attack, dash or warp is pending. The
                    // timer is still reset below either way.
                    if (checkRangeAttack() && !isGuard() && attackDelays <= 0 && dashDelays <= 0 && warpDelays <= 0) {
                        attackHero();
                    }
                    // attackDelays is added so the timer outlasts the windup: an attack just
                    // chosen gives 0.65 to 2.65 s, and the release adds 0.5 more.
                    nextAttackTime = (float)(Math.random()*2 + 0.5f + attackDelays);
                }
            }

            if (attackDelays > 0) {
                attackDelays -= delta;
                if (attackDelays <= 0) {
                    // The sound and the hit happen only now, after the windup.
                    SuperPlatformer.media.playSound(attackSound);
                    if (!summon) {
                    // Uses the position stored when the attack was chosen, not the current one.
                    level.enemysAttack(isMoveRight, damageX, damageY, attackImage, damage,damageHealth, damageSpeed,damageRadius,damageTime,damageNoGravity, attackExpImage, damageSpin);
                    }
                    else {
                        // Summons appear 100 units ahead of the boss's current x, at the stored
                        // height.
                        level.enemysSummon(getSummonX(), damageY, summonName);
                        summon = false;
                    }

                    // Each repeat waits extraDelays and pushes the next attack 0.5 s later; once
                    // none remain, afterAttack queues a dash or warp.
                    if (extraDamage > 0) {

                        chState(RANGE_ATTACK);
                        attackDelays = extraDelays;
                        nextAttackTime += 0.5f;
                        extraDamage--;

                    } else {

                        nextAttackTime += 0.5f;
                        afterAttack();

                    }
                }
            }

            if (warpDelays > 0) {
                warpDelays -= delta;
                if (warpDelays <= 0) {
                    // A queued warp comes due: the boss moves, rolls a new range and turns toward
                    // the hero.
                    warp();
                    randomRange();
                    checkIfSeeHero();
                }
            }

            // The first warp roll comes after 10 s, then every 10 to 15 s. Each roll has a 75%
            // chance of warping 0.1 s later.
            if (warpCooldowns > 0) {
                warpCooldowns -= delta;
                if (warpCooldowns <= 0) {
                    warpCooldowns = (float)Math.random()*5+10;
                    if ((float) Math.random()*100 <= 75) warpDelays = 0.1f;
                }
            }
            if (dashDelays > 0) {
                dashDelays -= delta;
                // A dash lasts 0.7 s and starts with an upward speed of 600.
                if(dashDelays<=0) {dashTime = 0.7f;
                setVY(600);
                }
            }

            if (dashTime > 0) {
                dashTime -= delta;
                // Forced, so the dash frame overrides any one-shot animation still playing.
                chState(DASH,true);
                // The horizontal speed runs against the walking direction: with isMoveRight set it
                // dashes left at 525, otherwise right, while scaleX keeps its facing.
                if (isMoveRight) {
                    setScaleX(-1);
                    setVX(-speed * 1.75f);
                } else {
                    setScaleX(1);
                    setVX(speed * 1.75f);
                }
                // Each landing during the dash bounces it up again at 400.
                if (!isInAir()) setVY(400);
                if (dashTime <= 0) {
                    // The end of a dash picks a new range.
                    randomRange();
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
    public void attackedByHero(Hero hero,float damageMultiplier) {
        super.attackedByHero(hero,damageMultiplier);
        if (health > 0) {
            // A surviving hero strike pauses walking for 0.25 s.
            waitTime = 0.25f;
        } else {
            die();
        }

    }

    @Override
    public void attackedBy(Attack attack) {
        super.attackedBy(attack);

        if (health > 0) {
            // The hit pause is 0.1 s either way; only justAttackedTime differs, 1.5 s for
            // multi-hit attacks and 0.2 s otherwise. Knockback uses the attack's own value, not
            // doubled.
            if (attack.isMultiAttack()) {
                waitTime = 0.1f;
                justAttackedTime = 1.5f;
            }else {
                waitTime = 0.1f;
                justAttackedTime = 0.2f;
            }

            knockback(attack.getKnockback());
            if (!isGuard()) chState(ATTACKED);
            // Refreshes the boss HP bar and may queue a dash or warp in response to the hit.
            level.bossShowHp(getHealthRate());
            afterAttack();

        } else {
            die();
        }
    }


    @Override
    public void attackedBy(Bullet bullet) {
        super.attackedBy(bullet);

        if (health > 0) {

            // Bullets pause walking for 0.2 s.
            waitTime = 0.2f;
            justAttackedTime = 0.1f;

            knockback(bullet.getKnockback());
            if (!isGuard()) chState(ATTACKED);

            level.bossShowHp(getHealthRate());
            afterAttack();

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


    public void checkIfSeeHero () {
        // Turns toward the hero only when the hero is within rangeY vertically and rangeX
        // horizontally; otherwise the facing is kept.
        if (hero.getY()-getBottom() < rangeY) {
            float distX = hero.getX()-getX();

            if (hero.getX() > getX() && distX < rangeX && distX > 0) {
                isMoveRight = true;
                setScaleX(-1);
            } else if (hero.getX() < getX() && distX > -rangeX && distX < 0) {
                isMoveRight = false;
                setScaleX(1);
            }
        }
    }

    private boolean checkRangeAttack() {
        float space = hero.getX()-getX();
        // Inclusive: a hero exactly range units away counts as in range.
        if (space <= range && space >= -range) return true;
        else return false;
    }

    private float getRangeAttack() {
        return hero.getX() - getX();
    }

    private float getSummonX() {
        // Summon point 100 units in the direction the boss walks.
        if (isMoveRight) {
            return getX()+100;
        } else {
            return getX()-100;
        }
    }

    protected void die() {
        super.die();
        chState(DIE, true);
        // Hides the boss HP bar, then flings the body backward at 1000 and upward at 750.
        level.bossHideHp();

        if (isMoveRight) setVX(-1000);
        else setVX(1000);

        setVY(750);
    }

    private float getHealthRate() {
        return health/fullHealth;
    }





    protected void chState(int newstate) {

        chState(newstate,false);
    }

    protected void chState(int newstate,boolean forced) {
        // Requesting the current state does nothing; while a one-shot animation (hit, warp or any
        // attack) plays, only forced requests get through.
        if (state != newstate) {

            if (waitingOnComplete) {
                if (forced) {
                    waitingOnComplete = false;
                } else {
                    return;
                }
            }
            int oldState = state;
            state = newstate;
            switch (state) {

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

                default:
                    // An unknown state number keeps the previous state.
                    state = oldState;
            }
        }
    }

}
