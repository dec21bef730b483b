/*
 * Shows the current stage number as white text over a panel image. The group is sized to that
 * image, and setStage replaces the text and re-centres it horizontally.
 */
package com.melvevio.games.superplatformer.panel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class StageCounter extends Group {
	
	private Label label;
	/**
	 * Built in a field initializer, so bg and its size exist before the constructor body positions
	 * the label. SuperPlatformer.atlas must already be loaded.
	 */
	private Image bg = new Image (SuperPlatformer.atlas.findRegion("panel_stage"));
	
	public StageCounter() {
		addActor(bg);
		
		Label.LabelStyle style = new Label.LabelStyle();
		style.font = SuperPlatformer.font1;
		style.fontColor = new Color (0xFFFFFFFF);
		
		label = new Label("", style);
		label.setFontScale(0.75f);
		label.setX(bg.getWidth()/2 - label.getWidth()/2 -10);
		label.setY(bg.getHeight()/2 - label.getHeight()/2 -10);
		
		addActor(label);
		
		setSize(bg.getWidth() , bg.getHeight());		
		
		setStage(1);
	}
	

	
	
		/**
		 * Recentres X on the new text's width with the same -10 offset; Y is never recomputed.
		 */
		public void setStage(int stage) {
			label.setText(stage+"");
			label.setX(bg.getWidth()/2 - label.getPrefWidth()/2 -10);
		}	
	
	
	
}
