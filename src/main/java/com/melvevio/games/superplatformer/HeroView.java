/*
 * Builds the hero status panel and keeps it in step with saved data. setStat turns the saved vit,
 * str and agi into the numbers held in the int and float fields. The constructor lays out labelled
 * rows from those fields, and updateView re-reads everything after each point is spent. Taps on
 * the plus labels change saved data first and then call updateView, so the panel reflects the
 * store after every tap.
 */
package com.melvevio.games.superplatformer;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

/**
 * Panel listing hero stats derived from the saved vit, str and agi values, plus hero level and
 * money. While stat points are left, a plus on the Hp, Atk and DS rows moves one into vit, str
 * or agi.
 */
public class HeroView extends Group{

	private Image lvBg;
	private Image bg;
	private Image hpBg;
	private Image spBg;
	private Image atkBg;
	private Image aspdBg;
	private Image criBg;
	private Image fleeBg;
	private Image MoneyBg;
	private Label hpPlus;
	private Label atkPlus;
	private Label aspdPlus;
	private Label heroLv;
	private Label hpStat;
	private Label spStat;
	private Label atkStat;
	private Label aspdStat;
	private Label criStat;
	private Label fleeStat;
	private Label Money;
	private Label pointStat;
	
	/**
	 * Derived values, recomputed by setStat; they are only read when label text is built.
	 */
	private int hp;
	private int sp;
	private int atk;
	private float aspd;
	private int cri;
	private int flee;
	
	public HeroView()
	{
		setSize(405,450);
		
		// Must run before the labels below are created, since their initial text reads these
		// fields.
		setStat();
		
		
		bg = new Image(SuperPlatformer.atlas.findRegion("hero_view_bg"));
		// At construction the group sits at x 0, so getX(Align.center) is 202.5. The frame is
		// centred 6 left of that and placed 60 below the top.
		bg.setPosition(getX(Align.center)-bg.getWidth()/2-6,getHeight()-bg.getHeight()-60);
		addActor(bg);
		
		HeroViewChar hero = new HeroViewChar();
		hero.setPosition(bg.getX(Align.center), bg.getY(Align.center));
		addActor(hero);
		
		lvBg = new Image(SuperPlatformer.atlas.findRegion("hero_view_lvbg"));
		lvBg.setPosition(bg.getX()-lvBg.getWidth()/2+20, bg.getTop()-lvBg.getHeight()/2-20);
		addActor(lvBg);
		
		hpBg = new Image(SuperPlatformer.atlas.findRegion("hero_view_iHp"));
		// Rows form two columns under the frame: hp, atk and cri are flush with its left edge, and
		// sp, aspd and flee with its right. The first pair sits 10 below the frame, and each
		// following row 8 below the one above.
		hpBg.setPosition(bg.getX(), bg.getY()-hpBg.getHeight()-10);
		addActor(hpBg);
		
		spBg = new Image(SuperPlatformer.atlas.findRegion("hero_view_iSp"));
		spBg.setPosition(bg.getRight()-spBg.getWidth(), bg.getY()-spBg.getHeight()-10);
		addActor(spBg);
		
		atkBg = new Image(SuperPlatformer.atlas.findRegion("hero_view_iAtk"));
		atkBg.setPosition(bg.getX(), hpBg.getY()-atkBg.getHeight()-8);
		addActor(atkBg);
		
		aspdBg = new Image(SuperPlatformer.atlas.findRegion("hero_view_iAspd"));
		aspdBg.setPosition(bg.getRight()-aspdBg.getWidth(), spBg.getY()-aspdBg.getHeight()-8);
		addActor(aspdBg);
		
		criBg = new Image(SuperPlatformer.atlas.findRegion("hero_view_iCri"));
		criBg.setPosition(bg.getX(), atkBg.getY()-criBg.getHeight()-8);
		addActor(criBg);
		
		fleeBg = new Image(SuperPlatformer.atlas.findRegion("hero_view_iFree"));
		fleeBg.setPosition(bg.getRight()-fleeBg.getWidth(), aspdBg.getY()-fleeBg.getHeight()-8);
		addActor(fleeBg);
		
		MoneyBg = new Image(SuperPlatformer.atlas.findRegion("hero_view_money"));
		// Money badge is pinned 22 units in from the bottom-right corner; the points label lines
		// up with it in the left column.
		MoneyBg.setPosition(getWidth()-MoneyBg.getWidth()-22, 22);
		addActor(MoneyBg);
		
		LabelStyle style = new LabelStyle();
		style.font = SuperPlatformer.font1;
		style.fontColor = new Color(0xFFFFFFFF);
		
		
		heroLv = new Label(""+SuperPlatformer.data.getHeroLv(),style);
		heroLv.setFontScale(0.75f);
		heroLv.setX(lvBg.getX(Align.center));
		heroLv.setY(lvBg.getY(Align.center)-heroLv.getHeight()/2+2);
		addActor(heroLv);
		
		hpStat = new Label("Hp  "+hp,style);
		hpStat.setFontScale(0.65f);
		hpStat.setX(hpBg.getX(Align.center)-25);
		hpStat.setY(hpBg.getY(Align.center)-hpStat.getHeight()/2+2);
		addActor(hpStat);
		
		spStat = new Label("Sp  "+sp,style);
		spStat.setFontScale(0.65f);
		spStat.setX(spBg.getX(Align.center)-25);
		spStat.setY(spBg.getY(Align.center)-spStat.getHeight()/2+2);
		addActor(spStat);
		
		atkStat = new Label("Atk  "+atk,style);
		atkStat.setFontScale(0.65f);
		atkStat.setX(atkBg.getX(Align.center)-25);
		atkStat.setY(atkBg.getY(Align.center)-atkStat.getHeight()/2+2);
		addActor(atkStat);
		
		aspdStat = new Label("DS  "+String.format("%.02f",aspd),style);
		aspdStat.setFontScale(0.65f);
		aspdStat.setX(aspdBg.getX(Align.center)-28);
		aspdStat.setY(aspdBg.getY(Align.center)-aspdStat.getHeight()/2+2);
		addActor(aspdStat);
		
		criStat = new Label("Cri "+cri+"%",style);
		criStat.setFontScale(0.65f);
		criStat.setX(criBg.getX(Align.center)-25);
		criStat.setY(criBg.getY(Align.center)-criStat.getHeight()/2+2);
		addActor(criStat);
		
		fleeStat = new Label("Flee "+flee+"%",style);
		fleeStat.setFontScale(0.65f);
		fleeStat.setX(fleeBg.getX(Align.center)-28);
		fleeStat.setY(fleeBg.getY(Align.center)-fleeStat.getHeight()/2+2);
		addActor(fleeStat);
		
		Money = new Label(""+SuperPlatformer.data.getMoney(),style);
		Money.setFontScale(0.65f);
		Money.setX(MoneyBg.getX(Align.center)-15);
		Money.setY(MoneyBg.getY(Align.center)-Money.getHeight()/2);
		addActor(Money);
		
		pointStat = new Label("Points  "+SuperPlatformer.data.getHeroStat("point"),style);
		pointStat.setFontScale(0.65f);
		pointStat.setX(criBg.getX(Align.center)-25);
		pointStat.setY(MoneyBg.getY(Align.center)-pointStat.getHeight()/2);
		addActor(pointStat);
		
		// Pluses are added last so they draw over their rows. updateView runs only after all three
		// exist, because it sets their visibility.
		hpPlus = addPlus("vit", hpBg);
		atkPlus = addPlus("str", atkBg);
		aspdPlus = addPlus("agi", aspdBg);
		updateView();
	}
	
