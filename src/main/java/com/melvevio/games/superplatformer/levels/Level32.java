/*
 * Runs a kill-count level: update counts down a random delay and, when it runs out, spawns the
 * next name from a fixed enemy list, while each kill reported through updateWave moves the level
 * toward completion. The spawn index, the delay and the kill count are fields inherited from
 * Level, and all three methods read and write them.
 */
package com.melvevio.games.superplatformer.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class Level32 extends Level {

	private String[] levelEnemies = {"snakered","snakered","bear","bear","bear","wolf","wolf","tentenrandom","bear","bear","tentenrandom","bear","bear","bear","tentenrandom",
			"wolf","wolf","snakered","tentenrandom","bear","bear","bear","snakered","snakered","tentenrandom","bear","bear",
			"bear","bear","bear","tenten","tenten","wolf","wolf","wolf",
			"wolf", "wolf","snakered","snakered","tentenrandom","bear","bear","bear"};
	
	
	private float[] levelconfig = {0.5f,1.5f,35};   // random delay min, random delay max, kills to clear
	
	public Level32() {
		
		super(32);
		// Instance field initializers run after super(32) returns, so levelconfig is already
		// filled here; 35f casts to a threshold of 35 kills.
		enemieWaveClear = (int)levelconfig[2];
	}
	
	@Override
	protected void init() {
		
		levelBg = new Image(SuperPlatformer.atlas.findRegion("mission_forest2"));
		tmxFile = "tiled/level.tmx";
		SuperPlatformer.media.playMusic(levelMusic[(int) Math.floor(Math.random() * levelMusic.length)]);
	}

	@Override
	public void heroKillBoss(){
		super.heroKillBoss();		
	}

	@Override
	protected void updateWave() {
		enemieWaveKill++;
		if (enemieWaveKill >= enemieWaveClear) {
			SuperPlatformer.media.stopAllMusic();
			SuperPlatformer.media.playMusic("gameover");
			delayCall("level_completed",2.5f);
		}
	}
	
	private void randomEnemies() {
		createEnemies(levelEnemies[enemiesNum]);
		// Draws a delay uniformly in [min, max): a random value of 0.5 gives 0.5 * (1.5 - 0.5) +
		// 0.5 = 1.0 second.
		enemiesDelays = (float)Math.random() * (levelconfig[1] - levelconfig[0]) + levelconfig[0];
		enemiesNum++;
		if (enemiesNum >= levelEnemies.length) {
			enemiesDelays = 0;
			enemiesNum = 0;
		}
	}
	
	@Override
	protected void update(float dt) {
		
		super.update(dt);
		
		if (state != PLAYING) return;
		
		if (enemiesDelays > 0) {
			
			enemiesDelays -= dt;
			if (enemiesDelays <= 0) {
				
				randomEnemies();
			}
		}
	}
}
