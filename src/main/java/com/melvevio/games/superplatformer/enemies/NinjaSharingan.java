/*
 * Runs a melee enemy that walks in its facing direction, idles when the hero is within horizontal
 * range, and swings on a randomized timer. Each update chooses the animation through chState,
 * ticks the attack, wind-up, warp and HP-bar timers, and hands finished wind-ups to the level as
 * an enemy attack. When struck and still alive, it is knocked back, plays its hit animation, and
 * after 0.55 s warps to the position mirrored around x = 1600. The clip's completion listener
 * clears waitingOnComplete, and until then chState refuses non-forced changes, so one-shot
 * animations run to the end.
 */
package com.melvevio.games.superplatformer.enemies;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melvevio.games.Clip;
import com.melvevio.games.platformerLib.Entity;
import com.melvevio.games.superplatformer.Attack;
import com.melvevio.games.superplatformer.Bullet;
import com.melvevio.games.superplatformer.Hero;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class NinjaSharingan extends Enemy{
	protected static final int IDLE = 0;
	protected static final int WALK = 1;
	private static final int JUMP = 2;
	private static final int ATTACKED = 3;
	private static final int GUARD = 4;
	private static final int DIE = 5;
	private static final int MELEE_ATTACK = 10;
	
	protected float speed =250;
	protected boolean isMoveRight;
	/**
	 * -1 matches no state constant, so the first chState call always starts an animation.
	 */
	protected int state = -1;
	
	protected int[] walkFrames = {8,9,10,11,12,13,};
	protected int[] meleeAttackFrames = {4,5,6,7,};
	protected int[] attackedFrames = {14,14,15,15};
	protected int[] idleFrames = {0,0,1,1,2,2,3,3,};
	protected int[] dieFrames = {14,14,14,14,16,17,18,19,20,21,21};
	
	protected int jumpFrame = 23;
	protected int guardFrame = 0;
	

	private boolean hiliteUp;
	private float hiliteAlpha =1;
	
	/**
	 * nextAttackTime schedules attack checks, waitTime holds the walk after a hit, and
	 * attackDelays is the wind-up before the hit is sent.
	 */
	private float nextAttackTime = 0.25f,waitTime,attackDelays;
	/**
	 * Set by hit and attack animations; the listener clears it when the clip completes, and forced
	 * changes clear it too.
	 */
	protected boolean waitingOnComplete;

	
	protected Clip clip;
	private float showHpTime;
	
	private Image damageHilite;
	
	
	public NinjaSharingan(){
		
		fullHealth = health = 120;sp=1;
		range = 150;
		def = 0;
		defRange = 0;
		exp = 5;
		
		// Its alpha pulses every update until die removes it.
		damageHilite = new Image(SuperPlatformer.atlas.findRegion("effect_sharingan2"));		
		setImage(damageHilite);
		

		clip = new Clip(SuperPlatformer.atlas.findRegion("emNinja"),250,250);
		setSize(40,100);
		setClip(clip);
		
		clip.setFPS(12);

		clip.addListener(new Clip.ClipListener() {
			public void onFrame(int num){}
			public void onComplete(){
				waitingOnComplete = false;
			}
		});
	}
	
	private float damageX,damageY;
	public void attackHero(){
		
	
		// Fills inherited damage fields that update passes to level.enemysAttack once attackDelays
		// expires; the position is captured here at the start of the swing.
		damage = 15;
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
	/**
	 * Counts down to the next warp; it is only armed by surviving a hit.
	 */
	private float warpDelays;
	
	// mirrors the position around x = 1600, then turns towards the hero if seen
	private void warp(){
		if(isMoveRight){
			// Example: at x 1200 facing right, r = 400 and the enemy lands at 2000; at x 2000
			// facing left it lands at 1200.
			float r =1600 - getX();
			setX(1600+r);
		}
		else{
			float r =getX()-1600;
			setX(1600-r);
		}
		checkIfSeeHero();
	}
	
	
	public void setHero(Hero hero){
		this.hero = hero;
	}
	
	public void setLevel(Level level){
		this.level = level;
	}
	
	@Override
	public void onSkipUpdate(){
		
		if(isMoveRight){
			setX(1000);
		}
		else{
			setX(2200);
		}	 	
	}
	
	
	@Override
	public void update(float delta){
		
	
		if(!hasDied){
			// Out of range it walks when grounded and no hit pause remains; in range it idles, and
			// chState defers both while a one-shot animation plays.
			if(!checkRangeAttack()){
			
				if(waitTime<=0){
					if (!isInAir()){
						chState(WALK);
						
						// Reset every walking frame, so the first swing check comes 0.25 s after
						// the hero enters range.
						nextAttackTime =0.25f;
					
						if(isMoveRight){
							setScaleX(-1);
							setVX(speed);
						}
						else{
							setScaleX(1);
							setVX(-speed);
						}

					}
					else{
						chState(JUMP);
					}
				}
			}
			else{
				chState(IDLE);
			}
	
			
			
			if(nextAttackTime > 0){
				nextAttackTime -= delta;
				if(nextAttackTime<=0){
					
					if(checkRangeAttack()){
						
						if( !isGuard() &&attackDelays <=0){
							attackHero();
						}
					}
					// Next check is 0.5 to 2.5 s away plus any pending wind-up; random 0.4 with
					// attackDelays 0.15 gives 1.45 s.
					nextAttackTime = (float) (0.5f+Math.random()*2+attackDelays) ;
				}
			}
			
			if(attackDelays >0){
				attackDelays -= delta;
				
				// Hits reset attackDelays to 0, which skips this branch and cancels the swing.
				if(attackDelays<=0){
					SuperPlatformer.media.playSound(attackSound);
					level.enemysAttack(isMoveRight, damageX, damageY, attackImage, damage, damageHealth,damageSpeed, damageRadius, damageTime, damageNoGravity, attackExpImage,damageSpin);
				}
			}
	
			// Runs after the wind-up check, so an attack sent this frame uses the position from
			// before the warp.
			if(warpDelays >0){
				warpDelays -=delta;
				if(warpDelays <=0){
					warp();
				}
			}
			
			// Shows the HP bar above the enemy for 3 s after a hit, then hides it.
			if(showHpTime >0){
				showHpTime -= delta;
				level.enemysShowHp(getHealthRate(),getX(),getTop()+20);
				if(showHpTime <=0){
					level.enemysHideHp();
				}
			}
			
			if(waitTime >0)waitTime-=delta;
			if(justAttackedTime >0)justAttackedTime-=delta;
			if(guardTime >0)guardTime-=delta;
			
			damageHilite.setColor(1,1,1,  getAlpha(delta,1,0.5f,1));
		}
		
		// Called even after death so the death fling and animation continue.
		super.update(delta);
	}
	
	
	/**
	 * Bounces hiliteAlpha between min and max at speed per second; with speed 1, going from 1 to
	 * 0.5 takes half a second.
	 */
	private float getAlpha(float delta,float max,float min,int speed){
		if(hiliteUp){
			hiliteAlpha += speed * delta;
			if(hiliteAlpha >max){
				hiliteAlpha =  max;
				hiliteUp = false;
			}
		}
		else{
			hiliteAlpha -= speed * delta;
			if(hiliteAlpha < min){
				hiliteAlpha =  min;
				hiliteUp = true;
			}
		}
		return  hiliteAlpha;
		
	}
	
	@Override
	public void hitWall(Entity ent){ 
		flip();
		
	}
	
	public void attackedByHero(Hero hero,float damageMultiplier){
		super.attackedByHero(hero, damageMultiplier);
		// Contact hits from the hero only pause the walk briefly, with no knockback or warp.
		if(health>0){
			waitTime = 0.25f;
		}
		else{
			die();
		}
	}
	
	
	@Override
	public void attackedBy(Attack attack){
		super.attackedBy(attack);
		if(health>0){
			// Multi-hit attacks hold the enemy for 1 s instead of 0.75 s.
			if(attack.isMultiAttack()){
				waitTime = 1f;
				justAttackedTime = 1.5f;
			}
			else{
				waitTime = 0.75f;
				justAttackedTime = 0.1f;
			}
			
			
			attackDelays=0;
			showHpTime = 3;
			// Pushes against the facing direction by the attack's own knockback.
			knockback(attack.getKnockback());
	
			// Plays the hit animation unless a hit or attack animation is already running.
			chState(ATTACKED);
			// Only arms the warp when none is pending, so repeated hits during the 0.55 s wait do
			// not postpone it.
			if(warpDelays <=0){
				warpDelays =0.55f;
			}
		}
		else{
			die();
		}
	}
	
	public void attackedBy(Bullet bullet){
		super.attackedBy(bullet);
		if(health>0){
			waitTime = 0.2f;
			justAttackedTime =0.1f;
			attackDelays=0;
			showHpTime = 3;
			knockback(bullet.getKnockback());
			
			chState(ATTACKED);
			if(warpDelays <=0){
				warpDelays =0.55f;
			}
		}
		else{
			die();
		}
	}
	
	
	/**
	 * Sets horizontal velocity opposite to the facing direction, using range as the speed.
	 */
	public void knockback(int range){
		if(isMoveRight)
			setVX(-range);
		else
			setVX(range);
	}
	
	@Override
	public void touchHero(Hero hero){
	}
	
	
	public void checkIfSeeHero(){
		
		// Turns toward the hero only within rangeY vertically and rangeX horizontally; warp calls
		// this so the enemy faces the hero after moving.
		if (hero.getY() - getBottom() < rangeY){
			
			float distX = hero.getX() - getX();
			
			if (hero.getX() > getX() && distX  < rangeX && distX>0){
				isMoveRight = true;
				setScaleX(-1);
				
			}
			else if (hero.getX() < getX() && distX > -rangeX && distX< 0){
				
				isMoveRight = false;
				setScaleX(1);
				
			}	
		}
	}
	
	private boolean checkRangeAttack(){
		// Horizontal distance only, inclusive at ±range (150).
		float space = hero.getX() - getX();
		return (space<=range && space>=-range);
		
		
	}
	
	protected void die(){
		super.die();
		// Forced so the death animation replaces any hit or attack animation in progress.
		chState(DIE,true);
		
		level.enemysHideHp();
		setImage(null);
		
		// Flings the body opposite to its facing direction and upward.
		if(isMoveRight)setVX(-1000);
		else setVX(1000);
		setVY(750);
		SuperPlatformer.media.playSound("enemy_die");
		
	}
	
	
	
	private float getHealthRate(){
		return (health/fullHealth);
	}
	

	protected void chState(int newstate){
		chState(newstate,false);
	}
	
protected void chState(int newstate,boolean forced){
		
		// Requesting the current state is a no-op, which keeps looping animations from restarting
		// on every update.
		if ( state != newstate){
			if (waitingOnComplete){
				if (forced){
					waitingOnComplete = false;
				}
				else{
					return;
				}
			}
			
			int oldState = state;
			
			state = newstate;
			switch (state){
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
				
			case MELEE_ATTACK:
				
				clip.playFrames(meleeAttackFrames, false);
				waitingOnComplete = true;
			
				break;
				
			case DIE:
				clip.playFrames(dieFrames, false);
				break;
			case GUARD:
				clip.singleFrame(guardFrame);
				break;
			default:
				// Unknown codes restore the previous state without changing the animation.
				state = oldState;
				break;
			}	
		}
	}
}
