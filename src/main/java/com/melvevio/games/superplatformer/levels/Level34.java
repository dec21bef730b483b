/*
 * Runs a short kill-count level whose spawn list mixes named enemies with empty entries and
 * includes one bearboss. Spawning follows a random delay countdown in update, and reaching 12
 * kills adds a 500-point bonus before completion is scheduled.
 */
package com.melvevio.games.superplatformer.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class Level34 extends Level {

	/**
	 * Empty entries are still passed to createEnemies and still draw a fresh delay, so each one
	 * lengthens the gap before the next named entry.
	 */
	private String[] levelEnemies = {"bear","tentenrandom","bear","bear","tentenrandom","bear","bear","tentenrandom",
			"snakered","snakered","","","tentenrandom","bearpowerup","bearpowerup","","","tentenrandom",
			"snakered","snakered","","","tentenrandom","","","bearboss","tentenrandom","","","","","tentenrandom","","","","","tentenrandom","","","","","tentenrandom","","","",""};
	
	
	private float[] levelconfig = {0.5f,1.5f,12};
	
	
	public Level34() {
		
		super(34);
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
			
			// Within this method the bonus is added only on the branch where the kill count has
			// reached enemieWaveClear, which the constructor sets to 12 from levelconfig.
			score += 500;
			delayCall("level_completed",2.5f);
		}
		
	}
	
	
	private void randomEnemies() {
		createEnemies(levelEnemies[enemiesNum]);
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
		
		// While the delay is zero or less, spawning stays idle, and the countdown runs only while
		// the state is PLAYING.
		if (enemiesDelays > 0) {
			
			enemiesDelays -= dt;
			if (enemiesDelays <= 0) {
				
				randomEnemies();
			}
		}
	}
}
