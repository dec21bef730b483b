/*
 * Drives real levels through GameHarness at 60 frames a second to check enemy spawning, hits,
 * deaths, rewards and the screens that follow a clear or a game over. Each test opens a level with
 * play, which keeps it in the level field. step renders one frame and adds each newly seen Enemy
 * to seen, in world order, so summon, fight, deadExp and the spawn checks depend on frames going
 * through step rather than h.run. Hero stats are saved to the shared data before play. strike puts
 * hero attacks into the level so that its own collision deals the damage. Private fields are read
 * by reflection.
 */
package com.melvevio.games.superplatformer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.melvevio.games.platformerLib.Entity;
import com.melvevio.games.superplatformer.enemies.Crow;
import com.melvevio.games.superplatformer.enemies.Enemy;
import com.melvevio.games.superplatformer.enemies.Sasori3;
import com.melvevio.games.superplatformer.panel.StageCounter;
import com.melvevio.games.superplatformer.screens.Map;
import com.melvevio.games.superplatformer.screens.Ready;

/**
 * JUnit builds a new instance for each test, so each test gets its own harness, level and seen
 * list.
 */
public class EnemiesTest {

	/**
	 * The harness constructor clears the saved preferences before it creates the game.
	 */
	private final GameHarness h = new GameHarness();
	/**
	 * Field initialisers run in order, so this is read after the harness has created the game.
	 */
	private final Data data = SuperPlatformer.data;
	/**
	 * Set by play; the retry loop in everyEnemyClassSpawnsByNameAndUpdates replaces it with the
	 * new Level.
	 */
	private Level level;
	/** Every enemy the level has held, in the order they appeared. */
	private final List<Enemy> seen = new ArrayList<Enemy>();

	/** Opens the level as a player and taps the start tab; without spawn its list never starts. */
	private Level play(int id, boolean spawn) {
		level = h.level(id);
		// The start tab moves the level from READY to PLAYING, so only frames rendered after this
		// advance the game.
		h.tap("tab_start");
		if (!spawn) level.enemiesDelays = 0;
		return level;
	}

	/**
	 * h.screen() also runs posted runnables. seen.contains uses Actor's identity equality, so each
	 * enemy is recorded once, in the frame it first appears.
	 */
	private void step() {
		h.screen().render(1 / 60f);
		for (Actor a : level.world.getChildren())
			if (a instanceof Enemy && !seen.contains(a)) seen.add((Enemy) a);
	}

	/**
	 * done is checked before each frame, so a condition that is already true renders nothing. One
	 * second is about 60 frames; float summation can add one more.
	 */
	private void run(float seconds, BooleanSupplier done) {
		for (float t = 0; t < seconds && !done.getAsBoolean(); t += 1 / 60f) step();
	}

	/**
	 * The enemy is summoned at height 300. The last entry of seen is taken as the new enemy, which
	 * holds only when nothing else appeared in that frame, so callers turn spawning off.
	 */
	private Enemy summon(String name, float x) {
		level.enemysSummon(x, 300, name);
		step();
		return seen.get(seen.size() - 1);
	}

	/** A plain hero attack put on the body; the level's collision applies it. */
	private Attack strike(Entity target) {
		Attack attack = new Attack();
		attack.onAttack();
		attack.setPosition(target.getX(), target.getY());
		level.addHeroAttack(attack);
		// The attack is returned so a caller can remove it after one frame and keep it from
		// hitting again.
		return attack;
	}

	/** Each frame strikes every living enemy, until done or the time is up. */
	private void fight(float seconds, BooleanSupplier done) {
		for (float t = 0; t < seconds && !done.getAsBoolean(); t += 1 / 60f) {
			// The children are copied to an array first, because strike adds attacks to the world
			// while it is being walked.
			for (Actor a : level.world.getChildren().toArray(Actor.class))
				if (a instanceof Enemy && !((Enemy) a).hasDied) strike((Entity) a);
			step();
		}
	}

