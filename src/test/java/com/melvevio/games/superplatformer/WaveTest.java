/*
 * Drives the first level's wave mode through the game harness. open writes hero stats and starts
 * play from Home, killUntil places hero attacks on every living enemy frame by frame until the
 * wave counter moves on, and die ends the run. The tests check wave progress, the kill and clear
 * counts, and that the best wave, score and money are saved, kept after a worse run, shown on
 * Ready and cleared by a reset. All saved state lives in the static SuperPlatformer.data, so the
 * order of steps within a test matters.
 */
package com.melvevio.games.superplatformer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.melvevio.games.superplatformer.enemies.Enemy;
import com.melvevio.games.superplatformer.levels.Level0;
import com.melvevio.games.superplatformer.screens.Home;
import com.melvevio.games.superplatformer.screens.Ready;

public class WaveTest {

	static String counter(Level level) {
		// The wave number is the text of the counter's second child, which must be a Label.
		return ((Label) level.stageCounter.getChild(1)).getText().toString();
	}

	/** Opens the wave stage from Home with the given agi and starts play. */
	static Level open(GameHarness h, int agi) {
		// The stats go into saved data before h.level(0) builds the level.
		SuperPlatformer.data.setHeroStat("str", 1000);
		SuperPlatformer.data.setHeroStat("vit", 1000);
		SuperPlatformer.data.setHeroStat("agi", agi);
		Level level = h.level(0);
		assertTrue(level instanceof Level0);
		// The start tab must put the level into PLAYING, otherwise the test stops here.
		h.tap("tab_start");
		assertEquals(Level.PLAYING, level.state);
		return level;
	}

	/** Frames with a hero attack on every living enemy, until the counter shows the wave. */
	static void killUntil(GameHarness h, Level level, int wave) {
		// The cap is 60 * 120 = 7200 frames, two minutes at 1/60 s a frame, so a wave that never
		// moves on ends the loop and fails the assert after it.
		for (int f = 0; f < 60 * 120 && !counter(level).equals(wave + ""); f++) {
			// Works on a snapshot array, so changes to the world's children during the loop do not
			// disturb it.
			for (Actor a : level.world.getChildren().toArray()) {
				if (!(a instanceof Enemy) || ((Enemy) a).hasDied) continue;
				Attack attack = new Attack();
				attack.onAttack();
				// Its foot level with the enemy's: lower, it would touch the floor and burst.
				attack.setPosition(a.getX(), ((Enemy) a).getBottom() + attack.getHeight() / 2 + 5);
				level.addHeroAttack(attack);
			}
			h.run(1 / 60f);
			// The level must still be PLAYING after every frame, so a hero death during the loop
			// fails at once.
			assertEquals(Level.PLAYING, level.state);
		}
		assertEquals(wave + "", counter(level));
	}

	static void die(GameHarness h, Level level) {
		// The buff is cleared before the hit, the 1e6 hit must report true, and half a second of
		// frames then lets the level reach GAMEOVER.
		level.hero.setBuff(Hero.BUFF_NONE, 0);
		assertTrue(level.hero.hit(1e6f));
		h.run(0.5f);
		assertEquals(Level.GAMEOVER, level.state);
	}

	@Test
	public void clearingWaveOneStartsWaveTwo() {
		GameHarness h = new GameHarness();
		Level level = open(h, 5);
		assertEquals("1", counter(level));
		h.run(2);
		assertEquals("1", counter(level));
		killUntil(h, level, 2);
		// Once wave two starts, the kill count is back at 0, the clear count reads 6, and every
		// enemy left in the world has died.
		assertEquals(0, level.enemieWaveKill);
		assertEquals(6, level.enemieWaveClear);
		for (Actor a : level.world.getChildren()) if (a instanceof Enemy) assertTrue(((Enemy) a).hasDied);
		assertTrue(level.score > 0);
	}

	@Test
	public void bestWaveIsSavedKeptShownAndReset() {
		GameHarness h = new GameHarness();
		Level level = open(h, 0);
		killUntil(h, level, 3);
		int money = SuperPlatformer.data.getMoney();
		die(h, level);
		// Dying in wave 3 saves wave 3, stores the run's score as level 0's score, and adds the
		// run's money to the saved money.
		assertEquals(3, SuperPlatformer.data.getWave());
		assertTrue(level.score > 0);
		assertEquals(level.score, SuperPlatformer.data.getScore(0));
		assertEquals(money + level.money, SuperPlatformer.data.getMoney());
		assertTrue(level.money > 0);
		int best = level.score;
		h.tap("btn_pMap");
		assertTrue(h.screen() instanceof Home);
		assertEquals(7, h.lastScreen());

		// A second run that dies in wave 1 leaves both the saved wave 3 and the best score
		// unchanged.
		level = open(h, 0);
		h.run(1);
		assertEquals("1", counter(level));
		die(h, level);
		assertEquals(3, SuperPlatformer.data.getWave());
		assertEquals(best, SuperPlatformer.data.getScore(0));
		h.tap("btn_pMap");
		assertEquals(7, h.lastScreen());

		// Ready shows the saved wave, and a reset confirmed from Setting clears both the wave and
		// the score.
		h.tap("btn_mSurvival");
		assertTrue(h.screen() instanceof Ready);
		assertEquals("3", waveLabel(h.screen().getRoot()));
		h.tap("btn_mBack");
		assertEquals(7, h.lastScreen());
		h.tap("btn_mSetting");
		h.tap("btn_dReset");
		h.tap("btn_uOk");
		assertEquals(0, SuperPlatformer.data.getWave());
		assertEquals(0, SuperPlatformer.data.getScore(0));
	}

	/** The text of the label after HeroStage's "WAVE" caption. */
	static String waveLabel(Group root) {
		// Searches depth-first and does not look inside a HeroStage that lacks the caption. The
		// index stops at size - 1, so i + 1 stays in range. It returns null when no HeroStage
		// holds a "WAVE" label.
		for (Actor a : root.getChildren()) {
			if (a instanceof HeroStage) {
				Group g = (Group) a;
				for (int i = 0; i < g.getChildren().size - 1; i++)
					if (g.getChild(i) instanceof Label && ((Label) g.getChild(i)).textEquals("WAVE"))
						return ((Label) g.getChild(i + 1)).getText().toString();
			} else if (a instanceof Group) {
				String s = waveLabel((Group) a);
				if (s != null) return s;
			}
		}
		return null;
	}
}
