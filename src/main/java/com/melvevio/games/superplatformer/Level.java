/*
 * Sets up and runs one level of play. The constructor lets a subclass fill its fields through
 * init(), then builds the World from tmxFile and adds the background, hero, HUD bars, touch
 * controls and the start tab. Every frame, update() resolves hits and pickups through collide(),
 * counts deaths in updateDie() and checks for game over, all only while PLAYING, then refreshes
 * the HUD in every state. Entities inside the world report through MessageEvents that bubble up to
 * a listener on the world and end in removed(). Panel buttons and Escape outside play leave the
 * level through call() with ON_MAP or ON_RETRY.
 */
package com.melvevio.games.superplatformer;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.melvevio.MessageListener;
import com.melvevio.games.StageGame;
import com.melvevio.games.platformerLib.Entity;
import com.melvevio.games.platformerLib.World;
import com.melvevio.games.superplatformer.enemies.Enemy;
import com.melvevio.games.superplatformer.panel.StageCounter;

/**
 * The base of every level. The view is fixed on the arena centred at x 1600; enemies enter at x
 * 1000 and 2200. Play starts when the start tab is tapped (state 1). Each enemy death is counted
 * once: updateWave(), its exp to the hero, the level's score and money, and heroKillBoss() for a
 * boss. Completion saves the best score, opens the next level and banks the money; game over
 * banks the money only.
 */
public abstract class Level extends StageGame {

	/**
	 * Codes handed to the StageGameListener through call().
	 */
	public static final int ON_MAP = 1;
	public static final int ON_RETRY = 2;

	/**
	 * READY leaves only through start(); pause and resume switch between PLAYING and PAUSED;
	 * COMPLETED and GAMEOVER are final for this level.
	 */
	protected static final int READY = 0;
	protected static final int PLAYING = 1;
	protected static final int PAUSED = 2;
	protected static final int COMPLETED = 3;
	protected static final int GAMEOVER = 4;

	/**
	 * The view spans x 1088 to 2112, so its centre is 1088 + 512 = 1600. The spawn points at 1000
	 * and 2200 lie 88 px outside either edge, within the half-view margin where Entity bodies
	 * still get updated.
	 */
	public static final Rectangle VIEW = new Rectangle(1088, 0, 1024, 600);
	public static final float SPAWN_LEFT = 1000;
	public static final float SPAWN_RIGHT = 2200;
	private static final float SPAWN_Y = 300;
	/**
	 * Seconds loaded into enemiesDelays when play starts.
	 */
	private static final float FIRST_SPAWN = 1;
	/**
	 * Chance, per counted death, that updateDie drops a random pickup.
	 */
	private static final float DROP_CHANCE = 0.2f;
	private static final float PICKUP_BUFF_TIME = 10;
	/** Share of the hero's attack dealt by touching an enemy, at most once a second. */
	private static final float BODY_DAMAGE = 0.5f;

	/** The class names of the enemies, for createEnemies and enemysSummon. */
	private static final String[] ENEMIES = { "Bear", "BearBoss", "BearPowerUp", "BearSharingan", "BombDoll",
			"ClayBird", "ClayCentipede", "ClaySpider", "Crow", "CrowWhite", "Deidara", "Itachi", "ItachiIllusion",
			"Kakashi", "KakashiThunder", "Kidomaru", "Kisame", "Naruto", "NarutoJump", "NarutoJump2", "NarutoKick",
			"NarutoSummon", "NarutoThrow", "Ninja", "NinjaFat", "NinjaFatDark", "NinjaFatPowerUp",
			"NinjaFatPowerUp2", "NinjaFatSharingan", "NinjaPowerUp", "NinjaSharingan", "NinjaSpeed", "NinjaThrow",
			"NinjaThrow2", "Puppet1", "Puppet1PowerUp", "Puppet2", "Puppet2PowerUp", "Puppet3", "Puppet3PowerUp",
			"Sasori1", "Sasori2", "Sasori3", "Snake", "SnakeRed", "Tenten", "TentenRandom", "TentenRandom2",
			"TentenSummon", "Wolf" };

	/**
	 * Key for the saved best score and completion flag, and the number shown by stageCounter.
	 */
	public final int id;
	protected int state = READY;
	protected int score;
	protected int money;
	protected int enemiesNum;
	protected float enemiesDelays;
	protected int enemieWaveKill;
	protected int enemieWaveClear;
	protected Image levelBg;
	protected String tmxFile;
	protected String[] levelMusic = { "stage1", "stage2", "stage3" };

