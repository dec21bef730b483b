/*
 * Pre-level screen for one levelId: a left dialog holding a HeroStage for that level, a right
 * dialog holding a HeroItem, and a back button. HeroStage's ON_START message is passed on as this
 * screen's own ON_START. Back, by button or by the Escape or Back key, reports ON_BACK_HOME when
 * levelId is 0 and ON_BACK_MAP otherwise.
 */
package com.melvevio.games.superplatformer.screens;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.melvevio.MessageListener;
import com.melvevio.games.StageGame;
import com.melvevio.games.superplatformer.HeroItem;
import com.melvevio.games.superplatformer.HeroStage;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class Ready extends StageGame {
	
	public static final int ON_START = 1;
	public static final int ON_BACK_HOME = 2;
	public static final int ON_BACK_MAP = 3;
	
	
	private HeroStage herostage;
	private HeroItem heroitem;

	public int levelId;
	
	 public Ready(int id) {
		 
		 levelId = id;
		 
		 //BACKGROUND
			NinePatch patch = new NinePatch(SuperPlatformer.atlas.findRegion("bg_home"),2,2,2,2);			
			Image bg = new Image(patch);			
			fillScreen(bg , true,false);			
			addChild(bg);
		//RIGHT DIALOG
			
			Group DialogRight = new Group();
			
			Image dialogBg = new Image(SuperPlatformer.atlas.findRegion("dialog_uRight"));
			DialogRight.addActor(dialogBg);
			// Width is fixed at 545 rather than the image width, so the group is right-aligned by
			// that width: x = screen width - 545, and it sits 50 above the bottom.
			DialogRight.setSize(545, dialogBg.getHeight());
			DialogRight.setPosition(getWidth() - DialogRight.getWidth(), 50);
		
			
		//HERO ITEM
			
				heroitem = new HeroItem();
				heroitem.setPosition(15, 0);
				DialogRight.addActor(heroitem);
				
			addChild(DialogRight);
			
		//LEFT DIALOG
			Group DialogLeft = new Group();
			
			Image dialogLeftBg = new Image(SuperPlatformer.atlas.findRegion("dialog_uLeft"));
			DialogLeft.addActor(dialogLeftBg);
			DialogLeft.setSize(dialogLeftBg.getWidth(), dialogLeftBg.getHeight());
			DialogLeft.setPosition(0, 50);
		//HERO STAGE	
				
				herostage = new HeroStage(levelId);
				herostage.setPosition(0,0);
				herostage.addListener(new MessageListener(){
					@Override
					protected void receivedMessage(int message, Actor sender){
						if (message == HeroStage.ON_START) {
							// Qualified with Ready.this so the screen's call is used. Any other
							// message is ignored.
							Ready.this.call(ON_START);
						}
					}
				}
				);	
					
				
				DialogLeft.addActor(herostage);
				
			addChild(DialogLeft);
		
			 //HOME BACK
			
				final ImageButton homeBtn = new ImageButton (
						new TextureRegionDrawable(SuperPlatformer.atlas.findRegion("btn_mBack")),
						new TextureRegionDrawable(SuperPlatformer.atlas.findRegion("btn_mBack"))
						);
				// Placed 30 in from the bottom-right corner.
				homeBtn.setPosition(getWidth()- homeBtn.getWidth() - 30,0);			
				homeBtn.addListener(new ClickListener(){
					@Override
					public void clicked(InputEvent event,float x, float y) {
						
						SuperPlatformer.media.playSound("click");
						
						// Level 0 returns to the home menu, and any other id returns to the map.
						if (levelId == 0) call(ON_BACK_HOME);
						else call(ON_BACK_MAP);
						
					}
				});				
				addChild(homeBtn);
			
	 }
	 
	 
	 @Override
	 public boolean keyDown(int keycode) {
			boolean handled = true;
			
			if (keycode == Keys.ESCAPE || keycode ==Keys.BACK) {
				
				if (levelId == 0) call(ON_BACK_HOME);
				else call(ON_BACK_MAP);
				
				// Unlike the button, the key path plays the sound after call.
				SuperPlatformer.media.playSound("click");
			}else {
				handled =  super.keyDown(keycode);
			}
			
			
			return handled;
		}
	 
	 
	 
	 
}