	/** The exp of every enemy that has died. */
	private int deadExp() {
		int sum = 0;
		// Only enemies recorded by step are counted, so the kill test drives its frames through
		// fight.
		for (Enemy e : seen) if (e.hasDied) sum += e.exp;
		return sum;
	}

	@SuppressWarnings("unchecked")
	private static <T> T first(Group group, Class<T> type) {
		for (Actor a : group.getChildren()) {
			if (type.isInstance(a)) return (T) a;
			// The search is depth first in child order: a matching actor wins before its own
			// children are searched. The result is null when nothing matches.
			T found = a instanceof Group ? first((Group) a, type) : null;
			if (found != null) return found;
		}
		return null;
	}

	private static float health(Enemy enemy) throws Exception {
		// getDeclaredField looks only at Enemy itself, and health is private there.
		Field field = Enemy.class.getDeclaredField("health");
		field.setAccessible(true);
		return field.getFloat(enemy);
	}

	private static int countShown(Group group, String region) {
		int n = 0;
		for (Actor a : group.getChildren()) {
			// Hidden actors are skipped together with all their children.
			if (!a.isVisible()) continue;
			if (a instanceof Image && ((Image) a).getDrawable() instanceof TextureRegionDrawable
					&& region.equals(((AtlasRegion) ((TextureRegionDrawable) ((Image) a).getDrawable()).getRegion()).name)) n++;
			else if (a instanceof Group) n += countShown((Group) a, region);
		}
		return n;
	}

	private static boolean shows(Group group, String text) {
		// Only the group's direct children are checked, for the exact text.
		for (Actor a : group.getChildren()) if (a instanceof Label && ((Label) a).textEquals(text)) return true;
		return false;
	}

	private void tapCounter(int id) {
		// Child 0 of the Map's root holds the level counters, and child 1 of each counter is the
		// label with its id.
		for (Actor a : ((Group) h.screen().getRoot().getChild(0)).getChildren())
			if (a instanceof StageCounter && ((Label) ((Group) a).getChild(1)).textEquals(id + "")) h.tap(a);
	}

	/**
	 * Plays on the level's keys, kept unhurt by the guard buff: walks up to an enemy between the
	 * walls, a boss first, faces it and strikes it with attacks and skills 2 and 4, jumping at one
	 * above; with none between the walls it waits in the middle.
	 */
	private void playByKeys(float seconds) {
		Hero hero = level.hero;
		// The loop stops when the time is up or as soon as the level is COMPLETED.
		for (float t = 0; t < seconds && level.state != Level.COMPLETED; t += 1 / 60f) {
			// The guard buff is set again each frame, so it never runs out while the loop lasts.
			hero.setBuff(Hero.BUFF_GUARD, 1);
			Enemy target = null;
			for (Actor a : level.world.getChildren()) {
				// Dead enemies and any beyond the walls at x 1088 and 2112 are ignored.
				if (!(a instanceof Enemy) || ((Enemy) a).hasDied || a.getX() < 1088 || a.getX() > 2112) continue;
				Enemy e = (Enemy) a;
				// The highest score wins; on a tie the enemy nearer the hero wins.
				if (target == null || e.score > target.score || e.score == target.score
						&& Math.abs(e.getX() - hero.getX()) < Math.abs(target.getX() - hero.getX())) target = e;
			}
			// Far enough from a wall that the strike does not touch it.
			float goal = target == null ? 1600
					: MathUtils.clamp(target.getX() + (target.getX() > 1600 ? -50 : 50), 1160, 2040);
			// RIGHT is released at the start of every frame, so walking right lasts only while it
			// is pressed again below.
			level.keyUp(Keys.RIGHT);
			// Being within 12 of the goal counts as arrived. For example, a target at x 1900 gives
			// a goal of 1850, and one at 1100 gives 1150, which is clamped up to 1160.
			if (Math.abs(goal - hero.getX()) > 12) {
				level.keyDown(goal > hero.getX() ? Keys.RIGHT : Keys.LEFT);
			} else if (target != null) {
				// Pressing toward the target and then releasing RIGHT is meant to face the hero at
				// it without walking on.
				level.keyDown(target.getX() > hero.getX() ? Keys.RIGHT : Keys.LEFT);
				level.keyUp(Keys.RIGHT);
				level.keyDown(Keys.J);
				level.keyDown(Keys.NUM_2);
				level.keyDown(Keys.NUM_4);
				// A target more than 100 above the hero also gets a jump.
				if (target.getY() - hero.getY() > 100) level.keyDown(Keys.UP);
			}
			step();
		}
	}

