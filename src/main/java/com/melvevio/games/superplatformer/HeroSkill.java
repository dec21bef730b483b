/*
 * Row of four skill buttons, each showing the stored level of one hero skill below it. Clicking a
 * button opens a HeroSkillUpgrade dialog for that skill id as a child of this group and listens
 * for the dialog's messages. On ON_CLOSE the dialog is removed. On ON_UPGRADE it is removed, all
 * four level labels are reread from SuperPlatformer.data, and this group fires its own ON_UPDATE
 * message. Skill ids are 1 range, 2 multi, 3 buff and 4 unti.
 */
package com.melvevio.games.superplatformer;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.melvevio.MessageEvent;
import com.melvevio.MessageListener;

public class HeroSkill extends Group{

	/**
	 * Message code fired after a skill upgrade succeeds, so listeners on this panel can refresh
	 * anything that depends on skill levels.
	 */
	public static final int ON_UPDATE = 1;

	private ImageButton rangeSkill;
	private ImageButton multiSkill;
	private ImageButton buffSkill;
	private ImageButton untiSkill;

	private Image rangePlus;
	private Image multiPlus;
	private Image buffPlus;
	private Image untiPlus;

	private Label rangeLv;
	private Label multiLv;
	private Label buffLv;
	private Label untiLv;

	/**
	 * Holds only the most recently opened dialog, because every click builds a new one.
	 */
	private HeroSkillUpgrade heroUpgrade ;

	public HeroSkill(){

		setSize(530,180);

		multiSkill = new ImageButton(new TextureRegionDrawable(SuperPlatformer.atlas.findRegion("btn_sMulti")) ,new TextureRegionDrawable(SuperPlatformer.atlas.findRegion("btn_sMulti_down")) );
		// Buttons spread outward from the panel's middle: multi sits 11 units left of centre and
		// range 22 further left, while buff sits 11 right of centre and unti 22 further right.
		// getX(Align.center) gives half of the 530 width because the group has not been moved
		// during construction.
		multiSkill.setPosition(getX(Align.center) - multiSkill.getWidth() - 11,getY(Align.center) - multiSkill.getHeight()/2 + 15);
		multiSkill.addListener( new ClickListener(){
			public void clicked (InputEvent event, float x, float y) {
				upgradeSkill(2);
			}
		});
		addActor(multiSkill);


		rangeSkill = new ImageButton(new TextureRegionDrawable(SuperPlatformer.atlas.findRegion("btn_sRange")) ,new TextureRegionDrawable(SuperPlatformer.atlas.findRegion("btn_sRange_down")) );
		rangeSkill.setPosition(multiSkill.getX() - rangeSkill.getWidth() - 22,getY(Align.center) - rangeSkill.getHeight()/2 + 15);
		rangeSkill.addListener( new ClickListener(){
			public void clicked (InputEvent event, float x, float y) {
				upgradeSkill(1);
			}
		});
		addActor(rangeSkill);

		buffSkill = new ImageButton(new TextureRegionDrawable(SuperPlatformer.atlas.findRegion("btn_sBuff")) ,new TextureRegionDrawable(SuperPlatformer.atlas.findRegion("btn_sBuff_down")) );
		buffSkill.setPosition(getX(Align.center) + 11,getY(Align.center) - buffSkill.getHeight()/2 + 15);
		buffSkill.addListener( new ClickListener(){
			public void clicked (InputEvent event, float x, float y) {
				upgradeSkill(3);
			}
		});
		addActor(buffSkill);

		untiSkill = new ImageButton(new TextureRegionDrawable(SuperPlatformer.atlas.findRegion("btn_sUnti")) ,new TextureRegionDrawable(SuperPlatformer.atlas.findRegion("btn_sUnti_down")) );
		untiSkill.setPosition(buffSkill.getRight() + 22,getY(Align.center) - untiSkill.getHeight()/2 + 15);
		untiSkill.addListener( new ClickListener(){
			public void clicked (InputEvent event, float x, float y) {
				upgradeSkill(4);
			}
		});
		addActor(untiSkill);


		rangePlus = new Image(SuperPlatformer.atlas.findRegion("hero_skill_plus"));
		// Each plus badge sits 60 units below its button and carries that skill's level label.
		rangePlus.setPosition(rangeSkill.getX(Align.center) - rangePlus.getWidth()/2,rangeSkill.getY() - 60);
		addActor(rangePlus);


		multiPlus = new Image(SuperPlatformer.atlas.findRegion("hero_skill_plus"));
		multiPlus.setPosition(multiSkill.getX(Align.center) - multiPlus.getWidth()/2,multiSkill.getY() - 60);
		addActor(multiPlus);

		buffPlus = new Image(SuperPlatformer.atlas.findRegion("hero_skill_plus"));
		buffPlus.setPosition(buffSkill.getX(Align.center) - buffPlus.getWidth()/2,buffSkill.getY() - 60);
		addActor(buffPlus);

		untiPlus = new Image(SuperPlatformer.atlas.findRegion("hero_skill_plus"));
		untiPlus.setPosition(untiSkill.getX(Align.center) - untiPlus.getWidth()/2,untiSkill.getY() - 60);
		addActor(untiPlus);

		Label.LabelStyle style = new Label.LabelStyle();
		style.font = SuperPlatformer.font1;
		style.fontColor=new Color(0xFFFFFFFF);

		// Level text is read once here, and only an ON_UPGRADE message refreshes it.
		rangeLv = new Label("Lv "+SuperPlatformer.data.getHeroSkill(1),style);
		rangeLv.setFontScale(.55f);
		rangeLv.setPosition(rangePlus.getX(Align.center) - 2 , rangePlus.getY(Align.center) - rangeLv.getHeight()/2 + 2);
		addActor(rangeLv);

		multiLv = new Label("Lv "+SuperPlatformer.data.getHeroSkill(2),style);
		multiLv.setFontScale(.55f);
		multiLv.setPosition(multiPlus.getX(Align.center) - 2 , multiPlus.getY(Align.center) - multiLv.getHeight()/2 + 2);
		addActor(multiLv);

		buffLv = new Label("Lv "+SuperPlatformer.data.getHeroSkill(3),style);
		buffLv.setFontScale(.55f);
		buffLv.setPosition(buffPlus.getX(Align.center) - 2 , buffPlus.getY(Align.center) - buffLv.getHeight()/2 + 2);
		addActor(buffLv);

		untiLv = new Label("Lv "+SuperPlatformer.data.getHeroSkill(4),style);
		untiLv.setFontScale(.55f);
		untiLv.setPosition(untiPlus.getX(Align.center) - 2 , untiPlus.getY(Align.center) - untiLv.getHeight()/2 + 2);
		addActor(untiLv);


	}

