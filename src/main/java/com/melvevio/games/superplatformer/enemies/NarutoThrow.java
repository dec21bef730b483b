/*
 * An enemy that closes in on the hero and throws a projectile once the hero is within horizontal
 * range. update runs each frame and decides whether to walk or to stand, then advances several
 * countdowns. nextAttackTime schedules attack checks, attackDelays holds back the projectile until
 * the throw animation has played for a moment, showHpTime keeps the health bar visible, and
 * waitTime pauses walking after a hit. chState maps each state to a Clip animation. The hit and
 * throw animations lock the state until the clip's onComplete fires; only a forced change, as in
 * die, can interrupt them. hero and level must be set before update runs, because update
 * dereferences both.
 */
package com.melvevio.games.superplatformer.enemies;

import com.melvevio.games.Clip;
import com.melvevio.games.platformerLib.Entity;
import com.melvevio.games.superplatformer.Attack;
import com.melvevio.games.superplatformer.Bullet;
import com.melvevio.games.superplatformer.Hero;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class NarutoThrow extends Enemy {

	private static final int JUMP = 2;
	private static final int GUARD = 4;
	
	private static final int ATTACKED = 3;
	
	private static final int RANGE_ATTACK = 10;
	private static final int DIE = 5;
	

	protected static final int IDLE = 0;
	protected static final int WALK = 1;
	
	protected float speed = 200;
	
	
	/**
	 * Starts at -1, which matches no state constant, so the first chState call always passes the
	 * state != newstate check and starts a clip.
	 */
	protected int state = -1;
	/**
	 * These are frame indices into the 250x250 cell sheet. At 12 FPS, the doubled entries in
	 * idleFrames hold each pose for two ticks, about 0.17 s.
	 */
	protected int [] walkFrames = {8,9,10,11,12,13};
	protected int [] rangeAttackFrames = {28,29,30,31};
	protected int [] attackedFrames = {4,4,5,5};
	protected int [] idleFrames = {0,0,1,1,2,2,3,3};
	protected int [] dieFrames = {4,5,37,38,39};
	protected int jumpFrame = 8;
	protected int guardFrame = 0;
	
	protected boolean isMoveRight;
	/**
	 * Set while a non-looping ATTACKED or RANGE_ATTACK clip plays. It is cleared by the listener's
	 * onComplete or by a forced chState, and it blocks every unforced state change in between.
	 */
	protected boolean waitingOnComplete;
	
	/**
	 * The timers are in seconds and update counts them down by delta. damageX and damageY hold the
	 * spawn point recorded in attackHero.
	 */
	private float  waitTime,showHpTime,nextAttackTime = 0.25f,attackDelays,damageX,damageY;
	
	protected Clip clip;
	
	public NarutoThrow()
	{
		
		fullHealth = 20;
		health  = fullHealth;
		
		sp = 1;
		// attack range is picked randomly per instance
		range = 380;
		// Math.random()*100 falls in [0,100), so about 60% of instances get 450 and the rest keep
		// 380.
		if (Math.random()*100 >= 40) range = 450;
		def = 0;
		defRange = 0;
		
		exp = 5;
		
		clip = new Clip(SuperPlatformer.atlas.findRegion("emNaruto"),250,250);
		setSize(40,100);
		
		setClip(clip);
		clip.setFPS(12);
		
		clip.addListener(new Clip.ClipListener()
		{
			@Override
			public void onFrame(int num) {}

			@Override
			public void onComplete() {
				waitingOnComplete = false;
			}} );
		
	}
	
	/**
	 * Loads the projectile parameters and starts the throw animation only. update spawns the
	 * projectile later, when attackDelays runs out, at the position recorded here rather than
	 * where the enemy stands by then.
	 */
	public void attackHero()
	{
		damage = 10;
		damageSpeed = 500;
		damageRadius = 20;
		damageTime = 5;
		damageSpin  = 0;
		damageNoGravity = true;
		damageX = getX();
		damageY  = getY();
		attackImage  = "eatk_kunai";
		attackSound = "eatk_atk";
		
		chState(RANGE_ATTACK);
		attackDelays = 0.15f;
	}
	
	public void setHero(Hero hero)
	{
		this.hero = hero;
	}
	
	public void setLevel(Level level)
	{
		this.level = level;
	}
	
	@Override
	public void update(float delta)
	{
		
		if (!hasDied)
		{
			if (!checkRangeAttack())
			{		
				
				if (waitTime<=0)
				{	
					if (!isInAir())
					{
						chState(WALK);	
						// Reset on every walking frame. The countdown below can only complete once
						// the hero is in range, or when a single frame's delta reaches 0.25 s.
						nextAttackTime = 0.25f;
						if (isMoveRight)
						{
							setScaleX(-1);
							setVX(speed);
						}
						else 
						{
							setScaleX(1);
							setVX(-speed);
						}
					
					}
					else
						chState(JUMP);
				}
			}
			else
			{
				if (! isGuard())
				{
					chState(IDLE);
				}
				else
					chState(GUARD);
			}
			
			if (nextAttackTime > 0)
			{
				nextAttackTime -= delta;
				if (nextAttackTime<=0)
				{
					
					if (checkRangeAttack()  && ! isGuard() && attackDelays<=0)
						attackHero();
					
					// The pending delay is added so the next check falls after the release. Right
					// after attackHero, attackDelays is 0.15, which gives a wait between 1.15 and
					// 4.15 s.
					nextAttackTime = (float)(1+Math.random()*3+attackDelays);
				}
			}
			
			
			// the attack is released once the delay after the attack animation runs out
			if (attackDelays>0)
			{
				attackDelays -= delta;
				if (attackDelays<=0)
				{
					SuperPlatformer.media.playSound(attackSound);
					level.enemysAttack(isMoveRight,damageX, damageY, attackImage, damage, damageHealth, damageSpeed, damageRadius,damageTime,damageNoGravity,attackExpImage,damageSpin);
					
				} 

				
			}
			
			
			if (showHpTime >0)
			{
				showHpTime -= delta;
				level.enemysShowHp(getHealthRate(), getX(), getTop()+20);
				if (showHpTime<=0 ) level.enemysHideHp();
			}
			
			
			
			
			if (waitTime>0)
				waitTime  -= delta;
			
			if (justAttackedTime>0)
				justAttackedTime -= delta;
			
			if (guardTime > 0)
				guardTime -= delta;
					
		}
		
		
		super.update(delta);
	}
	

	@Override
	public void hitWall(Entity ent) {
		flip();

	}
	
	@Override
	public void attackedByHero(Hero hero,float damageMultiplier)
	{
		super.attackedByHero(hero,damageMultiplier);  
		if (health >0)
		{
			// While waitTime is positive, update's walk branch leaves the velocity alone, so the
			// reaction to the hit is not overwritten for 0.25 s.
			waitTime = 0.25f;
		}
		else 
			die();
	}


	

	
	@Override
	public void attackedBy(Attack attack)
	{
		super.attackedBy(attack);
		if (health >0)
		{
			{
			
				// A multi-hit attack stuns for longer (waitTime 1 s, justAttackedTime 1.75 s) than
				// a single hit (0.75 s and 0.1 s).
				if (attack.isMultiAttack())
				{
					
					waitTime =  1;
					justAttackedTime = 1.75f;
				}
				else
				{
					waitTime = 	0.75f;
					justAttackedTime = 0.1f;
				}
				
	
			}
			
			attackDelays = 0;
			showHpTime = 3;
		
			knockback(attack.getKnockback());
			
			// While guarding, the hit animation is skipped and the guard pose stays.
			if (!isGuard())
				chState(ATTACKED);
			

		}
		else 
		{
			die();
		}
	}
	
	@Override
	public void attackedBy(Bullet bullet)
	{
		super.attackedBy(bullet);
		if (health >0)
		{	
			waitTime =  0.2f;
			justAttackedTime = 0.1f;
			attackDelays = 0;
			showHpTime = 3;
			knockback(bullet.getKnockback());
			if (!isGuard())
				chState(ATTACKED);
		}
		else 
		{
			die();
		}
	}
	
	
	/**
	 * Pushes against the facing direction: facing right with a knockback of 300 sets vx to -300.
	 */
	public void knockback(int range)
	{
		if (isMoveRight)
		{
			setVX(-range);
		}
		else 
		{
			setVX(range);
		}
	}
	
	@Override
	public void touchHero(Hero hero)
	{
		
	}
	
	
	/**
	 * Turns toward the hero when the hero is within rangeX horizontally and less than rangeY above
	 * getBottom. Because the checks are strict, equal x positions leave the facing unchanged.
	 */
	public void checkIfSeeHero()
	{
		if (hero.getY()-getBottom() < rangeY)
		{
			float distX = hero.getX() - getX();
			
			if (hero.getX() > getX() && distX < rangeX && distX > 0)
			{
				isMoveRight = true;
				setScaleX(-1);
			}
			else
			if (hero.getX()  < getX() && distX > -rangeX && distX < 0)
			{
				isMoveRight = false;
				setScaleX(1);
			}
		}
	}
	
	/**
	 * Measures horizontal distance only, inclusive on both sides. A hero 400 px to the left is out
	 * of range when range is 380 and in range when it is 450.
	 */
	private boolean checkRangeAttack()
	{
		float space = hero.getX()-getX();
		return (space <=range && space >= -range);
	}
	
	
	
	@Override
	protected void die()
	{
		super.die();
		// Forced, so the death clip replaces even a locked hit or throw animation.
		chState(DIE,true);
		level.enemysHideHp();
		
		if (isMoveRight)
		{
			setVX(-1000);
		}
		else 
		{
			setVX(1000);
		}
		setVY(750);
		SuperPlatformer.media.playSound("enemy_die");
	}
	
	private float getHealthRate()
	{
		return health / fullHealth;
	}
	
	protected void chState(int newstate)
	{
		chState(newstate,false);
	}
	
	/**
	 * An unforced request made while waitingOnComplete is set is dropped, not queued. update
	 * simply asks again on the next frame.
	 */
	protected void chState(int newstate,boolean forced)
	{
		if (state  != newstate)
		{
			if (waitingOnComplete)
			{
				if (forced)
				{
					waitingOnComplete = false;
				}
				else
				{
					return;
				}
			}
			
			
			int oldState = state;
			state = newstate;
	
			switch(state)
			{
				case IDLE :
					clip.playFrames(idleFrames, true);
					break;
				
				case WALK :
					clip.playFrames(walkFrames, true);
					break;
				
				case JUMP :
					clip.singleFrame(jumpFrame);
					break;	
					
				case ATTACKED:
					clip.playFrames(attackedFrames,false);
					waitingOnComplete = true;
					break;
					
				case GUARD:
					clip.singleFrame(guardFrame);
					break;
					
				

				
				case DIE :
					clip.playFrames(dieFrames,false);
					break;

					
					
				case RANGE_ATTACK :
					clip.playFrames(rangeAttackFrames,false);
					waitingOnComplete = true;
					break;
					
				
				default:
					// An unknown state code restores the previous value, so state keeps naming the
					// clip that is playing.
					state = oldState;
						break;
					
						
	
			}
		}
	}
	
	

}
