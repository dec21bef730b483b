/*
 * Runs level 23 as a timed spawn list that ends on a kill count. update counts enemiesDelays down
 * while PLAYING and calls randomEnemies at zero; randomEnemies spawns the entry at enemiesNum,
 * draws the next delay and advances the index. updateWave counts its calls in enemieWaveKill and
 * finishes the level at 20, adding 200 points.
 */
package com.melvevio.games.superplatformer.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class Level23 extends Level {

	/**
	 * Consumed in order by randomEnemies. An empty string is still passed to createEnemies and
	 * still takes up one delay before the next entry.
	 */
	private String[] levelEnemies = {		
			  "ninja",
			  "ninja",
			  "ninjapowerup",
			  "ninjafat",
			  "",
			  "puppet3",
			  "",
			  "",
			  "ninjathrow2",
			  "ninjathrow2",
			  "",
			  "",
			
			  "ninja",
			  "ninja",
			  "ninjafatpowerup",
			  "ninjafatpowerup",
			  "", "", "",
			  "puppet3",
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

			   "ninja",
			   "ninja",
			   "puppet3",
			   "ninjathrow2",
			   "ninjapowerup",
			   "ninjapowerup",
			   "",
			   "",
			   "ninjathrow2",
			   "ninjathrow2",
			   "ninjathrow2",
			   "ninjathrow2",
			   "ninjafatpowerup",
			   "puppet3",
			   "",
			   "",
			   "ninja",			   
			   "ninjapowerup",
			   "ninja"
			   
			  };
	/*	
	rand min, rand max, kills to clear
	*/
	private float[] levelconfig = {
		   0.5f,1.5f, 20
	};
	
	public Level23() {
		super(23);
		
		enemieWaveClear = (int)levelconfig[2];
	}

	protected void init() {
		levelBg = new Image(SuperPlatformer.atlas.findRegion("mission_mountain"));
		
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
			score += 200;
			delayCall("level_completed",2.5f);
		}
	}
	
	private void randomEnemies() {
		createEnemies(levelEnemies[enemiesNum]);
					
		// The delay is uniform in [0.5, 1.5): a draw of 0.4 gives 0.4 * (1.5 - 0.5) + 0.5 = 0.9
		// seconds.
		enemiesDelays = (float)Math.random()* (levelconfig[1] - levelconfig[0]) + levelconfig[0];
		enemiesNum ++;
		
		// After the last entry the delay is set to 0. The positive-delay guard in update treats 0
		// as stopped, so the list does not replay on its own.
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