	/**
	 * The dialog is centred horizontally, shifted 15 units left, at a fixed height of 90 inside
	 * this panel.
	 */
	private void upgradeSkill(int id){

		heroUpgrade = new HeroSkillUpgrade(id);
		heroUpgrade.setPosition(getX(Align.center) -  heroUpgrade.getWidth()/2 - 15 , 90);
		heroUpgrade.addListener( new MessageListener(){

			@Override
			protected void receivedMessage(int message, Actor actor) {

				if(message == HeroSkillUpgrade.ON_CLOSE){
		            // The listener is removed together with the dialog, so no handler stays on the
		            // discarded actor.
		            removeActor(actor);
		            actor.removeListener(this);
				}else if(message == HeroSkillUpgrade.ON_UPGRADE ){
		            removeActor(actor);
		            actor.removeListener(this);

		            // All four labels are refreshed because the listener receives only the message
		            // code and the actor, not the skill id.
		            rangeLv.setText("Lv "+SuperPlatformer.data.getHeroSkill(1));
		    		multiLv.setText("Lv "+SuperPlatformer.data.getHeroSkill(2));
		    		buffLv.setText("Lv "+SuperPlatformer.data.getHeroSkill(3));
		    		untiLv.setText("Lv "+SuperPlatformer.data.getHeroSkill(4));
		    		
		    	    // Fired on this group so that listeners attached to the skill panel learn the
		    	    // stored levels changed.
		    	    HeroSkill.this.fire(new MessageEvent(HeroSkill.ON_UPDATE));
				}
			}
			
		});
		addActor(heroUpgrade);

	}

}
