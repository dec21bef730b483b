/*
 * Defines a kill-count level whose enemy list ends with two bearpowerup entries. update spends
 * frame time on a spawn delay and calls randomEnemies when that delay expires. updateWave counts
 * kills and, from 30 on, swaps the music and schedules completion. The counters are inherited
 * fields that these methods share.
 */
package com.melvevio.games.superplatformer.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class Level33 extends Level {

	private String[] levelEnemies = {"bear","bear","bear","tentenrandom","snakered","snakered","wolf","wolf",
			"tentenrandom","wolf","wolf","wolf","tentenrandom","snakered","tentenrandom",
			"snakered","tentenrandom","bear","bear","bear","tentenrandom","snakered","snakered","tentenrandom",
			"wolf","wolf","tentenrandom","bear","wolf","wolf","wolf","tentenrandom","bear",
			"bear","tentenrandom","snakered","snakered","tentenrandom","bear",
			"bearpowerup","bearpowerup"};
	
	
	private float[] levelconfig = {0.5f,1.5f,30};   // random delay min, random delay max, kills to clear
	
	public Level33() {
		
		super(33);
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
			// Completion is deferred by 2.5 seconds through delayCall rather than run inside this
			// call.
			delayCall("level_completed",2.5f);
		}
	}
	
	private void randomEnemies() {
		// The index is read before it is incremented, so the first call spawns entry 0 and the
		// 41-entry list runs up to index 40.
		createEnemies(levelEnemies[enemiesNum]);
		enemiesDelays = (float)Math.random() * (levelconfig[1] - levelconfig[0]) + levelconfig[0];
		enemiesNum++;
		if (enemiesNum >= levelEnemies.length) {
			// A zero delay fails update's enemiesDelays > 0 test, so after the last entry no
			// further spawns happen until the delay is made positive again.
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
