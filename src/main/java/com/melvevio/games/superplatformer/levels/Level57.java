/*
 * Spawns a fixed list of enemy names one at a time, with a random pause between them, and ends the
 * level once enough kills are counted. update counts the pause in enemiesDelays down during
 * PLAYING and calls randomEnemies when it reaches zero; randomEnemies spawns the next name and
 * sets the next pause.
 */
package com.melvevio.games.superplatformer.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class Level57 extends Level {

	private String[] 	levelEnemies =  {
										"ninjasharingan","ninjasharingan","crow",
										"ninjafatsharingan","crowwhite",
										"ninjathrow2","ninjathrow2",
										"crow",
										"crow",
										"crowwhite" ,
										"crowwhite"	,
										"ninjafatpowerup"	,
										"ninjathrow2","ninjathrow2",
										"ninjapowerup"	,
										"ninjapowerup"	,
										"ninjafatdark"	,
										"ninjafatsharinganL"	,
										"ninjafatsharinganR"	,
										"crow",
										"crow",
										"crowwhite" ,
										"crowwhite"	,
										"crowwhite"	,
										"ninjathrow2","ninjathrow2","ninjathrow2",
										"ninjasharingan","ninjasharingan","crow",
										"ninjafatsharingan","crowwhite",
										"crow",
										"crowwhite",
										"crow",
										"crowwhite",
										"crowwhite",
										"ninjathrow2","ninjathrow2","ninjasharinganR",
										"ninjasharinganL",
										"crowwhite",
										"ninjafatsharinganR",
										"ninjafatsharinganL",
										"ninjathrow2","ninjathrow2","ninjathrow2","ninjathrow2"
										
											
										};
	
	
	/**
	 * Lower and upper bounds of the pause between spawns, then the kill count that clears the
	 * level (35 after the int cast in the constructor).
	 */
	private float[] levelconfig = {
			0.5F,
			0.85F,
			35
		};
	
	
	public Level57 () {
		super(57);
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
		// Once kills reach 35, the music is swapped for the "gameover" track and "level_completed"
		// is scheduled after a 2.5 delay.
		if (enemieWaveKill >= enemieWaveClear) {
			SuperPlatformer.media.stopAllMusic();
			SuperPlatformer.media.playMusic("gameover");
			delayCall("level_completed",2.5f);
		}
	}
	
	private void randomEnemies() {
	
	
		createEnemies(levelEnemies[enemiesNum]);
		
			// Pause = lower + r*(upper-lower), with r in [0,1). Here that is 0.5 up to just under
			// 0.85, so r=0.5 gives 0.675.
			enemiesDelays = (float) Math.random() * (levelconfig[1]-levelconfig[0]) + levelconfig[0];
		
		enemiesNum++;
		
		// A zero pause stops update from counting down, so the list runs once. enemiesNum is
		// rewound to 0 for any later restart.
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