	protected final World world;
	protected final Hero hero;
	protected final StageCounter stageCounter = new StageCounter();
	/**
	 * Living enemies summoned through enemysSummon; updateDie moves each one to corpses once it
	 * has died, so each death is handled once.
	 */
	private final Array<Enemy> enemies = new Array<Enemy>();
	private final Array<Enemy> corpses = new Array<Enemy>();
	private final StartTab startTab = new StartTab();
	/**
	 * The enemy bar lives inside the world, so enemysShowHp takes world coordinates; the other
	 * bars sit in the HUD in screen coordinates.
	 */
	private final Group enemyBar = bar("hud_hp", 60, 8);
	private final Group bossBar = bar("hud_boss", 300, 20);
	private final Group hpBar = bar("hud_hp", 200, 20);
	private final Group spBar = bar("hud_sp", 200, 20);
	private final Label scoreLbl;
	private final Label kunaiLbl;
	private final Label potionLbl;
	/**
	 * The dialog most recently shown; resumeGame removes this one.
	 */
	private Group panel;
	/**
	 * Set as soon as completion is scheduled, so kills made while the delay runs no longer reach
	 * updateWave().
	 */
	private boolean completing;

	protected Level(int id) {
		this.id = id;
		// Runs first because the World below needs tmxFile and levelBg. Field initializers of the
		// subclass have not run yet at this point.
		init();

		world = new World(tmxFile, VIEW);
		// Shifting the world by -1088 puts map x 1088 at screen x 0, so the view fills the stage.
		world.setPosition(-VIEW.x, -VIEW.y);
		// Added first, so the background is drawn under every body.
		levelBg.setPosition(VIEW.x, VIEW.y);
		world.addActor(levelBg);
		hero = new Hero(this);
		hero.setPosition(VIEW.x + VIEW.width / 2, 150);
		world.addActor(hero);
		enemyBar.setVisible(false);
		world.addActor(enemyBar);
		// A MessageEvent fired by any world child bubbles up to here, so Attack, EnemyAttack and
		// Bullet removals all pass through removed().
		world.addListener(new MessageListener() {
			@Override
			protected void receivedMessage(int message, Actor sender) {
				removed(message, sender);
			}
		});
		// The world goes into the content layer before the HUD and buttons, so it is drawn beneath
		// them.
		addChild(world);

		//HUD
		hpBar.setPosition(20, getHeight() - 40);
		addChild(hpBar);
		spBar.setPosition(20, getHeight() - 65);
		addChild(spBar);
		bossBar.setPosition(getWidth() / 2 - 150, getHeight() - 100);
		bossBar.setVisible(false);
		addChild(bossBar);
		stageCounter.setStage(id);
		stageCounter.setPosition(getWidth() / 2 - stageCounter.getWidth() / 2, getHeight() - stageCounter.getHeight() - 10);
		addChild(stageCounter);

		Label.LabelStyle style = new Label.LabelStyle();
		style.font = SuperPlatformer.font1;
		style.fontColor = new Color(0xFFFFFFFF);
		scoreLbl = new Label("", style);
		scoreLbl.setPosition(getWidth() - 220, getHeight() - 40);
		addChild(scoreLbl);

		//CONTROLS
		hold(button("btn_cLeft", 10, 10), -1);
		hold(button("btn_cRight", 120, 10), 1);
		button("btn_cJump", getWidth() - 110, 10).addListener(click(() -> hero.jump()));
		button("btn_cAttack", getWidth() - 250, 10).addListener(click(() -> hero.attack()));
		String[] skills = { "btn_sRange", "btn_sMulti", "btn_sBuff", "btn_sUnti" };
		for (int i = 0; i < 4; i++) {
			// A final copy for the lambda. It runs 1 to 4, matching the skill ids in
			// Hero.SKILL_SP.
			final int skill = i + 1;
			// In a row near the top, clear of the fighters on the land.
			button(skills[i], getWidth() - 540 + i * 105, getHeight() - 170).addListener(click(() -> hero.skill(skill)));
		}
		Actor kunai = button("btn_cKunai", 250, 10);
		kunai.addListener(click(() -> hero.throwKunai()));
		kunaiLbl = new Label("", style);
		// Each count label sits on the top edge of its button; update() rewrites its text every
		// frame.
		kunaiLbl.setPosition(kunai.getX(), kunai.getTop());
		addChild(kunaiLbl);
		Actor potion = button("btn_cPotion", 350, 10);
		potion.addListener(click(() -> hero.drinkPotion()));
		potionLbl = new Label("", style);
		potionLbl.setPosition(potion.getX(), potion.getTop());
		addChild(potionLbl);
		button("btn_cPause", getWidth() - 80, getHeight() - 140).addListener(click(this::pauseGame));

		// The tab covers the whole screen, so a tap anywhere starts play.
		startTab.setSize(getWidth(), getHeight());
		startTab.addIcon();
		startTab.addListener(click(this::start));
		addOverlayChild(startTab);
	}

