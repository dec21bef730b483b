/*
 * Level 27 sets the forest3 backdrop and repeats a six-step snake pattern, spawned at gaps of 0.5
 * to 1.24 seconds. update counts enemiesDelays down and calls randomEnemies. updateWave raises
 * enemieWaveKill and, at 35, stops the music, plays gameover and schedules level_completed with no
 * score bonus.
 */
package com.melvevio.games.superplatformer.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class Level27 extends Level {

	/**
	 * Seven blocks of snake, snake, snakered, snakered, snake and an empty entry. The empty entry
	 * still uses up one delay like the others.
	 */
	private String[] levelEnemies = {		
			  "snake",
			  "snake",
			  "snakered",
			  "snakered",
			  "snake",
			  "",
			  
			  "snake",
			  "snake",
			  "snakered",
			  "snakered",
			  "snake",
			  "",
			  
			  "snake",
			  "snake",
			  "snakered",
			  "snakered",
			  "snake",
			  "",
			  
			  "snake",
			  "snake",
			  "snakered",
			  "snakered",
			  "snake",
			  "",
			  
			  "snake",
			  "snake",
			  "snakered",
			  "snakered",
			  "snake",
			  "",
			  
			  "snake",
			  "snake",
			  "snakered",
			  "snakered",
			  "snake",
			  "",

			  "snake",
			  "snake",
			  "snakered",
			  "snakered",
			  "snake",
			  "",
			  
	};
	/*
	 * 
	 * rand min, rand max, kills to clear
	 */
	private float[] levelconfig = {
		 0.5f, 1.24f, 35
	};
	
	public Level27() {
		super(27);
		
		enemieWaveClear = (int)levelconfig[2];
	}

	protected void init() {
		levelBg = new Image(SuperPlatformer.atlas.findRegion("mission_forest3"));
		
		tmxFile = "tiled/level.tmx";
		SuperPlatformer.media.playMusic(levelMusic[(int)Math.floor(Math.random()*levelMusic.length)]);
	}
	
	public void heroKillBoss() {
		super.heroKillBoss();
	}
	

	protected void updateWave() {
		enemieWaveKill += 1;
		
		if(enemieWaveKill >= enemieWaveClear) {
			SuperPlatformer.media.stopAllMusic();
			SuperPlatformer.media.playMusic("gameover");
			delayCall("level_completed",2.5f);
		}
	}
	
	private void randomEnemies() {
		createEnemies(levelEnemies[enemiesNum]);
					
		// The range is 0.5 to 1.24: a draw of 0.5 gives 0.5 * 0.74 + 0.5 = 0.87 seconds.
		enemiesDelays = (float)Math.random()* (levelconfig[1] - levelconfig[0]) + levelconfig[0];
		enemiesNum ++;
		
		if(enemiesNum >= levelEnemies.length) {
			enemiesDelays = 0;
			enemiesNum = 0;
		}
	}
	
	protected void update(float delta) {
		super.update(delta);
		
		// Testing state first freezes the countdown outside PLAYING, so a delay in progress
		// resumes from the same value.
		if(state == PLAYING && enemiesDelays > 0 ) {
			enemiesDelays -= delta;
			if(enemiesDelays <= 0) {
				randomEnemies();
				
			}		
		}
	}
	
}
