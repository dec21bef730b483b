/*
 * Walks the enemy list in order, spawning one name per countdown, and completes the level after 40
 * kills. The countdown in enemiesDelays only runs while state is PLAYING and the value is above
 * zero. randomEnemies refills it after each spawn and zeroes it after the last name.
 */
package com.melvevio.games.superplatformer.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class Level58 extends Level {

	/**
	 * Names are spawned strictly in this order, one per pause. The empty entry still takes an
	 * index and a pause like any other.
	 */
	private String[] 	levelEnemies =  {
										"crow","crow",
										"crowwhite" ,
										"crowwhite"	,
										"crowwhite"	,
										"bear" ,
										"bear","crowwhite",
										"bearsharinganR","bearsharinganL",
										"crow",
										"bear" ,
										"crow"	,
										"bearsharinganL"	,
										"crowwhite" ,
										"crowwhite"	,
										"crow",
										"crowwhite",
										"bearsharinganR","bearsharinganL",
										"crow",
										"crow",
										"crowwhite" ,
										"crowwhite"	,
										"crowwhite"	,
										"crowwhite"	,
										"bearsharinganR"	,
										"crow"	,
										"bearsharinganR"	,
										"bearsharinganL",
										"",
										"bear",
										"crow",
										"bearsharinganR",
										"crowwhite",
										"bearsharinganL","crow",
										"bearsharinganL",
										"crowwhite",
										"bearsharinganL","bearsharinganR"
									
										};
	
	
	/**
	 * Pause bounds are 0.75 and 1, then 40 kills to clear.
	 */
	private float[] levelconfig = {
			0.75F,
			1f,
			40
		};
	
	
	public Level58 () {
		super(58);
		enemieWaveClear = (int)levelconfig[2];
	}
	
	
	@Override
	protected void init() {
		levelBg = new Image(SuperPlatformer.atlas.findRegion("mission_forest2"));			
		tmxFile = "tiled/level.tmx";
		
		SuperPlatformer.media.playMusic(levelMusic[(int)Math.floor(Math.random()*levelMusic.length)]);
	}
	
	@Override
	public void heroKillBoss() {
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
		
			// The next pause is a uniform draw from 0.75 up to but excluding 1. For example, r=0.2
			// gives 0.75+0.2*0.25 = 0.8.
			enemiesDelays = (float) Math.random() * (levelconfig[1]-levelconfig[0]) + levelconfig[0];
		
		enemiesNum++;
		
		if (enemiesNum >= levelEnemies.length) { // wave finished
			enemiesDelays = 0f;
			enemiesNum = 0;
		}
		
		
	}
	
	@Override
	protected void update(float delta) {
		super.update(delta);
		// Skipping the countdown at a zero pause holds spawning off until a pause is set, and
		// again after the list ends.
		if (state == PLAYING && (enemiesDelays > 0f)) {
			enemiesDelays -= delta;
			if (enemiesDelays <= 0f) {
				randomEnemies();
			}
		}
		
		
	}


}