	// ---- jobs ----

	@Test
	public void level5SpawnsItsListFromTheSidesAndTheEnemiesStrikeTheHero() {
		// With agi 0 the hero does not flee hits, so the last check can see hp lost.
		data.setHeroStat("agi", 0);
		play(5, true);
		float nearest = Float.MAX_VALUE;
		List<Float> entries = new ArrayList<Float>();
		for (float t = 0; t < 8; t += 1 / 60f) {
			int before = seen.size();
			step();
			// Each entry x is taken in the frame the enemy first appears, before it has moved.
			for (int i = before; i < seen.size(); i++) entries.add(seen.get(i).getX());
			// This tracks the closest the first enemy came to the hero during the eight seconds.
			if (!seen.isEmpty()) nearest = Math.min(nearest, Math.abs(seen.get(0).getX() - level.hero.getX()));
		}
		String[] list = { "ninja", "ninja", "ninjafat", "ninjathrow" };
		for (int i = 0; i < list.length; i++) {
			// The first four enemies, in order of appearance, must match the list by lowercased
			// class name.
			assertEquals(list[i], seen.get(i).getClass().getSimpleName().toLowerCase());
			// Each of them must enter exactly at one of the two side spawn points.
			assertTrue(entries.get(i) == Level.SPAWN_LEFT || entries.get(i) == Level.SPAWN_RIGHT);
		}
		assertTrue("first ninja came within reach: " + nearest, nearest <= 150);
		assertTrue(level.hero.getHp() < level.hero.getMaxHp());
	}

	@Test
	public void killingTheTargetOnLevel5CompletesItSavesTheScoreAndOpensLevel10() {
		// With str and vit at 1000, fight ends the wave quickly and the hero survives.
		data.setHeroStat("str", 1000);
		data.setHeroStat("vit", 1000);
		play(5, true);
		fight(60, () -> level.enemieWaveKill >= 13);
		assertEquals(13, level.enemieWaveKill);
		// The score is the exp of all 13 dead enemies, all recorded through fight's steps, plus
		// 700.
		assertEquals(deadExp() + 700, level.score);
		// The gameover music starts at the kill. The state stays PLAYING for 2.4 s and turns
		// COMPLETED within the next 0.2 s.
		assertTrue(h.playing.contains("gameover"));
		h.run(2.4f);
		assertEquals(Level.PLAYING, level.state);
		h.run(0.2f);
		assertEquals(Level.COMPLETED, level.state);
		// Screen id 2 is the one tracked on completion here and in the other clearing tests.
		assertEquals(2, h.lastScreen());
		assertNotNull(h.find("btn_pContinue"));
		// Both the level's score and its money are saved to data.
		assertEquals(level.score, data.getScore(5));
		assertEquals(level.money, data.getMoney());
		assertTrue(level.money > 0);

		h.tap("btn_pContinue");
		assertTrue(h.screen() instanceof Map);
		// Tapping the level 10 counter on the Map opens Ready for 10, which shows that clearing 5
		// opened it.
		tapCounter(10);
		assertEquals(10, ((Ready) h.screen()).levelId);
		h.tap("btn_mBack");
		tapCounter(5);
		HeroStage stage = first(h.screen().getRoot(), HeroStage.class);
		// One star is given, plus one at a score of 750 and another at 1000; for example, a score
		// of 800 shows two stars.
		int stars = 1 + (level.score >= 750 ? 1 : 0) + (level.score >= 1000 ? 1 : 0);
		assertEquals(stars, countShown(stage, "hero_stage_star"));
		boolean shown = false;
		for (Actor a : stage.getChildren()) shown |= a instanceof Label && ((Label) a).textEquals("" + level.score);
		assertTrue(shown);
	}

