/*
 * Drives a ranged enemy that walks toward its facing side until the hero is within 450 units
 * horizontally, then stands (or guards) and every few seconds summons one of four other enemy
 * types in front of itself. attackHero picks the summon at random and starts the animation; after
 * a 0.25 second wind-up, update asks the level to spawn it and fires a small attack at the same
 * point. Hits taken cancel a pending summon and stun it. chState picks animations and holds attack
 * and hit animations until the clip's completion listener clears waitingOnComplete.
 */
package com.melvevio.games.superplatformer.enemies;

import com.melvevio.games.Clip;
import com.melvevio.games.platformerLib.Entity;
import com.melvevio.games.superplatformer.Attack;
import com.melvevio.games.superplatformer.Bullet;
import com.melvevio.games.superplatformer.Hero;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class NarutoSummon extends Enemy {
	
protected float speed = 200;
	
	protected static final int IDLE = 0; 
	protected static final int WALK = 1;
	private static final int JUMP = 2;
	private static final int ATTACKED = 3;
	private static final int GUARD = 4;
	private static final int DIE = 5;
	private static final int RANGE_ATTACK = 10;
	
	/**
	 * -1 matches no state constant, so the first chState call always starts an animation.
	 */
	protected int state = -1;
	
	protected int[] walkFrames =  {8,9,10,11,12,13} ;
	protected  int[] rangeAttackFrames = {14,14,14,15,15,15} ; 
	protected int[] attackedFrames = {4,4,5,5};
	protected  int[] idleFrames = { 0 , 0 , 1 , 1  , 2 , 2 , 3 , 3 } ;
	protected int[] dieFrames = {4,5, 37,38,39 };
	
	protected  int jumpFrame = 8;
	protected int guardFrame = 0;
	
	protected Clip clip;
	
	protected boolean isMoveRight;
	
	/**
	 * Set during attack and hit animations; non-forced state changes are refused until the clip
	 * listener clears it.
	 */
	protected boolean waitingOnComplete;
	
	private float waitTime;
	
	private float nextAttackTime;
	private float attackDelays ;
	private float damageX , damageY;
	
	private float showHpTime;
	
	public NarutoSummon () {
		
		nextAttackTime = 0.25f;
		
		fullHealth = 60;
		health  = fullHealth;
		
		sp = 1;
		
		range =  450;
		
		def = 0;
		defRange = 0;
		
		exp = 5 ;
		
		clip =new Clip( SuperPlatformer.atlas.findRegion("emNaruto") , 250 , 250 );
		setSize( 40, 100   );
		setClip( clip );
		clip.setFPS(12);
		
		
		clip.addListener( new Clip.ClipListener() {
			
			@Override
			public void onFrame(int num) {
				
				
				
			}
			
			@Override
			public void onComplete() {
				// Lifts the hold set by chState so later state changes go through.
				waitingOnComplete = false;					
			}
		} );
	}
	
	
	/**
	 * Chooses what to summon and the small attack's values, then starts the animation; the spawn
	 * happens only when update counts attackDelays down to zero.
	 */
	public void attackHero () {
		// A draw in [0,100) split into four bands of 25: e.g. 60 falls in 50–75 and gives
		// "NarutoKick", 10 gives "NarutoThrow".
		float RandomSkill = (float) Math.random()*100;
		if(RandomSkill >=75) {
			summonName = "Naruto";
		}else if(RandomSkill >=50) {
			summonName = "NarutoKick";
			
		}else if(RandomSkill >=25) {
			summonName = "NarutoJump";
			
		}else{
			summonName = "NarutoThrow";
			
		}
		
		damage  = 1 ;
		damageRadius = 10;
		damageSpeed = 20;
		damageTime = 0.75f;
		// Spawn point 55 units ahead on the facing side, stored now and used when the wind-up
		// ends.
		damageX = getSummonX();damageY = getY() ;
		attackImage = "eatk_summon";
		attackSound = "enemy_die";
		
		chState(RANGE_ATTACK);
		attackDelays = 0.25f;
		
		
	}
	
	
	public void setHero(Hero hero) {
		this.hero = hero;
	}

	public void setLevel(Level level) {
		this.level = level;
	}
	
	@Override
	public void update(float delta) {
		if (!hasDied) {
			
			if (!checkRangeAttack()) {
				
				if (waitTime <= 0) {
				
				
					if ( !isInAir() ) {
                		chState( WALK );
                		// Re-armed on every walking frame, so the summon countdown only runs out
                		// once walking stops.
                		nextAttackTime =  0.25f ;
                		
					if ( isMoveRight) {
						setScaleX( -1) ;
						setVX (  speed );
					}else {
						setScaleX( 1) ;
						setVX ( -speed );
					}
                		
					}else {
                    		chState(JUMP ) ;
                    	}
				}
			}else {
				
				// In range it stands still; while guarding it shows the guard frame instead of
				// idling.
				if ( !isGuard() ) {
					chState(IDLE) ;  
				}else {
					chState( GUARD );
				}
			}
			
			if (nextAttackTime > 0) {
				nextAttackTime -= delta;
				if (nextAttackTime <= 0) {
					// Guarding also holds back a summon.
					if (checkRangeAttack() && !isGuard() && attackDelays <= 0 ) {
						attackHero();
					}
					// Next try comes 3 to 7 seconds later plus any pending wind-up; e.g. right
					// after a summon (attackDelays 0.25) with a draw of 0.5, 3 + 2 + 0.25 = 5.25
					// seconds.
					nextAttackTime = (float) (3 + Math.random() * 4 + attackDelays );
					
				}
			}
			
			if (attackDelays >0 ) {
				attackDelays -= delta ;
				if (attackDelays <= 0) {
					SuperPlatformer.media.playSound(attackSound);
					
					// The summoned enemy is spawned first, then the small attack is released 15
					// units lower at the same spot.
					level.enemysSummon(damageX, damageY , summonName);
					
					level.enemysAttack(isMoveRight, damageX, damageY-15 , attackImage, damage,
			    			damageHealth, damageSpeed, damageRadius, damageTime , damageNoGravity, attackExpImage,damageSpin);
					
				}
			}
			
			if (showHpTime > 0) {
				showHpTime -= delta;
				level.enemysShowHp(getHealthRate(), getX(), getTop() + 20);
				if (showHpTime <= 0) {
					level.enemysHideHp();
				}
			}
			
			if (waitTime  > 0) {
				waitTime -= delta;
			}
			
			if ( justAttackedTime > 0 ) {
				justAttackedTime -= delta ;
			}
			
			if ( guardTime > 0 ) {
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
			waitTime = 0.25f;
		}else {
			die();
		}
		
		
		
	}
	
	@Override
	public void attackedBy(Attack attack) {
		super.attackedBy(attack);
		if (health > 0) {
			// Multi-hit attacks pause walking for 1 second and set justAttackedTime to 1.75,
			// against 0.75 and 0.1 for a single hit.
			if ( attack.isMultiAttack() )    {
				waitTime = 1;
				justAttackedTime = 0.75f + 1 ;
			}else {
				 waitTime = 0.75f;
				 justAttackedTime =  0.1f ;
			}
			
			// Zeroing the wind-up cancels a queued summon, because update's countdown block is
			// then skipped.
			attackDelays = 0 ;
			showHpTime = 3;
			knockback(attack.getKnockback());	
			
			if (!isGuard()) {
				// Not forced, so while a summon animation is still playing the hit animation is
				// skipped.
				chState(ATTACKED );
			}
		}else {
			die();
		}
	} 
	
	@Override
	public void attackedBy(Bullet bullet) {
		super.attackedBy(bullet);
		if (health > 0) {
			waitTime = 0.2f ;
			justAttackedTime = 0.1f;
			attackDelays = 0  ;
			
			showHpTime = 3;
			
			knockback(bullet.getKnockback());
			
			if (!isGuard()) {
				chState(ATTACKED );
			}
		}else {
			die();
		}
	}
	
	/**
	 * Pushes away from the facing side, using the knockback value as horizontal speed.
	 */
	public void knockback(int range) {
		if ( isMoveRight) {
			setVX (  -range ); 
			
		}else {
			setVX ( range );
		}
	}
	
	@Override
	public void touchHero(Hero hero) {
		
	}

	public void checkIfSeeHero( ) {
		// Reacts only when hero.getY() minus the enemy's bottom is below rangeY; it then faces the
		// hero if the horizontal gap is under rangeX.
		if ( hero.getY()-getBottom() < rangeY) {
			float distX = hero.getX() - getX();
			if ( hero.getX() > getX() && distX < rangeX && distX > 0) {
				isMoveRight = true;
				setScaleX( -1 );
			} else if (hero.getX() < getX() && distX > -rangeX && distX < 0) {
				isMoveRight = false;
				setScaleX( 1 );
			} 
			
		}
	}
	
	/**
	 * Horizontal test only: in range within 450 units either side, whatever the height.
	 */
	private boolean checkRangeAttack(){
		float space = hero.getX() - getX();
		return (space <= range && space >= -range) ;
	}
	
	private float getSummonX() {
		return ( isMoveRight ?  getX()+55  : getX()-55 );
	}
	
	
	@Override
	protected void die() {
		super.die();
		// Forced so death overrides any held animation.
		chState(DIE,true);
		
		level.enemysHideHp();
	
		
		// Flung away from its facing side at 1000 and upward at 750.
		if (isMoveRight) {
			setVX( -1000 );
		}else {
			setVX ( 1000 );
		}
		setVY( 750 );

		SuperPlatformer.media.playSound("enemy_die" );
	}
	
	private float getHealthRate() {
		return health / fullHealth;
	}
	
	protected void chState (int newstate){
		chState(newstate, false);
	}
	
	protected void chState( int newstate ,boolean forced) {
		
		// Asking for the current state does nothing, so looping animations keep running instead of
		// restarting.
		if (state != newstate) {
			
			if (waitingOnComplete) {
				if (forced) {
					waitingOnComplete = false;
				}else {
					return;
				}
			}
			
			int oldState = state;
			
			state = newstate;
			
			switch( state ) {
			case IDLE:
				clip.playFrames( idleFrames  , true);
				break;
			case WALK:
				clip.playFrames( walkFrames  , true);
				break;
			case JUMP:
				clip.singleFrame(jumpFrame);
				break;	
			case RANGE_ATTACK :
				clip.playFrames(rangeAttackFrames, false);
				waitingOnComplete = true;
				break;
				
			case ATTACKED :
				
				clip.playFrames( attackedFrames , false);
				waitingOnComplete = true;
				break;
			case GUARD :
				clip.singleFrame(guardFrame);
				break;
			case DIE :
				clip.playFrames( dieFrames , false);
				break;
				
				default :
					// An unknown id leaves state and animation unchanged.
					state = oldState;
					return;
			}
			
		}
		
		
	}


	
}
