package com.melvevio.games.superplatformer.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

/**
 * The wave stage. Wave n spawns n*2+2 enemies drawn from a pool that widens with the wave, up to
 * the bosses no story level spawns; the next wave starts when as many have died. It ends only
 * when the hero dies, saving the best wave and the best score.
 */
public class Level0 extends Level {

	private String[] pool = {"ninja","ninjafat","ninjathrow","snake","wolf","bear","naruto","narutojump2",
			"ninjapowerup","kakashi","tentenrandom","crow","itachi","kisame"};
	private float[] levelconfig = {.75f,2f};

	private int wave = 1;
	private int waveSpawned;

	public Level0() {
		super(0);
		enemieWaveClear = waveSize();
		stageCounter.setStage(wave);
	}

	private int waveSize() {
		return wave * 2 + 2;
	}

	@Override
	protected void init() {
		levelBg = new Image(SuperPlatformer.atlas.findRegion("mission_area"));
		tmxFile = "tiled/level.tmx";
		SuperPlatformer.media.playMusic(levelMusic[(int)Math.floor(Math.random()*levelMusic.length)]);
	}

	@Override
	protected void updateWave() {
		enemieWaveKill++;
		if (enemieWaveKill >= enemieWaveClear) {
			wave++;
			stageCounter.setStage(wave);
			enemieWaveKill = 0;
			enemieWaveClear = waveSize();
			waveSpawned = 0;
			enemiesDelays = 2;
		}
	}

	@Override
	protected void gameOver() {
		super.gameOver();
		if (wave > SuperPlatformer.data.getWave()) SuperPlatformer.data.setWave(wave);
		if (score > SuperPlatformer.data.getScore(id)) SuperPlatformer.data.setScore(id, score);
	}

	private void randomEnemies() {
		int kinds = Math.min(pool.length, wave + 4);
		createEnemies(pool[(int)(Math.random()*kinds)]);
		waveSpawned++;
		// The wave's last enemy stops the countdown until the wave is cleared.
		enemiesDelays = waveSpawned < waveSize()
				? (float)Math.random() * (levelconfig[1]-levelconfig[0]) + levelconfig[0] : 0;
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
