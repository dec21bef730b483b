/*
 * Drives a melee enemy that walks toward or waits for the hero and, once the hero is within
 * horizontal range, winds up and then dashes, dying when the dash ends. Each frame, update counts
 * down its timers (attack check, windup, dash, hit pause, HP display, contact cooldown) and picks
 * an animation through chState. Hits from the hero cancel the windup and dash and briefly pause
 * movement. Contact damage goes through touchHero using the damage fields that attackHero loads.
 */
package com.melvevio.games.superplatformer.enemies;

import com.melvevio.games.Clip;
import com.melvevio.games.platformerLib.Entity;
import com.melvevio.games.superplatformer.Attack;
import com.melvevio.games.superplatformer.Bullet;
import com.melvevio.games.superplatformer.Hero;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class KakashiThunder extends Enemy
{
	/**
	 * State ids passed to chState; an id not handled by its switch is rejected and the previous
	 * state is kept.
	 */
	private static final int ATTACKED = 3;
	private static final int DASH = 4;
	private static final int DIE = 5;
	protected static final int IDLE = 0;
	private static final int JUMP = 2;
	private static final int MELEE_ATTACK = 10;
	protected static final int WALK = 1;
	
	
	/**
	 * Seconds until touchHero can deal damage again; set to 2 after each contact hit.
	 */
	private float attackCooldown;
	/**
	 * Windup countdown started by attackHero; when it crosses zero the attack sound plays and the
	 * dash starts, and any hit zeroes it to cancel the attack.
	 */
	private float attackDelays;
	/**
	 * Dash countdown in seconds; while it is positive update drives the dash, and when it runs out
	 * the enemy dies.
	 */
	private float attackTime;
	protected boolean isMoveRight;
	
	private float showHpTime;
	/**
	 * While positive after a hit, update neither walks nor switches to the jump frame.
	 */
	private float waitTime;
	/**
	 * Set by the hurt, dash and melee clips; it blocks non-forced chState calls until the clip's
	 * onComplete clears it.
	 */
	protected boolean waitingOnComplete;
	
	protected float speed = 300;
	
	protected int state = -1;
	
	protected int[] walkFrames = {8,9,10,11,12,13};
	protected int[] meleeAttackFrames = {29,30,31,29,30,31};
	protected int[] dashFrames = {32,33,34,35,36,37,38,32,33,34,35,36,37,38,39};
	protected int[] attackedFrames = {4,4,5,5};
	protected int[] idleFrames = {0,0,1,1,2,2,3,3};
	protected int[] dieFrames = {4,5,27,28,7};
	
	protected int jumpFrame = 13;
	protected int guardFrame = 0;

	private float nextAttackTime = 0.25f;
	
	protected Clip clip;
	
	public KakashiThunder()
	{
		super();
		fullHealth = 1;
		health = fullHealth;
		sp = 1;
		range = 450;
		def = 0;
		defRange = 0;
		exp = 5;
		
		clip = new Clip(SuperPlatformer.atlas.findRegion("emKakashi"),250,250);
		
		
		setSize(40,100);
		
		setClip(clip);
		clip.setFPS(12);
		
		clip.addListener(new Clip.ClipListener() {
			
			@Override
			public void onFrame(int num) {
				
			}
			
			@Override
			public void onComplete() {
				// Fires when a non-looping clip ends, releasing the lock so update can change
				// state again.
				waitingOnComplete = false;
			}
		});
		
	}
	
	/**
	 * Loads the damage fields that touchHero later uses and starts the windup; this method spawns
	 * no attack itself.
	 */
	public void attackHero()
	{
		damage = 30;		
		damageSpeed = 500;
		damageTime = 0.25f;
		damageRadius = 30;
		damageSpin = 0;
		damageNoGravity = true;
		attackImage = "";
		attackSound = "eatk_thunder";
		
		chState(MELEE_ATTACK);
		attackDelays = 0.4f;
	}
	
	public void setHero(Hero hero)
	{
		this.hero = hero;
	}
	
	public void setLevel(Level level)
	{
		this.level = level;
	}
	
	public void update(float delta)
	{
		if (!hasDied ) { 
		
			// Out of range and not paused or dashing, it walks in its facing direction on the
			// ground or shows the jump frame in the air; in range it stands idle unless dashing.
			if (!checkRangeAttack())
			{		
				
				if (waitTime <= 0 && attackTime <= 0 )
				{
					if (!isInAir())
					{
						chState(WALK);
						// Holds the attack timer at 0.25 while walking, so the first attack check
						// comes about 0.25 s after the hero enters range.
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
					{
						chState(JUMP);
					}			
				}
			
			}
			else
			{
				if (attackTime <= 0) chState(IDLE);
			}
			
			if (nextAttackTime > 0) 
			{
				nextAttackTime -= delta;
				if (nextAttackTime <= 0)
				{
					if (checkRangeAttack() && attackDelays <= 0 && attackTime <= 0)
					{
						attackHero();
					}
					// Next check in 0.5 to 2.5 s plus any windup; right after attackHero that is
					// 0.9 to 2.9 s.
					nextAttackTime = (float) ( Math.random()*2+0.5f + attackDelays);				
				}
			}
			
			if (attackDelays > 0)
			{
				attackDelays -= delta;
				if (attackDelays <=0 )
				{
					SuperPlatformer.media.playSound(attackSound);
					attackTime = 2;					
				}							
			}
			
			if (attackTime > 0)
			{
				attackTime -= delta;
				
				// Called every frame of the dash, but the repeated state returns early, so the
				// dash clip is not restarted.
				chState(DASH);
				
				if (isMoveRight)
				{					
					setScaleX(-1);
					// Dash speed is 1.5 × 300 = 450.
					setVX(speed*1.5f);
				}
				else
				{
					setScaleX(1);
					setVX(-speed*1.5f);
				}
				
				if (attackTime <= 0)
				{
					// The dash always ends in death unless a hit zeroed attackTime first.
					die();
				}
				
			}
		
			if (showHpTime>0)
			{
				showHpTime -= delta;
				level.enemysShowHp(getHealthRate(), getX(), getTop()+20);
				if (showHpTime <= 0)
				{
					level.enemysHideHp();
				}
			}
			
			if (attackCooldown>0)
			{
				attackCooldown -= delta;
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
			
			// A surviving hit cancels both a pending windup and a running dash.
			attackDelays = 0;
			attackTime = 0;
			showHpTime = 3;			
			knockback(attack.getKnockback());
			
			// Forced so the hurt clip interrupts a locked dash or melee clip, unless guarding.
			if (!isGuard())chState(ATTACKED,true);		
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
			attackTime = 0;
			
			showHpTime = 3;			
			knockback(bullet.getKnockback());
			
			if (!isGuard())chState(ATTACKED,true);

		}
		else
		{
			die();
		}
		
	}
	
	/**
	 * Pushes opposite to the facing direction at the given speed.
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
	
	public void touchHero(Hero hero)
	{
		if (attackCooldown <= 0 )
		{		
			// Deals damage with whatever values attackHero last stored.
			level.enemysAttack(isMoveRight,getX() , getY() , attackImage, damage, damageHealth, damageSpeed, damageRadius, damageTime, damageNoGravity, attackExpImage, damageSpin);
			attackCooldown = 2;		
		}
	}
	
	public void checkIfSeeHero()
	{
		// Reacts only when the hero is within rangeY vertically, then faces the hero if the
		// horizontal gap is under rangeX; otherwise facing is left unchanged.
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
		// Horizontal distance only; 450 either side counts as in range, whatever the height
		// difference.
		float space = hero.getX() - getX();		
		return (space <= range && space >= -range);
	}
	
	@Override
	protected void die() {
		super.die();			
		chState(DIE,true);					
		
		level.enemysHideHp();
		
		setVY(500);		
		
		SuperPlatformer.media.playSound("enemy_die");				
	}
	
	private float getHealthRate() { return health/fullHealth; }
	
	protected void chState(int newstate)
	{
		chState(newstate,false);
	}
	
	protected void chState(int newstate,boolean forced)
	{		
		// An unchanged state returns early, so update can call this every frame without restarting
		// the clip.
		if (state == newstate)
		{
			return;
		}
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
			case DASH:
				clip.playFrames(dashFrames,false);
				waitingOnComplete = true;
				break;
				
			case DIE:
				clip.playFrames(dieFrames,false);
				break;
			case MELEE_ATTACK:
				clip.playFrames(meleeAttackFrames,false);
				waitingOnComplete = true;
				break;
			default:
				// Unknown ids restore the old state and leave the clip untouched.
				state = oldState;
				break;
		}
	}
}