	@Test
	public void theBossDeathEndsLevel15WithItsBonus() {
		data.setHeroStat("str", 1000);
		data.setHeroStat("vit", 1000);
		// Spawning is off, so the summoned boss is the only enemy.
		play(15, false);
		Enemy boss = summon("Sasori1", 1900);
		fight(5, () -> boss.hasDied);
		assertTrue(boss.hasDied);
		// The score is the boss's 50 exp, which is also exactly the hero's gain, plus 900 more
		// that the level adds on the boss's death.
		assertEquals(50 + 100 + 800, level.score);
		assertEquals(50, data.getHeroExp());
		assertTrue(h.playing.contains("gameover"));
		// COMPLETED comes within 2.6 s of the death.
		h.run(2.6f);
		assertEquals(Level.COMPLETED, level.state);
		assertEquals(2, h.lastScreen());
		assertNotNull(h.find("btn_pContinue"));
	}

	@Test
	public void level30sBossStaysInReachUntilItsDeathCompletesTheLevel() {
		// With only str 100, playByKeys has up to 400 s of play to clear the level.
		data.setHeroStat("str", 100);
		play(30, true);
		playByKeys(400);
		assertEquals(Level.COMPLETED, level.state);
		// The last enemy to appear is a Sasori3, and it is dead by completion.
		assertSame(Sasori3.class, seen.get(seen.size() - 1).getClass());
		assertTrue(seen.get(seen.size() - 1).hasDied);
		assertEquals(2, h.lastScreen());
	}

	@Test
	public void level46IsClearedByKillingItsBats() {
		data.setHeroStat("str", 1000);
		data.setHeroStat("vit", 1000);
		play(46, true);
		fight(90, () -> level.state == Level.COMPLETED);
		assertEquals(Level.COMPLETED, level.state);
		// The level completes at 60 kills, and every one of them is a Crow.
		assertEquals(60, level.enemieWaveKill);
		for (Enemy e : seen) assertSame(Crow.class, e.getClass());
		assertEquals(2, h.lastScreen());
	}

	@Test
	public void aProjectileTheHeroHitsExplodes() {
		play(5, false);
		// An enemy attack is put straight into the world, and spawning is off.
		level.enemysAttack(false, 1900, 300, "eatk_shuriken", 10, 10, 0, 16, 0, true, 2, 0);
		// The shot is found before any frame, so enemysAttack adds it to the world at once.
		EnemyAttack shot = first(level.world, EnemyAttack.class);
		step();
		// After one frame the shot is still in the world, so it has not ended on its own.
		assertSame(level.world, shot.getParent());
		assertNull(first(level.world, EnemyAttackExp.class));
		// A hero strike on the shot removes it and leaves an EnemyAttackExp in the world.
		strike(shot);
		step();
		assertNull(shot.getParent());
		assertNotNull(first(level.world, EnemyAttackExp.class));
	}

