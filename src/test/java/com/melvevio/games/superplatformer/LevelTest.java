/*
 * Plays levels through GameHarness and checks hero movement, attacks, skills, potions, pausing,
 * the level timer, agility and the guard buff, and that every level in Map.LEVELS opens. Most
 * tests call play, which builds a fresh harness (clearing the saved data) and saves agi and vit
 * before the level opens, so the hero starts with those stats. first and count look only at the
 * direct children of the level's world. Time moves through h.run at 60 frames a second. touch
 * holds or lifts a finger on a control between calls, whereas h.tap presses and releases at once.
 */
package com.melvevio.games.superplatformer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.melvevio.games.StageGame;
import com.melvevio.games.superplatformer.enemies.Enemy;
import com.melvevio.games.superplatformer.levels.Level5;
import com.melvevio.games.superplatformer.screens.Map;

/** Levels played through the harness from a fresh start. Land top y 100, walls at x 1088 and 2112. */
public class LevelTest {

	/**
	 * This is set anew in each test, by play or directly.
	 */
	private GameHarness h;

	/** Opens level id with the hero's agi and vit saved first, and taps the start tab. */
	private Level play(int id, int agi, int vit) {
		h = new GameHarness();
		// The stats are saved after the harness has cleared the preferences and before the level
		// reads them.
		SuperPlatformer.data.setHeroStat("agi", agi);
		SuperPlatformer.data.setHeroStat("vit", vit);
		Level level = h.level(id);
		h.tap("tab_start");
		return level;
	}

	private static <T> T first(Level level, Class<T> type) {
		// Unlike the recursive first in EnemiesTest, this looks only at direct children.
		for (Actor a : level.world.getChildren()) if (type.isInstance(a)) return type.cast(a);
		return null;
	}

	private static int count(Level level, Class<?> type) {
		int n = 0;
		for (Actor a : level.world.getChildren()) if (type.isInstance(a)) n++;
		return n;
	}

