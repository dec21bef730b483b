/*
 * Checks landing, bouncing, walls, speed caps, friction and view culling by stepping a World at a
 * fixed 1/60 s. Each test gets a new World from the map with the view at x 1088 to 2112 and y 0 to
 * 600, so bodies from one test never reach another. The harness is made once, before the first
 * World loads its map.
 */
package com.melvevio.games.platformerLib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.math.Rectangle;
import com.melvevio.games.superplatformer.GameHarness;

/** The physics of a World on tiled/level.tmx: land top y 100, walls at x 1048-1088 and 2112-2152. */
public class WorldTest {

	private World world;

	@BeforeClass
	public static void gdx() {
		new GameHarness();
	}

	@Before
	public void world() {
		world = new World("tiled/level.tmx", new Rectangle(1088, 0, 1024, 600));
	}

	private Entity body(float x, float y) {
		Entity e = new Entity();
		e.setSize(40, 40);
		e.setPosition(x, y);
		world.addActor(e);
		return e;
	}

	/**
	 * Steps seconds × 60 times, so run(0.5f) makes 30 steps.
	 */
	private void run(float seconds) {
		for (int i = 0; i < seconds * 60; i++) world.act(1 / 60f);
	}

	@Test
	public void fallingBodiesLandBounceOrFallThrough() {
		Entity plain = body(1300, 300), bouncy = body(1500, 300), ghost = body(1700, 300);
		bouncy.restitution = 0.85f;
		ghost.noLandCollision = true;
		boolean rose = false;
		for (int i = 0; i < 60 * 8; i++) {
			float y = bouncy.getY();
			world.act(1 / 60f);
			// Any step where the bouncy body moved up counts as a rebound.
			rose |= bouncy.getY() > y;
		}
		assertTrue(rose);
		// At rest they stay on the land step after step.
		for (int i = 0; i < 2; i++) {
			world.act(1 / 60f);
			for (Entity e : new Entity[] { plain, bouncy }) {
				assertFalse(e.isInAir());
				assertEquals(100, e.getBottom(), 0.01f);
			}
		}
		assertTrue(ghost.getTop() < 0);
	}

	@Test
	public void wallPushesBodyBack() {
		Entity e = body(2000, 120);
		e.friction = 0;
		e.vx = 1000;
		run(1);
		// Expects x 2092, the wall face at 2112 less 20, half the body's 40 width.
		assertEquals(2112 - 20, e.getX(), 0.01f);
		assertEquals(0, e.vx, 0);
	}

	@Test
	public void speedIsCappedAndFrictionStopsAKnockedBody() {
		Entity e = body(1300, 120);
		e.maxSpeedX = 500;
		run(0.5f);
		e.vx = 3000;
		world.act(0.01f);
		// The 3000 push is capped at 500, and 500 × 0.01 s moves the body 5, from 1300 to 1305.
		assertEquals(1305, e.getX(), 0.01f);
		run(1);
		float x = e.getX();
		assertEquals(0, e.vx, 0);
		run(0.5f);
		assertEquals(x, e.getX(), 0);
	}

	@Test
	public void bodiesBesideOrBelowTheViewAreSkippedAndThoseAboveFall() {
		// One counter per body, indexed by the position it starts at.
		final int[] updates = new int[5], skips = new int[5];
		// The view 1088-2112 x 0-600 widened by 0.5 reaches x 576 on the left and y -300 below.
		float[][] at = { { 1600, 300 }, { 600, 300 }, { 560, 300 }, { 1600, 5000 }, { 1600, -320 } };
		for (int i = 0; i < at.length; i++) {
			final int n = i;
			Entity e = new Entity() {
				@Override
				public void update(float delta) {
					updates[n]++;
				}

				@Override
				public void onSkipUpdate() {
					skips[n]++;
				}
			};
			e.setPosition(at[i][0], at[i][1]);
			world.addActor(e);
		}
		run(0.5f);
		// Each run of 30 steps updates the body at y 5000, far above the view, while the bodies at
		// x 560 and y -320, just past the widened edges, are only skipped.
		assertArrayEquals(new int[] { 30, 30, 0, 30, 0 }, updates);
		assertArrayEquals(new int[] { 0, 0, 30, 0, 30 }, skips);
	}
}
