package com.melvevio.games.superplatformer;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melvevio.games.Clip;
import com.melvevio.games.platformerLib.Entity;

/**
 * The player's fighter. Max HP is vit*5+25 and SP 50. Attacks come at most every 0.85-agi/200 s
 * and are critical (double damage) agi+5 % of the time; agi % of enemy hits miss. Skills 1, 2
 * and 4 cost SP; skill 3 gives a random buff for 2 s per skill level. Kunai and potions come
 * from the saved stock.
 */
public class Hero extends Entity {

	public static final float SPEED = 300;
	public static final float JUMP_SPEED = 850;
	public static final float MAX_SP = 50;
	/** SP cost of skills 1 to 4. */
	public static final int[] SKILL_SP = { 0, 15, 10, 20, 25 };
	public static final int POTION_HEAL = 25;

	public static final int BUFF_NONE = 0;
	public static final int BUFF_BERSERK = 1;
	public static final int BUFF_DAMAGE = 2;
	public static final int BUFF_GUARD = 3;
	private static final String[] BUFF_EFFECT = { null, "effect_breserk", "effect_damage", "effect_damage_blue" };

	private static final int[] IDLE_FRAMES = { 0, 1, 2, 3, 2, 1 };
	private static final int[] WALK_FRAMES = { 4, 5, 6, 7, 8, 9 };
	private static final int[] ATTACK_FRAMES = { 11, 12, 13, 14 };
	private static final int JUMP_FRAME = 10;
	private static final int DIE_FRAME = 15;

	private final Level level;
	private final Clip clip;
	private final int agi = SuperPlatformer.data.getHeroStat("agi");
	private final float maxHp = SuperPlatformer.data.getHeroStat("vit") * 5 + 25;
	private float hp = maxHp;
	private float sp = MAX_SP;
	private int moving;
	private boolean faceRight = true;
	private float attackWait;
	private int buff;
	private float buffTime;
	private int[] playing;

	public Hero(Level level) {
		this.level = level;
		setSize(40, 100);
		clip = new Clip(SuperPlatformer.atlas.findRegion("hero"), 250, 250);
		clip.setFPS(12);
		setClip(clip);
		play(IDLE_FRAMES);
	}

	private void play(int[] frames) {
		if (playing == frames) return;
		playing = frames;
		clip.playFrames(frames, frames != ATTACK_FRAMES);
	}

	/** -1 walks left, 1 right, 0 stops. */
	public void move(int direction) {
		moving = direction;
		if (direction != 0) faceRight = direction > 0;
	}

	public void jump() {
		if (!isInAir() && !isDead()) setVY(JUMP_SPEED);
	}

	private Attack newAttack() {
		Attack attack = new Attack();
		attack.setPosition(getX() + (faceRight ? 30 : -30), getY());
		return attack;
	}

	/** A plain attack, or the berserk one while that buff lasts; false while still recovering. */
	public boolean attack() {
		if (attackWait > 0 || isDead()) return false;
		attackWait = Math.max(0.85f - agi / 200f, 0);
		Attack attack = newAttack();
		if (buff == BUFF_BERSERK) attack.onBerserk();
		else attack.onAttack();
		if (buff == BUFF_DAMAGE) attack.doubleDamage();
		if (Math.random() * 100 < agi + 5) attack.criticalDamage(2);
		attack.setEffect(1);
		attack.launch(faceRight);
		level.addHeroAttack(attack);
		playing = null;
		play(ATTACK_FRAMES);
		return true;
	}

	/** Uses skill 1 to 4 if the SP is there; false if not. */
	public boolean skill(int id) {
		if (sp < SKILL_SP[id] || isDead()) return false;
		sp -= SKILL_SP[id];
		if (id == 3) {
			setBuff(1 + (int) (Math.random() * 3), 2 * SuperPlatformer.data.getHeroSkill(3));
		} else if (id == 4) {
			// Three strikes fall in front of the hero.
			for (int i = 1; i <= 3; i++) {
				Attack attack = new Attack();
				attack.onUnti();
				attack.setEffect(12);
				attack.setPosition(getX() + (faceRight ? 80 : -80) * i, getY() + 100);
				attack.launchDown(750);
				level.addHeroAttack(attack);
			}
		} else {
			Attack attack = newAttack();
			if (id == 1) attack.onRange();
			else attack.onMulti();
			if (buff == BUFF_DAMAGE) attack.doubleDamage();
			attack.setEffect(id == 1 ? 8 : 10);
			attack.launch(faceRight);
			level.addHeroAttack(attack);
		}
		return true;
	}

	/** Throws a kunai from the saved stock; false when there is none. */
	public boolean throwKunai() {
		if (SuperPlatformer.data.getBullet() <= 0 || isDead()) return false;
		SuperPlatformer.data.setBullet(SuperPlatformer.data.getBullet() - 1);
		Bullet bullet = new Bullet();
		bullet.setPosition(getX(), getY());
		bullet.launch(faceRight);
		level.addHeroAttack(bullet);
		return true;
	}

	/** Drinks a potion from the saved stock for POTION_HEAL HP; false when there is none. */
	public boolean drinkPotion() {
		if (SuperPlatformer.data.getPotion() <= 0 || isDead()) return false;
		SuperPlatformer.data.setPotion(SuperPlatformer.data.getPotion() - 1);
		heal(POTION_HEAL);
		return true;
	}

	/** Takes an enemy hit; false when it misses (flee) or the guard buff holds. */
	public boolean hit(float damage) {
		if (buff == BUFF_GUARD || isDead() || Math.random() * 100 < agi) return false;
		hp = Math.max(0, hp - damage);
		if (isDead()) {
			setBuff(BUFF_NONE, 0);
			clip.singleFrame(DIE_FRAME);
		}
		return true;
	}

	public void heal(float amount) {
		hp = Math.min(maxHp, hp + amount);
	}

	public void addSp(float amount) {
		sp = Math.min(MAX_SP, sp + amount);
	}

	public void setBuff(int type, float seconds) {
		buff = type;
		buffTime = seconds;
		setImage(type == BUFF_NONE ? null : new Image(SuperPlatformer.atlas.findRegion(BUFF_EFFECT[type])));
	}

	public float getHp() {
		return hp;
	}

	public float getMaxHp() {
		return maxHp;
	}

	public float getSp() {
		return sp;
	}

	public boolean isDead() {
		return hp <= 0;
	}

	@Override
	public void update(float delta) {
		if (attackWait > 0) attackWait -= delta;
		if (buffTime > 0) {
			buffTime -= delta;
			if (buffTime <= 0) setBuff(BUFF_NONE, 0);
		}
		if (!isDead()) {
			setVX(moving * SPEED);
			setScaleX(faceRight ? 1 : -1);
			if (playing != ATTACK_FRAMES || attackWait <= 0) {
				if (isInAir()) {
					playing = null;
					clip.singleFrame(JUMP_FRAME);
				} else {
					play(moving != 0 ? WALK_FRAMES : IDLE_FRAMES);
				}
			}
		}
		super.update(delta);
	}
}
