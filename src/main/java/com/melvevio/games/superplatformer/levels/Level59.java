/*
 * Feeds a long, fixed sequence of enemy names to createEnemies, one per random pause, and finishes
 * the level at 48 kills. update subtracts frame time from enemiesDelays only while PLAYING and
 * only while it is positive. When the value reaches zero, randomEnemies spawns the name at
 * enemiesNum, sets a new pause and advances the index. updateWave counts kills against the
 * threshold read from levelconfig in the constructor.
 */
package com.melvevio.games.superplatformer.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class Level59 extends Level {


	/**
	 * The list is read front to back by enemiesNum. Each empty entry still costs an index and a
	 * pause.
	 */
	private String[] 	levelEnemies =  {
										"ninjasharingan",
										"ninjasharingan",
										"ninjasharingan",
										"crow","crowwhite",
										"ninjathrow2","ninjathrow2",
										"ninjafatsharingan",
										"crow","crow","crowwhite",
										"bearsharingan",
										"",
										"ninjathrow2","ninjathrow2","ninjathrow2",
										"crow",
										"ninjasharingan",
										"ninjasharingan",
										"ninjasharingan",
										"ninjasharingan",
										"crow",
										"crowwhite",
										"ninjafatsharingan",
										"crow","crowwhite",
										"",
										"ninjathrow2","ninjathrow2",
										"ninjathrow2","ninjathrow2",
										"bearsharingan",
										"crow",
										"crowwhite","ninjasharingan",
										"ninjasharingan",
										"ninjathrow2","ninjathrow2","ninjathrow2","ninjathrow2",
										"crow",
										"crowwhite",
										"crow",
										"crowwhite",
										"ninjafatsharingan","ninjasharinganL",
										"ninjasharinganR", 
										"ninjafatsharinganL","ninjafatsharinganR",
										"ninjathrow2","ninjathrow2",
										"bearsharingan","","",
										"crow","crow",
										"crowwhite",
										"crowwhite","crowwhite","","","ninjasharingan","ninjafatsharinganL","bearsharinganR"
			
										
										};
	
	
	/**
	 * Pause range is 0.55 to 1, with a 48-kill clear threshold.
	 */
	private float[] levelconfig = {
			0.55F,
			1f,
			48
		};
	
	
	public Level59 () {
		super(59);
		enemieWaveClear = (int)levelconfig[2];
	}
	
	
	@Override
	protected void init() {
		levelBg = new Image(SuperPlatformer.atlas.findRegion("mission_forest2"));			
		tmxFile = "tiled/level.tmx";
		
		// floor(random*length) yields an index from 0 to length-1. For example, four tracks and a
		// draw of 0.3 give index 1.
		SuperPlatformer.media.playMusic(levelMusic[(int)Math.floor(Math.random()*levelMusic.length)]);
	}
	
	@Override
	public void heroKillBoss() {
		super.heroKillBoss();
	}
	
	
	@Override
	public void updateWave() {
		enemieWaveKill++;
		// Reaching 48 kills stops all music, plays "gameover" and queues "level_completed" after a
		// 2.5 delay.
		if (enemieWaveKill >= enemieWaveClear) {
			SuperPlatformer.media.stopAllMusic();
			SuperPlatformer.media.playMusic("gameover");
			delayCall("level_completed",2.5f);
		}
	}
	
	private void randomEnemies() {

		createEnemies(levelEnemies[enemiesNum]);
		
			// A width of 0.45 is scaled by r in [0,1), then 0.55 is added, so r=0.5 waits 0.775.
			enemiesDelays = (float) Math.random() * (levelconfig[1]-levelconfig[0]) + levelconfig[0];
	
			
		
		enemiesNum++;
		
		// Zeroing the pause halts the countdown in update, so the list plays once.
		if (enemiesNum >= levelEnemies.length) { // wave finished
			enemiesDelays = 0f;
			enemiesNum = 0;
		}
		
	
	}
	
	@Override
	protected void update(float delta) {
		super.update(delta);
		if (state == PLAYING && (enemiesDelays > 0f)) {
			enemiesDelays -= delta;
			if (enemiesDelays <= 0f) {
				randomEnemies();
			}
		}
		
	}


}
