/*
 * Runs a boss level: enemies spawn from the list on a random delay, kills reported to updateWave
 * are ignored, and this class completes the level from heroKillBoss instead of from a kill count.
 * The list ends with four empty entries and then deidara, so that last spawn comes five delays
 * after the final claycentipedeR.
 */
package com.melvevio.games.superplatformer.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class Level40 extends Level {

	private String[] levelEnemies = {"clayspider","clayspider","clayspider","clayspider","clayspider",
			"claybirdL","claybirdR",
			"ninjathrow2","ninjathrow2",
			"claycentipedeL","claycentipedeR",
			"ninjathrow2","ninjathrow2",
			"claycentipedeL","claycentipedeR",
			"","","","",
			"deidara"};
	
	
	/**
	 * Delays here span 0.75 to 2 seconds; a random value of 0.5 gives 0.5 * 1.25 + 0.75 = 1.375
	 * seconds, and five delays before deidara take 3.75 to 10 seconds.
	 */
	private float[] levelconfig = {0.75f,2f,25};
	
	public Level40() {
		
		super(40);
		enemieWaveClear = (int)levelconfig[2];
	}
	
	@Override
	protected void init() {
		
		levelBg = new Image(SuperPlatformer.atlas.findRegion("mission_area"));
		tmxFile = "tiled/level.tmx";
		SuperPlatformer.media.playMusic(levelMusic[(int) Math.floor(Math.random() * levelMusic.length)]);
	}

	@Override
	protected void heroKillBoss(){
		// super.heroKillBoss runs first, then the music switches and level_completed is scheduled
		// 2.5 seconds later.
		super.heroKillBoss();
		
		SuperPlatformer.media.stopAllMusic();
		SuperPlatformer.media.playMusic("gameover");
		
		delayCall("level_completed",2.5f);
	}

	@Override
	protected void updateWave() {
		
		// do nothing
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
			
			enemiesDelays -= dt;
			if (enemiesDelays <= 0) {
				
				randomEnemies();
			}
		}
	}
}
