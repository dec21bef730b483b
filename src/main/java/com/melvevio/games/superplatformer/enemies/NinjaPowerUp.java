/*
 * Runs a melee enemy that walks in the direction it faces, stops when the hero is within
 * horizontal range, and swings at it on a randomized timer. Each update picks an animation through
 * chState, counts down the attack timer, and sends the hit to the level once the wind-up armed by
 * attackHero runs out. Hits taken set pause timers that hold the walk and show an HP bar, and a
 * fatal hit calls die. The clip's completion listener clears waitingOnComplete, so hit and attack
 * animations finish before chState accepts a normal state change.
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

public class NinjaPowerUp extends Enemy{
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
	 * Starts at -1, which matches none of the state constants, so the first chState call always
	 * plays an animation.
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
	 * nextAttackTime counts down to the next attack check, waitTime holds the walk after a hit,
	 * and attackDelays is the wind-up between starting the swing and the hit being sent.
	 */
	private float nextAttackTime = 0.25f,waitTime,attackDelays;
	/**
	 * While set, chState ignores non-forced changes; only the clip's completion listener or a
	 * forced change clears it.
	 */
	protected boolean waitingOnComplete;

	
	protected Clip clip;
	private float showHpTime;
	
	private Image damageHilite;
	
	
	public NinjaPowerUp(){
		
		fullHealth = health = 55;sp=1;
		range = 150;
		def = 0;
		defRange = 0;
		exp = 5;
		
		// The highlight image pulses in alpha every update, and die removes it with
		// setImage(null).
		damageHilite = new Image(SuperPlatformer.atlas.findRegion("effect_damage_blue"));		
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
		
	
		// Fills the inherited damage fields that update later passes to level.enemysAttack; the
		// position is taken now, so the hit spawns where the swing began, not where the enemy is
		// when the wind-up ends.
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
			// Outside attack range it walks only when no hit pause remains and it is grounded;
			// inside range it idles.
			if(!checkRangeAttack()){
			
				if(waitTime<=0){
					if (!isInAir()){
						chState(WALK);
						
						// Walking keeps resetting this to 0.25, so the first swing check comes a
						// quarter second after the hero enters range.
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
					// Reschedules 0.5 to 2.5 s ahead plus any pending wind-up, e.g. random 0.4
					// with attackDelays 0.15 gives 0.5 + 0.8 + 0.15 = 1.45 s.
					nextAttackTime = (float) (0.5f+Math.random()*2+attackDelays) ;
				}
			}
			
			if(attackDelays >0){
				attackDelays -= delta;
				
				// Setting attackDelays to 0 on a hit skips this branch, so being struck cancels
				// the pending attack.
				if(attackDelays<=0){
					SuperPlatformer.media.playSound(attackSound);
					level.enemysAttack(isMoveRight, damageX, damageY, attackImage, damage, damageHealth,damageSpeed, damageRadius, damageTime, damageNoGravity, attackExpImage,damageSpin);
				}
			}
	
			
			// The HP bar follows the enemy for 3 s after a hit and is hidden when the timer runs
			// out.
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
		
		// Runs even after death, so the forced death animation and fling keep updating.
		super.update(delta);
	}
	
	
	/**
	 * Moves hiliteAlpha toward max or min at speed per second and reverses at each bound; with
	 * speed 1 a sweep from 1 down to 0.5 takes half a second.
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
		// A hero contact hit only pauses the walk for 0.25 s, with no hit animation or HP bar.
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
			// Multi-hit attacks stun much longer than single hits.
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
		
			// While guarding, the hit leaves the current animation in place.
			if(!isGuard()){
				chState(ATTACKED);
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
			if(!isGuard()){
				chState(ATTACKED);
			}
		}
		else{
			die();
		}
	}
	
	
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
		
		// Turns toward the hero only when the vertical gap is under rangeY and the horizontal gap
		// is under rangeX; a hero at the same x changes nothing.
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
		// Forced, so the death animation overrides a hit or attack animation still playing.
		chState(DIE,true);
		
		level.enemysHideHp();
		setImage(null);
		
		// Flings the body away from its facing direction and upward.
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
		
		// Asking for the current state does nothing, so looping animations are not restarted every
		// update.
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
				// Unknown codes keep the previous state and play nothing.
				state = oldState;
				break;
			}	
		}
	}
}
