/*
 * Level 25 finishes from heroKillBoss rather than from a kill count, because updateWave does
 * nothing. After the base behaviour runs, heroKillBoss stops the music, plays gameover, adds 200
 * points and schedules level_completed 2.5 seconds later. The spawn list is mostly powered-up and
 * throwing ninjas and ends with sasori2 and puppet2; update and randomEnemies feed it out with
 * gaps of 0.75 to 2 seconds.
 */
package com.melvevio.games.superplatformer.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class Level25 extends Level {

	private String[] levelEnemies = {		
			  "ninjapowerup",
			  "ninjapowerup",
			  "ninjapowerup",
			  "ninjapowerup",
			
			  "ninjathrow2",
			  "ninjathrow2",
			  "ninjathrow2",
			  "ninjathrow2",
			  "ninjafatpowerup",
			  "ninjafatpowerup",
			  "ninjathrow2",
			  "ninjathrow2",			
			  "ninjathrow2",
			  "ninjathrow2",			
			  "ninjapowerup",
			  "ninjapowerup",	
			  "ninjapowerup",
			  "ninjapowerup",
			  "",
			  "",
			  "sasori2",
			  "puppet2"
	
			  };
	
	private float[] levelconfig = {
		  0.75f, 2, 25		
	};
	
	public Level25() {
		super(25);
		enemieWaveClear = (int)levelconfig[2];
	}

	protected void init() {
		levelBg = new Image(SuperPlatformer.atlas.findRegion("mission_mountain"));
		
		tmxFile = "tiled/level.tmx";
		SuperPlatformer.media.playMusic(levelMusic[(int)Math.floor(Math.random()*levelMusic.length)]);
	}
	
	protected void heroKillBoss() {
		// The base handling runs first, then the same finishing steps that the kill-counted levels
		// take in updateWave.
		super.heroKillBoss();
		
			SuperPlatformer.media.stopAllMusic();
		SuperPlatformer.media.playMusic("gameover");		
			score += 200;
	delayCall("level_completed",2.5f);
			
		
	}
	
	/**
	 * Left empty, so calls here never move enemieWaveKill toward enemieWaveClear; in this class,
	 * completion is triggered from heroKillBoss.
	 */
	protected void updateWave() {
		
	}
	
	private void randomEnemies() {
		createEnemies(levelEnemies[enemiesNum]);
					
		// The range is 0.75 to 2: a draw of 0.2 gives 0.2 * 1.25 + 0.75 = 1.0 second.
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
