/*
 * A melee enemy walks until the hero is within range horizontally, then stands and strikes on a
 * randomized timer. update runs each frame: it picks walk, jump or idle, counts down to the next
 * attack, and deals a queued strike through level.enemysAttack once its windup delay elapses. It
 * then ticks the stun, hit-point display and guard timers before calling the superclass update.
 * Hits from attacks or bullets set a stun, cancel any pending strike, knock the bear back and play
 * the hurt animation, or call die when health is gone. chState keeps one-shot clips playing to the
 * end unless a change is forced.
 */
package com.melvevio.games.superplatformer.enemies;

import com.melvevio.games.Clip;
import com.melvevio.games.platformerLib.Entity;
import com.melvevio.games.superplatformer.Attack;
import com.melvevio.games.superplatformer.Bullet;
import com.melvevio.games.superplatformer.Hero;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class Bear extends Enemy
{
	protected boolean isMoveRight;
	protected float speed = 150;
	
	protected int state = -1;
	protected static final int IDLE = 0;
	protected static final int WALK = 1;
	private static final int JUMP = 2;
	private static final int ATTACKED= 3;
	private static final int GUARD= 4;
	private static final int DIE= 5;
	
	private static final int MELEE_ATTACK= 10;
	private static final int MELEE_ATTACK2= 11;
	
	private float attackDelays;
	private float showHpTime;
	private float waitTime;
	/**
	 * Set by the hurt and melee animations and cleared by the clip's onComplete callback; while it
	 * is set, only forced state changes go through.
	 */
	protected boolean waitingOnComplete;
	
	private float damageX;
	private float damageY;
	
	protected int[] walkFrames = {8,9,10,11,12,13};
	protected int[] meleeAttackFrames = {14,15,16,17,18};
	protected int[] meleeAttackFrames2 = {19,20,21,22,23};
	protected int[] attackedFrames = {4,4,5,5};
	protected int[] idleFrames = {0,0,1,1,2,2,3,3};
	protected int[] dieFrames = {4,5,6,7,7};
	protected int jumpFrame = 0;
	protected int guardFrame = 0;
	
	private float nextAttackTime = 0.25f;
	
	protected Clip clip;
	

	public Bear()
	{
		fullHealth = 100;
		health = fullHealth;
		sp = 1;
		range = 150;
		def = 5;
		defRange = 5;
		exp = 5;
		
		clip = new Clip(SuperPlatformer.atlas.findRegion( "emBear" ) , 250,250 );
		setSize( 100 , 100 );
	    setClip( clip );
	    
	    clip.setFPS( 6 );
	    
	    clip.addListener( new Clip.ClipListener()	{

			@Override
			public void onFrame(int num)
			{	
			}

			@Override
			public void onComplete()
			{
				waitingOnComplete = false;
			}

		});
	}
	
	public void attackHero()
	{
		// A roughly even split: a roll of 50 or more gives the 20-damage MELEE_ATTACK and a lower
		// roll the 15-damage MELEE_ATTACK2. Both record the current position as the strike origin.
		if (Math.random()*100 >= 50)
		{
			damage = 20;
			damageSpeed = 500;
			damageTime = 0.25f;
			damageRadius = 30;
			damageSpin = 0;
			damageNoGravity = true;
			damageX = getX();
			damageY = getY();
			attackImage = "";
			attackSound = "eatk_bear";
			chState( MELEE_ATTACK );
			// The hit is not dealt here; update delivers it 0.25 s later, when attackDelays runs
			// out.
			attackDelays = 0.25f;
		}
		else
		{
			damage = 15;
			damageSpeed = 500;
			damageTime = 0.25f;
			damageRadius = 30;
			damageSpin = 0;
			damageNoGravity = true;
			damageX = getX();
			damageY = getY();
			attackImage = "";
			attackSound = "eatk_bear";
			chState( MELEE_ATTACK2 );
			attackDelays = 0.25f;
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
	
	@Override
	public void onSkipUpdate()
	{
		if (isMoveRight)
			setX(1000);
		else
			setX(2200);
	}
	
	public void update(float delta)
	{
		if (hasDied == false)
		{
			if (!checkRangeAttack())
			{
				if (waitTime <= 0)
				{
					if (!isInAir() )
					{
						chState( WALK );
						// This value is reset on every walking frame, so with frame times under
						// 0.25 s the attack countdown cannot reach zero while walking. The bear
						// therefore strikes about 0.25 s after it stops in reach.
						nextAttackTime = 0.25f;
						if (isMoveRight)
						{
						  setScaleX( -1 );
						  setVX( speed );
						}
						else
						{
							setScaleX( 1 );
							setVX( -speed );
						}
					}
					else
						chState( JUMP );
				}
			}
			else
			{
				chState( IDLE );
			}
			
			
			if (nextAttackTime > 0)
			{
				nextAttackTime -= delta;
				if (nextAttackTime <= 0)
				{
					// Every condition is checked again at fire time: the hero is still in reach,
					// the bear is not guarding, no strike is pending and the bear is not stunned.
					if (checkRangeAttack() && !isGuard() && attackDelays <= 0 && waitTime <= 0)
						attackHero();
					
					// The next try comes 1 to 3 s later plus any windup. For example, a random 0.5
					// right after attackHero gives 0.5*2+1+0.25 = 2.25 s.
					nextAttackTime = (float)(Math.random()*2+1+attackDelays);

				}
			}
			
			if (attackDelays > 0)
			{
				attackDelays -= delta;
				// Crossing zero on this frame is what releases the strike. A hit from an attack or
				// bullet sets attackDelays to 0 first, so this block is skipped and the strike is
				// dropped.
				if (attackDelays <= 0)
				{
					SuperPlatformer.media.playSound( attackSound );
					level.enemysAttack( isMoveRight , damageX , damageY , 
							attackImage , damage , damageHealth, damageSpeed ,
							damageRadius , damageTime , damageNoGravity , attackExpImage , damageSpin );
				}
			}
			
			if (showHpTime > 0)
			{
				showHpTime -= delta;
				// The bar is redrawn every frame at 50 units above the bear's top, so it follows
				// the bear while the timer runs.
				level.enemysShowHp( getHealthRate() , getX() , getTop()+50 );
				if (showHpTime <= 0)
					level.enemysHideHp();
			}
			
			if (waitTime > 0) 
				waitTime -= delta;
			
			if (justAttackedTime > 0) 
				justAttackedTime -= delta;
				
			if (guardTime > 0)
				guardTime -= delta;
		}
		
		super.update( delta );
	}

	public void hitWall(Entity ent)
	{
		flip();
	}

	@Override
	public void attackedByHero(Hero hero,float damageMultiplier)
	{
		super.attackedByHero( hero , damageMultiplier );
		if (health > 0)
		{
			waitTime = 0.25f;
		}
		else
			die();	
	}
	
	public void attackedBy(Attack attack)
	{
		super.attackedBy( attack );
		if (health > 0)
		{
			if (attack.isMultiAttack())
			{
				// A multi attack stuns for 1 s instead of 0.75 s and keeps justAttackedTime
				// longer.
				waitTime = 1f;
				justAttackedTime = 1.75f;
			}
			else
			{
				waitTime = 0.75f;
				justAttackedTime = 0.2f;
			}
			// Clearing the windup drops a strike that was queued but not yet dealt.
			attackDelays = 0;
			showHpTime = 3;
			
			knockback( attack.getKnockback() );
			chState( ATTACKED , true );
		}
		else
			die();
	}
	
	public void attackedBy(Bullet bullet)
	{
		super.attackedBy( bullet );
		if (health > 0)
		{
			waitTime = 0.2f;
			justAttackedTime = 0.2f;
			attackDelays = 0;
			showHpTime = 3;
			
			knockback( bullet.getKnockback() );
			chState( ATTACKED , true );
		}
		else
			die();
	}
	
	public void knockback(int range)
	{
		// This is integer division: a knockback of 200 gives a speed of 50, pushed against the
		// facing direction, so -50 when facing right.
		int i = range/4;
		if (isMoveRight)
			setVX(-i);
		else
			setVX( i );
	}
	
	public void touchHero(Hero hero)
	{
		// not attack hero
	}
	
	public void checkIfSeeHero()
	{
		
		// The vertical gap is measured from the bear's bottom. If the hero is outside either
		// range, the bear keeps its current facing.
		if (hero.getY() - getBottom() < rangeY)
		{
			
			float distX = hero.getX() - getX();
			
			if (hero.getX() > getX() &&
					 distX < rangeX && distX > 0)
			{
				isMoveRight = true;
				setScaleX( -1 );
			}
			else if (hero.getX() < getX() &&
					 distX > -rangeX && distX < 0)
			{
				isMoveRight = false;
				setScaleX( 1 );
			}
		}
	}
	
	private boolean checkRangeAttack()
	{
		float space = hero.getX()-getX() ;
		
		// The test is inclusive on both sides, so with range 150 a hero exactly 150 units away on
		// either side counts as in reach.
		return (space <= range && space >= -range);
	}
	
	protected void die()
	{
		super.die();
		
		chState( DIE , true );
		level.enemysHideHp();
		
		// The body is thrown at 1000 opposite to its facing, and upward with 750.
		if (isMoveRight)
			setVX( -1000 );
		else
			setVX( 1000 );
		
		setVY( 750 );
	}
	
	private float getHealthRate()
	{
		return health / fullHealth;
	}

	
	protected void chState(int newstate)
	{
		chState( newstate , false );
	}
	
	protected void chState(int newstate,boolean forced)
	{
		// Asking for the current state again does nothing, so looping clips are not restarted
		// every frame.
		if (state != newstate)
		{
			if (waitingOnComplete)
			{
				if (forced == false)
					return;
				else
					waitingOnComplete = false;
			}
			
			int oldState = state;
			state = newstate;
			
			switch(state)
			{
				case IDLE: 	clip.playFrames( idleFrames , true);break;
				case WALK: 	clip.playFrames( walkFrames , true);break;
				case JUMP: 	clip.singleFrame( jumpFrame );break;
				case ATTACKED: 	clip.playFrames( attackedFrames , false ); waitingOnComplete = true; break;
				case GUARD:	clip.singleFrame( guardFrame ); break;
				case DIE : clip.playFrames( dieFrames , false );break;
				
				case MELEE_ATTACK: clip.playFrames( meleeAttackFrames , false );  waitingOnComplete = true; break;
				case MELEE_ATTACK2: clip.playFrames( meleeAttackFrames2 , false );  waitingOnComplete = true; break;
				
				// Unknown ids are rejected by restoring the old state, although a forced call has
				// already cleared waitingOnComplete.
				default:	state = oldState; break;
			}
		}
		
	}
	
	
}
