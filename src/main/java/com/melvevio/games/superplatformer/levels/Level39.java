/*
 * Runs a kill-count level whose list pairs L and R entries for claycentipede and claybird among
 * ninja and clayspider entries. update drains a random delay and calls randomEnemies on each
 * expiry to spawn the next entry. updateWave counts reported kills and from 30 on switches to the
 * game-over music and schedules completion.
 */
package com.melvevio.games.superplatformer.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class Level39 extends Level {

	/**
	 * Each L and R pair spawns on consecutive delays, so the two halves of a pair are 0.5 to 1.5
	 * seconds apart rather than simultaneous.
	 */
	private String[] levelEnemies = {
			"clayspider","clayspider","clayspider","clayspider","clayspider",
			"ninjathrow2","ninjathrow2",
			"claycentipedeL","claycentipedeR","ninjafatpowerup","claybirdL","claybirdR",
			"ninjathrow2","ninjathrow2",
			"ninja","ninja","ninjapowerup","ninjapowerup",
			"clayspider","ninjathrow2","ninjathrow2","claycentipedeR","claycentipedeL","ninjafatpowerup","claybirdR","claybirdL",
			"ninjathrow2","ninjathrow2","ninjathrow2","ninjathrow2","ninjapowerup","ninjafatpowerup",
			"ninjapowerup","ninjafatpowerup","clayspider","ninjathrow2","ninjathrow2","ninjathrow2","ninjathrow2",
			"claycentipedeR","claycentipedeL","ninjafatpowerup","claybirdR","claybirdL"};
	
	
	private float[] levelconfig = {0.5f,1.5f,30};   // random delay min, random delay max, kills to clear
	
	public Level39() {
		
		super(39);
		// 30f truncates to a threshold of 30 kills, fewer than the 44 entries in the list, so the
		// level can finish before the list runs out.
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
		
		if (state != PLAYING) return;
		
		if (enemiesDelays > 0) {
			
			// dt is subtracted before the test, so a 1.0-second delay with frames of 0.4 seconds
			// expires on the third frame, at -0.2.
			enemiesDelays -= dt;
			if (enemiesDelays <= 0) {
				
				randomEnemies();
			}
		}
	}
}
