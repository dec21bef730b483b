/*
 * Drives a hovering melee enemy. It walks in the direction it faces, stops when the hero is within
 * horizontal range, and swings at random intervals. Each frame, update runs countdown timers that
 * hand off to one another: attack wind-up, dash delay, dash, stagger wait and HP-bar display. A
 * swing lands after a short wind-up, and every third swing or every second hit from an Attack
 * schedules a backward dash that ends in a pause. chState picks the animation and keeps one-shot
 * animations from being cut off until the clip listener reports completion. Hit handlers cancel
 * the wind-up, stagger the enemy and show its HP bar, and at zero health die flings the body away
 * with gravity on.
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

public class Puppet1PowerUp extends Enemy {

	protected boolean isMoveRight;
	
	protected float speed = 140;
	
	protected int state = -1;
	private final static int ATTACKED = 3;
	private final static int DASH = 5;
	private final static int DIE = 6;
	private final static int GUARD = 4;
	private final static int MELEE_ATTACK = 10;
	protected final static int IDLE = 0;
	
	private final static int JUMP = 2;
	protected final static int WALK = 1;
	
	protected int[] walkFrames = {2,2,3,3};
	protected int[] meleeAttackFrames = { 6, 7, 8, 9, 10, 11 };
	protected int[] attackedFrames = { 4, 4, 5, 5};
	protected int[] idleFrames = {0,0,1,1};
	protected int[] dieFrames = { 4, 4, 5, 5};
	protected int jumpFrame = 0;
	protected int dashFrame = 5;
	protected int guardFrame = 0;
	
	protected Clip clip;
	
	
	private float damageX, damageY;
	
	/**
	 * Direction and current value of the pulsing alpha on the damage highlight image, advanced by
	 * getAlpha.
	 */
	private boolean hiliteUp;
	private float hiliteAlpha = 1;
	/**
	 * Set while a swing or hit-reaction animation plays; chState ignores unforced changes until
	 * the clip's onComplete clears it.
	 */
	protected boolean waitingOnComplete;
	
	private float waitTime;
	private float showHpTime;
	private float dashTime;
	private float dashDelays;
	private float attackDelays;
	/**
	 * Countdown to the next attack roll. Walking resets it to .25 every frame, so the first swing
	 * comes about a quarter second after the hero is reached.
	 */
	private float nextAttackTime = .25f;
	/**
	 * Swings delivered since the last dash; the third one schedules a dash and resets this.
	 */
	private float attackCount;
	/**
	 * Hits taken from an Attack; two of them schedule a dash, and finishing a dash also clears it.
	 */
	private float damageCount;
	
	
	private Image damageHilite;
	
	
	public Puppet1PowerUp(){

		fullHealth = 330;
		health = fullHealth;
		sp = 1;
		range = 125;
		def = 3;
		defRange = 1;
		exp = 25;
		
		damageHilite = new Image( SuperPlatformer.atlas.findRegion("effect_damage_blue") );
		setImage(damageHilite);
		
		clip = new Clip( SuperPlatformer.atlas.findRegion("emPuppet1"),250,250 );
		setSize(40, 120);
		setClip(clip);
		
		clip.setFPS(12);
		clip.addListener(new Clip.ClipListener() {
			
			@Override
			public void onFrame(int num) {
				
			}
			
			@Override
			public void onComplete() {
				waitingOnComplete = false;
				
			}
		});

		// Gravity stays off while alive, so vertical motion comes only from the setVY calls in
		// update; die turns gravity back on.
		noGravity = true;
	}
	
	/**
	 * Loads the hit parameters into the inherited fields and starts the swing animation. The hit
	 * itself is sent by update once attackDelays (.15 s) runs out, from the position saved here,
	 * even if the enemy is knocked back meanwhile.
	 */
	public void attackHero() {
		damage = 15;
		damageSpeed = 500;
		damageTime = .25f;
		damageRadius = 30;
		damageSpin = 0;
		damageNoGravity = true;

		damageX = getX();
		damageY = getY();

		attackImage = "";
		attackSound = "eatk_atk";

		
		chState(MELEE_ATTACK);
		attackDelays = .15f;
		
	}
	
	public void setHero(Hero hero) {
		this.hero = hero;
	}
	
	
	public void setLevel(Level level) {
		this.level = level;
	}
	
	@Override
	public void onSkipUpdate() {
		// On a skipped update the enemy is placed at a fixed x of 1000 when moving right, or 2200
		// otherwise.
		if(isMoveRight)
			setX( 1000 );
		else
			setX( 2200 );
	}
	
	@Override
	public void update(float delta) {
		if(!hasDied){
			
			if( checkRangeAttack() == false ){
				// Out of range and neither staggered nor dashing: walk the facing way; scaleX -1
				// mirrors the sprite to face right.
				if(waitTime <= 0 && dashTime <= 0){
					
					chState(WALK);
					nextAttackTime = .25f;
					if( isMoveRight ){
						setScaleX(-1);
						setVX( speed );
					}
					else{
						setScaleX(1);
						setVX( -speed );
					}
					
					// With gravity off, this fixed -20 vertical speed is the only descent applied
					// here while airborne.
					if(isInAir()){
						setVY(-20);
					}
					
				}
			}
			else {
				// In range, hold still in GUARD or IDLE; neither takes effect while a swing or hit
				// animation is locking chState.
				if(isGuard() == false){
					chState(IDLE);
				}
				else chState(GUARD);
			}
			
			if( nextAttackTime > 0 ){
				nextAttackTime -= delta;
				if( nextAttackTime <= 0 ){
					if( checkRangeAttack() ){
						if(isGuard() == false){
							if(attackDelays <= 0){
								attackHero();
							}
						}
					}
					// The next roll comes .5 to 2.5 s later plus any wind-up still pending; e.g.
					// right after attackHero with a random 0.3: .5 + .6 + .15 = 1.25 s.
					nextAttackTime = (float)(.5f +  Math.random()*2 + attackDelays);
				}
			}
			
			// When the wind-up crosses zero, the sound plays and the level spawns the hit. Hit
			// handlers set this to 0, which drops a pending swing without firing it.
			if( attackDelays > 0){
				attackDelays -= delta;
				if(attackDelays <= 0){
					SuperPlatformer.media.playSound(attackSound);
					level.enemysAttack(isMoveRight, damageX, damageY,
							attackImage, damage, damageHealth, damageSpeed, damageRadius, damageTime, damageNoGravity,
							attackExpImage,damageSpin);
					
					
					attackCount++;
					// every third attack is followed by a dash
					if( attackCount > 2){
						dashDelays = .75f;
						attackCount = 0;
					}
				}
			}
			
			if( dashDelays > 0){
				dashDelays -= delta;
				if(dashDelays <= 0){
					// The dash lasts .5 s and starts .75 s after the third swing or .1 s after the
					// second hit.
					dashTime = .5f;
				}
			}
			
			if( dashTime > 0 ){
				dashTime -= delta;
				// Forced, so the dash frame replaces a swing or hit animation still playing; dash
				// speed is 140 × 1.75 = 245.
				chState(DASH, true);
				// dash backwards, against the facing direction
				if(isMoveRight){
					setScaleX(-1);
					setVX(-speed * 1.75f);
				}
				else{
					setScaleX(1);
					setVX(speed * 1.75f);
				}
				setVY(60);
				
				// End of dash: stop vertical drift and wait 1.5 s before walking again.
				if( dashTime <= 0 ){
					chState(IDLE);
					setVY(0);
					waitTime = 1.5f;
					damageCount = 0;
				}
			}

			
			if(showHpTime > 0){
				showHpTime -= delta;
				// Sent every frame so the bar follows the enemy, 40 above its top; hidden when the
				// 3 s window runs out.
				level.enemysShowHp( getHealthRate(), getX(),getTop() + 40);
				if(showHpTime <= 0) level.enemysHideHp();
			}
			
			if(waitTime > 0){
				waitTime -= delta;
			}
			
			if(justAttackedTime > 0){
				justAttackedTime -= delta;
			}
			
			if(guardTime  > 0){
				guardTime -= delta;
			}
			
			damageHilite.setColor(1, 1, 1, getAlpha( delta, 1, .05f, 1 ));
		}
		
		super.update(delta);
		
	}
	
	/**
	 * Moves the alpha linearly by speed × delta toward max or min, and reverses at each bound.
	 * With speed 1, a sweep from 1 down to .05 takes .95 s.
	 */
	private float getAlpha(float delta, float max,float min,int speed){
		if(hiliteUp){
			hiliteAlpha += speed*delta;
			if(hiliteAlpha>max){
				hiliteAlpha=max;
				hiliteUp=false;
			}
		}else{
			hiliteAlpha -= speed*delta;
			if(hiliteAlpha<min){
				hiliteAlpha=min;
				hiliteUp=true;
			}
		}
		return hiliteAlpha;
		
	}
	
	
	@Override
	public void hitWall(Entity ent) {
		flip();
	}
	
	@Override
	public void attackedByHero(Hero hero, float damageMultiplier) {
		super.attackedByHero(hero, damageMultiplier);
		if(health>0){
			waitTime = .25f;
		}else{
			die();
		}
	}
	@Override
	public void attackedBy(Attack attack) {
		super.attackedBy(attack);
		if(health>0){
			
			if(attack.isMultiAttack()){
				waitTime = 1;
				justAttackedTime = 1.75f;
			}else{
				waitTime = .75f;
				justAttackedTime = .1f;
			}
			attackDelays = 0;
			showHpTime = 3.0f;
			damageCount++;
			// Half the attack's knockback, pushed against the facing direction.
			knockback(attack.getKnockback()/2);
			
			if(isGuard() == false){
				chState(ATTACKED);
			}
			
			// The second hit since the last dash triggers a dash .1 s later, which carries the
			// enemy away from the attacker.
			if(damageCount > 1){
				dashDelays = .1f;
				damageCount = 0;
			}
		}else{
			die();
		}
	}
	@Override
	public void attackedBy(Bullet bullet) {
		super.attackedBy(bullet);
		if(health>0){
			waitTime = .2f;
			justAttackedTime = .1f;
			attackDelays = 0;
			showHpTime = 3.0f;
			knockback(bullet.getKnockback());
			
			if(isGuard() == false){
				chState(ATTACKED);
			}
		}else{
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
	public void touchHero(Hero hero) {
	}
	
	/**
	 * Turns toward the hero when the hero's y is less than rangeY above this enemy's bottom and
	 * within rangeX horizontally; otherwise facing is unchanged.
	 */
	public void checkIfSeeHero(){
		if(hero.getY() - getBottom() < rangeY){
			float distX = hero.getX() - getX(); 
			if(hero.getX()>getX() && distX < rangeX){
				if(distX > 0){
					isMoveRight=true;
					setScaleX(-1);
				}
			}
			else if(hero.getX()<getX() && distX > -rangeX){
				if(distX < 0){
					isMoveRight=false;
					setScaleX(1);
				}
			}
		}
	}
	/**
	 * A horizontal test only, within range (125) on either side with the bounds included; height
	 * is ignored.
	 */
	private boolean checkRangeAttack(){
		float space = hero.getX()-getX();
		if(space<=range && space>=-range) return true;
		return false;
	}
	
	@Override
	protected void die(){
		super.die();
		chState(DIE, true);
		level.enemysHideHp();
		
		if(isMoveRight) setVX(-1000);
		else	setVX(1000);
		setVY(750);
		noGravity=false;
	}
	private float getHealthRate() {
		return health / fullHealth;
	}
	
	
	protected void chState(int newstate) {
		chState(newstate,false);
		
	}
	
	/**
	 * Repeating the current state does nothing. An unforced request is dropped while a one-shot
	 * animation is locked, and an unknown value restores the previous state without touching the
	 * clip.
	 */
	protected void chState(int newstate,boolean forceChanges) {
		if(this.state != newstate){
			if(waitingOnComplete && forceChanges == false){
				return;
			}
			
			if(forceChanges) waitingOnComplete = false;
			
			int oldState = state;
			state = newstate;
			
			switch(state){
				case IDLE:
					clip.playFrames(idleFrames ,true);
					break;
				case WALK:
					clip.playFrames(walkFrames, true);
					break;
				case JUMP:
					clip.singleFrame(jumpFrame);
					break;
				case MELEE_ATTACK:
					clip.playFrames(meleeAttackFrames, false);
					// Locked until the clip's onComplete fires.
					waitingOnComplete = true;
					break;
				case ATTACKED:
					clip.playFrames(attackedFrames, false);
					waitingOnComplete = true;
					break;
				case DASH:
					clip.singleFrame( dashFrame );
					break;
				case DIE:
					clip.playFrames( dieFrames, false );
					break;
				case GUARD:
					clip.singleFrame( guardFrame );
					break;
				default:
					state = oldState;
					break;
			}
		}
	}

}
