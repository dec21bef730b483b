/*
 * Level 31 uses the forest2 backdrop and sends bears and red snakes, ending in a run of ten bears,
 * at gaps of 0.5 to 1.5 seconds. update drives randomEnemies through the list. Each updateWave
 * call adds to enemieWaveKill, and reaching 30 stops the music, plays gameover and schedules
 * level_completed with no score bonus.
 */
package com.melvevio.games.superplatformer.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class Level31 extends Level {

	/**
	 * Six bear, bear, snakered groups, two more red snakes, then ten bears: 30 entries, the same
	 * number as levelconfig[2].
	 */
	private String[] levelEnemies = {		
			  "bear",
			  "bear",
			  "snakered",
			  
			  "bear",
			  "bear",
			  "snakered",
			
			  "bear",
			  "bear",
			  "snakered",
			
			  "bear",
			  "bear",
			  "snakered",
			  
			  "bear",
			  "bear",
			  "snakered",

			  "bear",
			  "bear",
			  "snakered",
			  
			  "snakered",
			  "snakered",
			  
			  "bear",
			  "bear",
			  "bear",
			  "bear",
			  "bear",
			  "bear",
			  "bear",
			  "bear",
			  "bear",
			  "bear",
			  
	};
	
	private float[] levelconfig = {
		 0.5f, 1.5f, 30
	};
	
	public Level31() {
		super(31);
		
		enemieWaveClear = (int)levelconfig[2];
	}

	protected void init() {
		levelBg = new Image(SuperPlatformer.atlas.findRegion("mission_forest2"));
		
		tmxFile = "tiled/level.tmx";
		SuperPlatformer.media.playMusic(levelMusic[(int)Math.floor(Math.random()*levelMusic.length)]);
	}
	
	public void heroKillBoss() {
		
			super.heroKillBoss();
			
		
	}
	

	protected void updateWave() {
		enemieWaveKill += 1;
		
		// Uses >=, so the finishing steps run on the call that brings enemieWaveKill to 30.
		if(enemieWaveKill >= enemieWaveClear) {
			SuperPlatformer.media.stopAllMusic();
			SuperPlatformer.media.playMusic("gameover");
			delayCall("level_completed",2.5f);
		}
	}


	private void randomEnemies() {
		createEnemies(levelEnemies[enemiesNum]);
					
		// A draw of 0.25 gives 0.25 * 1.0 + 0.5 = 0.75 seconds.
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
