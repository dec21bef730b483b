/*
 * Level 30, on the area2 backdrop, sends twenty bombdolls, two empty entries and then sasori3, at
 * gaps of 0.75 to 2 seconds. Completion is not tied to a kill count, because updateWave is empty.
 * Finishing happens in heroKillBoss, which after the base call stops the music, plays gameover,
 * adds 500 points and schedules level_completed.
 */
package com.melvevio.games.superplatformer.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class Level30 extends Level {

	/**
	 * sasori3 is the last entry, so it spawns only after every bombdoll and both empty entries
	 * have each waited out a delay.
	 */
	private String[] levelEnemies = {		
			  "bombdoll",
			  "bombdoll",
			  "bombdoll",
			  "bombdoll",
			  "bombdoll",
			  "bombdoll",
			  "bombdoll",
			  "bombdoll",
			  "bombdoll",
			  "bombdoll",
			  "bombdoll",
			  "bombdoll",
			  "bombdoll",
			  "bombdoll",
			  "bombdoll",
			  "bombdoll",
			  "bombdoll",
			  "bombdoll",
			  "bombdoll",
			  "bombdoll",			  
			  "",
			  "",
			  "sasori3"
	};
	
	private float[] levelconfig = {
			0.75f, 2, 25
	};
	
	public Level30() {
		super(30);
		
		enemieWaveClear = (int)levelconfig[2];
	}

	protected void init() {
		levelBg = new Image(SuperPlatformer.atlas.findRegion("mission_area2"));
		
		tmxFile = "tiled/level.tmx";
		SuperPlatformer.media.playMusic(levelMusic[(int)Math.floor(Math.random()*levelMusic.length)]);
	}
	
	protected void heroKillBoss() {
		// The base handling runs before the level-finish steps.
		super.heroKillBoss();
			
		SuperPlatformer.media.stopAllMusic();
		SuperPlatformer.media.playMusic("gameover");		
			score += 500;
		delayCall("level_completed",2.5f);
			
		
	}
	
	protected void updateWave() {
		
		
	}
	
	private void randomEnemies() {
		createEnemies(levelEnemies[enemiesNum]);
					
		// The range is 0.75 to 2: a draw of 0.8 gives 0.8 * 1.25 + 0.75 = 1.75 seconds.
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
