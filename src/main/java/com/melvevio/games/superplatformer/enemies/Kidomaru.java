/*
 * Drives a ranged enemy that stands idle and throws one or two projectiles at the hero when within
 * horizontal range, sometimes warping afterward. Each frame, update forces the idle animation,
 * counts down the next attack check, releases a queued throw when its short delay ends, and then
 * may schedule a warp. Warping moves the enemy to one of two fixed x positions and turns it to
 * face the hero. The enemy has no contact damage and takes no knockback.
 */
package com.melvevio.games.superplatformer.enemies;

import com.melvevio.games.Clip;
import com.melvevio.games.platformerLib.Entity;
import com.melvevio.games.superplatformer.Attack;
import com.melvevio.games.superplatformer.Bullet;
import com.melvevio.games.superplatformer.Hero;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class Kidomaru extends Enemy
{
	private static final int ATTACKED = 3;
	private static final int DIE = 5;
	protected static final int IDLE = 0;
	private static final int JUMP = 2;
	private static final int RANGE_ATTACK = 10;
	protected static final int WALK = 1;
	private static final int WARP = 4;
	
	/**
	 * Countdown to the next projectile release; while it is positive the throw is pending, and a
	 * hit zeroes it to cancel the throw.
	 */
	private float attackDelays;
	/**
	 * Spawn point saved in attackHero, so a follow-up throw leaves from the same spot even after
	 * moving.
	 */
	private float damageX;
	private float damageY;
	/**
	 * Follow-up throws left in the current attack, 0 or 1.
	 */
	private int extraDamage;
	private float extraDelays;
	protected boolean isMoveRight;
	
	private float showHpTime;
	private float waitTime;
	protected boolean waitingOnComplete;
	/**
	 * Countdown to a warp; a throw that falls due while this is positive is dropped.
	 */
	private float warpDelays;
	
	protected float speed = 200;
	
	protected int state = -1;
	
	protected int[] walkFrames = new int[1];
	protected int[] rangeAttackFrames = {6,7,8,9,10};
	protected int[] idleFrames = {0,0,1,1};
	protected int[] attackedFrames = {5,5,4,4};
	protected int[] warpFrames = {2,2,3,3};
	protected int[] dieFrames = {4,4,5,5,11};
	
	protected int jumpFrame = 3;
	protected int guardFrame = 0;

	private float nextAttackTime = 0.5f;
	
	protected Clip clip;
	
	public Kidomaru()
	{
		super();
		fullHealth = 130;
		health = fullHealth;
		sp = 1;
		range = 450;
		def = 0;
		defRange = 0;
		exp = 5;
		
		clip = new Clip(SuperPlatformer.atlas.findRegion("emKidomaru"),250,250);
		
		
		setSize(40,100);
		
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
	
	public void attackHero()
	{
		damage = 15;		
		damageSpeed = 500;
		damageTime = 5;
		damageRadius = 30;
		damageSpin = 0;
		damageNoGravity = true;
		
		damageX = getX();
		damageY = getY() - 10;
		
		attackImage = "eatk_kunai";
		attackSound = "eatk_throw";
		
		chState(RANGE_ATTACK);
		attackDelays = 0.15f;
		
		// (int)(random × 2) is 0 or 1, so each attack throws one or two projectiles.
		extraDamage = (int) ((float) Math.random()*2);
		extraDelays = 0.25f;
	}
	
	private void warp()
	{
		// Forced so the warp clip interrupts any locked hurt or attack clip.
		chState(WARP,true);
		
		
		if (isMoveRight)
		{
			// Chooses one of two fixed x positions by facing direction.
			setX(2000);
		}
		else
		{
			setX(1200);
		}
		
		// 25% chance the next attack check comes 0.1 s after the warp.
		if ((float) Math.random()*100<=25)
		{
			nextAttackTime = 0.1f;
		}
	}
	
	public void setHero(Hero hero)
	{
		this.hero = hero;
	}
	
	public void setLevel(Level level)
	{
		this.level = level;
	}
	
	/**
	 * Warps and turns toward the hero.
	 */
	public void onSkipUpdate() 
	{
		warp();
		checkIfSeeHero();
	}
	
	public void update(float delta)
	{
		
		if (!hasDied ) { 
			
			// Non-forced, so it takes effect only after a locked clip ends; returning to idle is
			// what lets a follow-up throw replay the attack clip.
			chState(IDLE);		

			
			if (nextAttackTime > 0) 
			{
				nextAttackTime -= delta;
				if (nextAttackTime <= 0)
				{
					if (checkRangeAttack() && !isGuard()  && attackDelays <= 0)
					{
						attackHero();						
					}
					// Right after attackHero this is 0.65 to 2.65 s, as attackDelays is then 0.15.
					nextAttackTime = (float) ( Math.random()*2+0.5f + attackDelays);
				}
			}
			
			if (attackDelays > 0)
			{
				attackDelays -= delta;
				if (attackDelays <=0 && warpDelays <=0)
				{
					SuperPlatformer.media.playSound(attackSound);
					
					// The projectile uses the spawn point and damage values stored by attackHero.
					level.enemysAttack(isMoveRight,damageX , damageY , attackImage, damage, damageHealth, damageSpeed, damageRadius, damageTime, damageNoGravity, attackExpImage, damageSpin);
					
					if (extraDamage > 0)
					{
						chState(RANGE_ATTACK);
						attackDelays = extraDelays;
						// Delays the next attack check by 1 s for each follow-up throw.
						nextAttackTime+=1;
						--extraDamage;
					}
					else 
					{
						// After the last throw, a 40% chance to warp 0.5 s later.
						if ((float) Math.random()*100<=40 && warpDelays <=0) warpDelays = 0.5f;
					}
				
				}							
			}
			if (warpDelays>0)
			{
				warpDelays-=delta;
				if (warpDelays <=0)
				{
					warp();
					// Turns toward the hero from the new position.
					checkIfSeeHero();
				}
			}
			
			if (showHpTime>0)
			{
				showHpTime -= delta;
				level.enemysShowHp(getHealthRate(), getX(), getTop()+25);
				if (showHpTime <= 0)
				{
					level.enemysHideHp();
				}
			}
			
			if (waitTime>0)
			{
				waitTime -= delta;
			}
			if (justAttackedTime>0)
			{
				justAttackedTime-=delta;
			}
			if (guardTime>0)
			{
				guardTime -= delta;
			}
		}
		
		super.update(delta);
		
	}
	
	public void hitWall(Entity ent)
	{
		flip();
	}
	
	public void attackedByHero(Hero hero,float damageMultiplier)
	{		
		super.attackedByHero(hero, damageMultiplier);
					
		if (health>0)
		{		
			waitTime = 0.25f;
		}
		else
		{
			die();
		}		
	}
	
	public void attackedBy(Attack attack)
	{
		super.attackedBy(attack);
				
		if (health>0)
		{		
			if (attack.isMultiAttack())
			{
				waitTime = 1;	
				justAttackedTime = 1.75f;					
			}
			else
			{
				waitTime = 0.75f;	
				justAttackedTime = 0.1f;
			}			
			// Cancels a pending throw; a pending warp still goes ahead.
			attackDelays = 0;
			showHpTime = 3;
						
			chState(ATTACKED,true);		
			knockback(attack.getKnockback());
		}
		else
		{
			die();
		}
		
	}
	public void attackedBy(Bullet bullet)
	{
		super.attackedBy(bullet);
		
		if (health>0)
		{
			waitTime = 0.2f;		
			justAttackedTime = 0.1f;
			
			attackDelays = 0;
			showHpTime = 3;			
			
			chState(ATTACKED,true);			
			knockback(bullet.getKnockback());
		}
		else
		{
			die();
		}
		
	}
	
	/**
	 * Empty, so hits never push this enemy.
	 */
	public void knockback(int range)
	{
		
	}
	
	/**
	 * Empty, so touching the hero deals no damage.
	 */
	public void touchHero(Hero hero)
	{
		
	}
	
	public void checkIfSeeHero()
	{
		if (hero.getY() - getBottom() < rangeY)
		{
			float distX = hero.getX() - getX();
			if ( hero.getX() > getX() && distX < rangeX && distX > 0)
			{
				isMoveRight = true;
				setScaleX(-1);
			}
			else if ( hero.getX() < getX() && distX > -rangeX && distX < 0)
			{
				isMoveRight = false;
				setScaleX(1);
			}			
		}
	}
	
	private boolean checkRangeAttack()
	{
		// Horizontal distance only; 450 either side counts as in range.
		float space = hero.getX() - getX();		
		return (space <= range && space >= -range);
	}
	
	@Override
	protected void die() {
		super.die();			
		chState(DIE,true);					
		
		level.enemysHideHp();
		
		setVY(500);		
	}
	
	private float getHealthRate() { return health/fullHealth; }
	
	protected void chState(int newstate)
	{
		chState(newstate,false);
	}
	
	protected void chState(int newstate,boolean forced)
	{		
		// An unchanged state returns early, so the per-frame idle call does not restart the clip.
		if (state == newstate)
		{
			return;
		}
		if (waitingOnComplete)
		{
			if (forced )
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
				clip.playFrames(attackedFrames,false);
				waitingOnComplete = true;
				break;
			case WARP:
				clip.playFrames(warpFrames,false);
				waitingOnComplete = true;
				break;
				
			case DIE:
				clip.playFrames(dieFrames,false);
				break;
			case RANGE_ATTACK:
				clip.playFrames(rangeAttackFrames,false);
				waitingOnComplete = true;
				break;
			default:
				state = oldState;
				break;
		}
	}
}
