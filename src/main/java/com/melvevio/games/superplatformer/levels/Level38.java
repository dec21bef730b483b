/*
 * Runs a kill-count level with claycentipede entries placed among clayspider and ninja entries.
 * Frame time from update drains enemiesDelays. Each expiry spawns levelEnemies[enemiesNum] and
 * draws a new delay between 0.5 and 1.5 seconds. updateWave completes the level from the 35th
 * reported kill.
 */
package com.melvevio.games.superplatformer.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class Level38 extends Level {

	private String[] levelEnemies = {
			"clayspider","clayspider","clayspider","clayspider","claycentipede",
			"ninjathrow2","ninjathrow2",
			"claycentipede",
			"ninja","ninja","ninjapowerup","ninjapowerup",
			"ninjathrow2","ninjathrow2",
			"claycentipede",
			"ninjafat","ninjafat","ninjathrow2",
			"ninjafatpowerup","ninjafatpowerup","ninjathrow2",
			"ninjathrow2",
			"claycentipede",
			"clayspider","clayspider","ninjathrow2",
			"ninjathrow2",
			"ninjapowerup","ninjapowerup",
			"claycentipede",
			"ninja","ninja","clayspider","clayspider","clayspider",
			"claycentipede",
			"ninjapowerup","ninjapowerup",
			"ninjafatpowerup","ninjafatpowerup",
			"ninjathrow2","ninjathrow2",
			"claycentipedeL","claycentipedeR",
			"clayspider","clayspider","clayspider"};
	
	
	private float[] levelconfig = {0.5f,1.5f,35};   // random delay min, random delay max, kills to clear
	
	public Level38() {
		
		super(38);
		enemieWaveClear = (int)levelconfig[2];
	}
	
	@Override
	protected void init() {
		
		levelBg = new Image(SuperPlatformer.atlas.findRegion("mission_forest4"));
		tmxFile = "tiled/level.tmx";
		// Picks one track at random: floor(random * length) gives an index from 0 to length - 1,
		// for example 0.9 * 4 = 3.6, which gives 3.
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
			// Reaching the threshold stops every playing track before the game-over track starts,
			// then defers level_completed by 2.5 seconds.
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
		
		// Returning here after super.update keeps the spawn delay frozen whenever the state is not
		// PLAYING.
		if (state != PLAYING) return;
		
		if (enemiesDelays > 0) {
			
			enemiesDelays -= dt;
			if (enemiesDelays <= 0) {
				
				randomEnemies();
			}
		}
	}
}