	/** Sets levelBg, tmxFile and the music; runs inside Level's constructor. */
	protected void init() {
	}

	/** Counts one kill; the levels decide when it completes them. */
	protected void updateWave() {
	}

	/** Called once when the hero kills a boss. */
	protected void heroKillBoss() {
	}

	/**
	 * Child 0 is the background and child 1 the fill. setBar depends on that order.
	 */
	private Group bar(String fill, float width, float height) {
		Group bar = new Group();
		Image bg = new Image(SuperPlatformer.atlas.findRegion("hud_bar"));
		bg.setSize(width, height);
		bar.addActor(bg);
		Image front = new Image(SuperPlatformer.atlas.findRegion(fill));
		front.setSize(width, height);
		bar.addActor(front);
		bar.setSize(width, height);
		return bar;
	}

	private static void setBar(Group bar, float rate) {
		// Only negative rates are clamped. For example, hp 30 of 75 gives 0.4, so the fill on a
		// 200 px bar becomes 80 px wide.
		bar.getChild(1).setWidth(bar.getWidth() * Math.max(0, rate));
	}

	private ImageButton button(String region, float x, float y) {
		ImageButton button = new ImageButton(new TextureRegionDrawable(SuperPlatformer.atlas.findRegion(region)));
		button.setPosition(x, y);
		addChild(button);
		return button;
	}

