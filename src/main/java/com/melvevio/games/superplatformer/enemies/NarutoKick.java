/*
 * Drives a melee enemy that walks toward its facing side until the hero is within 150 units
 * horizontally, then kicks now and then and follows each kick with a hopping dash away from its
 * facing side. update runs this as a chain of countdowns: nextAttackTime starts attackHero,
 * attackDelays releases the hit through the level, dashDelays starts the dash, dashTime runs it
 * and waitTime pauses walking afterwards. Hits taken cancel a pending kick and stun it. chState
 * picks animations and holds one-shot ones until the clip's completion listener clears
 * waitingOnComplete.
 */
package com.melvevio.games.superplatformer.enemies;

import com.melvevio.games.Clip;
import com.melvevio.games.platformerLib.Entity;
import com.melvevio.games.superplatformer.Attack;
import com.melvevio.games.superplatformer.Bullet;
import com.melvevio.games.superplatformer.Hero;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class NarutoKick extends Enemy {
	
protected float speed = 300;
	
	protected static final int IDLE = 0; 
	protected static final int WALK = 1;
	private static final int JUMP = 2;
	private static final int ATTACKED = 3;
	private static final int GUARD = 4;
	private static final int DIE = 5;
	private static final int MELEE_ATTACK = 10;
	
	/**
	 * -1 matches no state constant, so the first chState call always switches and starts an
	 * animation.
	 */
	protected int state = -1;
	
	protected int[] walkFrames =  {8,9,10,11,12,13} ;
	protected  int[] meleeAttackFrames = {32,33,34,35} ; 
	protected int[] attackedFrames = {4,4,5,5};
	protected  int[] idleFrames = { 0 , 0 , 1 , 1 , 2 , 2 , 3 , 3 } ;
	protected int[] dieFrames = {4,5, 37,38,39 };
	
	protected  int jumpFrame = 8;
	protected int guardFrame = 0;
	
	protected Clip clip;
	
	protected boolean isMoveRight;
	
	/**
	 * Set while an attack or hit animation plays; non-forced state changes are refused until the
	 * clip listener clears it.
	 */
	protected boolean waitingOnComplete;
	
	/**
	 * dashDelays counts from the release of the kick to the start of the dash; dashTime is how
	 * long the dash lasts.
	 */
	private  float dashTime , dashDelays  ;
	
	private float waitTime;
	
	private float nextAttackTime;
	private float attackDelays ;
	private float damageX , damageY;
	
	private float showHpTime;
	
	public NarutoKick () {
		
		// An enemy that starts already in range tries its first kick after 0.25 seconds.
		nextAttackTime = 0.25f;
		
		fullHealth = 30;
		health  = fullHealth;
		
		sp = 1;
		
		range =  150;
		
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
				// Lifts the hold chState places on attack and hit animations, so ordinary state
				// changes go through again.
				waitingOnComplete = false;					
			}
		} );
	}
	
	
	/**
	 * Loads the kick's hit values and starts the attack animation; the hit is sent to the level
	 * only once update has counted attackDelays down to zero.
	 */
	public void attackHero () {
		damage = 20;
		damageSpeed=500;
		damageTime = 0.25f;
		damageRadius = 30;
		damageSpin = 0; 
		damageNoGravity = true  ;
		
		// Position captured here, so the hit comes from where the kick began even if the enemy
		// moves during the 0.15 second wind-up.
		damageX = getX( );damageY = getY( ) ;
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
	
	@Override
	public void update(float delta) {
		if (!hasDied) {
			
			// Out of range it walks toward its facing side unless paused by waitTime or a pending
			// dash; in the air only the jump frame is shown.
			if (!checkRangeAttack()) {
				
				if (waitTime <= 0 && dashDelays <= 0) {
				
					if ( !isInAir() ) {
					
                		chState( WALK );
                		// Re-armed on every walking frame, so the attack countdown can only run
                		// out once walking stops.
                		nextAttackTime =  0.1f ;
                		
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
			} else {
				  // While a dash is pending the current animation is kept instead of switching to
				  // idle.
				  if (dashDelays <= 0 ) {
					
					chState(IDLE) ;  
		
				  }
			}
			
			if (nextAttackTime > 0) {
				nextAttackTime -= delta;
				if (nextAttackTime <= 0) {
					if (checkRangeAttack() && attackDelays <= 0 && dashDelays <= 0 && dashTime <= 0) {
						attackHero();
					}
					// Next try comes 0.5 to 2.5 seconds later plus any wind-up still pending; e.g.
					// right after a kick (attackDelays 0.15) with a draw of 0.5, 0.5 + 1.0 + 0.15
					// = 1.65 seconds.
					nextAttackTime = (float) (0.5f + Math.random() * 2 + attackDelays );
					
				}
			}
			
			if (attackDelays >0 ) {
				attackDelays -= delta ;
				if (attackDelays <= 0) {
					SuperPlatformer.media.playSound(attackSound);
					level.enemysAttack(isMoveRight, damageX, damageY, attackImage, damage,
			    			damageHealth, damageSpeed, damageRadius, damageTime , damageNoGravity, attackExpImage,damageSpin);
					
					// The dash starts half a second after the hit is released.
					dashDelays = 0.5f;
				}
			}
			
			if (dashDelays > 0) {
				dashDelays -= delta;
				if (dashDelays <= 0 ) {
					dashTime = 0.7f;
					setVY(  600 );
				}
			}
			
			
			// During the dash it moves away from its facing side at 1.5 times speed (450) and hops
			// again with 400 whenever it lands; the forced JUMP overrides any held animation.
			if (dashTime > 0 ) {
				dashTime -= delta;
				
				chState(JUMP,true) ;  
				
				if ( isMoveRight) {
					setScaleX( -1) ;
					setVX ( - speed*1.5f );
				}else {
					setScaleX( 1) ;
					setVX (  speed*1.5f );
				}
				
				if (  !isInAir() ) {
					setVY(  400  );
				}
				
				
				if (dashTime <= 0 ) {
					// After the dash, walking stays paused for half a second.
					waitTime  = 0.5f;
					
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
			// Multi-hit attacks stun longer: 1 second without walking and justAttackedTime 1.75,
			// against 0.75 and 0.1 for a single hit.
			if ( attack.isMultiAttack() )    {
				waitTime = 1;
				justAttackedTime = 0.75f + 1 ;
			}else {
				 waitTime = 0.75f;
				 justAttackedTime =  0.1f ;
			}
			
			// Zeroing the wind-up cancels a queued kick: update's countdown block is skipped, so
			// neither the hit nor the dash after it happens.
			attackDelays = 0 ;
			showHpTime = 3;
			knockback(attack.getKnockback());	
			
			if (!isGuard()) {
				// Forced so the hit reaction interrupts an attack animation still playing.
				chState(ATTACKED,true );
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
				chState(ATTACKED,true);
			}
		}else {
			die();
		}
	}
	
	/**
	 * Pushes away from the facing side, using the attack's knockback as the speed.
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
		// hero if the horizontal gap is under rangeX and otherwise keeps its direction.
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
	 * Horizontal test only: the hero counts as in range within 150 units either side, whatever the
	 * height difference.
	 */
	private boolean checkRangeAttack(){
		float space = hero.getX() - getX();
		return (space <= range && space >= -range) ;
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
		
		// Asking for the current state does nothing, so looping animations are not restarted every
		// frame.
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
			case MELEE_ATTACK :
				clip.playFrames(meleeAttackFrames, false);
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
					// An unknown id leaves both state and animation as they were.
					state = oldState;
					return;
			}
			
		}
		
		
	}


	
}
