/*
 * Drives the Setting screen through the game harness, with openSetting starting at Home and
 * tapping the settings button. The tests toggle sound, vibration and music and check the saved
 * flags, the button shown after returning, and the tracks the harness lists as playing. The reset
 * dialog keeps data on cancel and writes defaults on OK.
 */
package com.melvevio.games.superplatformer.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.melvevio.games.superplatformer.Data;
import com.melvevio.games.superplatformer.GameHarness;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class SettingTest {

	private static GameHarness openSetting() {
		GameHarness h = new GameHarness();
		h.tap("btn_mSetting");
		return h;
	}

	@Test
	public void soundAndVibrateTogglesAreSavedAndShownOnReturn() {
		GameHarness h = openSetting();
		Data data = SuperPlatformer.data;
		// The "_on" buttons mark the current on state: tapping them mutes sound and turns
		// vibration off, and after returning only the "_off" sound button is present.
		h.tap("btn_dSound_on");
		assertTrue(data.isSoundMuted());
		h.tap("btn_dVibrate_on");
		assertFalse(data.isVibrateON());

		h.key(Keys.ESCAPE);
		h.tap("btn_mSetting");
		assertNull(h.find("btn_dSound_on"));
		h.tap("btn_dSound_off");
		assertFalse(data.isSoundMuted());
		h.tap("btn_dVibrate_off");
		assertTrue(data.isVibrateON());
		assertNotNull(h.find("btn_dVibrate_on"));
	}

	@Test
	public void musicToggleStopsAndRestartsThePlayingTrack() {
		GameHarness h = openSetting();
		// h.playing lists the tracks that are playing: muting empties it, and unmuting starts the
		// same track again.
		SuperPlatformer.media.playMusic("stage1");
		assertEquals(Arrays.asList("stage1"), h.playing);

		h.tap("btn_dMusic_on");
		assertTrue(SuperPlatformer.data.isMusicMuted());
		assertEquals(Collections.emptyList(), h.playing);

		h.tap("btn_dMusic_off");
		assertFalse(SuperPlatformer.data.isMusicMuted());
		assertEquals(Arrays.asList("stage1"), h.playing);
	}

	@Test
	public void resetDialogCancelKeepsData() {
		GameHarness h = openSetting();
		SuperPlatformer.data.setMoney(500);
		// Cancel closes the dialog, so the OK button is gone, and the money stays at 500.
		h.tap("btn_dReset");
		h.tap("btn_uCancel");
		assertNull(h.find("btn_uOk"));
		assertEquals(500, SuperPlatformer.data.getMoney());
	}

	@Test
	public void resetDialogOkRestoresTheDefaults() {
		GameHarness h = openSetting();
		Data data = SuperPlatformer.data;
		data.setMoney(500);
		data.setHeroStat("vit", 9);
		data.setHeroStat("point", 3);
		data.setHeroSkill(2, 4);
		data.setHeroLv(3);
		data.setHeroExp(70);
		data.setScore(0, 900);
		data.setScore(60, 800);
		data.setWave(6);
		data.setBullet(20);
		data.setPotion(2);
		data.setLevelCompleted(5);

		// After OK, money, stat points, exp, both scores, wave, bullets and potions are 0, vit is
		// 5, skill 2 and hero level are 1, and level 5 is no longer complete.
		h.tap("btn_dReset");
		h.tap("btn_uOk");
		assertNull(h.find("btn_uOk"));
		assertEquals(0, data.getMoney());
		assertEquals(5, data.getHeroStat("vit"));
		assertEquals(0, data.getHeroStat("point"));
		assertEquals(1, data.getHeroSkill(2));
		assertEquals(1, data.getHeroLv());
		assertEquals(0, data.getHeroExp());
		assertEquals(0, data.getScore(0));
		assertEquals(0, data.getScore(60));
		assertEquals(0, data.getWave());
		assertEquals(0, data.getBullet());
		assertEquals(0, data.getPotion());
		assertFalse(data.isLevelCompleted(5));
	}
}
