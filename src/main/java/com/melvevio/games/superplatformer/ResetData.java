/*
 * A confirmation dialog for wiping saved progress. OK rewrites the stored progress values listed
 * in resetData through SuperPlatformer.data and then fires ON_CLOSE. Cancel fires the same
 * ON_CLOSE without touching data, so listeners cannot tell the two apart from the event.
 */
package com.melvevio.games.superplatformer;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.melvevio.MessageEvent;

public class ResetData extends Group{
	
	private Image bg;
	private ImageButton OkBtn;
	private ImageButton CancelBtn;
	
	public static final int ON_CLOSE = 1 ;
	
	public ResetData()
	{
		setSize(455,270);
		
		bg = new Image(SuperPlatformer.atlas.findRegion("dialog_uUpgrade"));
		bg.setPosition(0,0);
		addActor(bg);
		
		LabelStyle style = new LabelStyle();
		style.font = SuperPlatformer.font1;
		style.fontColor = new Color(0x850000ff);	
		
		Label text = new Label("Do you want",style);
		text.setFontScale(0.85f);
		text.setPosition(bg.getX(Align.center)-text.getWidth()/2+20,bg.getY(Align.center)-text.getHeight()/2+30);
		addActor(text);
		
		Label text2 = new Label("reset game data ?",style);
		text2.setFontScale(0.85f);
		text2.setPosition(bg.getX(Align.center)-text2.getWidth()/2+30,text.getY()-text2.getHeight()+10);
		addActor(text2);
		
		OkBtn = new ImageButton(
				new TextureRegionDrawable(SuperPlatformer.atlas.findRegion("btn_uOk")),
				new TextureRegionDrawable(SuperPlatformer.atlas.findRegion("btn_uOk_down"))
			);
		// getX(Align.center) is 227.5 at construction, so OK ends 10 left of centre and Cancel
		// starts 10 right of it. A y of minus half the height plus 10 lets both buttons hang below
		// the dialog's bottom edge.
		OkBtn.setPosition(getX(Align.center)-OkBtn.getWidth()-10,-OkBtn.getHeight()/2+10);
		OkBtn.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y) {
				resetData();
			}		
		});
		addActor(OkBtn);
		
		CancelBtn = new ImageButton(
				new TextureRegionDrawable(SuperPlatformer.atlas.findRegion("btn_uCancel")),
				new TextureRegionDrawable(SuperPlatformer.atlas.findRegion("btn_uCancel_down"))
			);
		CancelBtn.setPosition(getX(Align.center)+10,-CancelBtn.getHeight()/2+10);
		CancelBtn.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y) {
				fire(new MessageEvent(ON_CLOSE));
			}		
		});
		addActor(CancelBtn);
		
		
	}
	
	private void resetData()
	{
		SuperPlatformer.data.resetLevelProgress();
		
		// Clears scores 0 through 60 inclusive, 61 slots in all; slot 0 is the level shown as X in
		// HeroStage.
		for(int i = 0 ; i <= 60; i++)
		{
			SuperPlatformer.data.resetScore( i );
		}
		
		SuperPlatformer.data.resetWave();
		
		// Base stats return to 5 with no spare points, so HeroView then shows Hp 50 and Atk 10.
		SuperPlatformer.data.setHeroStat("vit", 5);
		SuperPlatformer.data.setHeroStat("str", 5);
		SuperPlatformer.data.setHeroStat("agi", 5);
		SuperPlatformer.data.setHeroStat("point", 0);
		
		// Skills 1 to 4 go back to level 1.
		SuperPlatformer.data.setHeroSkill(1, 1);
		SuperPlatformer.data.setHeroSkill(2, 1);
		SuperPlatformer.data.setHeroSkill(3, 1);
		SuperPlatformer.data.setHeroSkill(4, 1);
		
		SuperPlatformer.data.setHeroLv(1);
		SuperPlatformer.data.setHeroExp(0);
		SuperPlatformer.data.setBullet(0);
		SuperPlatformer.data.setPotion(0);
		SuperPlatformer.data.setMoney(0);

		// Fired last so listeners see the data already reset.
		fire(new MessageEvent(ON_CLOSE));
	}
}
