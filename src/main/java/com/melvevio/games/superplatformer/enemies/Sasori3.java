/*
 * Runs a boss's per-frame behaviour from countdown timers and the signed horizontal gap to the
 * hero. Each update either walks it toward its facing side or holds it idle. It also lets
 * nextAttackTime call attackHero, which stores the hit's parameters and starts a wind-up
 * animation, and lets attackDelays later send that hit to the level, repeating it while
 * extraDamage or fireDamage remain. After the last hit, afterAttack may queue a dash or a warp,
 * whose timers then drive velocity until they run out. chState switches animations, and the clip's
 * completion listener releases the lock that attack and hurt animations hold.
 */
package com.melvevio.games.superplatformer.enemies;

import com.melvevio.games.Clip;
import com.melvevio.games.platformerLib.Entity;
import com.melvevio.games.superplatformer.Attack;
import com.melvevio.games.superplatformer.Bullet;
import com.melvevio.games.superplatformer.Hero;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

/**
 * Boss enemy. It picks melee, thrown spikes, runs, dashes and warps from its horizontal distance
 * to the hero, and reports its health to the boss HP bar.
 */
public class Sasori3 extends Enemy {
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
	/**
	 * Walking is held off while this is positive; it starts at 4, so the boss stands still for its
	 * first 4 s.
	 */
	private float waitTime;
	private float nextAttackTime;

	protected float speed = 400;

	protected int state = -1;

	protected int[] walkFrames =  {8,9,10,11,12,13};
	protected int[] meleeAttackFrames = {16,17,18,19};
	protected int[] meleeAttackFrames2 = {20,21,22,21,22,21,22,21,22,21,22,21,22,23};
	protected int[] rangeAttackFrames = {30,31,30,31};
	protected int[] rangeAttackFrames2 = {24,25,26,27,26,27,26,27,26,27,26,27,28,29};
	protected int[] attackedFrames = {4,4,5,5};
	protected int[] idleFrames = {0,0,1,1,2,2,3,3};
	protected int[] warpFrames = {30,30,30,31,31,31};
	protected int[] dieFrames = {4,5,6,7};
	protected int jumpFrameUp = 15;
	protected int jumpFrameDown = 15;
	protected int dashFrame = 10;
	protected int guardFrame = 0;

	protected boolean isMoveRight;
	protected boolean waitingOnComplete;

	/**
	 * Seconds left in a dash; while positive, update forces JUMP and may set the horizontal speed
	 * every frame.
	 */
	private float dashTime;
	/**
	 * Seconds left of the post-warp phase; while positive it also blocks new warps and attacks.
	 */
	private float checkDelays;
	private float attackDelays;
	private float dashDelays;
	private float warpDelays;
	/**
	 * Where the pending hit spawns; captured when the attack is chosen and reused by every repeat
	 * of that attack.
	 */
	private float damageX,damageY;
	/**
	 * Seconds left of the RANGE_ATTACK2 run.
	 */
	private float runTime;

	/**
	 * Extra spike throws still to come after the current one; attackHero sets it to 1 to 4.
	 */
	private int extraDamage;
	private float extraDelays;

	/**
	 * Remaining repeats of the MELEE_ATTACK2 hit, lowered by one per hit; being hit sets it to 0.
	 */
	private float fireDamage;
	private float fireDelays;

