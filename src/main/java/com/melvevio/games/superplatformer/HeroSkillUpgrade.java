/*
 * Confirmation dialog that raises one hero skill by one level. The constructor reads the skill's
 * current level once and derives the target level and the price from it. It shows an active
 * upgrade button only if the player can pay and the level cap is not reached. The dialog never
 * removes itself. It fires ON_CLOSE from the cancel button or ON_UPGRADE after a paid upgrade, and
 * leaves removal to the listener that receives those messages.
 */
package com.melvevio.games.superplatformer;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.melvevio.MessageEvent;

public class HeroSkillUpgrade extends Group{

	public static final int ON_CLOSE = 1;
	public static final int ON_UPGRADE = 2;

	private Image bg;
	private Image icon;
	private Image moneybg;

	private Label SkillLv;

	private int SkillID;
	private int SkillLevel;
	private int UpgradePrice;

	private ImageButton UpgradeBtn;
	private ImageButton CancelBtn;

	/**
	 * Indexed by skill id 1 to 4, with slot 0 repeating the range icon so the indexes line up with
	 * the ids.
	 */
	private String[] iconSkill = {"btn_sRange","btn_sRange","btn_sMulti","btn_sBuff","btn_sUnti"};

    public HeroSkillUpgrade(int id){

    	SkillID = id;
    	// SkillLevel is the level the upgrade would reach, and the price is 500 per current level.
    	// At level 3 the dialog shows Lv 4 and costs 1500; at level 0 the upgrade costs nothing.
    	SkillLevel = SuperPlatformer.data.getHeroSkill(id) + 1;
    	UpgradePrice = SuperPlatformer.data.getHeroSkill(id) *500;

    	setSize(455,270);

    	bg = new Image(SuperPlatformer.atlas.findRegion("dialog_uUpgrade"));
    	bg.setPosition(0,0);
    	addActor(bg);

    	icon = new Image(SuperPlatformer.atlas.findRegion(iconSkill[id]));
    	icon.setPosition(getX(Align.center) - icon.getWidth()/2, getY(Align.center));
    	addActor(icon);


    	Label.LabelStyle style;
    	style = new Label.LabelStyle();
    	style.font = SuperPlatformer.font1;
    	style.fontColor=new Color(0x333333FF);


    	// A target above 10 means the skill is already at level 10 or higher, so no level number
    	// is shown.
    	if(SkillLevel > 10){
    		SkillLv = new Label("Lv Max",style);
    	}else {
    		SkillLv = new Label("Lv " +SkillLevel,style);
    	}
		SkillLv.setFontScale(.9f);
		SkillLv.setX(25);
		SkillLv.setY(getHeight() - SkillLv.getHeight() - 15);
    	addActor(SkillLv);

    	moneybg = new Image(SuperPlatformer.atlas.findRegion("hero_skill_moneybg"));
    	moneybg.setPosition(getX(Align.center) - moneybg.getWidth()/2, icon.getY() - moneybg.getHeight() - 15);
    	addActor(moneybg);

    	Label.LabelStyle style2;
    	style2 = new Label.LabelStyle();
    	style2.font = SuperPlatformer.font1;
    	style2.fontColor=new Color(0xFFFFFFFF);

    	Label price = new Label(UpgradePrice + "",style2);
    	price.setFontScale(.75f);
    	price.setX(moneybg.getX(Align.center) - price.getWidth()/2 + 15);
    	price.setY(moneybg.getY(Align.center) - price.getHeight()/2);
    	addActor(price);



    	// Both conditions are checked once, at construction. The disabled variant gets no click
    	// listener, so it cannot start an upgrade.
    	if(SuperPlatformer.data.getMoney() >=UpgradePrice  && SkillLevel <= 10 ){
    		UpgradeBtn = new ImageButton(new TextureRegionDrawable(SuperPlatformer.atlas.findRegion("btn_uUpgrade")) ,new TextureRegionDrawable(SuperPlatformer.atlas.findRegion("btn_uUpgrade_down")));
    		// The button's vertical centre sits 10 units above the dialog's bottom edge, so it
    		// hangs half outside the background.
    		UpgradeBtn.setPosition(getX(Align.center) - UpgradeBtn.getWidth() - 10 , -UpgradeBtn.getHeight()/2  + 10);
    		UpgradeBtn.addListener( new ClickListener(){
    			public void clicked (InputEvent event, float x, float y) {
    				skillUpgrade(SkillID);
    			}
    		});
    		addActor(UpgradeBtn);
    	}else {
    		UpgradeBtn = new ImageButton(new TextureRegionDrawable(SuperPlatformer.atlas.findRegion("btn_uUpgrade_disble")) ,new TextureRegionDrawable(SuperPlatformer.atlas.findRegion("btn_uUpgrade_disble")));
    		UpgradeBtn.setPosition(getX(Align.center) - UpgradeBtn.getWidth() - 10 , -UpgradeBtn.getHeight()/2  + 10);
    		addActor(UpgradeBtn);
    	}
    	
    	CancelBtn = new ImageButton(new TextureRegionDrawable(SuperPlatformer.atlas.findRegion("btn_uCancel")) ,new TextureRegionDrawable(SuperPlatformer.atlas.findRegion("btn_uCancel_down")));
    	// Uses the upgrade button's height so both buttons line up on one baseline.
    	CancelBtn.setPosition(getX(Align.center)   + 10 , -UpgradeBtn.getHeight()/2  + 10);
    	CancelBtn.addListener( new ClickListener(){
    		public void clicked (InputEvent event, float x, float y) {
    			HeroSkillUpgrade.this.fire(new  MessageEvent(ON_CLOSE));
    		}
    	});
    	addActor(CancelBtn);
    	

    	
    
    }

    
	private void skillUpgrade(int id ){
		
		// Money is checked again at click time against the price fixed in the constructor. If it
		// no longer covers the price, the click does nothing and no message is fired.
		if(SuperPlatformer.data.getMoney() >=UpgradePrice ){
			
			SuperPlatformer.data.setMoney(SuperPlatformer.data.getMoney() - UpgradePrice);
			// Raises the stored level by exactly one, starting from the current stored value
			// rather than from SkillLevel.
			SuperPlatformer.data.setHeroSkill(id , SuperPlatformer.data.getHeroSkill(id)+1);
			SuperPlatformer.media.playSound("coin");
			
			HeroSkillUpgrade.this.fire(new  MessageEvent(ON_UPGRADE));
		}
		
		
	}
}
