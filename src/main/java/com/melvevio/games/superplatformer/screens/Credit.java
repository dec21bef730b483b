/*
 * Credits screen: a stretched background, a centred dialog image whose opacity swings between 0.4
 * and 1, a column of labels built upward from below the centre, and a back button. The button and
 * the Escape or Back key both report ON_BACK through call, while update drives the fade every
 * frame.
 */
package com.melvevio.games.superplatformer.screens;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.melvevio.games.StageGame;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class Credit extends StageGame {
	
	public static final int ON_BACK = 1;
	/**
	 * Current dialog opacity. It starts at 0, so the first update drops below 0.4, clamps there
	 * and turns the fade upward.
	 */
	private float 	hiliteAlpha;
	private boolean	hiliteUp =  false;
	private Image creditBg;
	
	public Credit() {
		
		//BACKGROUND
			NinePatch patch = new NinePatch(SuperPlatformer.atlas.findRegion("bg_home"),2,2,2,2);			
			final Image bg = new Image(patch);			
			fillScreen(bg , true,false);
			addChild(bg);
			
				
		//CREDIT BACKGROUND			
			creditBg = new Image(SuperPlatformer.atlas.findRegion("dialog_cCredit"));
			creditBg.setPosition(getWidth()/2 - creditBg.getWidth()/2, getHeight()/2 - creditBg.getHeight()/2);
			addChild(creditBg);
			
		//CREDIT TEXT
			Label.LabelStyle style;
			
			Label text ;
			
			style = new Label.LabelStyle();
			style.font = SuperPlatformer.font1;
			style.fontColor =new Color (0xFFFFFFFF);
			
			// The leading spaces count in the label width, so the centred text appears shifted
			// right of the middle.
			text = new Label ("           Ripper One , Ripper Two",style);
			text.setFontScale(0.75f);
			// Align.center puts this label's centre 100 below the screen middle. Each later label
			// is centred on the previous one's top plus a gap, so the column grows upward: 15
			// between name rows, 30 to the subtitle and 40 to the title.
			text.setPosition(getWidth()/2,getHeight()/2 - 100, Align.center);
			addChild(text);
			
			Label text2 = new Label ("                 Ripper Three , Ripper Four",style);
			text2.setFontScale(0.75f);
			text2.setPosition(getWidth()/2,text.getTop()+15, Align.center);
			addChild(text2);
			
			Label text3 = new Label ("                      Ripper Five , Ripper Six",style);
			text3.setFontScale(0.75f);
			text3.setPosition(getWidth()/2,text2.getTop()+15, Align.center);
			addChild(text3);
			
			Label text4 = new Label ("           Ripper Seven , Ripper Eight",style);
			text4.setFontScale(0.75f);
			text4.setPosition(getWidth()/2,text3.getTop()+15, Align.center);
			addChild(text4);
			

		
			Label textSub = new Label ("        Sprite sheet ripped by",style);
			textSub.setFontScale(0.85f);
			textSub.setPosition(getWidth()/2,text4.getTop()+30, Align.center);
			addChild(textSub);
			
			Label textTitle = new Label ("Credit",style);
			textTitle.setPosition(getWidth()/2,textSub.getTop()+40, Align.center);
			addChild(textTitle);
			
			
		 //HOME	
			final ImageButton homeBtn = new ImageButton(
					new TextureRegionDrawable(SuperPlatformer.atlas.findRegion("btn_mBack")),
					new TextureRegionDrawable(SuperPlatformer.atlas.findRegion("btn_mBack"))
					);
			
			// Horizontally centred on the bottom edge.
			homeBtn.setPosition(getWidth()/2 - homeBtn.getWidth()/2,0);
			
			homeBtn.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x,float y) {		
						
					SuperPlatformer.media.playSound("click");
					call(ON_BACK);
				}			
			});
			
			addChild(homeBtn);
			
				
		}
		
		@Override
		public void update(float delta) {
				
			if (hiliteUp) {
				// Alpha changes by half the frame delta, so the swing between 0.4 and 1 takes 1.2
				// each way, a 2.4 full cycle.
				hiliteAlpha += delta / 2;
				if (hiliteAlpha > 1f) {
					hiliteAlpha = 1f;
					hiliteUp = false;
				}
			}else {
				hiliteAlpha -= delta / 2;
				if (hiliteAlpha < 0.4f) {
					hiliteAlpha = 0.4f;
					hiliteUp = true;
				}			
			}
				
			creditBg.setColor(1, 1, 1, hiliteAlpha);
				
			
		}
		
		@Override
		public boolean keyDown(int keycode) {
		
			// Escape and Back are consumed here. Other keys return whatever the base class
			// reports.
			boolean handled = true;
			
			if (keycode == Keys.ESCAPE || keycode == Keys.BACK) {
				call(ON_BACK);
				SuperPlatformer.media.playSound("click");
			}else {
				handled =  super.keyDown(keycode);
			}			
			
			return handled;
		}
		
		
		
		
		
	
		
		
		
}