	protected Clip clip;
	
	
	public Sasori3() {
		waitTime = 4;
		nextAttackTime = 0.5f;
		fullHealth = health = 1500;
		sp = 1f;
		range = 450;
		def = 5;
		defRange = 5;
		exp = 100;
		score = 100;
		
		clip = new Clip(SuperPlatformer.atlas.findRegion("emSasori3"),250,250);
		setSize(40,100);
		setClip(clip);
		
		clip.setFPS(12);
		
		// onComplete clears waitingOnComplete, the flag that makes chState refuse unforced changes
		// while a one-shot animation plays.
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
	 * Chooses and prepares one attack from the signed gap to the hero; update sends the hit itself
	 * when attackDelays runs out. RandomSkill is uniform in [0, 100).
	 */
	public void attackHero() {
		// Within 150 on either side: 80% (RandomSkill >= 20) a single 15-damage strike, otherwise
		// MELEE_ATTACK2, which is one hit plus 7 fireDamage repeats of 4 damage 0.15 s apart, 32
		// in all if not interrupted.
		if(getRangeAttack() <= 150 && getRangeAttack() >= -150){
			
			float RandomSkill = (float)Math.random() * 100;	
		
			if(RandomSkill >= 20){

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

			}else{
				
		damage = 4;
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

		fireDamage = 7;
		fireDelays = 0.15f;
		
		chState(MELEE_ATTACK2);
		attackDelays = 0.15f;
				
			}
		}else{			
			
			float RandomSkill = (float)Math.random() * 100;
		
			// Farther out: 70% a thrown spike placed 45 to the facing side; the other 30% jump
			// with 550 upward speed and run for 1.25 s instead of throwing.
			if(RandomSkill >= 30){

		damage = 15;
		damageSpeed = 550;
		damageTime = 5f;
		damageRadius = 16;
		damageSpin = 0;
		damageNoGravity = true;
		if(isMoveRight) damageX = getX()+45;
		else damageX = getX()-45;
		damageY = getY();
		
		attackImage = "eatk_sasori1_spike";
		attackSound = "eatk_throw";
		attackExpImage = 1;

		// (int)(r * 4 + 1) with r in [0, 1) gives 1 to 4; r = 0.6 gives 3.4, so 3 extra throws.
		extraDamage = (int) (((float)Math.random() * 4) + 1);
		extraDelays = 0.25f;

		chState(RANGE_ATTACK);
		attackDelays = 0.4f;

			}else{
				setVY(550);
				chState(RANGE_ATTACK2);
				runTime = 1.25f;
			}
		}
	}
	
	/**
	 * Called from update after an attack's last hit and from both attackedBy overloads.
	 */
	public void afterAttack() {
		// At most one dash can be pending. Close in, there is a 50% chance of a dash in 0.5 s;
		// farther out, a 50% chance of a warp in 1 s.
		if(dashDelays > 0) return;
		if(getRangeAttack() <= 250 && getRangeAttack() >= -250){
			if((float)Math.random() * 100 <= 50)
				dashDelays = 0.5f;
		}else{
			if((float)Math.random() * 100 <= 50)
				warpDelays = 1f;
		}
	}
	
	private void warp() {
		// checkDelays stays above zero for 1 s after a warp, so a second warp cannot start while
		// one is running.
		if(checkDelays > 0) return;
		
		// Forced so the jump pose replaces any attack or hurt animation still playing.
		chState(JUMP,true);
		// Holds off walking for 0.5 s after the launch.
		waitTime = 0.5f;
		
		if(isMoveRight) setVX(5000);
		else setVX(-5000);
		

		setVY(1250);
		
		// When warp runs from update's warpDelays block, the checkDelays block further down the
		// same update already replaces this ±5000 with ±1000.
		checkDelays = 1;
	}

	/**
	 * 60% of draws (>= 40) give the short 150 range, so the boss keeps closing to melee distance;
	 * 40% give 450, inside which it stops and may throw or run.
	 */
	private void randomRange() {
		if((float)Math.random() * 100 >= 40)
			range = 150;
		else range = 450;
	}
	
	public void setHero(Hero hero) {
		this.hero = hero;
	}

	
	public void setLevel(Level level) {
		this.level = level;
	}
	
	
	/**
	 * Places the boss at a fixed x of 1200 or 2000 by its facing, then re-aims, warps at once and
	 * picks a new attack range.
	 */
	public void onSkipUpdate() {
		if(isMoveRight) setX(1200);
		else setX(2000);
		// Clearing checkDelays lets the warp below run even if an earlier one was still counting
		// down.
		checkDelays = 0;
		checkIfSeeHero();
		warp();
		randomRange();
	}
	
	/**
	 * Order matters: the movement state is chosen first, then the attack, hit, warp, dash, run and
	 * post-warp timers run, each of which may overwrite the velocity set before it; super.update
	 * runs last, also after death.
	 */
	public void update(float delta) {
		
		if(!hasDied) {
		
			if(!checkRangeAttack()){
				// Walks only when no pause, dash or pending warp is active; otherwise this branch
				// sets no velocity.
				if(waitTime <= 0 && dashTime <= 0 && warpDelays <= 0){
				
					if(!isInAir()) {
						chState(WALK);
				
						// Pinning the timer at 0.25 while walking makes the first attack decision
						// come about 0.25 s after the hero is back in range.
						nextAttackTime = 0.25f;
				
						if(isMoveRight){
							setScaleX(-1);
							setVX(speed);
						}
						else {
							setScaleX(1);
							setVX(-speed);
						}
					}
					else chState(JUMP);
				}
			}
			else {
				// In range it stands idle or guards, except while a dash or run is steering it.
				if(dashTime <= 0 && runTime <= 0){
				
					if(!isInAir()) {
				
						if(!isGuard())
							chState(IDLE);
						else
							chState(GUARD);
					}else chState(JUMP);			

				}
			}

			if(nextAttackTime > 0) {
				nextAttackTime -= delta;
				if(nextAttackTime <= 0){

					// The attack is skipped while guarding or while any hit, dash, warp, post-warp
					// phase or run is pending; the timer is rescheduled either way.
					if(checkRangeAttack() && !isGuard() && attackDelays <= 0 && dashDelays <= 0 && warpDelays <= 0 && checkDelays <= 0 && runTime <= 0)
						attackHero();
				
					
					// Next decision in 0.5 to 2.5 s plus any wind-up just started; after a 0.15 s
					// wind-up, between 0.65 and 2.65 s.
					nextAttackTime = (float)((Math.random() * 2) + 0.5f + attackDelays);
				}
			}
			
			if(attackDelays > 0) {
				attackDelays -= delta;
				if(attackDelays <= 0){
					
					SuperPlatformer.media.playSound(attackSound);
					
					level.enemysAttack(isMoveRight, damageX, damageY, attackImage, damage, damageHealth, damageSpeed, damageRadius, damageTime, damageNoGravity, attackExpImage, damageSpin);

					// Extra throws re-enter RANGE_ATTACK, which replays the animation only if the
					// state has changed since.
					if(extraDamage > 0) {
						chState(RANGE_ATTACK);
						attackDelays = extraDelays;
						nextAttackTime += 0.5f;
						extraDamage--;
					}else if(fireDamage > 0){
						attackDelays = fireDelays;
						nextAttackTime += 0.15f;
						fireDamage--;
					}else{
					// Only an attack's final hit may lead to a dash or warp.
					nextAttackTime += 0.5f;
					afterAttack();
					}
				}
			}
			
			// warp uses the current facing; the hero check afterwards re-aims the boss.
			if(warpDelays > 0) {
				warpDelays -= delta;
				if(warpDelays <= 0){
					warp();
					randomRange();
					checkIfSeeHero();
				}
			}		
			
				if(dashDelays > 0) {
					dashDelays -= delta;
					if(dashDelays <= 0){
					
						// Starts a 0.75 s dash with an upward kick of 750.
						dashTime = 0.75f;
						
						setVY(750);
					}
				}
			
				if(dashTime > 0){
					dashTime -= delta;	
					chState(JUMP,true);
				
					
					// Within 450 of the hero it moves at 1.5 × speed (600) opposite its facing
					// while still facing the same way, so it backs off; farther out the horizontal
					// speed is left as is.
					if(getRangeAttack() <= 450 && getRangeAttack() >= -450){
						if(isMoveRight){
							setScaleX(-1);
							setVX(-speed*1.5f);
						}
						else {
							setScaleX(1);
							setVX(speed*1.5f);
						}
					}
					// Each landing during the dash bounces it up again at 400.
					if(!isInAir()){
						setVY(400);			
					}
					if(dashTime <= 0) {
						randomRange();
					}
				}
			
				if(runTime > 0){
					runTime -= delta;	
					
					// Runs at 1.75 × speed (700) toward its facing side.
					if(isMoveRight){
							setScaleX(-1);
							setVX(speed*1.75f);
						}
						else {
							setScaleX(1);
							setVX(-speed*1.75f);
						}
					// With runTime starting at 1.25, this plays the sound on every update from
					// 0.25 s to 0.75 s into the run.
					if(runTime < 1 && runTime > 0.5f){
					 SuperPlatformer.media.playSound("eatk_atk");
					}
					if(runTime <= 0) {
						randomRange();
						checkIfSeeHero();
					}
				}
				
				if(checkDelays > 0) {
					checkDelays -= delta;
					
					// For 1 s after a warp, this overrides the 5000 launch speed with ±1000 on
					// every frame, then re-aims at the hero.
					if(isMoveRight) setVX(1000);
					else setVX(-1000);
					
					if(checkDelays <= 0){
					checkIfSeeHero();
					}
				}
			
				if(waitTime > 0) {
					waitTime -= delta;
				}
				
				if(justAttackedTime > 0) {
					justAttackedTime -= delta;
				}
				
				if(guardTime > 0) {
					guardTime -= delta;
				}
			
		}
		
		super.update(delta);
	}

	@Override
	public void hitWall(Entity ent) {
		flip();
	}

	/**
	 * After the base class applies the damage, a living boss pauses walking for 0.25 s.
	 */
	@Override
	public void attackedByHero(Hero hero,float damageMultiplier) {
		super.attackedByHero(hero, damageMultiplier);
		
		if(health > 0){
			waitTime = 0.25f;	
		}
		else die();
	}

	@Override
	public void attackedBy(Attack attack) {
		super.attackedBy(attack);

		if(health > 0){
			
			// A multi-hit attack sets justAttackedTime to 1.5 s instead of 0.2 s; the walking
			// pause is 0.1 s either way.
			if(attack.isMultiAttack()) {
				waitTime = 0.1f;	
				justAttackedTime = 1.5f;

			}else{
				waitTime = 0.1f;
				justAttackedTime = 0.2f;
			}
			
			// Only the flurry counter is cleared; extraDamage is left, so remaining spike throws
			// still follow.
			fireDamage = 0;
			knockback(attack.getKnockback());
			
			// A run cut short becomes a dash 0.1 s later; with dashDelays set, the afterAttack
			// call below returns at once.
			if(runTime > 0){
				runTime = 0;	
				dashDelays = 0.1f;
			}
				
			if(!isGuard())
			chState(ATTACKED);

			level.bossShowHp(getHealthRate());
			
			afterAttack();
		}
		else die();
	}

	@Override
	public void attackedBy(Bullet bullet) {
		super.attackedBy(bullet);

		if(health > 0){
			
			// Same handling as a hit from an Attack, with fixed timings of 0.2 s and 0.1 s.
			waitTime = 0.2f;
			justAttackedTime = 0.1f;
			
			fireDamage = 0;
			knockback(bullet.getKnockback());
			
			if(runTime > 0){
				runTime = 0;	
				dashDelays = 0.1f;
			}
				
			if(!isGuard())
			chState(ATTACKED);
			level.bossShowHp(getHealthRate());
			
			afterAttack();
		}
		else die();
	}

	/**
	 * Pushes the boss away from its facing side: facing right with knockback 300 sets VX to -300.
	 * The parameter hides the range field.
	 */
	public void knockback(int range) {
		if(isMoveRight)
			setVX(-range);
		else
			setVX(range);
	}
	


	/**
	 * Contact hurts the hero for a fixed 5 with no image or speed, lasting 0.1 s at the boss's
	 * position; gravity, explosion image and spin come from the last prepared attack.
	 */
	@Override
	public void touchHero(Hero hero) {
		level.enemysAttack(isMoveRight, getX(),getY(), "", 5, damageHealth, 0, 30, 0.1f, damageNoGravity, attackExpImage, damageSpin );
	}
	

	/**
	 * Turns toward the hero only when hero.getY() - getBottom() is under rangeY and the hero is
	 * within rangeX horizontally; otherwise, or at equal x, facing stays.
	 */
	public void checkIfSeeHero() {
		if(hero.getY()-getBottom() < rangeY){
			float distX = hero.getX()-getX();

			if(hero.getX() > getX() && distX < rangeX && distX > 0){
				isMoveRight = true;
				setScaleX(-1);			
			}else if(hero.getX() < getX() && distX > -rangeX && distX < 0 ){
				isMoveRight = false;
				setScaleX(1);			
			}

		}
	}

	/**
	 * Inclusive on both sides: with range 150, a gap of exactly -150 or 150 counts.
	 */
	private boolean checkRangeAttack() {
		float space = hero.getX()-getX();
		return (space <= range && space >= -range);
	}	

	/**
	 * Signed gap, positive when the hero is to the right.
	 */
	private float getRangeAttack() {
		return hero.getX() - getX();
	}

	
	/**
	 * DIE is forced so it overrides any locked animation; the body is flung opposite its facing at
	 * 1000 and up at 750, and the boss HP bar is hidden.
	 */
	protected void die() {
		super.die();
		
		chState(DIE,true);
		level.bossHideHp();
		
		if(isMoveRight) {
			setVX(-1000);
		}
		else {
			setVX(1000);
		}
		
		setVY(750);

	}
	
	private float getHealthRate() {
		// Example: 750 of 1500 gives 0.5.
		return health / fullHealth;
	}	
	
	protected void chState(int newstate) {
		chState(newstate,false );
	}

	

		/**
		 * Changing to the current state does nothing, so looping animations are not restarted
		 * every frame; a forced change also clears the lock; unknown codes put the old state back
		 * without touching the clip.
		 */
		protected void chState(int newstate,boolean forced) {
			
		if(state != newstate) {
			
			if(waitingOnComplete) {
				if(forced) waitingOnComplete = false;
				else return;
			}
			
			int oldState = state;
			
			state = newstate;
	
			switch(state) {
			
			case IDLE:
				clip.playFrames(idleFrames, true);
				break;
			case WALK:
				clip.playFrames(walkFrames, true);
				break;
			case JUMP:
				if(!isInAir()) clip.singleFrame(jumpFrameUp);
				else clip.singleFrame(jumpFrameDown);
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
			// DIE plays once but sets no lock.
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
			}
		}	
	}

}
