/*
 * Runs stage 55 as a 60-second survival round on the mission_forest2 backdrop. A red overlay label
 * shows the time left, and reaching zero, not a kill count, completes the stage. Each PLAYING
 * frame, update advances the 47-entry spawn script with gaps of 0.85 to 1.25 seconds and
 * decrements levelTime. The two countdowns are independent: averaging about 1.05 seconds a gap,
 * the script runs out after roughly 49 seconds, leaving the rest of the minute without new spawns
 * from this class.
 */
package com.melvevio.games.superplatformer.levels;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class Level55 extends Level {
	private String[] levelEnemies = {"kakashithunderL","kakashithunderR","narutokick","tentensummon","kakashi","narutojump","narutojump","narutojump","narutojump"
										,"tentenrandom2","narutothrowL","narutosummonR","","","kakashithunderR","kakashithunderL","narutojump","narutojump","narutojump"
										,"narutojump","tentenrandom2","kakashithunderL","kakashithunderR","narutojump","narutojump","narutojump","narutojump","tentenrandom2",
										"naruto","kakashi","tentensummon","narutothrowR","narutosummonL","","","kakashithunderR","kakashithunderL","",
										"kakashithunderR","kakashithunderL","","tentensummon","narutokick","narutokick","","kakashi","tentensummon"
	};
	// min spawn delay, max spawn delay
	private float[] levelconfig = {.85f,1.25f,30};

	// seconds left until the level is completed
	private float levelTime = 60;
	private Label lblTime;
	
	public Level55() {
		super(55);

		Label.LabelStyle style = new Label.LabelStyle();
		style.font = SuperPlatformer.fontpixel;
		// libGDX reads this int as RGBA8888, so 0xff0000ff is opaque red.
		style.fontColor = new Color(0xff0000ff);
		lblTime = new Label("60.0",style);
		// Centres the label horizontally on this level's width and places it 120 units below the
		// top, using the width of the initial "60.0" text; the width is not recomputed when the
		// text changes.
		lblTime.setPosition(getWidth()/2-lblTime.getWidth()/2,getHeight()-120);
		addOverlayChild(lblTime);
		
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
	protected void updateWave() {

	}
	
	private void timeUp () {
		SuperPlatformer.media.stopAllMusic();
		SuperPlatformer.media.playMusic("gameover");
		// The time-up reward is 500 score and 50 money, and level_completed follows after only 0.1
		// seconds.
		score += 500;
		money += 50;
		delayCall("level_completed",0.1f);
	}
	
	private void randomEnemies () {
		createEnemies(levelEnemies[enemiesNum]);
		enemiesDelays = (float)Math.random() * (levelconfig[1]-levelconfig[0]) + levelconfig[0];
		enemiesNum++;
		if (enemiesNum>=levelEnemies.length){
			enemiesDelays = 0;
			enemiesNum = 0;
		}
	}
	
	
	@Override
	protected void update(float delta) {
		super.update(delta);
		if (state != PLAYING) return;
		if (enemiesDelays>0) {
			enemiesDelays -= delta;
			if (enemiesDelays <= 0 ) {
				randomEnemies();
			}
		}
		
		if (levelTime>0) {
			levelTime -= delta;
			// Shows one decimal place; for example, 59.984 is displayed as 60.0.
			lblTime.setText(String.format("%.1f",levelTime));
			if (levelTime<=0) {
				// Overwrites the formatted value, which for a small negative remainder such as
				// -0.004 would read -0.0.
				lblTime.setText("0.0");
				timeUp();
			}
		}
		
		
	}

}
