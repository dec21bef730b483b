/*
 * Drives a small melee enemy: out of its 100 range of the hero it walks toward its facing side, in
 * range it idles or guards, and a randomly spaced timer starts a 10-damage strike that lands after
 * a 0.15 s wind-up. Hits taken cancel a pending strike, knock it back, pause its walking and show
 * a floating HP bar for 3 s. chState swaps animations and refuses unforced changes until a
 * one-shot animation reports completion through the clip listener.
 */
package com.melvevio.games.superplatformer.enemies;

import com.melvevio.games.Clip;
import com.melvevio.games.platformerLib.Entity;
import com.melvevio.games.superplatformer.Attack;
import com.melvevio.games.superplatformer.Bullet;
import com.melvevio.games.superplatformer.Hero;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class Snake extends Enemy {
	protected static final int IDLE = 0;
	protected static final int WALK = 1;
	private static final int JUMP = 2;
	private static final int ATTACKED = 3;
	private static final int GUARD = 4;
	private static final int DIE = 5;
	private static final int MELEE_ATTACK = 10;
	/**
	 * Walking is held off while positive; it starts at 0, so the snake moves at once.
	 */
	private float waitTime;
	private float nextAttackTime;
	
	protected float speed = 150;

	protected int state = -1;

	protected int[] walkFrames = {6,7,8,9,10,11};
	protected int[] meleeAttackFrames = {2,3,4};
	protected int[] attackedFrames = {5};
	protected int[] idleFrames = {0,0,1,1};
	protected int[] dieFrames = {5};
	protected int jumpFrame = 0;
	protected int guardFrame = 0;

	protected boolean isMoveRight;
	protected boolean waitingOnComplete;

	private float attackDelays;
	private float damageX,damageY;
	/**
	 * Seconds left to show the floating HP bar; each hit resets it to 3.
	 */
	private float showHpTime;
	
	protected Clip clip;
	
	
	public Snake() {
		nextAttackTime = 0.25f;
		fullHealth = health = 30;
		sp = 1f;
		range = 100;
		def = 0;
		defRange = 0;
		exp = 5;
		
		clip = new Clip(SuperPlatformer.atlas.findRegion("emSnake"),150,150);
		setSize(60,60);
		setClip(clip);
		
		clip.setFPS(6);
		
		// Completion clears waitingOnComplete so chState accepts the next unforced change.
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
	 * Prepares a strike at the snake's current position; update sends it when attackDelays runs
	 * out.
	 */
	public void attackHero() {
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
	 * Sets a fixed x of 1000 or 2200 by facing, without changing the facing.
	 */
	public void onSkipUpdate() {
		if(isMoveRight) setX(1000);
		else setX(2200);
	}
	
	public void update(float delta) {
		
		if(!hasDied) {
		
			// Out of range it walks only once waitTime has run out; while in the air it shows the
			// jump frame instead.
			if(!checkRangeAttack()){
				if(waitTime <= 0){
				
					if(!isInAir()) {
						chState(WALK);
				
						// Holding the timer at 0.25 while walking makes the first decision come
						// about 0.25 s after reaching range.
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
				if(!isGuard())
					chState(IDLE);
				else
					chState(GUARD);
			}

			if(nextAttackTime > 0) {
				nextAttackTime -= delta;
				if(nextAttackTime <= 0){

					// Skipped while guarding or while a strike is still winding up; the timer is
					// rescheduled either way.
					if(checkRangeAttack() && !isGuard() && attackDelays <= 0)
						attackHero();
				
					
					// Next decision in 1 to 3 s plus any wind-up just started, so 1.15 to 3.15 s
					// after a strike begins.
					nextAttackTime = (float)((Math.random() * 2) + 1 + attackDelays);
				}
			}
			
			if(attackDelays > 0) {
				attackDelays -= delta;
				if(attackDelays <= 0){
					
					SuperPlatformer.media.playSound(attackSound);
					
					level.enemysAttack(isMoveRight, damageX, damageY, attackImage, damage, damageHealth, damageSpeed, damageRadius, damageTime, damageNoGravity, attackExpImage, damageSpin);
					
				}
			}
			
			// The bar is redrawn every frame so it follows the snake, 20 above its top, and is
			// hidden when the timer ends.
			if(showHpTime > 0) {
				showHpTime -= delta;
				level.enemysShowHp(getHealthRate(),getX(),getTop()+20);
				if(showHpTime <= 0){
					level.enemysHideHp();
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
			
			if(attack.isMultiAttack()) {
				// A multi-hit attack stalls walking for 1 s and sets justAttackedTime to 1.75 s; a
				// single hit gives 0.75 s and 0.1 s.
				waitTime = 1f;	
				justAttackedTime = 1.75f;

			}else{
				waitTime = 0.75f;
				justAttackedTime = 0.1f;
			}
			
			// Clearing attackDelays cancels a strike still winding up, so it never lands.
			attackDelays = 0;
			showHpTime = 3f;
			knockback(attack.getKnockback());
			
			if(!isGuard())
			chState(ATTACKED);
			
		}
		else die();
	}

	@Override
	public void attackedBy(Bullet bullet) {
		super.attackedBy(bullet);

		if(health > 0){
			
			waitTime = 0.2f;
			justAttackedTime = 0.1f;
			
			attackDelays = 0;
			showHpTime = 3f;
			knockback(bullet.getKnockback());
			
			if(!isGuard())
			chState(ATTACKED);
			
		}
		else die();
	}

	/**
	 * Pushes away from its facing side: facing left with knockback 200 sets VX to 200. The
	 * parameter hides the range field.
	 */
	public void knockback(int range) {
		if(isMoveRight)
			setVX(-range);
		else
			setVX(range);
	}
	
	/**
	 * Inclusive: with range 100, the hero exactly 100 away on either side counts as in range.
	 */
	private boolean checkRangeAttack() {
		float space = hero.getX()-getX();
		return (space <= range && space >= -range);
	}	
		

	/**
	 * Contact with the hero deals no damage.
	 */
	@Override
	public void touchHero(Hero hero) {
		
	}
	

	/**
	 * Turns toward the hero only when hero.getY() - getBottom() is under rangeY and the hero is
	 * within rangeX horizontally; otherwise facing is kept.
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
	 * Forces DIE past any lock, hides the floating HP bar and flings the body opposite its facing
	 * at 1000 and up at 750.
	 */
	protected void die() {
		super.die();
		
		chState(DIE,true);
		level.enemysHideHp();
		
		if(isMoveRight) {
			setVX(-1000);
		}
		else {
			setVX(1000);
		}
		
		setVY(750);

	}
	
	

	private float getHealthRate() {
		// For example, 15 of 30 gives 0.5.
		return health / fullHealth;
	}	
	
	protected void chState(int newstate) {
		chState(newstate,false );
	}

	/**
	 * Changing to the current state does nothing; while a one-shot animation holds the lock only a
	 * forced change goes through; unknown codes restore the old state.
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
				clip.singleFrame(jumpFrame);
				break;
			case ATTACKED:
				clip.playFrames(attackedFrames, false);
				waitingOnComplete = true;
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
			default:
				state = oldState;
				break;			
			}
		}	
	}

}
