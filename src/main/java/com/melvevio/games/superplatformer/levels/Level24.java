/*
 * Level 24 on the mountain backdrop, with a longer mixed spawn list, gaps of 0.75 to 1.5 seconds
 * between spawns and a clear target of 30. update drives spawning through randomEnemies.
 * updateWave adds to enemieWaveKill until the target is met, then stops the music, plays gameover,
 * adds 200 points and schedules level_completed.
 */
package com.melvevio.games.superplatformer.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class Level24 extends Level {

	private String[] levelEnemies = {		
			  "ninja",
			  "ninja",
			  "ninjapowerup",
			  "ninjapowerup",
			  "ninjathrow",
			  "puppet1",
			
			  "",
			  "",
			  "ninjathrow2",
			  "ninjathrow2",
			  "ninjafat",
			  "ninja",
			  "ninja",
			  "ninjafatpowerup",
			  "puppet2",
			  "",
			  "",
			  "ninjathrow2",
			  "ninjathrow2",
			  "ninja",
			  "ninja",
			  "ninjapowerup",
			  "ninjapowerup",
			  "ninjathrow",
			  "puppet3",
			  "",			  
			  "",
			  "ninjathrow2",
			  "ninjathrow2",			  
			  "ninjathrow",
			  "ninjathrow",
			  "ninja",
			  "ninjapowerup",
			  "ninjafat",
			  "ninjafatpowerup",
			  "ninjathrow",
			  "puppet2",
			  "",
			  "",
			  "ninjathrow2",
			  "ninjathrow2",
			 
			  "ninjafat",
			  "ninjafat",
			  "ninja",
			  "ninjapowerup",
			  "puppet1",
			  "",
			  "",
			  "ninjathrow2",
			  "ninjathrow2",
			  "ninjapowerup",
			  "ninja",
			  "ninja",
			  "ninjapowerup",
			  "ninjathrow",
			  "puppet3"
			  
			  };
	/*
	 * 
	 * rand min, rand max, kills to clear
	 */
	private float[] levelconfig = {
			 0.75f, 1.5f, 30
	};
	
	public Level24() {
		super(24);
		
		// The float 30 from levelconfig is truncated to the int target that updateWave compares
		// against.
		enemieWaveClear = (int)levelconfig[2];
	}

	protected void init() {
		levelBg = new Image(SuperPlatformer.atlas.findRegion("mission_mountain"));
		
		tmxFile = "tiled/level.tmx";
		// Math.random() stays below 1, so floor(random * length) is always a valid index; with
		// three tracks, a draw of 0.7 gives floor(2.1) = 2.
		SuperPlatformer.media.playMusic(levelMusic[(int)Math.floor(Math.random()*levelMusic.length)]);
	}
	
	public void heroKillBoss() {
		super.heroKillBoss();
	}
	
	protected void updateWave() {
		enemieWaveKill += 1;
		
		if(enemieWaveKill >= enemieWaveClear) {
			// All music is stopped first, so gameover is the only track left playing while
			// level_completed waits its 2.5 seconds.
			SuperPlatformer.media.stopAllMusic();
			SuperPlatformer.media.playMusic("gameover");
			score += 200;
			delayCall("level_completed",2.5f);
		}
	}
	
	private void randomEnemies() {
		createEnemies(levelEnemies[enemiesNum]);
					
		// With min 0.75 and max 1.5, a draw of 0.5 gives 0.5 * 0.75 + 0.75 = 1.125 seconds.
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
