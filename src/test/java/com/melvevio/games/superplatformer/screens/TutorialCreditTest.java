/*
 * Checks tutorial paging, the tutorial's back button, the credit dialog's alpha pulse, and that
 * Credit returns to the screen that opened it. page asserts that exactly one of three tutorial
 * pages is found, together with the matching previous and next buttons.
 */
package com.melvevio.games.superplatformer.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.melvevio.games.superplatformer.GameHarness;

public class TutorialCreditTest {

	/** Asserts that exactly the given page shows, and which paging buttons show with it. */
	private static void page(GameHarness h, int page, boolean previous, boolean next) {
		// The message names the page that failed, and a page counts as shown when the harness
		// finds its actor.
		for (int i = 1; i <= 3; i++) assertEquals("tutorial" + i, i == page, h.find("tutorial" + i) != null);
		assertEquals(previous, h.find("btn_dPrevious") != null);
		assertEquals(next, h.find("btn_dNexts") != null);
	}

	@Test
	public void tutorialPagesForwardAndBack() {
		GameHarness h = new GameHarness();
		h.tap("btn_mHowto");
		page(h, 1, false, true);
		h.tap("btn_dNexts");
		page(h, 2, true, true);
		h.tap("btn_dNexts");
		page(h, 3, true, false);
		h.tap("btn_dPrevious");
		page(h, 2, true, true);
		h.tap("btn_dPrevious");
		page(h, 1, false, true);
	}

	@Test
	public void tutorialBackButtonLeadsHome() {
		GameHarness h = new GameHarness();
		h.tap("btn_mHowto");
		h.tap("btn_mBack");
		assertTrue(h.screen() instanceof Home);
		assertEquals(7, h.lastScreen());
	}

	@Test
	public void creditDialogPulses() {
		GameHarness h = new GameHarness();
		h.tap("btn_mCredit");
		Actor dialog = h.find("dialog_cCredit");
		// Alpha is read at 0.1 s, 1.1 s and 2.1 s: it is at least 0.4 first, higher next, then
		// falling, and never above 1.
		h.run(0.1f);
		float low = dialog.getColor().a;
		h.run(1f);
		float high = dialog.getColor().a;
		h.run(1f);
		float falling = dialog.getColor().a;
		assertTrue(low >= 0.4f && low < high && high <= 1f && falling < high);
	}

	@Test
	public void creditBackReturnsToTheScreenThatOpenedIt() {
		GameHarness h = new GameHarness();
		h.tap("btn_mSetting");
		h.tap("btn_mCredit");
		assertTrue(h.screen() instanceof Credit);
		assertEquals(6, h.lastScreen());
		h.tap("btn_mBack");
		// Back from Credit goes to the screen that opened it and Escape does the same, while a
		// Credit opened from Home returns Home with id 7.
		assertTrue(h.screen() instanceof Setting);
		assertEquals(101, h.lastScreen());

		h.tap("btn_mCredit");
		h.key(Keys.ESCAPE);
		assertTrue(h.screen() instanceof Setting);

		h.key(Keys.ESCAPE);
		h.tap("btn_mCredit");
		h.key(Keys.ESCAPE);
		assertTrue(h.screen() instanceof Home);
		assertEquals(7, h.lastScreen());
	}
}