	@Test
	public void aHitEnemyShowsItsHpBarForAWhile() {
		data.setHeroStat("vit", 1000);
		play(5, false);
		Enemy ninja = summon("Ninja", 1900);
		h.run(0.5f);
		// No hp bar shows before the enemy has been hit.
		assertNull(GameHarness.find(level.world, "hud_hp"));
		Attack attack = strike(ninja);
		step();
		// Removing the attack after one frame keeps it to a single hit.
		attack.remove();
		step();
		Actor bar = GameHarness.find(level.world, "hud_hp");
		assertNotNull(bar);
		// One strike leaves the ninja at half its hp, so the bar is half as wide as its parent.
		assertEquals(0.5f, bar.getWidth() / bar.getParent().getWidth(), 0.001f);
		// After 3.5 more seconds the ninja is still alive and its bar is gone.
		h.run(3.5f);
		assertFalse(ninja.hasDied);
		assertNull(GameHarness.find(level.world, "hud_hp"));
	}

	@Test
	public void theHeroDyingEndsInGameOverAndRetryOpensTheLevelAgain() {
		// agi 0 makes every hero.hit below land.
		data.setHeroStat("agi", 0);
		play(5, false);
		data.setHeroStat("str", 1000);
		Enemy ninja = summon("Ninja", 1900);
		fight(1, () -> ninja.hasDied);
		// Killing one ninja earns 5 money.
		assertEquals(5, level.money);
		while (!level.hero.isDead()) assertTrue(level.hero.hit(10));
		// One frame after the hero's death the level turns GAMEOVER.
		step();
		assertEquals(Level.GAMEOVER, level.state);
		assertEquals(3, h.lastScreen());
		assertTrue(h.playing.contains("gameover"));
		assertNotNull(h.find("btn_pMap"));
		// Game over saves no score for level 5 but keeps the money earned.
		assertEquals(0, data.getScore(5));
		assertEquals(5, data.getMoney());
		Level old = level;
		h.tap("btn_pRetry");
		// Retry builds a new Level for id 5, which waits in READY.
		assertTrue(h.screen() != old && ((Level) h.screen()).id == 5);
		assertEquals(Level.READY, ((Level) h.screen()).state);
	}

	@Test
	public void everyEnemyClassSpawnsByNameAndUpdates() throws Exception {
		// ENEMIES is a private static array, read by reflection; it holds 50 names.
		Field field = Level.class.getDeclaredField("ENEMIES");
		field.setAccessible(true);
		String[] names = (String[]) field.get(null);
		assertEquals(50, names.length);
		data.setHeroStat("agi", 0);
		// The huge vit keeps the hero alive beside each pair, and agi 0 lets the killing hit below
		// land.
		data.setHeroStat("vit", 1000000);
		play(5, false);
		for (String name : names) {
			try {
				// Two of each enemy are summoned, at 1400 and 1800, on either side of the middle.
				Enemy left = summon(name, 1400), right = summon(name, 1800);
				float[] start = { left.getX(), left.getY(), right.getX(), right.getY() };
				h.run(3);
				assertEquals(name, left.getClass().getSimpleName());
				// Each enemy must move within 3 s or leave the world.
				assertTrue(name, left.getX() != start[0] || left.getY() != start[1] || left.getParent() == null);
				assertTrue(name, right.getX() != start[2] || right.getY() != start[3] || right.getParent() == null);
			} catch (RuntimeException e) {
				// A runtime failure is rethrown carrying the enemy's name.
				throw new AssertionError(name, e);
			}
			// A fresh level for the next name, through game over and retry (a picked-up guard buff would block the hit).
			level.hero.setBuff(Hero.BUFF_NONE, 0);
			// A blow of Float.MAX_VALUE kills at any hp, so one frame later the level is at game
			// over.
			level.hero.hit(Float.MAX_VALUE);
			step();
			h.tap("btn_pRetry");
			// The level field is replaced so that step and summon work on the new level.
			level = (Level) h.screen();
			h.tap("tab_start");
			level.enemiesDelays = 0;
		}
	}

	// ---- rules ----

