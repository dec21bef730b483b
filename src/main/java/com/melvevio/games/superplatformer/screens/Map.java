package com.melvevio.games.superplatformer.screens;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.melvevio.games.StageGame;
import com.melvevio.games.superplatformer.SuperPlatformer;
import com.melvevio.games.superplatformer.panel.StageCounter;

/**
 * The story levels in id order. A level is open when it is the first one or the one before it was
 * completed; open ones report ON_LEVEL with levelId set, closed ones are dimmed and do nothing.
 */
public class Map extends StageGame {

	public static final int ON_LEVEL = 1;
	public static final int ON_BACK = 2;

	public static final int[] LEVELS = { 5, 10, 12, 14, 15, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29,
			30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47, 48, 49, 51, 52, 53, 54, 55,
			56, 57, 58, 59 };

	/** The level last picked, read by the game on ON_LEVEL. */
	public int levelId;

	public Map() {

		//BACKGROUND
			NinePatch patch = new NinePatch(SuperPlatformer.atlas.findRegion("bg_home"),2,2,2,2);
			Image bg = new Image(patch);
			fillScreen(bg , true,false);
			addChild(bg);

		//LEVELS
			// Seven to a row, from the top left, 10 apart.
			for (int i = 0; i < LEVELS.length; i++) {
				final int id = LEVELS[i];
				StageCounter counter = new StageCounter();
				counter.setStage(id);
				counter.setPosition(getWidth()/2 - 3.5f*(counter.getWidth()+10) + (i%7)*(counter.getWidth()+10),
						getHeight() - 80 - (i/7)*(counter.getHeight()+15));
				if (i == 0 || SuperPlatformer.data.isLevelCompleted(LEVELS[i-1])) {
					counter.addListener(new ClickListener(){
						@Override
						public void clicked(InputEvent event, float x, float y) {
							SuperPlatformer.media.playSound("click");
							levelId = id;
							call(ON_LEVEL);
						}
					});
				} else {
					for (Actor child : counter.getChildren()) child.setColor(0.4f, 0.4f, 0.4f, 0.6f);
				}
				addChild(counter);
			}

		//BACK
			final ImageButton homeBtn = new ImageButton(
					new TextureRegionDrawable(SuperPlatformer.atlas.findRegion("btn_mBack")),
					new TextureRegionDrawable(SuperPlatformer.atlas.findRegion("btn_mBack"))
					);
			homeBtn.setPosition(getWidth()- homeBtn.getWidth() - 30,0);
			homeBtn.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event,float x, float y) {
					SuperPlatformer.media.playSound("click");
					call(ON_BACK);
				}
			});
			addChild(homeBtn);
	}

	@Override
	public boolean keyDown(int keycode) {
		if (keycode == Keys.ESCAPE || keycode == Keys.BACK) {
			call(ON_BACK);
			SuperPlatformer.media.playSound("click");
			return true;
		}
		return super.keyDown(keycode);
	}
}
