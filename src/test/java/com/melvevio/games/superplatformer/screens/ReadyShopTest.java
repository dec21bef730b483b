/*
 * Checks the Ready screen's item shop and hero panel. Each test sets saved data first, and
 * openReady then builds the screen from it; buy taps an item and then its mini button. shown walks
 * the visible actors depth-first, and texts keeps the label strings among them, so the asserts see
 * only what is on screen.
 */
package com.melvevio.games.superplatformer.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.melvevio.games.superplatformer.Data;
import com.melvevio.games.superplatformer.GameHarness;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class ReadyShopTest {

	/**
	 * JUnit makes a new instance for each test, so each test gets its own harness, and data is
	 * initialised after it in declaration order.
	 */
	private final GameHarness h = new GameHarness();
	private final Data data = SuperPlatformer.data;

	/** Opens Ready(0) from Home's survival button, after the saved data is set. */
	private void openReady() {
		h.tap("btn_mSurvival");
		assertTrue(h.screen() instanceof Ready);
	}

	private void buy(String item) {
		h.tap("hero_item_" + item);
		h.tap("hero_item_" + item + "_mini");
	}

	/** Every visible actor under the group, in drawing order. */
	private static List<Actor> shown(Group group, List<Actor> into) {
		for (Actor actor : group.getChildren()) {
			// An invisible actor is skipped together with everything under it.
			if (!actor.isVisible()) continue;
			into.add(actor);
			if (actor instanceof Group) shown((Group) actor, into);
		}
		return into;
	}

	private List<String> texts() {
		List<String> texts = new ArrayList<String>();
		for (Actor actor : shown(h.screen().getRoot(), new ArrayList<Actor>()))
			if (actor instanceof Label) texts.add(((Label) actor).getText().toString());
		return texts;
	}

	@Test
	public void buyingSellsEachItemForItsPrice() {
		data.setMoney(1000);
		openReady();
		assertNull(h.find("hero_item_iPotion_mini"));
		assertNull(h.find("hero_item_check"));

		// From 1000: a potion costs 150 (850 left), ten bullets cost 120 (730 left), and the buff
		// costs 200 (530 left). The labels then show the money, potions out of 3 and bullets out
		// of 30.
		buy("iPotion");
		assertEquals(1, data.getPotion());
		assertEquals(850, data.getMoney());
		buy("iBullet");
		assertEquals(10, data.getBullet());
		assertEquals(730, data.getMoney());
		buy("iBuff");
		assertTrue(data.getBuff());
		assertEquals(530, data.getMoney());

		assertTrue(texts().containsAll(List.of("530", "1/3", "10/30")));
		assertNotNull(h.find("hero_item_check"));
	}

	@Test
	public void buyingStopsAtTheCaps() {
		data.setMoney(1000);
		data.setPotion(3);
		data.setBullet(25);
		data.setBuff(true);
		openReady();

		// With 3 potions and the buff already on, these buys change nothing. Bullets at 25 fill to
		// 30 for the full 120, and a further buy at 30 does nothing.
		buy("iPotion");
		buy("iBuff");
		assertEquals(3, data.getPotion());
		assertEquals(1000, data.getMoney());

		buy("iBullet");
		assertEquals(30, data.getBullet());
		assertEquals(880, data.getMoney());
		buy("iBullet");
		assertEquals(30, data.getBullet());
		assertEquals(880, data.getMoney());
	}

	@Test
	public void buyingNeedsEnoughMoney() {
		// 119 is below every price seen here, the lowest being 120 for bullets, so no buy goes
		// through.
		data.setMoney(119);
		openReady();
		buy("iPotion");
		buy("iBullet");
		buy("iBuff");
		assertEquals(119, data.getMoney());
		assertEquals(0, data.getPotion());
		assertEquals(0, data.getBullet());
		assertFalse(data.getBuff());
	}

	@Test
	public void heroStageShowsTheSavedWaveAndStars() {
		// The saved wave 3 and hero level 4 show as labels. With score 1000 the panel shows
		// exactly three star images, matched by identity with the atlas region.
		data.setScore(0, 1000);
		data.setWave(3);
		data.setHeroLv(4);
		openReady();

		assertTrue(texts().containsAll(List.of("X", "HIGH", "WAVE", "3", "4")));
		int stars = 0;
		Object star = SuperPlatformer.atlas.findRegion("hero_stage_star");
		for (Actor actor : shown(h.screen().getRoot(), new ArrayList<Actor>()))
			if (actor instanceof Image && ((Image) actor).getDrawable() instanceof TextureRegionDrawable
					&& ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion() == star) stars++;
		assertEquals(3, stars);
	}
}