	@Test
	public void defLowersMeleeDamageAndDefRangeKunaiAndRangeSkillNeverBelowOne() throws Exception {
		data.setHeroStat("vit", 1000);
		play(15, false);
		Enemy boss = summon("Sasori1", 1900);
		float[] lost = new float[4];
		for (int i = 0; i < 4; i++) {
			// Hittable again and clear of the hero's body.
			run(10, () -> boss.justAttackedTime <= 0 && Math.abs(boss.getX() - level.hero.getX()) > 100);
			assertTrue(boss.justAttackedTime <= 0);
			// Only the last hit, a melee one, is made with str 0.
			if (i == 3) data.setHeroStat("str", 0);
			// Hit 0 is melee, 1 is a kunai Bullet, 2 is a range skill and 3 is melee at str 0.
			Entity hit = i == 1 ? new Bullet() : strike(boss);
			if (i == 2) ((Attack) hit).onRange();
			// Come from the hero's side, so that a wall behind the boss does not take the hit first.
			hit.setPosition(boss.getX() + Math.signum(level.hero.getX() - boss.getX()) * (i == 2 ? 70 : 30), boss.getY());
			// strike has already added its attack, so only the bullet is added here, once it is
			// placed.
			if (i == 1) level.addHeroAttack(hit);
			// The damage is the health lost across the one frame that follows.
			float before = health(boss);
			step();
			// Removing the hit keeps it from landing again in later frames.
			hit.remove();
			lost[i] = before - health(boss);
		}
		// str 5: attack 10 - def 5; kunai 15 - defRange 2; range skill 25 - defRange 2; str 0: 5 - 5 -> 1.
		assertEquals(5, lost[0], 0);
		assertEquals(13, lost[1], 0);
		assertEquals(23, lost[2], 0);
		assertEquals(1, lost[3], 0);
		Actor bar = h.find("hud_boss");
		// The boss bar's share of its parent's width equals the remaining health over 800.
		assertEquals(health(boss) / 800, bar.getWidth() / bar.getParent().getWidth(), 0.001f);
	}

	@Test
	public void aThrowerIsNeverHitAndDiesOnItsOwn() throws Exception {
		data.setHeroStat("str", 1000);
		data.setHeroStat("vit", 1000);
		play(5, false);
		Enemy thrower = summon("NinjaThrow", 1900);
		for (float t = 0; t < 10 && !thrower.hasDied; t += 1 / 60f) {
			// Although it is struck every frame, its health stays at 20.
			assertEquals(20, health(thrower), 0);
			strike(thrower);
			step();
		}
		assertTrue(thrower.hasDied);
		assertEquals(20, health(thrower), 0);
		// Its own death still counts as one kill.
		assertEquals(1, level.enemieWaveKill);
	}

	@Test
	public void aDeathCountsOnceLiftsTheHeroLevelAndItsBodyGoesOutOfView() {
		// With 97 exp, the ninja's 5 makes 102, so the hero reaches level 2 with 2 exp left.
		data.setHeroExp(97);
		data.setHeroStat("str", 1000);
		play(5, false);
		Enemy ninja = summon("Ninja", 1900);
		h.run(0.5f);
		// Ten frames each put a melee attack and a kunai on the body; it is dead after the first,
		// and the counts below show the death counted once.
		for (int i = 0; i < 10; i++) {
			strike(ninja);
			Bullet kunai = new Bullet();
			kunai.setPosition(ninja.getX(), ninja.getY());
			level.addHeroAttack(kunai);
			step();
			assertTrue(ninja.hasDied);
		}
		assertEquals(1, level.enemieWaveKill);
		assertEquals(5, level.score);
		assertEquals(5, level.money);
		assertEquals(2, data.getHeroLv());
		assertEquals(2, data.getHeroExp());
		// Within two seconds the body leaves the world.
		h.run(2);
		assertNull(ninja.getParent());
		assertEquals(Collections.singletonList(ninja), seen);
	}

