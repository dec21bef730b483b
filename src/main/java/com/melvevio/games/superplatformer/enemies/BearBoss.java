/*
 * A melee boss enemy that update drives once per frame. While the hero is out of horizontal reach
 * it walks in its facing direction. Within reach it idles or guards and, on a randomized timer,
 * starts one of two swipes, whose hit the Level spawns after a 0.25s wind-up. Surviving hits stun
 * it, show its health bar for 3 seconds and force a hurt animation, and at zero health it is flung
 * away. chState keeps non-looping animations running until the clip reports completion.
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

public class BearBoss extends Enemy {

	/**
	 * Horizontal velocity passed to setVX while walking; the sign comes from isMoveRight.
	 */
	protected float speed = 120;
	/**
	 * -1 matches none of the constants below, so the first chState call with any of them counts as
	 * a change and starts an animation.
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
	 * Indices into clip, which cuts the emBear region into 250x250 cells; a repeated index holds
	 * that cell for an extra tick at 6 FPS.
	 */
	protected int[] walkFrames = {8,9,10,11,12,13};
	protected int[] meleeAttackFrames = {14,15,16,17,18};
	protected int[] meleeAttackFrames2 = {19,20,21,22,23};
	protected int[] attackedFrames = {4,4,5,5};
	protected int[] idleFrames = {0,0,1,1,2,2,3,3};
	protected int[] dieFrames = {4,5,6,7,7};
	
	protected int jumpFrame = 0;
	protected int guardFrame = 0;

	/**
	 * getAlpha swaps between these two overlays at each end of its fade.
	 */
	private Image damageHilite,damageHilite2;
	
	private boolean hiliteUp;
	private float hiliteAlpha = 1;
	
	/**
	 * Stun timer: while it is positive, update neither starts walking nor starts an attack.
	 */
	private float waitTime;
	/**
	 * Countdown to the next attack check. It is reset to 0.25 on every frame spent walking, so the
	 * first check comes 0.25s after walking ends.
	 */
	private float nextAttackTime = 0.25f;
	/**
	 * Wind-up left before the chosen swipe's hit is sent.
	 */
	private float attackDelays;
	
	/**
	 * Origin of the pending hit, captured when the swipe starts.
	 */
	private float damageX;
	private float damageY;
	
	protected Clip clip;
	
	private float showHpTime;
	
	

	public BearBoss() {
		fullHealth = health = 1000;
		sp = 1;
		range = 150;
		def = 5;
		defRange = 5;
		exp = 10;
		
		damageHilite = new Image(SuperPlatformer.atlas.findRegion("effect_damage"));
		damageHilite2 = new Image(SuperPlatformer.atlas.findRegion("effect_damage_blue"));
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
	 * Picks a swipe at 50/50: 30 damage with damageHealth 100, or 25 damage with damageHealth left
	 * unchanged. Nothing is sent here; update sends the hit when attackDelays runs out.
	 */
	public void attackHero() {
		
		
		if (Math.random()*100 >=50) {
			
			damage = 30;
			damageSpeed = 500;
			damageTime = 0.25f;
			damageRadius = 30;
			damageSpin = 0;
			damageNoGravity = true;
			damageX = getX();
			damageY = getY();
			damageHealth = 100;
			attackImage = "";
			attackSound = "eatk_bear";

			chState(MELEE_ATTACK);
			attackDelays = 0.25f;
		}
		else {

			damage = 25;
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
		
		// The behaviour runs only while alive; super.update below runs in either case.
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
			
			// Example: when the timer expires with the hero 100 units away, no guard, no wind-up
			// and no stun, attackHero sets attackDelays to 0.25. The next check then comes 2 +
			// random[0,2) + 0.25 seconds later, e.g. 3.35s. The timer rearms even when the check
			// fails.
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
			
			// After crossing zero, attackDelays is no longer decremented, so each swipe sends its
			// hit once.
			if (attackDelays > 0) {
				attackDelays-= delta;
				if (attackDelays <= 0) {

					SuperPlatformer.media.playSound(attackSound);
					level.enemysAttack(isMoveRight,damageX,damageY, attackImage, damage,damageHealth,damageSpeed, damageRadius,damageTime,damageNoGravity,attackExpImage,damageSpin);

				}
			}
			
			// Redraws the health bar 50 units above the bear's top on each frame until the timer
			// expires.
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
			
			// Alpha pulses between 0.3 and 1 at 1 per second, so each sweep takes 0.7s; both
			// overlays share the colour.
			damageHilite.setColor(1, 1, 1, getAlpha(delta,1,0.3f, 1));
			damageHilite2.setColor(damageHilite.getColor());
		}		
		super.update(delta);
	}
	
	/**
	 * Moves hiliteAlpha by speed*delta, clamps it at the bound it passes and reverses there. It
	 * shows the red overlay at max and the blue one at min.
	 */
	private float getAlpha(float delta,float max,float min,int speed) {
		if (hiliteUp) {
			hiliteAlpha += speed* delta;
			if (hiliteAlpha > max) {hiliteAlpha = max;hiliteUp =false;setImage(damageHilite);}
		}
		else {
			hiliteAlpha -= speed * delta;
			if (hiliteAlpha < min) {hiliteAlpha= min;hiliteUp=true;setImage(damageHilite2);}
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
		
		
		// Multi-hit attacks stun for 1s; single hits stun for only 0.1s.
		if (health >0) {
			if (attack.isMultiAttack()) {
				waitTime = 1;
				justAttackedTime = 1.75f;
			}
			else {
				waitTime = 0.1f;
				justAttackedTime = 0.2f;
			}
			
			
			showHpTime = 3;
			
			knockback(attack.getKnockback());
			
			// The hurt animation is skipped while guarding and otherwise forced over a running
			// swipe, whose pending hit still lands.
			if (!isGuard())
				chState(ATTACKED,true);
		}
		else
			die();
	}
	
	@Override
	public void attackedBy(Bullet bullet) {
		super.attackedBy(bullet);
		
		if (health > 0) {
			 
			waitTime = 0.1f;
			justAttackedTime = 0.2F;
			
			showHpTime = 3;
		
			knockback(bullet.getKnockback());
			
			if (!isGuard()) {
				chState(ATTACKED,true);
			}	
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
	 * Turns to face the hero when within rangeX horizontally and the hero's Y minus the bear's
	 * bottom is under rangeY.
	 */
	public void checkIfSeeHero() {
		if (hero.getY() -getBottom() < rangeY) {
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
	 * Returns true on a horizontal-only distance check, inclusive: hero at 420 and bear at 300
	 * gives 120 <= 150, so true.
	 */
	private boolean checkRangeAttack() {
		float space = hero.getX() - getX();
		if (space <= range && space >= -range)
			return true;
		
		
		return false;
	}
	
	/**
	 * Plays DIE, hides the bar, removes the overlay and launches the bear away from its facing (vx
	 * -1000 when facing right) with vy 750.
	 */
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
	 * switch. An unknown number restores the old state and leaves the clip untouched.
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
