/*
 * Defines stage 51: a mission_forest2 backdrop, a randomly chosen track, and a 62-entry script
 * that update hands to createEnemies one entry at a time, with gaps of 0.4 to 0.8 seconds, while
 * the state is PLAYING. Kills counted by updateWave end the stage at 40: the music stops, gameover
 * plays and level_completed is scheduled 2.5 seconds later. update and randomEnemies share the
 * inherited enemiesNum index and the enemiesDelays countdown.
 */
package com.melvevio.games.superplatformer.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class Level51 extends Level{
	/**
	 * Built from blocks of eight: ninjaspeedL and ninjaspeedR alternate with tentenrandom2 or
	 * tentensummon, and each block ends on an empty entry. The empty entry is passed to
	 * createEnemies like any name and still sets a full random gap; the final block is cut short
	 * at six entries.
	 */
	private String[] levelEnemies = {"ninjaspeedL","ninjaspeedR","tentenrandom2","ninjaspeedL","ninjaspeedR","ninjaspeedL","tentenrandom2","",
										"ninjaspeedR","ninjaspeedL","tentenrandom2","ninjaspeedR","ninjaspeedL","ninjaspeedR","tentensummon","",
										"ninjaspeedL","ninjaspeedR","tentenrandom2","ninjaspeedL","ninjaspeedR","ninjaspeedL","tentenrandom2","",
										"ninjaspeedR","ninjaspeedL","tentenrandom2","ninjaspeedR","ninjaspeedL","ninjaspeedR","tentensummon","",
										"ninjaspeedL","ninjaspeedR","tentenrandom2","ninjaspeedL","ninjaspeedR","ninjaspeedL","tentenrandom2","",
										"ninjaspeedR","ninjaspeedL","tentenrandom2","ninjaspeedR","ninjaspeedL","ninjaspeedR","tentensummon","",
										"ninjaspeedL","ninjaspeedR","tentenrandom2","ninjaspeedL","ninjaspeedR","ninjaspeedL","tentenrandom2","",
										"ninjaspeedR","ninjaspeedL","tentenrandom2","ninjaspeedR","ninjaspeedL","ninjaspeedR"};
	// min spawn delay, max spawn delay, kills to clear the level
	private float[] levelconfig = {.4f,.8f,40};
	
	public Level51() {
		super(51);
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
		// Gap in [0.4, 0.8) seconds; a random() of 0.25 gives 0.25*0.4+0.4 = 0.5.
		enemiesDelays = (float)Math.random() * (levelconfig[1]-levelconfig[0]) + levelconfig[0];
		enemiesNum++;
		
		
		// The 62nd spawn makes enemiesNum 62, which zeroes both the delay and the index, so update
		// stops calling here.
		if (enemiesNum >= levelEnemies.length) {
			enemiesDelays = 0;
			enemiesNum = 0;
		}
		
	}
	
	@Override
	protected void update(float delta) {
		super.update(delta);
		if (state != PLAYING) return;
		
		// A delay of exactly 0 is never decremented, so this block stays idle until something
		// makes enemiesDelays positive.
		if (enemiesDelays > 0) {
			enemiesDelays -= delta;
			if (enemiesDelays <= 0) {
				randomEnemies();
			}
		}
	}

	


}
