/*
 * Defines stage 52 on the mission_forest2 backdrop with a random track: update feeds a 45-entry
 * ninja script to createEnemies in order, with gaps of 0.5 to 1 second, while the state is
 * PLAYING. updateWave counts kills toward 25 and, on reaching that number, swaps the music for
 * gameover and schedules level_completed after 2.5 seconds. The spawn index and countdown are
 * inherited fields that update and randomEnemies share.
 */
package com.melvevio.games.superplatformer.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class Level52 extends Level{
	/**
	 * Spawning stops after the 45th entry whether or not 25 kills have been made; the sharingan
	 * variants with L and R suffixes appear only as the last two entries.
	 */
	private String[] levelEnemies = {"ninja","ninja","ninjaspeed","ninjaspeed","ninjasharingan","ninjathrow2","ninjathrow2","ninja","ninjaspeed",
										"ninja","ninjaspeed","ninjathrow2","ninjasharingan","ninjathrow2","ninjathrow2","ninjathrow2","ninjathrow2",
										"ninjathrow2","ninjathrow2","ninjathrow2","ninjathrow2","ninjaspeed","ninjaspeed","ninjaspeed","ninjaspeed","ninjasharingan",
										"ninjathrow2","ninjathrow2","ninjathrow2","ninjathrow2","ninjapowerup","ninjapowerup","ninjathrow2","ninjafatpowerup",
										"ninjaspeed","ninjasharingan","ninjathrow2","ninjathrow2","ninjathrow2","ninjathrow2","ninjafat","ninjafat",
										"ninjaspeed","ninjasharinganL","ninjasharinganR"};
	// min spawn delay, max spawn delay, kills to clear the level
	private float[] levelconfig = {.5f,1f,25};
	
	public Level52() {
		super(52);
		// levelconfig[2] is 25f, which casts to exactly 25 kills.
		enemieWaveClear = (int)levelconfig[2];
	}

    
	
	@Override
	protected void init() {
		
		levelBg = new Image(SuperPlatformer.atlas.findRegion("mission_forest2"));
		
		tmxFile = "tiled/level.tmx";
		SuperPlatformer.media.playMusic(levelMusic[(int)Math.floor(Math.random()*levelMusic.length)]);
	}
	
	@Override
	public void heroKillBoss () {
		super.heroKillBoss();
	}

	@Override
	public void updateWave() {
			
		enemieWaveKill++;

		if (enemieWaveKill >= enemieWaveClear) {
			SuperPlatformer.media.stopAllMusic();
			SuperPlatformer.media.playMusic("gameover");
			delayCall("level_completed", 2.5f);
		}
	}
	
	
	
	private void randomEnemies () {
		createEnemies(levelEnemies[enemiesNum]);
		// A random() of 0.6 gives 0.6*0.5+0.5 = 0.8 seconds until the next spawn.
		enemiesDelays = (float)Math.random() * (levelconfig[1]-levelconfig[0]) + levelconfig[0];
		enemiesNum++;
		
		// Past the last entry, the zero delay switches off update's countdown and the index is
		// reset for any later restart.
		if (enemiesNum >= levelEnemies.length) {
			enemiesDelays = 0;
			enemiesNum = 0;
		}
		
	}
	
	@Override
	protected void update(float delta) {
		super.update(delta);
		// Neither the countdown nor spawning advances unless the state is PLAYING.
		if (state != PLAYING) return;
		
		if (enemiesDelays > 0) {
			enemiesDelays -= delta;
			if (enemiesDelays <= 0) {
				randomEnemies();
			}
		}
	}

	


}
