/*
 * Defines stage 5 on the mission_town backdrop: update plays an 18-entry enemy list in order, with
 * random gaps of 0.75 to 2 seconds, while the state is PLAYING. updateWave counts kills toward 13;
 * reaching that number stops all music, plays gameover, adds 700 to score and schedules
 * level_completed 2.5 seconds later. randomEnemies and update share enemiesNum and enemiesDelays,
 * and this class itself sets a positive delay only after a spawn.
 */
package com.melvevio.games.superplatformer.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class Level5 extends Level{
	private String[] levelEnemies = {"ninja","ninja","ninjafat","ninjathrow","ninja","ninjathrow","ninja","ninja",
			"ninja","ninjafat","ninja","ninjathrow","ninjathrow","ninjathrow","ninjafat","ninja","ninja","ninjafatpowerup"};
	// min spawn delay, max spawn delay, kills to clear the level
	private float[] levelconfig = {.75f,2f,13};
	
	public Level5() {
		super(5);
		enemieWaveClear = (int)levelconfig[2];
	}

    
	
	@Override
	protected void init() {
		
		levelBg = new Image(SuperPlatformer.atlas.findRegion("mission_town"));
		
		tmxFile = "tiled/level.tmx";
		SuperPlatformer.media.playMusic(levelMusic[(int)Math.floor(Math.random()*levelMusic.length)]);
	}
	
	@Override
	public void heroKillBoss () {
		super.heroKillBoss();
	}

	@Override
	protected void updateWave() {
            enemieWaveKill++;

            if (enemieWaveKill >= enemieWaveClear) {
                SuperPlatformer.media.stopAllMusic();
                SuperPlatformer.media.playMusic("gameover");
                // The bonus is added the moment the target is reached, 2.5 seconds before
                // level_completed is requested.
                score += 700;
                delayCall("level_completed", 2.5f);

            }

	}
	
	
	
	private void randomEnemies () {
		createEnemies(levelEnemies[enemiesNum]);
		// Random gap in [0.75, 2) seconds; a random() of 0.2 gives 0.2*1.25+0.75 = 1.0.
		enemiesDelays = (float)Math.random() * (levelconfig[1]-levelconfig[0]) + levelconfig[0];
		enemiesNum++;
		
		
		// Once all 18 entries have spawned, the zero delay halts update's countdown and the index
		// goes back to 0.
		if (enemiesNum >= levelEnemies.length) {
			enemiesDelays = 0;
			enemiesNum = 0;
		}
		
	}
	
	@Override
	protected void update(float delta) {
		super.update(delta);
		if (state != PLAYING) return;
		
		if (enemiesDelays > 0) {
			enemiesDelays -= delta;
			if (enemiesDelays <= 0) {
				randomEnemies();
			}
		}
	}

	


}
