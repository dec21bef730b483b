package com.melvevio.games.superplatformer.enemies;

import com.melvevio.games.platformerLib.Entity;
import com.melvevio.games.superplatformer.Attack;
import com.melvevio.games.superplatformer.Bullet;
import com.melvevio.games.superplatformer.Hero;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

/**
 * The base of every enemy. A hit lowers health by the damage less def (defRange for the range
 * skill and kunai), never by less than 1; the subclass decides what follows and calls die(). The
 * level reads hasDied, exp and score (set only by bosses) and gates hits on justAttackedTime.
 */
public abstract class Enemy extends Entity {

	public Hero hero;
	public Level level;
	public boolean hasDied;
	public int exp;
	public int score;
	/** While above 0 the level lands no hit on this enemy. */
	public float justAttackedTime;

	protected float fullHealth;
	protected float health;
	protected float sp;
	protected float range;
	protected float def;
	protected float defRange;
	protected float guardTime;
	/** How far the enemy sees the hero: the whole arena across, and a screen up. */
	protected float rangeX = 2400;
	protected float rangeY = 600;

	protected float damage;
	protected float damageSpeed;
	protected float damageTime;
	protected float damageRadius;
	protected float damageSpin;
	protected float damageHealth = 10;
	protected boolean damageNoGravity = true;
	protected int attackExpImage = 1;
	protected String attackImage = "";
	protected String attackSound = "";
	protected String summonName;

	public void attackedBy(Attack attack) {
		hurt(attack.getDamage() - (attack.isMultiAttack() ? defRange : def));
	}

	public void attackedBy(Bullet bullet) {
		hurt(bullet.getDamage() - defRange);
	}

	/** Body contact: the hero's plain attack damage times the multiplier. */
	public void attackedByHero(Hero hero, float damageMultiplier) {
		hurt((SuperPlatformer.data.getHeroStat("str") + 5) * damageMultiplier - def);
	}

	private void hurt(float damage) {
		health -= Math.max(1, damage);
	}

	/** Marks the enemy dead; the body then falls through everything and leaves the view. */
	protected void die() {
		hasDied = true;
		noCollision = true;
	}

	public boolean isGuard() {
		return guardTime > 0;
	}

	public abstract void attackHero();

	public abstract void setHero(Hero hero);

	public abstract void setLevel(Level level);

	public abstract void checkIfSeeHero();

	public abstract void touchHero(Hero hero);
}
