/*
 * Defines stage 49: a mission_bridge backdrop, a random track from levelMusic, and a 65-entry
 * enemy script that update plays back one entry at a time, on a random timer, while the state is
 * PLAYING. The constructor copies the kill target of 50 from levelconfig into enemieWaveClear.
 * updateWave counts kills toward that target and, once it is reached, stops the music and
 * schedules level_completed. update and randomEnemies share enemiesNum and enemiesDelays: update
 * counts the delay down, and randomEnemies spawns an enemy and rearms the delay.
 */
package com.melvevio.games.superplatformer.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class Level49 extends Level{
	/**
	 * Read in order by randomEnemies through enemiesNum; reaching the end of this list, not the
	 * kill target, is what stops spawning.
	 */
	private String[] levelEnemies = {"bat2","bat2","bat2","bat2","bat2","ninjathrow2","ninjathrow2","bat2","bat2","bat2","bat2","bat2","ninjafatpowerup",
									"ninjafatpowerup","ninjafatdark","ninjafatdark","tentenrandom2","ninjafatdark","bat2","bat2","bat2",
									"bat2","bat2","bat2","bat2","bat2","bat2","bat2","ninjathrow2","ninjathrow2","ninjathrow2","ninjathrow2",
									"ninjafatdark","ninjafatdark","ninjafatdark","ninjafatdark","ninjafatdark","ninjathrow2","ninjathrow2",
									"ninjapowerup","ninjapowerup","ninjafatpowerup","ninjafatpowerup","bat2","bat2","bat2","bat2","bat2","bat2",
									"ninjathrow2","ninjathrow2","ninjafatdark","ninjafatdark","ninjafatdark","ninjafatdark","ninjafatdark","ninjathrow2",
									"ninjathrow2","ninjathrow2","ninjathrow2","ninjafatdark","ninjafatdark","ninjafatdark","ninjafatdark","ninjafatdark"};
	// min spawn delay, max spawn delay, kills to clear the level
	private float[] levelconfig = {.4f,.8f,50};
	
	public Level49() {
		super(49);
		// The float 50f casts exactly to 50; a non-integral value here would be truncated.
		enemieWaveClear = (int)levelconfig[2];
	}

    
	
	@Override
	protected void init() {
		
		levelBg = new Image(SuperPlatformer.atlas.findRegion("mission_bridge"));
		
		tmxFile = "tiled/level.tmx";
		// The floor of random() times the length gives an index from 0 to length-1; with four
		// tracks, 0.7 gives 2.8 and so index 2.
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
		// Draws a gap in [0.4, 0.8) seconds: a random() of 0.5 gives 0.5*0.4+0.4 = 0.6.
		enemiesDelays = (float)Math.random() * (levelconfig[1]-levelconfig[0]) + levelconfig[0];
		enemiesNum++;
		
		
		// After the last entry the delay is zeroed, which halts update's countdown because it only
		// runs while the delay is positive; the index returns to 0, but nothing in this class
		// rearms the delay.
		if (enemiesNum >= levelEnemies.length) {
			enemiesDelays = 0;
			enemiesNum = 0;
		}
		
	}
	
	@Override
	protected void update(float delta) {
		super.update(delta);
		// Spawning pauses in any state other than PLAYING, but only after the base class has run
		// its own update.
		if (state != PLAYING) return;
		
		if (enemiesDelays > 0) {
			enemiesDelays -= delta;
			// The spawn fires on the frame the countdown crosses zero and any overshoot is
			// dropped: with 0.05 left and a delta of 0.1, the enemy spawns and a fresh delay
			// starts, rather than the -0.05 being carried over.
			if (enemiesDelays <= 0) {
				randomEnemies();
			}
		}
	}

	


}
