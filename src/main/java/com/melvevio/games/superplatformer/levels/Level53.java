/*
 * Defines stage 53: a mission_forest2 backdrop, a random track, and a 39-entry script of ninjas
 * and crows that update spawns in order, with gaps of 0.5 to 1 second, while the state is PLAYING.
 * The constructor sets the kill target to 30. updateWave adds one per kill and, at 30, stops the
 * music, plays gameover and schedules level_completed after 2.5 seconds.
 */
package com.melvevio.games.superplatformer.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class Level53 extends Level {
	/**
	 * The one empty entry sits at index 15; randomEnemies passes it on unchanged and still waits a
	 * full random gap after it.
	 */
	private String[] levelEnemies = {"ninja","ninja","ninjasharingan","crow","crow","crow","ninjathrow2","ninjathrow2",
			"ninjafat","ninjafat","crow","crow","crow","ninjapowerup","ninjapowerup","","crow","crow","crow",
			"ninjathrow2","ninjathrow2","crow","crow","crow","crow","ninjafatpowerup","ninjafatpowerup","ninjathrow2",
			"ninjathrow2","ninja","ninja","crow","ninjasharinganL","ninjasharinganR","crow","crow","crow","ninjafatdark","ninjafatdark"};
	// min spawn delay, max spawn delay, kills to clear the level
	private float[] levelconfig = {.5f,1f,30};
	
	public Level53() {
		super(53);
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
		// A random() of 0.3 gives 0.3*0.5+0.5 = 0.65 seconds.
		enemiesDelays = (float)Math.random() * (levelconfig[1]-levelconfig[0]) + levelconfig[0];
		enemiesNum++;
		// When the 39th entry is reached, the delay and index both go to zero, so no further
		// spawns come from update.
		if (enemiesNum>=levelEnemies.length){
			enemiesDelays = 0;
			enemiesNum = 0;
		}
	}
	
	
	@Override
	protected void update(float delta) {
		super.update(delta);
		// Returning early keeps the spawn timer frozen outside the PLAYING state.
		if (state != PLAYING) return;
		
		if (enemiesDelays>0) {
			enemiesDelays -= delta;
			if (enemiesDelays <= 0 ) {
				randomEnemies();
			}
		}
		
	}

}
