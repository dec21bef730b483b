/*
 * Runs a survival level that lasts 60 seconds instead of counting kills: updateWave does nothing,
 * and update both advances the random spawn countdown and ticks down levelTime, showing it in an
 * overlay label. When the timer crosses zero, timeUp switches to the game-over music and schedules
 * completion. Both countdowns pause outside PLAYING, because update returns before it reaches
 * them.
 */
package com.melvevio.games.superplatformer.levels;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class Level35 extends Level {

	private String[] levelEnemies = {"narutojump","narutojump","narutojump","narutojump","narutojump","narutojump","narutojump","narutojump","narutojump","narutojump",
			"narutokick","narutokick","narutokick",
			"naruto","naruto","","","narutosummonL","narutosummonR","narutojump","narutojump","narutojump","narutojump","narutojump","narutojump","narutojump","narutokick","narutokick",
			"narutojump","narutojump","narutojump","narutojump","narutojump",
			"narutojump","narutojump","narutojump","narutojump","narutojump",
			"narutojump","narutojump","narutojump","narutojump","narutojump","narutosummonL","narutosummonR",
			"narutojump","narutojump","narutojump","narutojump","narutojump","narutojump","narutojump","narutojump","narutojump","narutojump"};
	
	
	private float[] levelconfig = {0.5f,1.25f,30};
	private float levelTime = 60;
	
	private Label lblTime;
	
	public Level35() {
		
		super(35);
		
		Label.LabelStyle style = new Label.LabelStyle();
		style.font = SuperPlatformer.fontpixel;
		style.fontColor = new Color(0xff0000ff);
		lblTime = new Label("60.0",style);
		// Centers the label horizontally using its width for the initial text "60.0", and places
		// it 120 units below the top edge.
		lblTime.setPosition(getWidth()/2f - lblTime.getWidth()/2f, getHeight() - 120);
		addOverlayChild(lblTime);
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
		
		// nothing
	}
	
	private void timeUp() {
		
		SuperPlatformer.media.stopAllMusic();
		SuperPlatformer.media.playMusic("gameover");

		delayCall("level_completed",0.1f);
	}
	
	private void randomEnemies() {
		createEnemies(levelEnemies[enemiesNum]);
		// With a range of 0.5 to 1.25, a random value of 0.5 gives 0.5 * 0.75 + 0.5 = 0.875
		// seconds.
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
		
		if (enemiesDelays > 0) {
			
			enemiesDelays -= dt;
			if (enemiesDelays <= 0) {
				
				randomEnemies();
			}
		}
		
		// The > 0 guard stops this block on the first frame that brings levelTime to zero or
		// below, so this path calls timeUp once.
		if (levelTime > 0) {
			levelTime -= dt;
			
			lblTime.setText(String.format("%.1f",levelTime));
			
			if (levelTime <= 0) {
				// The final step can overshoot, for example 0.01 - 0.016 = -0.006, which "%.1f"
				// would show as "-0.0", so the text is set to "0.0" instead.
				lblTime.setText("0.0");
				timeUp();
			}
		}
		
	}
}