	@Test
	public void aLevelGainedGrantsThreePointsThatTheStatusPlusesSpend() {
		// Adding the ninja's 5 exp to 95 makes 100, which is level 2 and three stat points.
		data.setHeroExp(95);
		play(5, false);
		Enemy ninja = summon("Ninja", 1900);
		fight(10, () -> ninja.hasDied);
		assertEquals(2, data.getHeroLv());
		assertEquals(3, data.getHeroStat("point"));
		// Escape pauses, quit goes to the Map, and escape again goes Home, where the Status button
		// is.
		h.key(Keys.ESCAPE);
		h.tap("btn_pQuit");
		h.key(Keys.ESCAPE);
		h.tap("btn_mStatus");
		HeroView view = first(h.screen().getRoot(), HeroView.class);
		assertTrue(shows(view, "Points  3"));
		// The pluses are the view's last three children: Hp, Atk, DS.
		Actor[] pluses = view.getChildren().toArray(Actor.class);
		// Each plus spends one point: vit 5 to 6 gives Hp 30 + 25 = 55, str gives Atk 11, and agi
		// 6 gives DS 0.85 - 6/200 = 0.82.
		for (int i = 1; i <= 3; i++) h.tap(pluses[pluses.length - i]);
		assertTrue(shows(view, "Hp  55"));
		assertTrue(shows(view, "Atk  11"));
		assertTrue(shows(view, "DS  " + String.format("%.02f", .85f - 6 / 200f)));
		assertTrue(shows(view, "Points  0"));
		for (int i = 1; i <= 3; i++) assertFalse(pluses[pluses.length - i].isVisible());
		// With no points left the pluses are hidden, and tapping one changes nothing.
		h.tap(pluses[pluses.length - 1]);
		assertEquals(0, data.getHeroStat("point"));
		assertEquals(6, data.getHeroStat("agi"));
		assertTrue(shows(view, "DS  " + String.format("%.02f", .85f - 6 / 200f)));
		data.setHeroLv(3);
		// updateView redraws the view with the new level 3.
		view.updateView();
		assertTrue(shows(view, "3"));
	}

	@Test
	public void aJumperWhoseLeapMissesFallsAgain() throws Exception {
		// noGravity is a private field of Entity, read through getBoolean.
		Field noGravity = Entity.class.getDeclaredField("noGravity");
		noGravity.setAccessible(true);
		play(5, false);
		// Both jumpers start 500 to the left of the hero.
		Enemy jumper = summon("NarutoJump", level.hero.getX() - 500);
		Enemy jumper2 = summon("NarutoJump2", level.hero.getX() - 500);
		// This waits up to a second for both jumpers to be mid-leap, with noGravity on.
		run(1, () -> getBoolean(noGravity, jumper) && getBoolean(noGravity, jumper2));
		// The hero walks away, so both leaps end without their strike.
		level.keyDown(Keys.RIGHT);
		// After 1.3 s of walking right, neither jumper may still be without gravity.
		run(1.3f, () -> false);
		level.keyUp(Keys.RIGHT);
		for (Enemy e : new Enemy[] { jumper, jumper2 }) {
			assertFalse(e.hasDied);
			assertFalse(e.getClass().getSimpleName(), getBoolean(noGravity, e));
		}
	}

	/**
	 * The checked IllegalAccessException becomes an AssertionError, so this can be called inside
	 * the lambdas.
	 */
	private static boolean getBoolean(Field field, Object owner) {
		try {
			return field.getBoolean(owner);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void selfDestructVibratesOnlyWhileVibrateIsOn() {
		data.setHeroStat("vit", 1000);
		play(5, false);
		Enemy first = summon("BombDoll", 1650);
		run(2, () -> first.hasDied);
		assertTrue(first.hasDied);
		// The first blast tracks exactly one event, 105.
		assertEquals(Collections.singletonList(105), h.events);
		data.setVibrate(false);
		Enemy second = summon("BombDoll", 1650);
		run(2, () -> second.hasDied);
		assertTrue(second.hasDied);
		// With vibrate off, the second blast adds no event.
		assertEquals(Collections.singletonList(105), h.events);
	}
}
