/*
 * A floating melee enemy run by update each frame. Out of the hero's x range it walks in its
 * facing direction; in range it idles and at random intervals swings, with level.enemysAttack
 * releasing the hit 0.2s later from the spot where the swing began. Every released hit is followed
 * by a dash against the walking direction and then a 2s pause. Damage taken cancels any pending
 * hit, knocks it back and shows the HP bar; at zero health it is sent flying with gravity on.
 * chState is the single entry point for animation changes and ignores unforced ones until a
 * one-shot clip completes.
 */
package com.melvevio.games.superplatformer.enemies;

import com.melvevio.games.Clip;
import com.melvevio.games.platformerLib.Entity;
import com.melvevio.games.superplatformer.Attack;
import com.melvevio.games.superplatformer.Bullet;
import com.melvevio.games.superplatformer.Hero;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class Puppet3 extends Enemy {

	protected float speed = 200;

	protected boolean isMoveRight;
	/**
	 * Starts at -1 so no constant matches and the first requested state is applied.
	 */
	protected int state = -1;
	private float waitTime;
	private float damageX;
	private float damageY;
	
	protected int [] idleFrames = {0,0,1,1};
	protected int [] walkFrames = {2,2,3,3};
	protected int [] meleeAttackFrames = {6,7,8,9,10,11};
	protected int [] attackedFrames = {4,4,5,5};
	protected int [] dieFrames = {4,4,5,5};
	protected int jumpFrame = 0;
	protected int dashFrame = 5;
	protected int guardFrame = 0;

	/**
	 * Set by ATTACKED and MELEE_ATTACK, cleared by the clip listener's onComplete; while true,
	 * only forced chState calls apply.
	 */
	protected boolean waitingOnComplete;
	/**
	 * Time left until a started swing releases its hit; cancelled by zeroing when struck.
	 */
	private float attackDelays;
	/**
	 * Countdown to the next swing check, decremented in update.
	 */
	private float nextAttackTime = 0.3f;
	private float dashDelays;
	
	private float showHpTime;
	
	private float attackCount;
	private float dashTime;
	
	protected static final int IDLE = 0;
	protected static final int WALK = 1;
	
	private static final int JUMP  = 2;
	private static final int ATTACKED = 3;
	private static final int GUARD  = 4;
	private static final int DASH  = 5;
	private static final int DIE = 6;
	private static final int MELEE_ATTACK = 10;
	
	protected Clip clip;
	
	public Puppet3() {
		
		fullHealth = 100;
		health = fullHealth;
		sp = 1;
		range = 125;
		def = 1;
		defRange = 1;
		exp = 5;
		
		
		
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
		
		// Floats while alive; die re-enables gravity.
		noGravity = true;
	}
	
	
	public void attackHero() {
		
		damage = 20;
		damageSpeed = 500;
		damageTime = 0.25f;
		damageRadius = 30;
		damageSpin = 0;
		damageNoGravity = true;
		// Hit origin is fixed at swing start.
		damageX = this.getX();
		damageY = this.getY();
		attackImage = "";
		attackSound = "eatk_atk";
		chState(MELEE_ATTACK);
		
		// The hit lands 0.2s after the swing starts.
		attackDelays = 0.2f;
	}
	
	public void setHero(Hero hero){this.hero = hero;}
	public void setLevel(Level level){this.level = level;}
	
	@Override
	public void onSkipUpdate() {
		if(isMoveRight) {
			this.setX(1000);
		}else {
			this.setX(2200);
		}
	}
	
	public void update(float delta) {
		
		if(!hasDied){
			if(!checkRangeAttack()) {
				// Walking needs the hero out of range and no wait or dash in progress; holding
				// nextAttackTime at 0.3 makes the first swing follow entry into range by about
				// 0.3s.
				if(waitTime <= 0 && dashTime <= 0) {
					chState(WALK);
					nextAttackTime = 0.3f;
					if(isMoveRight) {
						setScaleX(-1);
						setVX(speed);
					} else {
						setScaleX(1);
						setVX(-speed);
					}
					
					// Gravity is off, so this vertical speed is what moves it while airborne
					// during walking.
					if(isInAir()) setVY(-50);
				}
			} else {
				if(!isGuard()) 
				chState(IDLE);
				
				else chState(GUARD);
			}
			
			
			if(nextAttackTime > 0) {
				nextAttackTime -= delta;
				if(nextAttackTime <= 0) {
					if(checkRangeAttack()  && !isGuard()&&  attackDelays <= 0) {
						attackHero();
					}
					
					// Random interval of 1 to 4s plus attackDelays; right after a swing that is
					// 1.2 to 4.2s.
					nextAttackTime = (float) ( Math.random() * 3+ 1 + attackDelays );
				}
			}
			
			
			if(attackDelays >0) {
				attackDelays -= delta;
				if(attackDelays <= 0) {
					SuperPlatformer.media.playSound(attackSound);
					
					level.enemysAttack(this.isMoveRight, damageX, damageY, attackImage,
							damage, damageHealth, damageSpeed, damageRadius, 
							damageTime, damageNoGravity, attackExpImage, damageSpin);
					attackCount++;
					// attackCount is always 1 here after the increment, so each released hit
					// schedules a dash 0.75s later.
					if(attackCount > 0) {
						dashDelays = 0.75f;
						attackCount = 0;
					}
					
				}
			}
			
			if(dashDelays > 0) {
				dashDelays -= delta;
				if(dashDelays <=0) {
					dashTime = 0.5f;
				}
			}
			
			if(dashTime > 0) {
				dashTime -= delta;
				// Forced so the dash replaces a swing or hit animation still playing; this also
				// clears waitingOnComplete, which lets the later IDLE change apply.
				chState(DASH,true);
				
				if(isMoveRight) {
					setScaleX(-1);
					// The dash lasts 0.5s at 350 units per second (1.75 times speed) against
					// isMoveRight, with vertical speed 160; afterwards a 2s wait delays walking.
					setVX(-speed * 1.75f );
				}else {
					setScaleX(1);
					setVX(speed * 1.75f );
				}
				setVY(160);
				
				if(dashTime <= 0) {
					chState(IDLE);
					this.setVY(0);
					waitTime = 2f;
				}
				
			}
			
		
			if(showHpTime > 0) {
				showHpTime -= delta;
				
				// Bar redrawn each frame 40 above the enemy's top until showHpTime expires, then
				// hidden.
				level.enemysShowHp(getHealthRate(),getX(),getTop() + 40);
				if(showHpTime <= 0) {
					level.enemysHideHp();
				}
			}
			
			if(waitTime > 0) {
				waitTime -= delta;
				
			}
			
			if(justAttackedTime > 0) justAttackedTime -= delta;
			if(guardTime > 0) guardTime -= delta;
			
		}
		
		 
		super.update(delta);
	}
	
	
	public void hitWall(Entity ent){
		this.flip();
	}
	
	@Override
	public void attackedByHero(Hero hero,float damageMultiplier) {
		super.attackedByHero(hero,damageMultiplier);
		if(health > 0) {
			// Contact damage only pauses movement; a pending hit survives.
			waitTime = 0.25f;
		}else{
			die();
		}
	}
	
	@Override
	public void attackedBy(Attack attack) {
		super.attackedBy(attack);
		if(health > 0) {
			if(attack.isMultiAttack()) {
				waitTime = 1f;
				justAttackedTime = 1.75f;
			}else {
				waitTime = 0.75f;
				justAttackedTime = 0.1f;
			}
			// Cancelling attackDelays drops the pending hit; dashDelays 0.1 triggers a dash
			// shortly after, which bullet hits do not.
			attackDelays = 0;
			dashDelays = 0.1f;
			showHpTime = 3;
		
			knockback(attack.getKnockback());
			if(!isGuard())chState(ATTACKED);
		}else{
			die();
		}
	}
	
	@Override
	public void attackedBy(Bullet bullet) {
		super.attackedBy(bullet);
		if(health > 0) {
			waitTime = 0.2f;
			justAttackedTime = 0.1f;
			attackDelays = 0;
			showHpTime = 3;
		
			knockback(bullet.getKnockback());
			if(!isGuard()) chState(ATTACKED);
		}else{
			die();
		}
	}
	
	public void knockback(int range) {
		// Speed against the walking direction, sized by the knockback value.
		if(this.isMoveRight) {
			setVX(-range);
		}else {
			setVX(range);
		}
	}
	
	public void touchHero(Hero hero){
		
	}
	
	public void checkIfSeeHero(){
		
		// Direction changes only when the hero is within rangeY vertically and within rangeX
		// horizontally on one side; a hero at the same x changes nothing.
		if(hero.getY()-getBottom() < rangeY) {
			float distX = hero.getX() - getX();
			
			if(hero.getX() > getX() && distX < rangeX && distX > 0){
				this.isMoveRight = true;
				setScaleX(-1);
			}else if(hero.getX() < getX() && distX > -rangeX && distX < 0) {
				this.isMoveRight = false;
				setScaleX(1);
			}
		}
		
	}
	
	
	/**
	 * Checks whether the hero is within attack range on the x axis, on either side.
	 * @return true if the horizontal distance to the hero is at most range
	 */
	private boolean checkRangeAttack() {
		// With range 125, a gap of -120 gives true and 126 gives false.
		float space = hero.getX() - getX();
		
		if(space <= range && space >= -range){
			return true;
		}
		return false;
	}
	
	
	protected void die() {
		super.die();
		
		// Forced to override pending animations; the launch is against isMoveRight at 1000 and
		// 750, then gravity pulls it down.
		chState(DIE,true);
		level.enemysHideHp();
		if(isMoveRight) {
			this.setVX(-1000);
		}else {
			this.setVX(1000);
		}
		setVY(750);
		this.noGravity = false;
	}
	
	private float getHealthRate() {
		return health/fullHealth;
	}
	
	protected void chState(int newstate) {
		chState(newstate,false);
	}

	protected void chState(int newstate,boolean force) {

		// Same-state requests return early, so looping animations aren't restarted by the
		// per-frame calls in update.
		if(state == newstate) return;

		if(waitingOnComplete) {
			if(!force) return;
			waitingOnComplete = false;
		}

		int oldState = state;

		state = newstate;

		switch(state) {
		case WALK:
			clip.playFrames(walkFrames, true);
			break;
		case IDLE:
			clip.playFrames(idleFrames, true);
			break;
		case ATTACKED:
			clip.playFrames(attackedFrames, false);
			waitingOnComplete = true;
			break;
		case JUMP:
			clip.singleFrame(jumpFrame);
			break;
		case DIE:
			clip.playFrames(dieFrames,false);
			break;
		case MELEE_ATTACK:
			clip.playFrames(meleeAttackFrames,false);
			waitingOnComplete = true;
			break;
		case DASH:
			clip.singleFrame(dashFrame);
			break;
		case GUARD:
			clip.singleFrame(guardFrame);
			break;

		default:
			// Unrecognised states are rolled back, leaving the clip unchanged.
			state = oldState;
			break;
		}

	}

}
