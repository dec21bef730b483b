/*
 * Defines stage 54, a crow-only stage on the mission_forest2 backdrop with a random track. update
 * releases crows one entry at a time, with gaps of 0.5 to 1 second, while the state is PLAYING.
 * updateWave counts kills toward 40 and then stops the music, plays gameover and schedules
 * level_completed after 2.5 seconds.
 */
package com.melvevio.games.superplatformer.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class Level54 extends Level{
	/**
	 * Eight groups of five crow entries, each followed by an empty entry: 48 entries in all,
	 * holding 40 crows, the same number as the kill target in levelconfig.
	 */
	private String[] levelEnemies =  {"crow","crow","crow","crow","crow","","crow","crow","crow","crow",
			"crow","","crow","crow","crow","crow","crow","","crow","crow","crow",
			"crow","crow","","crow","crow","crow","crow","crow","","crow","crow","crow",
			"crow","crow","","crow","crow","crow","crow","crow","","crow","crow","crow","crow","crow",""};
	// min spawn delay, max spawn delay, kills to clear the level
	private float[] levelconfig = {.5f,1f,40};
	
	public Level54() {
		super(54);
		enemieWaveClear = (int)levelconfig[2];
	}
	
	@Override
	protected void init() {

		levelBg = new Image(SuperPlatformer.atlas.findRegion("mission_forest2"));

		tmxFile = "tiled/level.tmx";
		SuperPlatformer.media.playMusic(levelMusic[(int)Math.floor(Math.random()*levelMusic.length)]);
	}
	
	@Override
	public void heroKillBoss () {
		super.heroKillBoss();
	}
	
	@Override
	public void updateWave() {
		enemieWaveKill++;
		if (enemieWaveKill>=enemieWaveClear) {
			SuperPlatformer.media.stopAllMusic();
			SuperPlatformer.media.playMusic("gameover");
			delayCall("level_completed",2.5f);
		}
	}
	
	private void randomEnemies () {
		createEnemies(levelEnemies[enemiesNum]);
		// A random() of 0.8 gives 0.8*0.5+0.5 = 0.9 seconds before the next entry.
		enemiesDelays = (float)Math.random() * (levelconfig[1]-levelconfig[0]) + levelconfig[0];
		enemiesNum++;
		// After the 48th entry, the delay is zeroed so the countdown in update stops, and the
		// index is reset.
		if (enemiesNum>=levelEnemies.length){
			enemiesDelays = 0;
			enemiesNum = 0;
		}
	}

	@Override
	protected void update(float delta) {
		super.update(delta);
		if (state != PLAYING) return;
		// The countdown only runs from a positive value; at 0 nothing here calls randomEnemies.
		if (enemiesDelays>0) {
			enemiesDelays -= delta;
			if (enemiesDelays <= 0 ) {
				randomEnemies();
			}
		}
	}

}
