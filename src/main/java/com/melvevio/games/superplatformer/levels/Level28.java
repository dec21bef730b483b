/*
 * Level 28 is a 60-second timed round. Enemies come from a bombdoll-only list while a red overlay
 * label counts the time down. Because updateWave is empty, the level completes when the clock runs
 * out rather than on kills. During PLAYING, update runs both countdowns, refreshes the label each
 * frame and calls timeUp once when levelTime reaches zero or below.
 */
package com.melvevio.games.superplatformer.levels;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class Level28 extends Level {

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
			  "bombdoll",
			  "bombdoll",
			  "bombdoll",
			  "bombdoll",
			  "bombdoll",

	};
	private float[] levelconfig = {
			0.5f, 1.5f, 30
	};
	
	public Level28() {
		super(28);
				
		// Color's int constructor reads RGBA8888, so 0xff0000ff is opaque red.
		Label.LabelStyle st = new Label.LabelStyle();
		st.font = SuperPlatformer.fontpixel;
		st.fontColor = new Color(0xff0000ff);
		
		lblTime = new Label("60.0",st);
		// Centres the label horizontally and places it 120 units below the top of the level's
		// height.
		lblTime.setPosition(getWidth() /2 - lblTime.getWidth() /2 , getHeight() - 120);
		
		addOverlayChild(lblTime);
	}

	/**
	 * Counted down in update. Once it is at or below zero, the > 0 guard there keeps timeUp from
	 * running a second time.
	 */
	private float levelTime = 60.0f;
	
	private Label lblTime;
	
	
	protected void init() {
		levelBg = new Image(SuperPlatformer.atlas.findRegion("mission_forest3"));
		
		tmxFile = "tiled/level.tmx";
		SuperPlatformer.media.playMusic(levelMusic[(int)Math.floor(Math.random()*levelMusic.length)]);
	}
	
	public void heroKillBoss() {
		super.heroKillBoss();
	}
	
	protected void updateWave() {
		
	}
	
	private void timeUp() {
		SuperPlatformer.media.stopAllMusic();
		SuperPlatformer.media.playMusic("gameover");

		// Unlike the kill-counted levels, completion follows after only 0.1 seconds and adds no
		// score.
		delayCall("level_completed",0.1f);
	}
	
	private void randomEnemies() {
		createEnemies(levelEnemies[enemiesNum]);
					
		enemiesDelays = (float)Math.random()* (levelconfig[1] - levelconfig[0]) + levelconfig[0];
		enemiesNum ++;
		
		if(enemiesNum >= levelEnemies.length) {
			enemiesDelays = 0;
			enemiesNum = 0;
		}
	}
	
	protected void update(float delta) {
		super.update(delta);
		
		if(state == PLAYING) {
			if(enemiesDelays > 0 ) {
				enemiesDelays -= delta;
				if(enemiesDelays <= 0) {
					randomEnemies();
					
				}		
			}
			if(levelTime > 0) {
				levelTime -= delta;
				// Formats to one decimal place in the default locale, so 59.98 shows as 60.0 and
				// 12.34 as 12.3.
				lblTime.setText(String.format("%.1f" , levelTime));
				if(levelTime <= 0) {
					// Replaces the last formatted value, which for a small negative remainder
					// would read -0.0.
					lblTime.setText("0.0");
					timeUp();
				}
			}			
		}
	}
	
}