	/** Puts a finger down on the button, or lifts it. */
	private void touch(String region, boolean down) {
		Actor a = h.find(region);
		StageGame s = h.screen();
		Vector2 at = s.stageToScreenCoordinates(a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2)));
		// Only one of down or up is sent, so a button stays held until the matching call.
		if (down) s.touchDown((int) at.x, (int) at.y, 0, 0);
		else s.touchUp((int) at.x, (int) at.y, 0, 0);
	}

	@Test
	public void level5ShowsItselfAndStartsOnTheTab() {
		h = new GameHarness();
		Level level = h.level(5);
		assertTrue(level instanceof Level5);
		assertNotNull(GameHarness.find(level.world, "mission_town"));
		// Exactly one music track plays, one of stage1 to stage3.
		assertEquals(1, h.playing.size());
		assertTrue(h.playing.get(0).matches("stage[123]"));
		h.run(1);
		// A second after opening, the level is still READY and has no enemy, because it waits for
		// the tab.
		assertEquals(Level.READY, level.state);
		assertNull(first(level, Enemy.class));
		h.tap("tab_start");
		assertEquals(Level.PLAYING, level.state);
		// Starting play tracks screen id 1.
		assertEquals(1, h.lastScreen());
		assertNull(h.find("tab_start"));
		// Two seconds of play bring the first enemy in.
		h.run(2);
		assertNotNull(first(level, Enemy.class));
	}

	@Test
	public void heroJumpsWalksAndStaysInsideTheWalls() {
		Hero hero = play(5, 100, 5).hero;
		h.run(0.1f);
		// Standing, it is on the land every frame, so the jump never misses a frame.
		h.run(1 / 60f);
		assertFalse(hero.isInAir());
		h.run(1 / 60f);
		assertFalse(hero.isInAir());
		h.tap("btn_cJump");
		h.run(0.2f);
		// 0.2 s after the jump the hero's bottom is more than 50 above the land top at 100.
		assertTrue(hero.getBottom() > 150);
		h.run(1);
		assertEquals(100, hero.getBottom(), 0.01f);
		touch("btn_cRight", true);
		h.run(5);
		// Holding right for 5 s stops the hero at 2092, 20 short of the wall at 2112.
		assertEquals(2112 - 20, hero.getX(), 0.01f);
		touch("btn_cRight", false);
		h.key(Keys.LEFT);
		h.run(1);
		h.screen().keyUp(Keys.LEFT);
		float x = hero.getX();
		h.run(0.5f);
		// After a second walking left from 2092 the hero is within 10 of 2092 - Hero.SPEED, so
		// SPEED is distance per second.
		assertEquals(2092 - Hero.SPEED, x, 10);
		// With the key up the hero stays still for half a second.
		assertEquals(x, hero.getX(), 0);
	}

	@Test
	public void heroAttacksThrowsUsesSkillsAndDrinks() {
		Level level = play(5, 0, 10);
		Hero hero = level.hero;
		h.tap("btn_cAttack");
		assertEquals(1, count(level, Attack.class));
		SuperPlatformer.data.setBullet(2);
		h.tap("btn_cKunai");
		// One kunai spends one bullet; with none left, a tap adds no Bullet.
		assertEquals(1, SuperPlatformer.data.getBullet());
		assertEquals(1, count(level, Bullet.class));
		SuperPlatformer.data.setBullet(0);
		h.tap("btn_cKunai");
		assertEquals(1, count(level, Bullet.class));
		h.tap("btn_sRange");
		// Each range skill takes 15 sp, leaving 35 after one and 5 after three; the fourth, short
		// of sp, adds no attack.
		assertEquals(35, hero.getSp(), 0);
		h.tap("btn_sRange");
		h.tap("btn_sRange");
		int attacks = count(level, Attack.class);
		h.tap("btn_sRange");
		assertEquals(5, hero.getSp(), 0);
		assertEquals(attacks, count(level, Attack.class));
		// Max HP is vit * 5 + 25.
		assertEquals(75, hero.getHp(), 0);
		SuperPlatformer.data.setPotion(2);
		hero.hit(30);
		h.tap("btn_cPotion");
		// The hit of 30 leaves 45, and a potion raises that to 70. The second potion is capped at
		// the max hp of 75.
		assertEquals(70, hero.getHp(), 0);
		h.tap("btn_cPotion");
		assertEquals(75, hero.getHp(), 0);
		assertEquals(0, SuperPlatformer.data.getPotion());
	}

	@Test
	public void pauseFreezesResumesAndQuitsToTheMap() {
		Level level = play(5, 100, 5);
		h.run(3);
		Enemy enemy = first(level, Enemy.class);
		h.tap("btn_cPause");
		assertEquals(Level.PAUSED, level.state);
		// Pausing tracks event 102, and resuming tracks 104.
		assertEquals(102, (int) h.events.get(h.events.size() - 1));
		float x = enemy.getX(), y = enemy.getY();
		int spawned = level.enemiesNum;
		h.run(1);
		// While paused, a second of frames leaves the enemy where it was.
		assertEquals(x, enemy.getX(), 0);
		assertEquals(y, enemy.getY(), 0);
		h.tap("btn_pResume");
		assertEquals(104, (int) h.events.get(h.events.size() - 1));
		assertEquals(Level.PLAYING, level.state);
		h.run(2.1f);
		// 2.1 s of play after resuming spawns more enemies.
		assertNotEquals(spawned, level.enemiesNum);
		h.key(Keys.ESCAPE);
		assertEquals(Level.PAUSED, level.state);
		h.tap("btn_pQuit");
		assertTrue(h.screen() instanceof Map);
		// The Map is tracked as screen id 8.
		assertEquals(8, h.lastScreen());
	}

	@Test
	public void timerLevelCountsDown() {
		Level level = play(19, 100, 5);
		h.run(2);
		Label time = null;
		// The last Label under root child 1 is the timer.
		for (Actor a : ((Group) level.getRoot().getChild(1)).getChildren()) if (a instanceof Label) time = (Label) a;
		// Commas are replaced so that decimal-comma locales parse; reading 58 after 2 s means the
		// timer started at 60.
		assertEquals(58, Float.parseFloat(time.getText().toString().replace(',', '.')), 0.1f);
	}

	@Test
	public void everyLevelOpensAndPlays() {
		h = new GameHarness();
		SuperPlatformer.data.setHeroStat("agi", 100);
		for (int id : Map.LEVELS) {
			Level level = h.level(id);
			h.tap("tab_start");
			h.run(2.5f);
			// Each id must open the class Level plus that id, for example Level19.
			assertEquals("Level" + id, level.getClass().getSimpleName());
			assertEquals("level " + id, Level.PLAYING, level.state);
			assertNotNull("level " + id, first(level, Enemy.class));
			// Pause, quit to the Map and go back Home for the next one.
			h.key(Keys.ESCAPE);
			h.tap("btn_pQuit");
			h.key(Keys.ESCAPE);
		}
	}

	@Test
	public void agiSetsTheAttackIntervalAndCriticals() {
		Level level = play(5, 95, 5);
		assertTrue(level.hero.attack());
		Attack attack = first(level, Attack.class);
		assertTrue(attack.isCriticalAttack());
		// str 5 + 5, doubled.
		assertEquals(20, attack.getDamage(), 0);
		// 0.85 - 95 / 200 = 0.375 s.
		h.run(0.3f);
		// At 0.3 s the hero is still inside the 0.375 s interval; by 0.4 s it can attack again.
		assertFalse(level.hero.attack());
		h.run(0.1f);
		assertTrue(level.hero.attack());
	}

	@Test
	public void fullAgiFleesEveryEnemyHit() {
		Level level = play(5, 100, 5);
		h.run(15);
		// Over 15 s more than 5 enemies spawn, yet the hero's hp stays at its max.
		assertTrue(level.enemiesNum > 5);
		assertEquals(level.hero.getMaxHp(), level.hero.getHp(), 0);
	}

	@Test
	public void guardBuffTakesNoDamageWhileItLasts() {
		Hero hero = play(5, 0, 5).hero;
		hero.setBuff(Hero.BUFF_GUARD, 1);
		// The one-second guard makes hit return false and leaves the 50 hp from vit 5.
		assertFalse(hero.hit(10));
		assertEquals(50, hero.getHp(), 0);
		h.run(1.1f);
		// After 1.1 s the buff has ended, and the hit takes 10, from 50 to 40.
		assertTrue(hero.hit(10));
		assertEquals(40, hero.getHp(), 0);
	}
}
