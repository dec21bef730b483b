/*
 * Level 29 mixes snakes, throwing and powered-up ninjas, and three powered-up puppets on the
 * forest3 backdrop, with gaps of 0.5 to 1 second. update drives randomEnemies through the list,
 * and updateWave counts its calls in enemieWaveKill. Reaching 15 stops the music, plays gameover,
 * adds 500 points and schedules level_completed.
 */
package com.melvevio.games.superplatformer.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class Level29 extends Level {

	/**
	 * Runs of empty entries each still use up one delay; the eight in a row before the last four
	 * throwers take between 4 and 8 seconds.
	 */
	private String[] levelEnemies = {		
			  "snake",
			  "snake",
			  "ninjapowerup",
			  "ninjapowerup",
			  "ninjapowerup",
			  "ninjathrow2",			  
			  "ninjathrow2",
			  "snake",
			  "ninjafatpowerup",
			  "ninjafatpowerup",			  
			  "",
			  "",
			  "ninjathrow2",
			  "ninjathrow2",
			  "",
			  "",
			  "ninjathrow2",
			  "ninjathrow2",			  				 			
			  "",
			  "",			
			
			  "snake",
			  "snake",			  
			  "ninjathrow2",
			  "ninjathrow2",
			  "",
			  "",
			  "ninjathrow2",			 
			  "ninjathrow2",			
			  "",
			  "",
			  "snakered",
			  "snakered",			  
			  "ninjathrow2",
			  "ninjathrow2",
			  "",
			  "",
			  "ninjathrow2",			 
			  "ninjathrow2",				 			
			  "",
			  "",
			  
			  
			  "puppet1powerup",
			  "puppet2powerup",
			  "puppet3powerup",
			  "ninjathrow2",
			  "ninjathrow2",
			  "",
			  "",			
			  "",
			  "",
			  "",
			  "",
			  "",
			  "",
			  "ninjathrow2",
			  "ninjathrow2",
			  "ninjathrow2",
			  "ninjathrow2",
			  
			
	};
	/*
	 * 
	 * rand min, rand max, kills to clear
	 */
	private float[] levelconfig = {
		 0.5f, 1.0f, 15
	};
	
	public Level29() {
		super(29);
		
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
		
		// The 500 points are added to score at once, 2.5 seconds before level_completed fires.
		if(enemieWaveKill >= enemieWaveClear) {
			SuperPlatformer.media.stopAllMusic();
			SuperPlatformer.media.playMusic("gameover");
			score += 500;
			delayCall("level_completed",2.5f);
		}
	}
	
	private void randomEnemies() {
		createEnemies(levelEnemies[enemiesNum]);
					
		// The range is 0.5 to 1: a draw of 0.3 gives 0.3 * 0.5 + 0.5 = 0.65 seconds.
		enemiesDelays = (float)Math.random()* (levelconfig[1] - levelconfig[0]) + levelconfig[0];
		enemiesNum ++;
		
		if(enemiesNum >= levelEnemies.length) {
			enemiesDelays = 0;
			enemiesNum = 0;
		}
	}
	
	protected void update(float delta) {
		super.update(delta);
		
		if(state == PLAYING && enemiesDelays > 0 ) {
			enemiesDelays -= delta;
			if(enemiesDelays <= 0) {
				randomEnemies();
				
			}		
		}
	}
	
}
