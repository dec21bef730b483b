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
import com.melvevio.games.superplatformer.HeroSkill;
import com.melvevio.games.superplatformer.HeroView;
import com.melvevio.games.superplatformer.SuperPlatformer;

/**
 * The hero's stats on the left and the skill upgrades on the right. An upgrade refreshes the stats
 * panel, which shows the money left.
 */
public class Status extends StageGame {

	public static final int ON_BACK = 1;

	public Status() {

		//BACKGROUND
			NinePatch patch = new NinePatch(SuperPlatformer.atlas.findRegion("bg_home"),2,2,2,2);
			Image bg = new Image(patch);
			fillScreen(bg , true,false);
			addChild(bg);

		//LEFT DIALOG
			Group DialogLeft = new Group();
			Image dialogLeftBg = new Image(SuperPlatformer.atlas.findRegion("dialog_uLeft"));
			DialogLeft.addActor(dialogLeftBg);
			DialogLeft.setSize(dialogLeftBg.getWidth(), dialogLeftBg.getHeight());
			DialogLeft.setPosition(0, 50);

				final HeroView heroview = new HeroView();
				DialogLeft.addActor(heroview);

			addChild(DialogLeft);

		//RIGHT DIALOG
			Group DialogRight = new Group();
			Image dialogBg = new Image(SuperPlatformer.atlas.findRegion("dialog_uRight"));
			DialogRight.addActor(dialogBg);
			DialogRight.setSize(545, dialogBg.getHeight());
			DialogRight.setPosition(getWidth() - DialogRight.getWidth(), 50);

				final HeroSkill heroskill = new HeroSkill();
				// Low in the dialog, so the upgrade dialog it opens 90 above itself stays on screen.
				heroskill.setPosition(15, 30);
				heroskill.addListener(new MessageListener(){
					@Override
					protected void receivedMessage(int message, Actor sender){
						// The upgrade dialog's own messages bubble up here too; only HeroSkill's
						// ON_UPDATE means money was spent.
						if (message == HeroSkill.ON_UPDATE && sender == heroskill) heroview.updateView();
					}
				});
				DialogRight.addActor(heroskill);

			addChild(DialogRight);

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
