package com.melvevio.games.superplatformer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.melvevio.games.superplatformer.enemies.Enemy;
import com.melvevio.games.superplatformer.levels.Level5;

public class LevelTest {

	static int count(Level level, Class<?> type) {
		int n = 0;
		for (Actor a : level.world.getChildren()) if (type.isInstance(a)) n++;
		return n;
	}

	@Test
	public void smoke() {
		GameHarness h = new GameHarness();
		Level level = h.level(5);
		assertTrue(level instanceof Level5);
		h.run(1);
		assertEquals(Level.READY, level.state);
		h.tap(h.find("tab_start"));
		assertEquals(Level.PLAYING, level.state);
		h.run(5);
		System.out.println("enemies " + count(level, Enemy.class) + " hp " + level.hero.getHp() + " x " + level.hero.getX() + " y " + level.hero.getY());
		h.run(20);
		System.out.println("enemies " + count(level, Enemy.class) + " hp " + level.hero.getHp() + " state " + level.state + " kills " + level.enemieWaveKill);
	}
}
