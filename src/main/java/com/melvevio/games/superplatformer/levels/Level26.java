/*
 * Level 26 uses the forest3 backdrop and alternates wolf and snake spawns at short gaps of 0.25 to
 * 1 second. update drives randomEnemies, which walks the list by enemiesNum. updateWave counts
 * calls until 40, then switches to the gameover music and schedules level_completed; unlike
 * Level23 and Level24, it adds no score bonus.
 */
package com.melvevio.games.superplatformer.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class Level26 extends Level {

	/**
	 * Strict wolf/snake alternation, so even indexes are wolves and odd indexes are snakes.
	 */
	private String[] levelEnemies = {		
			  "wolf",
			  "snake",
			  "wolf",
			  "snake",
			  "wolf",
			  "snake",
			
			  "wolf",
			  "snake",
			  "wolf",
			  "snake",
			  "wolf",
			  "snake",
			  "wolf",
			  "snake",
			  "wolf",
			  "snake",
			  "wolf",
			  "snake",
			  "wolf",
			  "snake",
			  "wolf",
			  "snake",
			  
			  "wolf",
			  "snake",
			  "wolf",
			  "snake",
			  "wolf",
			  "snake",
			
			  "wolf",
			  "snake",
			  "wolf",
			  "snake",
			  "wolf",
			  "snake",
			  "wolf",
			  "snake",
			  "wolf",
			  "snake",
			  "wolf",
			  "snake",
			  "wolf",
			  "snake",
			  "wolf",
			  "snake",
			  "wolf",
			  "snake",
			  
			  "wolf",
			  "snake",
			  "wolf",
			  "snake",
			  "wolf",
			  "snake",
			
	};
	
	private float[] levelconfig = {
		 0.25f, 1, 40
	};
	
	public Level26() {
		super(26);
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
					
		// The range is 0.25 to 1: a draw of 0.6 gives 0.6 * 0.75 + 0.25 = 0.7 seconds.
		enemiesDelays = (float)Math.random()* (levelconfig[1] - levelconfig[0]) + levelconfig[0];
		enemiesNum ++;
		
		// Resetting enemiesNum to 0 means any later restart begins at the first wolf. Zeroing the
		// delay halts the countdown in update, which only runs while the delay is positive.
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
