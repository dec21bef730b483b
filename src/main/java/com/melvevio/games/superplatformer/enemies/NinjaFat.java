/*
 * A slow, heavy melee enemy with 40 health, def 1 and a 6 FPS animation. It walks toward the hero
 * until within 150 px and then stands and strikes for 15 damage. Each frame, update chooses
 * walking, jumping or idle and advances timers. nextAttackTime decides when to check for a strike,
 * attackDelays holds the strike back 0.4 s into its animation, waitTime stuns after hits and
 * showHpTime shows the health bar. Hit and strike animations lock chState until the clip listener
 * reports completion, and die forces past that lock. Knockback is cut to a fifth. hero and level
 * must be set before update runs.
 */
package com.melvevio.games.superplatformer.enemies;

import com.melvevio.games.Clip;
import com.melvevio.games.platformerLib.Entity;
import com.melvevio.games.superplatformer.Attack;
import com.melvevio.games.superplatformer.Bullet;
import com.melvevio.games.superplatformer.Hero;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class NinjaFat extends Enemy {

	private static final int JUMP = 2;
	private static final int GUARD = 4;
	
	private static final int ATTACKED = 3;
	
	private static final int MELEE_ATTACK = 10;
	private static final int DIE = 5;
	

	protected static final int IDLE = 0;
	protected static final int WALK = 1;
	
	/**
	 * At 80 the enemy walks at 40% of the lighter enemies' 200.
	 */
	protected float speed = 80;
	
	
	protected int state = -1;
	protected int [] walkFrames = {8,9,10,11,12};
	/**
	 * The repeated 7 holds the final pose. Eight entries at 6 FPS last about 1.33 s, while the hit
	 * is released 0.4 s after the animation starts.
	 */
	protected int [] meleeAttackFrames = {3,4,5,6,7,7,7,7};
	protected int [] attackedFrames = {13,13,14,14};
	protected int [] idleFrames = {0,0,1,1,2,2};
	/**
	 * Five entries at 6 FPS give a death animation of about 0.83 s.
	 */
	protected int [] dieFrames = {16,17,22,23,15};
	protected int jumpFrame = 0;
	protected int guardFrame = 0;
	
	protected boolean isMoveRight;
	/**
	 * Locks unforced state changes until the running non-looping clip reports completion.
	 */
	protected boolean waitingOnComplete;
	
	/**
	 * nextAttackTime starts at 0.5, so a hero already in range is first checked half a second
	 * after spawning.
	 */
	private float  waitTime,showHpTime,nextAttackTime = 0.5f,attackDelays,damageX,damageY;
	
	protected Clip clip;
	
	public NinjaFat()
	{
		
		fullHealth = 40;
		health  = fullHealth;
		
		sp = 1;
		range = 150;
		def = 1;
		defRange = 0;
		
		exp = 6;
		
		clip = new Clip(SuperPlatformer.atlas.findRegion("emNinjaFat"),250,250);
		setSize(80,115);
		
		setClip(clip);
		clip.setFPS(6);
		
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
	 * Records the spawn position now but leaves the release to update, 0.4 s later. A hit in
	 * between cancels it by zeroing attackDelays.
	 */
	public void attackHero()
	{
		damage = 15;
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
						// Kept at 0.5 while walking, so the half-second countdown begins when the
						// walk ends in range.
						nextAttackTime = 0.5f;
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
					chState(IDLE);
			}
			
			if (nextAttackTime > 0)
			{
				nextAttackTime -= delta;
				if (nextAttackTime<=0)
				{
					
					// No new strike while one is still winding up (attackDelays > 0) or while
					// guarding.
					if (checkRangeAttack()  && ! isGuard() && attackDelays<=0)
						attackHero();
					
					// The next check comes 1 to 5 s later, plus the pending delay: 1.4 to 5.4 s
					// right after attackHero.
					nextAttackTime = (float)(1+Math.random()*4+attackDelays);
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
			
			
			// Counts down the 3 s set by a hit, redrawing the bar above the enemy each frame and
			// hiding it at zero.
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
			// Brief 0.25 s stun so update's walk branch leaves the velocity alone.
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
			
				// Multi-hit attacks stun for 1 s with justAttackedTime 1.75 s; single hits give
				// 0.75 s and 0.1 s.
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
			
			 chState(ATTACKED);
	
		}
		else 
		{
			die();
		}
	}
	
	
	/**
	 * Integer division: a knockback of 300 becomes a push of 60, and anything below 5 becomes 0.
	 * The push goes against the facing.
	 */
	public void knockback(int range)
	{
		// heavier enemy: only a fifth of the knockback
		int pushSpeed = range/5;
		
		if (isMoveRight)
		{
			setVX(-pushSpeed);
		}
		else 
		{
			setVX(pushSpeed);
		}
	}
	
	@Override
	public void touchHero(Hero hero)
	{
		
	}
	
	
	/**
	 * Faces the hero only when the hero is within rangeX horizontally and less than rangeY above
	 * the enemy's bottom.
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
	 * Inclusive horizontal check: a hero exactly 150 px away is in range.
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
		// Forced, so a locked strike or hit clip cannot block death.
		chState(DIE,true);
		level.enemysHideHp();
		
		// Flung away from the facing side at 500 horizontally, half the speed used for the lighter
		// enemies, and 750 vertically.
		if (isMoveRight)
		{
			setVX(-500);
		}
		else 
		{
			setVX(500);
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
			// Unforced requests made during a locked clip are discarded, and update asks again
			// next frame.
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
					// Restores the previous state for an unknown code, so no clip change is
					// recorded without a matching animation.
					state = oldState;
						break;
					
						
	
			}
		}
	}
	
	

}
