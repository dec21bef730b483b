/*
 * Runs a kill-count level whose list mixes ninja, clayspider and bear entries. update takes frame
 * time off a random spawn delay, and when the delay expires randomEnemies spawns the next listed
 * name and draws a new delay. Each kill passed to updateWave raises the counter. From 36 kills on,
 * updateWave switches to the game-over music and schedules completion 2.5 seconds later.
 */
package com.melvevio.games.superplatformer.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class Level36 extends Level {

	/**
	 * Entries spawn strictly front to back, one per expired delay, and the single empty entry near
	 * the end still takes up one delay.
	 */
	private String[] levelEnemies = {"ninja","ninja","ninjapowerup","ninjapowerup","ninjathrow2","bear","ninjathrow2","ninjathrow2",
			"clayspider","clayspider","clayspider","clayspider","clayspider",
			"ninjathrow2","ninjathrow2","bear","bear","bear",
			"ninjathrow2","ninjathrow2","ninjafat","ninjafat",
			"ninjathrow2","ninjathrow2","ninjafatpowerup","ninjafatpowerup","clayspider","clayspider","clayspider","ninjathrow2","ninjathrow2",
			"bear","bear",
			"ninjapowerup","ninjapowerup",
			"clayspider","ninjathrow2","ninjathrow2","ninjapowerup","ninjapowerup",
			"clayspider","clayspider",
			"ninjafatpowerup2","ninjafatpowerup2",
			"","ninjathrow2","ninjathrow2","clayspider","clayspider","clayspider","clayspider","clayspider"};
	
	
	private float[] levelconfig = {0.5f,1.5f,36};   // random delay min, random delay max, kills to clear
	
	public Level36() {
		
		super(36);
		enemieWaveClear = (int)levelconfig[2];
	}
	
	@Override
	protected void init() {
		
		levelBg = new Image(SuperPlatformer.atlas.findRegion("mission_forest4"));
		tmxFile = "tiled/level.tmx";
		SuperPlatformer.media.playMusic(levelMusic[(int) Math.floor(Math.random() * levelMusic.length)]);
	}

	@Override
	public void heroKillBoss(){
		super.heroKillBoss();
		
	}

	@Override
	public void updateWave() {
		
		enemieWaveKill++;
		if (enemieWaveKill >= enemieWaveClear) {
			SuperPlatformer.media.stopAllMusic();
			SuperPlatformer.media.playMusic("gameover");
			delayCall("level_completed",2.5f);
		}
		
	}

	private void randomEnemies() {
		createEnemies(levelEnemies[enemiesNum]);
		enemiesDelays = (float)Math.random() * (levelconfig[1] - levelconfig[0]) + levelconfig[0];
		enemiesNum++;
		if (enemiesNum >= levelEnemies.length) {
			enemiesDelays = 0;
			enemiesNum = 0;
		}
	}
	
	@Override
	protected void update(float dt) {
		
		super.update(dt);
		
		// super.update runs on every frame, even outside PLAYING; only the spawn countdown below
		// is skipped.
		if (state != PLAYING) return;
		
		if (enemiesDelays > 0) {
			
			enemiesDelays -= dt;
			if (enemiesDelays <= 0) {
				
				randomEnemies();
			}
		}
	}
}