	/**
	 * A "+" on a plus badge over the row's right end; a tap moves one saved point into the stat.
	 */
	private Label addPlus(final String stat, Image row)
	{
		LabelStyle style = new LabelStyle(SuperPlatformer.font1, new Color(0xFFFFFFFF));
		style.background = new TextureRegionDrawable(SuperPlatformer.atlas.findRegion("hero_skill_plus"));
		Label plus = new Label("+", style);
		plus.setAlignment(Align.center);
		// A 30-wide strip over the row's right end at full row height, so the badge background is
		// drawn at that size.
		plus.setBounds(row.getRight()-30, row.getY(), 30, row.getHeight());
		plus.addListener(new ClickListener(){
			public void clicked (InputEvent event, float x, float y) {
				// Relies on updateView hiding the plus when points reach 0, since scene2d routes
				// no touches to invisible actors. For example, with 1 point a tap leaves 0 and
				// hides all three pluses.
				SuperPlatformer.data.setHeroStat("point", SuperPlatformer.data.getHeroStat("point")-1);
				SuperPlatformer.data.setHeroStat(stat, SuperPlatformer.data.getHeroStat(stat)+1);
				updateView();
			}
		});
		addActor(plus);
		return plus;
	}
	
	private void setStat()
	{
		// For the reset values vit 5, str 5 and agi 5 this gives hp 50, atk 10, aspd 0.825, cri 10
		// and flee 5; sp is fixed at 50 whatever the stats.
		hp = SuperPlatformer.data.getHeroStat("vit")*5+25;
		sp = 50;
		atk = SuperPlatformer.data.getHeroStat("str")+5;
		// Delay falls by 0.005 per agi point and reaches zero at agi 170; dividing by 200f keeps
		// the result in floating point.
		aspd = .85f-SuperPlatformer.data.getHeroStat("agi")/200f;
		cri = SuperPlatformer.data.getHeroStat("agi")+5;
		flee = SuperPlatformer.data.getHeroStat("agi");
		
		// Clamp so high agi never shows a negative delay.
		if(aspd < 0)
		{
			aspd = 0;
		}
	}
	
	/**
	 * Refreshes the existing labels from the current saved data, including money and points, and
	 * shows the pluses only while points are left; the labels must already exist from the
	 * constructor.
	 */
	public void updateView()
	{
		setStat();
		
		
		heroLv.setText(""+SuperPlatformer.data.getHeroLv());
		hpStat.setText("Hp  "+hp);
		spStat.setText("Sp  "+sp);
		atkStat.setText("Atk  "+atk);
		aspdStat.setText("DS  "+String.format("%.02f",aspd));
		criStat.setText("Cri "+cri+"%");
		fleeStat.setText("Flee "+flee+"%");
		Money.setText(""+SuperPlatformer.data.getMoney());	
		pointStat.setText("Points  "+SuperPlatformer.data.getHeroStat("point"));
		// All three pluses share one visibility, set by whether any points remain.
		hpPlus.setVisible(SuperPlatformer.data.getHeroStat("point") > 0);
		atkPlus.setVisible(hpPlus.isVisible());
		aspdPlus.setVisible(hpPlus.isVisible());
	}
}
