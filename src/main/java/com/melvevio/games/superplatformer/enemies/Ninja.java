/*
 * A melee enemy that walks toward the hero and, once within 150 px horizontally, stands and
 * strikes with a short-lived invisible hit. update picks walking, jumping or idle each frame. A
 * random timer (nextAttackTime) decides when to strike, and the strike itself is sent to level
 * 0.15 s after its animation starts. Hits stun the enemy through waitTime, show its health bar for
 * 3 s and play a hit animation that locks the state until the clip completes. chState is the only
 * place where animations start. hero and level must be set before the first update.
 */
package com.melvevio.games.superplatformer.enemies;

import com.melvevio.games.Clip;
import com.melvevio.games.platformerLib.Entity;
import com.melvevio.games.superplatformer.Attack;
import com.melvevio.games.superplatformer.Bullet;
import com.melvevio.games.superplatformer.Hero;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class Ninja extends Enemy {

	private static final int JUMP = 2;
	private static final int GUARD = 4;
	
	private static final int ATTACKED = 3;
	
	private static final int MELEE_ATTACK = 10;
	private static final int DIE = 5;
	

	protected static final int IDLE = 0;
	protected static final int WALK = 1;
	
	protected float speed = 200;
	
	
	/**
	 * The initial -1 matches no state, so the first chState call always starts a clip.
	 */
	protected int state = -1;
	protected int [] walkFrames = {8,9,10,11,12,13};
	protected int [] meleeAttackFrames = {4,5,6,7};
	protected int [] attackedFrames = {14,14,15,15};
	protected int [] idleFrames = {0,0,1,1,2,2,3,3};
	/**
	 * Eleven entries at 12 FPS give a death animation of about 0.92 s, opening with four ticks of
	 * the hurt pose.
	 */
	protected int [] dieFrames = {14,14,14,14,16,17,18,19,20,21,21};
	protected int jumpFrame = 8 +15;
	protected int guardFrame = 0;
	
	protected boolean isMoveRight;
	/**
	 * Cleared by the clip listener when a non-looping clip ends. While it is set, unforced state
	 * changes are ignored.
	 */
	protected boolean waitingOnComplete;
	
	/**
	 * These countdowns are in seconds. nextAttackTime starts at 0.25 so a hero already in range is
	 * struck soon after spawning.
	 */
	private float  waitTime,showHpTime,nextAttackTime = 0.25f,attackDelays,damageX,damageY;
	
	protected Clip clip;
	
	public Ninja()
	{
		
		fullHealth = 20;
		health  = fullHealth;
		
		sp = 1;
		range = 150;
		def = 0;
		defRange = 0;
		
		exp = 5;
		
		clip = new Clip(SuperPlatformer.atlas.findRegion("emNinja"),250,250);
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
	 * The hit lives for 0.25 s within a 30 px radius. It is spawned at the position recorded here
	 * once attackDelays expires in update.
	 */
	public void attackHero()
	{
		damage = 10;
		damageSpeed = 500;
		damageRadius = 30;
		damageTime = 0.25f;
		damageSpin  = 0;
		damageNoGravity = true;
		damageX = getX();
		damageY  = getY();
		attackImage  = "";
		attackSound = "eatk_atk";
		
		chState(MELEE_ATTACK);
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
	public void onSkipUpdate()
	{
		if (isMoveRight)
		{
			setX(1000);
			
		}
		else
		{
			setX(2200);
		}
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
						// Held at 0.25 while walking, so the attack countdown effectively starts
						// when the hero comes into range.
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
					// In range the enemy always idles; this class has no guard branch.
					chState(IDLE);
			}
			
			if (nextAttackTime > 0)
			{
				nextAttackTime -= delta;
				if (nextAttackTime<=0)
				{
					
					if (checkRangeAttack()  && ! isGuard() && attackDelays<=0)
						attackHero();
					
					// The next check comes 0.5 to 2.5 s later, plus any pending delay: 0.65 to
					// 2.65 s right after attackHero.
					nextAttackTime = (float)(0.5f+Math.random()*2+attackDelays);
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
			
			
			// The bar is redrawn at the enemy's position every frame while the timer runs, and
			// hidden when it expires.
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
			// Pauses walking for 0.25 s so update does not overwrite the enemy's velocity straight
			// away.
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
			
				// Multi-hit attacks stun for 1 s and set justAttackedTime to 1.5 s; single hits
				// give 0.75 s and 0.1 s.
				if (attack.isMultiAttack())
				{
					
					waitTime =  1;
					justAttackedTime = 1.5f;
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
			
			// Dropped if a locked clip is still playing, because the call is not forced.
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
			
			 chState(ATTACKED);
	
		}
		else 
		{
			die();
		}
	}
	
	
	/**
	 * Pushes away from the facing side: facing left with a knockback of 200 gives vx 200.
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
	 * Faces the hero only when the hero is less than rangeY above the enemy's bottom and strictly
	 * within rangeX on either side.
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
	 * With range 150, a hero 150 px away on either side counts as in range; at 151 px it does not.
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
		// Forced past any locked clip, so the death animation always starts.
		chState(DIE,true);
		level.enemysHideHp();
		
		// Flung opposite to the facing at 1000 horizontally and 750 vertically.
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
	
	protected void chState(int newstate,boolean forced)
	{
		if (state  != newstate)
		{
			// Unforced changes wait for the running ATTACKED or MELEE_ATTACK clip to finish.
			// Nothing is queued, so callers must ask again.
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

					
					
				case MELEE_ATTACK :
					clip.playFrames(meleeAttackFrames,false);
					waitingOnComplete = true;
					break;
					
				
				default:
					// Reverts an unrecognised state code so state always matches the playing clip.
					state = oldState;
						break;
					
						
	
			}
		}
	}
	
	

}