	private ClickListener click(final Runnable action) {
		return new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				action.run();
			}
		};
	}

	/** The hero walks while the button is held. */
	private void hold(Actor button, final int direction) {
		button.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int b) {
				hero.move(direction);
				// Returning true is what makes the listener receive the matching touchUp.
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int b) {
				hero.move(0);
			}
		});
	}

	/** Removes the start tab and starts play; a bought buff scroll drops one buff. */
	protected void start() {
		// Makes a second tap or Enter after the start do nothing.
		if (state != READY) return;
		startTab.remove();
		state = PLAYING;
		enemiesDelays = FIRST_SPAWN;
		SuperPlatformer.tracker.trackScreen(1);
		if (SuperPlatformer.data.getBuff()) {
			SuperPlatformer.data.setBuff(false);
			drop(randomBuff(), hero.getX(), 450);
		}
	}

	private Entity randomBuff() {
		// Each of the three buffs comes up with chance 1/3.
		int kind = (int) (Math.random() * 3);
		return kind == 0 ? new BuffBreserk() : kind == 1 ? new BuffDamage() : new BuffGuard();
	}

	private void drop(Entity pickup, float x, float y) {
		pickup.setPosition(x, y);
		// drop is only fed by randomBuff and randomPickup, which produce only these five types, so
		// the final cast to BuffGuard holds.
		if (pickup instanceof Potion) ((Potion) pickup).checkIfSeeHero(hero);
		else if (pickup instanceof PotionStock) ((PotionStock) pickup).checkIfSeeHero(hero);
		else if (pickup instanceof BuffBreserk) ((BuffBreserk) pickup).checkIfSeeHero(hero);
		else if (pickup instanceof BuffDamage) ((BuffDamage) pickup).checkIfSeeHero(hero);
		else ((BuffGuard) pickup).checkIfSeeHero(hero);
		world.addActor(pickup);
	}

	public void addHeroAttack(Entity attack) {
		// Joining the world gives the attack physics and puts it in the children that collide()
		// scans.
		world.addActor(attack);
	}

	protected void pauseGame() {
		if (state != PLAYING) return;
		state = PAUSED;
		// A stopped world neither moves nor runs its actions. update() still refreshes the HUD,
		// but collide() is skipped because the state is no longer PLAYING.
		world.setRunning(false);
		SuperPlatformer.tracker.trackEvent(102);
		showPanel("Pause", "btn_pResume", "btn_pQuit");
	}

	protected void resumeGame() {
		if (state != PAUSED) return;
		state = PLAYING;
		world.setRunning(true);
		panel.remove();
		SuperPlatformer.tracker.trackEvent(104);
	}

	@Override
	public void pause() {
		// The app losing focus pauses the game; this does nothing outside PLAYING.
		pauseGame();
	}

	/** A dialog over the game with a title and its buttons side by side. */
	private void showPanel(String title, String... buttons) {
		// Overwrites the field without removing any earlier panel.
		panel = new Group();
		Image bg = new Image(SuperPlatformer.atlas.findRegion("dialog_uUpgrade"));
		panel.addActor(bg);
		panel.setSize(bg.getWidth(), bg.getHeight());
		panel.setPosition(getWidth() / 2 - bg.getWidth() / 2, getHeight() / 2 - bg.getHeight() / 2);
		Label.LabelStyle style = new Label.LabelStyle();
		style.font = SuperPlatformer.font1;
		style.fontColor = new Color(0x333333FF);
		Label label = new Label(title, style);
		label.setPosition(panel.getWidth() / 2 - label.getWidth() / 2, panel.getHeight() - 50);
		panel.addActor(label);
		for (int i = 0; i < buttons.length; i++) {
			final String region = buttons[i];
			ImageButton button = new ImageButton(new TextureRegionDrawable(SuperPlatformer.atlas.findRegion(region)));
			// Buttons are spread evenly: one sits at half the width, two at 1/3 and 2/3.
			button.setPosition(panel.getWidth() * (i + 1) / (buttons.length + 1) - button.getWidth() / 2, 20);
			button.addListener(click(() -> panelButton(region)));
			panel.addActor(button);
		}
		addOverlayChild(panel);
	}

	private void panelButton(String region) {
		SuperPlatformer.media.playSound("click");
		// Resume returns to play, Retry sends ON_RETRY, and any other button (Quit, Map, Continue)
		// sends ON_MAP.
		if (region.equals("btn_pResume")) resumeGame();
		else if (region.equals("btn_pRetry")) call(ON_RETRY);
		else call(ON_MAP);
	}

	protected void delayCall(final String name, float delay) {
		// The flag is set now, and completion comes after the delay. The action runs on the world,
		// so the wait halts while the game is paused. Only "level_completed" does anything here.
		if (name.equals("level_completed")) completing = true;
		world.addAction(Actions.delay(delay, Actions.run(() -> {
			if (name.equals("level_completed")) levelCompleted();
		})));
	}

	/** Saves the best score for this id, opens the next level and banks the money. */
	protected void levelCompleted() {
		// Returns unless PLAYING, so the level cannot complete after a game over or complete
		// twice.
		if (state != PLAYING) return;
		state = COMPLETED;
		world.setRunning(false);
		if (score > SuperPlatformer.data.getScore(id)) SuperPlatformer.data.setScore(id, score);
		SuperPlatformer.data.setLevelCompleted(id);
		SuperPlatformer.data.setMoney(SuperPlatformer.data.getMoney() + money);
		SuperPlatformer.media.playSound("level_completed");
		SuperPlatformer.tracker.trackScreen(2);
		showPanel("Stage Clear  Score " + score, "btn_pContinue");
		// One star always, two from 750 and three from 1000, as HeroStage counts them.
		for (int i = 0; i < 3; i++) {
			Image starBg = new Image(SuperPlatformer.atlas.findRegion("hero_stage_starbg"));
			// Three star slots, 60 px apart, start 85 px left of the centre. A score of 800 fills
			// the first two.
			starBg.setPosition(panel.getWidth() / 2 - 85 + i * 60, 110);
			panel.addActor(starBg);
			if (i == 0 || score >= (i == 1 ? 750 : 1000)) {
				Image star = new Image(SuperPlatformer.atlas.findRegion("hero_stage_star"));
				star.setPosition(starBg.getX(), starBg.getY());
				panel.addActor(star);
			}
		}
	}

	/** The hero is down: the money is banked, the score is not. */
	protected void gameOver() {
		// There is no state guard here. update() only calls this while PLAYING, and it sets
		// GAMEOVER at once, so it runs once.
		state = GAMEOVER;
		world.setRunning(false);
		SuperPlatformer.media.stopAllMusic();
		SuperPlatformer.media.playMusic("gameover");
		SuperPlatformer.data.setMoney(SuperPlatformer.data.getMoney() + money);
		SuperPlatformer.tracker.trackScreen(3);
		showPanel("Game Over", "btn_pRetry", "btn_pMap");
	}

	/** Spawns an enemy by lower-case class name, with L or R for the side it enters from. */
	protected void createEnemies(String name) {
		if (name.isEmpty()) return;
		// "ninjaL" spawns a ninja on the left; "wolf", with no side letter, gets a random side.
		char side = name.charAt(name.length() - 1);
		if (side == 'L' || side == 'R') name = name.substring(0, name.length() - 1);
		else side = Math.random() < 0.5 ? 'L' : 'R';
		// Bats are the flying crows.
		if (name.equals("bat")) name = "crow";
		else if (name.equals("bat2")) name = "crowwhite";
		// Matches the lower-cased class names; an unknown name spawns nothing.
		for (String type : ENEMIES)
			if (type.toLowerCase().equals(name)) enemysSummon(side == 'L' ? SPAWN_LEFT : SPAWN_RIGHT, SPAWN_Y, type);
	}

	/** Spawns an enemy by class name at x, y, facing the hero. */
	public void enemysSummon(float x, float y, String name) {
		Enemy enemy;
		try {
			// The class is looked up in Enemy's package and needs a no-argument constructor. Any
			// lookup failure becomes a GdxRuntimeException.
			enemy = (Enemy) Class.forName(Enemy.class.getPackage().getName() + "." + name).getDeclaredConstructor()
					.newInstance();
		} catch (ReflectiveOperationException e) {
			throw new GdxRuntimeException("no enemy " + name, e);
		}
		// Level, hero and position are set, and the enemy is added, before checkIfSeeHero runs
		// last.
		enemy.setLevel(this);
		enemy.setHero(hero);
		enemy.setPosition(x, y);
		world.addActor(enemy);
		enemies.add(enemy);
		enemy.checkIfSeeHero();
	}

	public void enemysAttack(boolean moveRight, float x, float y, String image, float damage, float health,
			float speed, float radius, float time, boolean noGravity, int expStyle, float spin) {
		EnemyAttack attack = new EnemyAttack();
		attack.setImageAttack(image);
		attack.setAttack(health, damage, speed, radius, noGravity, expStyle, spin, time);
		attack.setPosition(x, y);
		attack.launch(moveRight);
		world.addActor(attack);
	}

	public void enemysShowHp(float rate, float x, float y) {
		// Centred on x with its bottom edge at y, in world coordinates.
		enemyBar.setPosition(x - enemyBar.getWidth() / 2, y);
		setBar(enemyBar, rate);
		enemyBar.setVisible(true);
	}

	public void enemysHideHp() {
		enemyBar.setVisible(false);
	}

	public void bossShowHp(float rate) {
		setBar(bossBar, rate);
		bossBar.setVisible(true);
	}

	public void bossHideHp() {
		bossBar.setVisible(false);
	}

	public void gameVibrate() {
		if (SuperPlatformer.data.isVibrateON()) SuperPlatformer.tracker.trackEvent(105);
	}

	public void enemysDelaySound(final String sound, float delay) {
		// Placed on the world, so a sound that is waiting halts while the game is paused.
		world.addAction(Actions.delay(delay, Actions.run(() -> SuperPlatformer.media.playSound(sound))));
	}

	/**
	 * Counts each enemy that died since the last call, once, and removes dead bodies that have
	 * left the view.
	 */
	public void updateDie() {
		// Walks backwards, so removeIndex does not skip the next enemy.
		for (int i = enemies.size - 1; i >= 0; i--) {
			Enemy enemy = enemies.get(i);
			if (!enemy.hasDied) continue;
			enemies.removeIndex(i);
			corpses.add(enemy);
			if (!completing) updateWave();
			// The enemy's exp counts toward hero exp, score and money alike. A positive score
			// marks a boss: exp 50 and score 500 add 550 to the score but only 50 to the money.
			addExp(enemy.exp);
			score += enemy.exp;
			money += enemy.exp;
			if (enemy.score > 0) {
				score += enemy.score;
				heroKillBoss();
			}
			if (Math.random() < DROP_CHANCE) drop(randomPickup(), enemy.getX(), enemy.getY() + 20);
		}
		for (int i = corpses.size - 1; i >= 0; i--) {
			// A ratio of 0 keeps a corpse until it is beside or below the view itself; a corpse
			// above the view stays.
			if (world.isInView(corpses.get(i), 0)) continue;
			corpses.get(i).remove();
			corpses.removeIndex(i);
		}
	}

	private Entity randomPickup() {
		// Each of the four kinds has chance 1/4, so each buff comes up 1/12 of the time.
		int kind = (int) (Math.random() * 4);
		return kind == 0 ? new Potion(Hero.POTION_HEAL, 0) : kind == 1 ? new Potion(20, 1)
				: kind == 2 ? new PotionStock(1) : randomBuff();
	}

	/** The hero's exp; each time it reaches level x 100 the level rises by one and 3 stat points are granted. */
	private void addExp(int exp) {
		int total = SuperPlatformer.data.getHeroExp() + exp;
		int level = SuperPlatformer.data.getHeroLv();
		// Worked case: level 2 with 150 exp gains 100, making 250. Since 250 ≥ 200, 50 remains and
		// the level becomes 3; 50 < 300 stops the loop, with 3 points granted.
		while (total >= level * 100) {
			total -= level * 100;
			level++;
			SuperPlatformer.data.setHeroStat("point", SuperPlatformer.data.getHeroStat("point") + 3);
		}
		SuperPlatformer.data.setHeroExp(total);
		SuperPlatformer.data.setHeroLv(level);
	}

	/** Entity messages: spent attacks explode, finished explosions and kunai go. */
	private void removed(int message, Actor sender) {
		// The explosion copies the sender's position before the sender is removed. Every sender is
		// removed whatever the message, Bullets included.
		if (sender instanceof Attack && message == Attack.REMOVE) {
			Attack attack = (Attack) sender;
			AttackExp exp = new AttackExp();
			if (attack.isCriticalAttack()) exp.effectCritical();
			else exp.effectRandom();
			exp.setFlip(attack.isMoveRight());
			exp.setPosition(attack.getX(), attack.getY());
			world.addActor(exp);
			exp.start();
		} else if (sender instanceof EnemyAttack && message == EnemyAttack.REMOVE) {
			EnemyAttackExp exp = new EnemyAttackExp();
			exp.setStyle(((EnemyAttack) sender).getExpStyle());
			exp.setPosition(sender.getX(), sender.getY());
			world.addActor(exp);
			exp.start();
		}
		sender.remove();
	}

	/** Hero attacks and kunai against enemies and their projectiles, projectiles and pickups against the hero. */
	private void collide() {
		// begin() takes a snapshot, so removals during the pass keep indices steady. The parent
		// check skips actors already removed earlier in the same pass.
		Actor[] actors = world.getChildren().begin();
		for (int i = 0, n = world.getChildren().size; i < n; i++) {
			Actor actor = actors[i];
			if (actor.getParent() != world) continue;
			if (actor instanceof Attack || actor instanceof Bullet) {
				heroHits((Entity) actor, actors, n);
			} else if (actor instanceof EnemyAttack) {
				EnemyAttack attack = (EnemyAttack) actor;
				if (!attack.overlaps(hero)) continue;
				// attack.hitHero() runs even when hero.hit() misses or the guard buff blocks it.
				hero.hit(attack.getDamage());
				attack.hitHero();
			} else if (actor instanceof Entity && ((Entity) actor).overlaps(hero)) {
				pickUp(actor);
			}
		}
		world.getChildren().end();
		// Runs after the snapshot pass. touchHero fires on every frame of overlap, while body
		// damage needs justAttackedTime at 0; setting it to 1 also blocks heroHits for that enemy.
		for (int i = 0; i < enemies.size; i++) {
			Enemy enemy = enemies.get(i);
			if (enemy.hasDied || !enemy.overlaps(hero)) continue;
			enemy.touchHero(hero);
			if (enemy.justAttackedTime > 0 || enemy.hasDied) continue;
			enemy.attackedByHero(hero, BODY_DAMAGE);
			enemy.justAttackedTime = 1;
		}
	}

	private void heroHits(Entity hit, Actor[] actors, int n) {
		// Read once, for use against enemy projectiles below.
		float damage = hit instanceof Attack ? ((Attack) hit).getDamage() : ((Bullet) hit).getDamage();
		// Stops once the hit leaves the world. A kunai removes itself on its first enemy, so it
		// strikes only one, while an Attack can strike several enemies in one frame.
		for (int i = 0; i < enemies.size && hit.getParent() == world; i++) {
			Enemy enemy = enemies.get(i);
			if (enemy.hasDied || enemy.justAttackedTime > 0 || !hit.overlaps(enemy)) continue;
			if (hit instanceof Attack) {
				enemy.attackedBy((Attack) hit);
			} else {
				enemy.attackedBy((Bullet) hit);
				hit.remove();
			}
		}
		// Uses the same snapshot and count as collide(), so projectiles removed earlier in the
		// pass are skipped.
		for (int i = 0; i < n && hit.getParent() == world; i++) {
			if (!(actors[i] instanceof EnemyAttack) || actors[i].getParent() != world) continue;
			EnemyAttack attack = (EnemyAttack) actors[i];
			if (!hit.overlaps(attack)) continue;
			attack.hitDamage(damage);
			if (hit instanceof Bullet) hit.remove();
		}
	}

	private void pickUp(Actor pickup) {
		if (pickup instanceof Potion) {
			Potion potion = (Potion) pickup;
			if (potion.energyMode()) hero.addSp(potion.getHeal());
			else hero.heal(potion.getHeal());
		} else if (pickup instanceof PotionStock) {
			// The saved potion stock is capped at 3.
			SuperPlatformer.data.setPotion(Math.min(3, SuperPlatformer.data.getPotion() + ((PotionStock) pickup).getAmount()));
		} else if (pickup instanceof BuffBreserk) {
			hero.setBuff(Hero.BUFF_BERSERK, PICKUP_BUFF_TIME);
		} else if (pickup instanceof BuffDamage) {
			hero.setBuff(Hero.BUFF_DAMAGE, PICKUP_BUFF_TIME);
		} else if (pickup instanceof BuffGuard) {
			hero.setBuff(Hero.BUFF_GUARD, PICKUP_BUFF_TIME);
		} else {
			// The hero itself, enemies and other bodies overlapping the hero are not pickups and
			// are left in place.
			return;
		}
		pickup.remove();
	}

	@Override
	protected void update(float delta) {
		if (state == PLAYING) {
			// Hits come before updateDie, so deaths caused this frame are counted this frame,
			// before the game-over check.
			collide();
			updateDie();
			if (hero.isDead()) gameOver();
		}
		// The HUD is refreshed in every state, including while paused.
		setBar(hpBar, hero.getHp() / hero.getMaxHp());
		setBar(spBar, hero.getSp() / Hero.MAX_SP);
		scoreLbl.setText("Score " + score);
		kunaiLbl.setText("x" + SuperPlatformer.data.getBullet());
		potionLbl.setText("x" + SuperPlatformer.data.getPotion());
	}

	@Override
	public boolean keyDown(int keycode) {
		// Escape pauses during play and resumes while paused; before play or after it ends, it
		// leaves for the map.
		if (keycode == Keys.ESCAPE || keycode == Keys.BACK) {
			if (state == PLAYING) pauseGame();
			else if (state == PAUSED) resumeGame();
			else call(ON_MAP);
		} else if (keycode == Keys.LEFT || keycode == Keys.A) hero.move(-1);
		else if (keycode == Keys.RIGHT || keycode == Keys.D) hero.move(1);
		else if (keycode == Keys.UP || keycode == Keys.W) hero.jump();
		else if (keycode == Keys.J || keycode == Keys.SPACE) hero.attack();
		else if (keycode == Keys.K) hero.throwKunai();
		else if (keycode == Keys.P) hero.drinkPotion();
		else if (keycode >= Keys.NUM_1 && keycode <= Keys.NUM_4) hero.skill(keycode - Keys.NUM_0);
		else if (keycode == Keys.ENTER) start();
		else return super.keyDown(keycode);
		return true;
	}

	@Override
	public boolean keyUp(int keycode) {
		// Releasing either direction stops the walk, even if the other key is still held.
		if (keycode == Keys.LEFT || keycode == Keys.A || keycode == Keys.RIGHT || keycode == Keys.D) {
			hero.move(0);
			return true;
		}
		return super.keyUp(keycode);
	}
}
