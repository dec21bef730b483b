/*
 * Main menu screen: six image buttons over a stretched background, each of which plays the click
 * sound and reports a menu code through call. Survival is the exception: it uses iconListener,
 * which writes levelId before reporting ON_ICON_SELECTED, so the code's handler can read it.
 * Escape or Back reports ON_BACK. Most buttons are placed relative to upgradeBtn, which is centred
 * on the bottom edge, so it must be positioned before them.
 */
package com.melvevio.games.superplatformer.screens;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.melvevio.games.StageGame;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class Home extends StageGame {
	
	/**
	 * Codes passed to call, with distinct values 1 to 7. ON_MAP is sent by the story button and
	 * ON_UPGRADE by the status button.
	 */
	public static final int ON_ICON_SELECTED = 1;
	public static final int ON_MAP = 2;
	public static final int ON_BACK = 3;
	public static final int ON_UPGRADE = 4;
	public static final int ON_SETTING = 5;
	public static final int ON_TUTORIAL = 6;
	public static final int ON_CREDIT = 7;

	
	public Home() {
		
		//BACKGROUND
			NinePatch patch = new NinePatch(SuperPlatformer.atlas.findRegion("bg_home"),2,2,2,2);			
			final Image bg = new Image(patch);			
			fillScreen(bg , true,false);
			addChild(bg);
			
		
		//UPGRADE	
			final ImageButton upgradeBtn = new ImageButton(
					new TextureRegionDrawable(SuperPlatformer.atlas.findRegion("btn_mStatus")),
					new TextureRegionDrawable(SuperPlatformer.atlas.findRegion("btn_mStatus"))
					);
			
			upgradeBtn.setX(getWidth()/2 -  upgradeBtn.getWidth()/2);
			upgradeBtn.setY(0);
			upgradeBtn.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x,float y) {		
					SuperPlatformer.media.playSound("click");
					call(ON_UPGRADE);
				}			
			});
		
			
		//SETTINGS	
			final ImageButton settingBtn = new ImageButton(
					new TextureRegionDrawable(SuperPlatformer.atlas.findRegion("btn_mSetting")),
					new TextureRegionDrawable(SuperPlatformer.atlas.findRegion("btn_mSetting"))
					);
			
			// Sits left of upgradeBtn, overlapping it by 10: its right edge ends 10 past
			// upgradeBtn's left edge.
			settingBtn.setX(upgradeBtn.getX() - settingBtn.getWidth()+10);
			settingBtn.setY(0);
			settingBtn.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x,float y) {		
					SuperPlatformer.media.playSound("click");
					call(ON_SETTING);
				}			
			});
			addChild(settingBtn);
			
		 //TUTORIAL
			final ImageButton howtoBtn = new ImageButton(
					new TextureRegionDrawable(SuperPlatformer.atlas.findRegion("btn_mHowto")),
					new TextureRegionDrawable(SuperPlatformer.atlas.findRegion("btn_mHowto"))
					);
			
			// Mirrors the setting button: it starts 10 inside upgradeBtn's right edge.
			howtoBtn.setX(upgradeBtn.getRight() -10);
			howtoBtn.setY(0);
			howtoBtn.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x,float y) {		
					SuperPlatformer.media.playSound("click");
					call(ON_TUTORIAL);
				}			
			});
			addChild(howtoBtn);
			
			
			final ImageButton creditBtn = new ImageButton(
					new TextureRegionDrawable(SuperPlatformer.atlas.findRegion("btn_mCredit")),
					new TextureRegionDrawable(SuperPlatformer.atlas.findRegion("btn_mCredit"))
					);
			
			// Flush with the right edge and vertically centred.
			creditBtn.setX(getWidth() - creditBtn.getWidth());
			creditBtn.setY(getHeight()/2 - creditBtn.getHeight()/2);
			creditBtn.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x,float y) {		
					SuperPlatformer.media.playSound("click");
					call(ON_CREDIT);
				}			
			});
			addChild(creditBtn);
			
			
			// Added after the setting and how-to buttons, which overlap it by 10 on each side.
			addChild(upgradeBtn);
		
			
		//STORY	
			final ImageButton storyBtn = new ImageButton(
					new TextureRegionDrawable(SuperPlatformer.atlas.findRegion("btn_mStory")),
					new TextureRegionDrawable(SuperPlatformer.atlas.findRegion("btn_mStory"))
					);
			
			// Story and survival sit 50 either side of the centre line, 15 and 5 above
			// upgradeBtn's top respectively.
			storyBtn.setX(getWidth()/2 - storyBtn.getWidth() - 50);
			storyBtn.setY(upgradeBtn.getTop() +15);
			storyBtn.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x,float y) {		
					SuperPlatformer.media.playSound("click");
					call(ON_MAP);
				}			
			});
			addChild(storyBtn);
			
			
		//Survival	
			final ImageButton survivalBtn = new ImageButton(
					new TextureRegionDrawable(SuperPlatformer.atlas.findRegion("btn_mSurvival")),
					new TextureRegionDrawable(SuperPlatformer.atlas.findRegion("btn_mSurvival"))
					);
			
			survivalBtn.setX(getWidth()/2 + 50 );
			survivalBtn.setY(upgradeBtn.getTop() +5);
			// iconListener is a field initializer, so it is already built when the constructor
			// body reaches this line.
			survivalBtn.addListener(iconListener);
			addChild(survivalBtn);
			
		
				
		
	}
	
	private ClickListener iconListener = new ClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			// Always 0 here. It is set before call so the ON_ICON_SELECTED handler sees the value.
			levelId =  0;				
			call(ON_ICON_SELECTED);
			SuperPlatformer.media.playSound("click");
		}
	};
	
	@Override
	public boolean keyDown(int keycode) {
		
		boolean handled= true;
		if (keycode == Keys.ESCAPE || keycode == Keys.BACK) {
			call(ON_BACK);
			SuperPlatformer.media.playSound("click");
		}else {
			handled = super.keyDown(keycode);
		}
		return handled;
	}
	
	/**
	 * Level chosen from this menu. It is written only by iconListener and defaults to 0.
	 */
	public int levelId;
}
