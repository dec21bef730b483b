/*
 * A weaker bear enemy with 250 health, run by update once per frame. It walks in its facing
 * direction until the hero is within 150 units horizontally, then idles or guards. On a randomized
 * timer it starts one of two swipes, whose hit the Level spawns after a 0.25s wind-up. Any
 * surviving hit cancels a pending swipe, forces the hurt animation and shows the health bar for 3
 * seconds. At zero health it is flung away. chState lets non-looping animations finish unless a
 * change is forced.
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

public class BearPowerUp extends Enemy{

	/**
	 * Horizontal velocity passed to setVX while walking; the sign comes from isMoveRight.
	 */
	protected float speed = 150;
	/**
	 * -1 matches none of the constants, so the first chState call with a real state always starts
	 * an animation.
	 */
	protected int state = -1;

	
	protected static final int IDLE = 0;
	protected static final int WALK = 1;
	private static final int JUMP = 2;
	private static final int ATTACKED = 3;
	private static final int GUARD = 4;
	private static final int DIE = 5;
	private static final int MELEE_ATTACK = 10;
	private static final int MELEE_ATTACK2 = 11;
	
	protected boolean isMoveRight;
	
	/**
	 * Indices into clip's 250x250 cells of the emBear region; repeated indices hold a cell for an
	 * extra tick.
	 */
	protected int[] walkFrames = {8,9,10,11,12,13};
	protected int[] meleeAttackFrames = {14,15,16,17,18};
	protected int[] meleeAttackFrames2 = {19,20,21,22,23};
	protected int[] attackedFrames = {4,4,5,5};
	protected int[] idleFrames = {0,0,1,1,2,2,3,3};
	protected int[] dieFrames = {4,5,6,7,7};
	
	protected int jumpFrame = 0;
	protected int guardFrame = 0;

	private Image damageHilite;
	
	private boolean hiliteUp;
	private float hiliteAlpha = 1;
	
	/**
	 * Stun timer: while it is positive, update neither walks nor starts an attack.
	 */
	private float waitTime;
	/**
	 * Reset to 0.25 on every frame spent walking, so the first swipe check comes 0.25s after
	 * walking ends.
	 */
	private float nextAttackTime = 0.25f;
	/**
	 * Wind-up left before the pending swipe's hit is sent; hits zero it out.
	 */
	private float attackDelays;

	/**
	 * Origin of the pending hit, captured at swipe start.
	 */
	private float damageX;
	private float damageY;
	
	protected Clip clip;
	
	private float showHpTime;
	
	

	public BearPowerUp() {
		fullHealth = health = 250;
		sp = 1;
		range = 150;
		def = 5;
		defRange = 5;
		exp = 10;
		
		damageHilite = new Image(SuperPlatformer.atlas.findRegion("effect_damage"));
		setImage(damageHilite);
		
		clip = new Clip(SuperPlatformer.atlas.findRegion("emBear"),250,250);
		setSize(100,100);
		setClip(clip);
		clip.setFPS(6);
		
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
	
	/**
	 * Picks a swipe at 50/50, dealing 25 or 20 damage. It only stages the parameters and starts
	 * the animation; update sends the hit.
	 */
	public void attackHero() {
		
		
		if (Math.random()*100 >=50) {
			
			damage = 25;
			damageSpeed = 500;
			damageTime = 0.25f;
			damageRadius = 30;
			damageSpin = 0;
			damageNoGravity = true;
			damageX = getX();
			damageY = getY();
			attackImage = "";
			attackSound = "eatk_bear";

			chState(MELEE_ATTACK);
			attackDelays = 0.25f;
		}
		else {

			damage = 20;
			damageSpeed = 500;
			damageTime = 0.25f;
			damageRadius = 30;
			damageSpin =  0;
			damageNoGravity = true;
			damageX = getX();
			damageY = getY();
			attackImage = "";
			attackSound = "eatk_bear";
			chState(MELEE_ATTACK2);
			attackDelays = 0.25f;
		}
		
	}
	
	public void setHero(Hero hero) {
		this.hero = hero;
	}
	
	public void setLevel(Level level) {
		this.level = level;
	}
	
	
	@Override
	public void onSkipUpdate() {
		
		// Snaps X to one of two fixed positions, chosen by direction.
		if (isMoveRight) {
			setX(1000);
		}
		else {
			setX(2200);
		}
	}
	
	@Override
	public void update(float delta) {
		
		if (!hasDied) {
			// Out of reach and not stunned: walk on the ground, or show the jump frame while
			// airborne.
			if (!checkRangeAttack()) {
				
				if (waitTime<=0) {
					
					if (!isInAir()){
						chState(WALK);
						nextAttackTime = 0.25f;
						if (isMoveRight) {
						
							setScaleX(-1);
							setVX(speed);
						}
						else {
							setScaleX( 1);
							setVX(-speed);
						}
					}
					else {
						chState(JUMP);
					}
				}
				
			}
			else {
				if (!isGuard()) {
					chState(IDLE);
				}
				else {
					chState(GUARD); 
				}
			}
			
			// Example: with the hero in reach, no guard, no wind-up and no stun, attackHero sets
			// attackDelays to 0.25, so the next check comes 2 + random[0,2) + 0.25 seconds later,
			// e.g. 3.0s. The timer rearms even when the check fails.
			if  (nextAttackTime>0) {
				nextAttackTime-=delta;
				if (nextAttackTime<=0) {
					if (checkRangeAttack()) {
						if (!isGuard() && attackDelays <= 0 && waitTime<=0) {
							attackHero();
						}
					}
					nextAttackTime = (float) (2+ Math.random()*2+attackDelays);
					
				}
			}
			
			// Sends the staged hit once, when the wind-up crosses zero.
			if (attackDelays > 0) {
				attackDelays-= delta;
				if (attackDelays <= 0) {

					SuperPlatformer.media.playSound(attackSound);
					level.enemysAttack(isMoveRight,damageX,damageY, attackImage, damage,damageHealth,damageSpeed, damageRadius,damageTime,damageNoGravity,attackExpImage,damageSpin);

				}
			}
			
			// Redraws the health bar 50 units above the bear's top until the 3s timer expires.
			if (showHpTime>0) {
				showHpTime-=delta;
				level.enemysShowHp(getHealthRate(),getX(),getTop() + 50);
				
				if (showHpTime<=0) {
					level.enemysHideHp();
				}
			}
			
			
			
			if (waitTime >0) waitTime-=delta;
			if (justAttackedTime >0) justAttackedTime-=delta;
			if (guardTime > 0) guardTime-=delta;
			
			// Alpha pulses between 0.05 and 1 at 1 per second, so each sweep takes 0.95s.
			damageHilite.setColor(1, 1, 1, getAlpha(delta,1,0.05f, 1));
		}		
		super.update(delta);
	}
	
	/**
	 * Moves hiliteAlpha by speed*delta and reverses it at the clamped bound it passes.
	 */
	private float getAlpha(float delta,float max,float min,int speed) {
		if (hiliteUp) {
			hiliteAlpha += speed* delta;
			if (hiliteAlpha > max) {hiliteAlpha = max;hiliteUp =false;}
		}
		else {
			hiliteAlpha -= speed * delta;
			if (hiliteAlpha < min) {hiliteAlpha= min;hiliteUp=true;}
		}
		
		
		return hiliteAlpha;
	}
	
	@Override
	public void hitWall(Entity ent) {
		flip();
	}
	
	@Override
	public void attackedByHero(Hero hero,float damageMultiplier) {
		super.attackedByHero(hero,damageMultiplier);
		
		if (health >0)
			waitTime = 0.25f;
		else
			die();
	}
	
	@Override
	public void attackedBy(Attack attack) {
		super.attackedBy(attack);
		
		
		if (health >0) {
			// Multi-hit attacks stun for 1s; single hits stun for 0.75s.
			if (attack.isMultiAttack()) {
				waitTime = 1;
				justAttackedTime = 1.75f;
			}
			else {
				waitTime = 0.75f;
				justAttackedTime = 0.2f;
			}
			
			// Zeroing the wind-up cancels a swipe in progress, so its hit is never sent.
			attackDelays = 0;

			showHpTime = 3;
			
			knockback(attack.getKnockback());
			
			// Forced regardless of guard, overriding any running swipe animation.
			chState(ATTACKED,true);
		}
		else
			die();
	}
	
	@Override
	public void attackedBy(Bullet bullet) {
		super.attackedBy(bullet);
		
		if (health > 0) {
			 
			// Bullets stun for 0.2s and also cancel a pending swipe.
			waitTime = 0.2f;
			justAttackedTime = 0.2F;
			
			attackDelays = 0;
			
			showHpTime = 3;
		
			knockback(bullet.getKnockback());
			
			chState(ATTACKED,true);
		}	
		else
			die();
	}
	
	public void knockback(int range) {
		
	}
	
	
	@Override
	public void touchHero(Hero hero) {
		
	}
	
	/**
	 * Faces the hero when within rangeX horizontally and the hero's Y minus the bear's bottom is
	 * under rangeY.
	 */
	public void checkIfSeeHero() {
		if (hero.getY() - getBottom() < rangeY) {
			float distX = hero.getX() - getX();
			if (hero.getX() > getX() && distX < rangeX && distX > 0) {
				isMoveRight = true;
				setScaleX(-1);
			}
			else if (hero.getX() < getX() && distX > -rangeX && distX < 0){
				isMoveRight = false;
				setScaleX(1);
			}
		}
	}
	
	/**
	 * Uses horizontal distance only, inclusive: hero at 250 and bear at 400 gives -150, which is
	 * in range.
	 */
	private boolean checkRangeAttack() {
		float space = hero.getX() - getX();
		if (space <= range && space >= -range)
			return true;
		return false;
	}
	
	@Override
	protected void die() {
		super.die();
		chState(DIE,true);
		level.enemysHideHp();
		setImage(null);
		if (isMoveRight)
			setVX(-1000);
		else
			setVX(1000);
		setVY(750);
		
	}
	
	private float getHealthRate() {
		return health /fullHealth;
	}
	
	protected void chState(int newstate) {
		chState(newstate,false);
	}
	
	/**
	 * Set by the hurt and swipe animations; cleared by the clip's onComplete or by a forced
	 * change.
	 */
	protected boolean waitingOnComplete;
	/**
	 * Repeating the current state does nothing. While waitingOnComplete is set, only forced calls
	 * switch. An unknown number restores the old state without touching the clip.
	 */
	protected void chState(int newstate,boolean forced) {
		
		if (state != newstate) {
			if (waitingOnComplete) {
				if (!forced)
					return;
				else
					waitingOnComplete = false;
			}
			int oldState = state;
			
			
			state= newstate;
			
			switch (state) {
			case IDLE:
				clip.playFrames(idleFrames,true);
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
			case GUARD:
				clip.singleFrame(guardFrame);
				break;
			case DIE:
				clip.playFrames(dieFrames,false);
				break;
			case MELEE_ATTACK:
				clip.playFrames(meleeAttackFrames,false);
				waitingOnComplete = true;
				break;
				 
			case MELEE_ATTACK2:
				clip.playFrames(meleeAttackFrames2, false);
				waitingOnComplete = true;
				break;
			default:
				state = oldState;
				break;
			}
		}
	}

}
