/*
 * Checks the story map and status screens through the game harness. counter finds a level's
 * StageCounter by its number label, and drawnBg draws that counter into a SpriteBatch that only
 * records its colour, which tells open levels (white) from closed ones (dark). The map test taps
 * counters before and after level 5 is marked complete. The status test buys a skill upgrade with
 * saved money, then checks that the disabled upgrade paths change nothing.
 */
package com.melvevio.games.superplatformer.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.melvevio.games.superplatformer.GameHarness;
import com.melvevio.games.superplatformer.SuperPlatformer;
import com.melvevio.games.superplatformer.panel.StageCounter;

public class MapStatusTest {

	private static StageCounter counter(GameHarness h, int id) {
		// Looks only at the direct children of the root's first group, and throws when no
		// counter's second label matches the id.
		for (Actor actor : ((Group) h.screen().getRoot().getChild(0)).getChildren())
			if (actor instanceof StageCounter && ((Label) ((Group) actor).getChild(1)).textEquals(id + ""))
				return (StageCounter) actor;
		throw new AssertionError("no counter " + id);
	}

	/** The colour the batch draws the counter's background image with. */
	private static Color drawnBg(StageCounter counter) {
		final Color drawn = new Color();
		// The override records the batch colour on each call of this draw overload and draws
		// nothing, so the last such call sets the result. begin and end bracket the draw as
		// SpriteBatch requires.
		SpriteBatch batch = new SpriteBatch() {
			@Override
			public void draw(TextureRegion region, float x, float y, float width, float height) {
				drawn.set(getColor());
			}
		};
		batch.begin();
		counter.draw(batch, 1);
		batch.end();
		batch.dispose();
		return drawn;
	}

	private static String text(Group group, String start) {
		for (Actor actor : group.getChildren()) {
			if (actor instanceof Label && ((Label) actor).getText().toString().startsWith(start))
				return ((Label) actor).getText().toString();
			// A nested match is searched for twice, once to test for it and once to return it.
			if (actor instanceof Group && text((Group) actor, start) != null) return text((Group) actor, start);
		}
		return null;
	}

	@Test
	public void mapOpensLevelsAsProgressIsSaved() {
		GameHarness h = new GameHarness();
		h.tap("btn_mStory");
		assertTrue(h.screen() instanceof Map);
		assertEquals(8, h.lastScreen());
		// Level 5 draws white and level 10 draws with every channel at or below 0.5. Tapping 10
		// stays on Map, while tapping 5 opens Ready.
		assertEquals(Color.WHITE, drawnBg(counter(h, 5)));
		Color closed = drawnBg(counter(h, 10));
		assertTrue(closed.r <= 0.5f && closed.g <= 0.5f && closed.b <= 0.5f);

		h.tap(counter(h, 10));
		assertTrue(h.screen() instanceof Map);
		h.tap(counter(h, 5));
		assertEquals(5, ((Ready) h.screen()).levelId);
		h.tap("btn_mBack");
		assertTrue(h.screen() instanceof Map);

		// Once level 5 is complete in saved data, leaving and re-entering the map opens level 10,
		// while level 12 still stays on Map.
		SuperPlatformer.data.setLevelCompleted(5);
		h.key(Keys.ESCAPE);
		h.tap("btn_mStory");
		h.tap(counter(h, 10));
		assertEquals(10, ((Ready) h.screen()).levelId);
		h.tap("btn_mBack");
		h.tap(counter(h, 12));
		assertTrue(h.screen() instanceof Map);
	}

	@Test
	public void statusUpgradesASkillOnlyWithMoneyAndBelowTheCap() {
		GameHarness h = new GameHarness();
		// Starting from 700, upgrading range raises skill 1 to level 2 and costs 500, leaving 200.
		// The screen then shows 200 and "Lv 2", and Hp reads 50 before any upgrade.
		SuperPlatformer.data.setMoney(700);
		SuperPlatformer.data.setHeroSkill(2, 10);
		h.tap("btn_mStatus");
		assertTrue(h.screen() instanceof Status);
		assertEquals(9, h.lastScreen());
		Group root = h.screen().getRoot();
		assertEquals("Hp  50", text(root, "Hp"));

		h.tap("btn_sRange");
		h.tap("btn_uUpgrade");
		assertEquals(2, SuperPlatformer.data.getHeroSkill(1));
		assertEquals(200, SuperPlatformer.data.getMoney());
		assertEquals("200", text(root, "200"));
		assertEquals("Lv 2", text(root, "Lv 2"));

		// Both later attempts reach only the disabled upgrade button, and the asserts show that
		// skills and money stay the same.
		h.tap("btn_sRange");
		h.tap("btn_uUpgrade_disble");
		h.tap("btn_uCancel");
		h.tap("btn_sMulti");
		h.tap("btn_uUpgrade_disble");
		h.tap("btn_uCancel");
		assertEquals(2, SuperPlatformer.data.getHeroSkill(1));
		assertEquals(10, SuperPlatformer.data.getHeroSkill(2));
		assertEquals(200, SuperPlatformer.data.getMoney());

		h.tap("btn_mBack");
		assertTrue(h.screen() instanceof Home);
	}
}
