/*
 * Defines stage 56: a mission_forest2 backdrop, a random track, and a 47-entry script mixing crow
 * and crowwhite runs with ninja variants, spawned in order with gaps of 0.5 to 0.85 seconds while
 * the state is PLAYING. The constructor sets the kill target to 40. updateWave counts kills toward
 * it and then stops the music, plays gameover and schedules level_completed after 2.5 seconds.
 * update and randomEnemies share the inherited spawn index and delay.
 */
package com.melvevio.games.superplatformer.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class Level56 extends Level{
	/**
	 * Empty entries are handed to createEnemies like names, and each one still costs a full spawn
	 * gap, so runs of two stretch the pause before the next group.
	 */
	private String[] levelEnemies = {"crow","crowwhite","crow","crowwhite","crow","","","ninja","ninja","ninjasharinganR","ninjasharinganL","ninjafatpowerup",
			"crow","crow","crowwhite","crow","crow","","ninjapowerup","ninjapowerup","ninjafatdark","ninjasharinganL","ninjasharinganR",
			"crow","crow","crow","crowwhite","crowwhite","","ninjasharingan","ninjasharingan","ninjasharingan","ninjasharingan",
			"ninjasharingan","","","crow","crow","crow","ninjasharinganL","ninjasharinganR","crowwhite","crowwhite","crowwhite","crowwhite","crowwhite",""
	};
	// min spawn delay, max spawn delay, kills to clear the level
	private float[] levelconfig = {.5f,.85f,40};
	public Level56() {
		super(56);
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
		// Gap in [0.5, 0.85) seconds; a random() of 0.4 gives 0.4*0.35+0.5 = 0.64.
		enemiesDelays = (float)Math.random() * (levelconfig[1]-levelconfig[0]) + levelconfig[0];
		enemiesNum++;
		// Reaching the 47th entry zeroes the delay, which ends update's countdown, and resets the
		// index to 0.
		if (enemiesNum>=levelEnemies.length){
			enemiesDelays = 0;
			enemiesNum = 0;
		}
	}
	
	
	@Override
	protected void update(float delta) {
		super.update(delta);
		// Nothing below runs unless the state is PLAYING, so the spawn countdown holds while the
		// game is in any other state.
		if (state != PLAYING) return;
		
		if (enemiesDelays>0) {
			enemiesDelays -= delta;
			if (enemiesDelays <= 0 ) {
				randomEnemies();
			}
		}
		
	}

}
