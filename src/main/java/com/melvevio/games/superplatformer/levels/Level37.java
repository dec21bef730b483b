/*
 * Runs a kill-count level that ends once 35 kills have been reported through updateWave. Meanwhile
 * update feeds a fixed list of ninja, clayspider and claybird entries into createEnemies one at a
 * time. The spawn position, the time left before the next spawn and the kill total are inherited
 * fields that update, randomEnemies and updateWave share.
 */
package com.melvevio.games.superplatformer.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class Level37 extends Level {

	private String[] levelEnemies = {"claybird",
			"clayspider","clayspider","clayspider","clayspider",
			"ninjathrow2","ninjathrow2",
			"claybird",
			"ninja","ninja","ninjapowerup","ninjapowerup",
			"ninjathrow2","ninjathrow2",
			"claybird",
			"ninjafat","ninjafat","ninjathrow2",
			"ninjafatpowerup","ninjafatpowerup","ninjathrow2",
			"ninjathrow2",
			"claybird",
			"clayspider","clayspider","ninjathrow2",
			"ninjathrow2",
			"ninjapowerup","ninjapowerup",
			"claybird",
			"ninja","ninja","clayspider","clayspider","clayspider",
			"claybird",
			"ninjapowerup","ninjapowerup",
			"ninjafatpowerup","ninjafatpowerup",
			"ninjathrow2","ninjathrow2",
			"claybirdL","claybirdR",
			"clayspider","clayspider","clayspider"};
	
	
	private float[] levelconfig = {0.5f,1.5f,35};   // random delay min, random delay max, kills to clear
	
	public Level37() {
		
		super(37);
		// The cast truncates the float threshold: 35f becomes 35, and a fractional value such as
		// 35.9f would also become 35.
		enemieWaveClear = (int)levelconfig[2];
	}
	
	@Override
	protected void init() {
		
		levelBg = new Image(SuperPlatformer.atlas.findRegion("mission_forest4"));
		tmxFile = "tiled/level.tmx";
		SuperPlatformer.media.playMusic(levelMusic[(int) Math.floor(Math.random() * levelMusic.length)]);
	}

	@Override
	public void heroKillBoss(){
		super.heroKillBoss();
		
	}

	@Override
	public void updateWave() {
		
		enemieWaveKill++;
		if (enemieWaveKill >= enemieWaveClear) {
			SuperPlatformer.media.stopAllMusic();
			SuperPlatformer.media.playMusic("gameover");
			
			delayCall("level_completed",2.5f);
		}
		
	}

	private void randomEnemies() {
		createEnemies(levelEnemies[enemiesNum]);
		// The delay is drawn after the spawn, so it sets the wait before the next entry, not
		// before the current one.
		enemiesDelays = (float)Math.random() * (levelconfig[1] - levelconfig[0]) + levelconfig[0];
		enemiesNum++;
		if (enemiesNum >= levelEnemies.length) {
			// Once the index passes the last entry, both fields reset; the zero delay halts
			// update's countdown, so the list does not replay by itself.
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
