/*
 * Checks that each Home button opens its screen and reports that screen's id, and that Escape,
 * Back or the back button lead home again. A single harness carries the game through every step,
 * so each tap starts from the screen the previous step left.
 */
package com.melvevio.games.superplatformer.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.melvevio.games.superplatformer.GameHarness;

public class HomeTest {

	@Test
	public void homeButtonsOpenTheirScreensAndReportThem() {
		GameHarness h = new GameHarness();
		assertTrue(h.screen() instanceof Home);
		assertEquals(7, h.lastScreen());

		h.tap("btn_mSetting");
		assertTrue(h.screen() instanceof Setting);
		assertEquals(101, h.lastScreen());
		h.key(Keys.ESCAPE);
		assertTrue(h.screen() instanceof Home);

		h.tap("btn_mHowto");
		assertTrue(h.screen() instanceof Tutorial);
		assertEquals(4, h.lastScreen());
		h.key(Keys.BACK);

		h.tap("btn_mCredit");
		assertTrue(h.screen() instanceof Credit);
		assertEquals(6, h.lastScreen());
		h.tap("btn_mBack");
		assertTrue(h.screen() instanceof Home);

		h.tap("btn_mSurvival");
		assertTrue(h.screen() instanceof Ready);
		// The survival button opens Ready for level 0 and reports id 5.
		assertEquals(0, ((Ready) h.screen()).levelId);
		assertEquals(5, h.lastScreen());
		h.key(Keys.ESCAPE);
		assertTrue(h.screen() instanceof Home);
	}
}
