/*
 * Builds the stage-select panel for one level: the animated hero over a frame, the hero level
 * badge, the stage number, up to three stars, the best score (or best wave for level 0) and a
 * start button. Everything is laid out once in the constructor. Each piece is positioned relative
 * to the frame or the score strip placed before it, so the creation order matters. Nothing updates
 * afterwards; the only output is a MessageEvent carrying ON_START, fired from this group when
 * start is tapped.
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

public class HeroStage extends Group{

	private Image lvBg;
	private Label heroLv;
	private Image scoreBg;
	
	private Image bg;
	private Image stageBg;
	private Image starBg1;
	private Image starBg2;
	private Image starBg3;
	private Image star1;
	private Image star2;
	private Image star3;
	private Label stageLbl;
	private Label hiScoreLbl;
	private Label hiScoreLbl2;
	private Label scoreLbl;
	/**
	 * Level id passed in; 0 selects the wave variant, shown as "X" with a WAVE label.
	 */
	private int level;
	private int score;
	private String levelStage;
	
	/**
	 * Message code carried by the event the start button fires.
	 */
	public static final int ON_START = 1 ;
	
	public HeroStage(int id)
	{
		level = id;
		// Saved best score for this level; it drives the star count and, except for level 0, the
		// number shown.
		score = SuperPlatformer.data.getScore(level);
		
		if(level == 0)
		{
			levelStage = "X";
		}
		else
		{
			levelStage = ""+level;
		}
		
		setSize(405,450);
		
		LabelStyle style = new LabelStyle();
		style.font = SuperPlatformer.font1;
		style.fontColor = new Color(0xFFFFFFFF);	
		
		LabelStyle style2 = new LabelStyle();
		style2.font = SuperPlatformer.fontbasic;
		style2.fontColor = new Color(0xFFFFFFFF);	
		
		LabelStyle style4 = new LabelStyle();
		style4.font = SuperPlatformer.fontbasic;
		style4.fontColor = new Color(0xfff600ff);	
		
		LabelStyle style3 = new LabelStyle();
		style3.font = SuperPlatformer.font1;
		style3.fontColor = new Color(0x000000FF);
		
		bg = new Image(SuperPlatformer.atlas.findRegion("hero_view_bg"));
		// getX(Align.center) is the group's x plus half its width. The group is still at x 0 here,
		// so it yields 202.5. The frame is centred 6 units left of that and placed 45 below the
		// top edge.
		bg.setPosition(getX(Align.center)-bg.getWidth()/2-6,getHeight()-bg.getHeight()-45);
		addActor(bg);
		
		HeroViewChar hero = new HeroViewChar();
		// Added after the frame so the hero draws on top, anchored at the frame's centre point.
		hero.setPosition(bg.getX(Align.center), bg.getY(Align.center));
		addActor(hero);
		
		
		lvBg = new Image(SuperPlatformer.atlas.findRegion("hero_view_lvbg"));
		// The level badge straddles the frame's top-left corner: half its width sticks out to the
		// left, shifted 20 inward and 20 down.
		lvBg.setPosition(bg.getX()-lvBg.getWidth()/2+20, bg.getTop()-lvBg.getHeight()/2-20);
		addActor(lvBg);
		
		heroLv = new Label(""+SuperPlatformer.data.getHeroLv(),style);
		heroLv.setFontScale(0.75f);
		heroLv.setX(lvBg.getX(Align.center));
		heroLv.setY(lvBg.getY(Align.center)-heroLv.getHeight()/2+2);
		addActor(heroLv);
		
		stageBg = new Image(SuperPlatformer.atlas.findRegion("hero_stage_level"));
		// Stage badge sits half outside the panel's right edge, vertically centred on the frame.
		stageBg.setPosition(getWidth()-stageBg.getWidth()/2-5, bg.getY(Align.center)-stageBg.getHeight()/2);
		addActor(stageBg);
		
		stageLbl = new Label(levelStage,style3);
		stageLbl.setFontScale(1.25f);
		stageLbl.setX(stageBg.getX(Align.center)-stageLbl.getWidth()/2);
		stageLbl.setY(stageBg.getY(Align.center)-stageLbl.getHeight()/2-10);
		addActor(stageLbl);
		
		scoreBg = new Image(SuperPlatformer.atlas.findRegion("hero_stage_bg"));
		// The score strip sits 10 below the frame; the stars and score labels all centre on its
		// middle.
		scoreBg.setPosition(getX(Align.center)-scoreBg.getWidth()/2-6, bg.getY()-scoreBg.getHeight()-10);
		addActor(scoreBg);
		
		
		starBg1 = new Image(SuperPlatformer.atlas.findRegion("hero_stage_starbg"));
		starBg1.setPosition(scoreBg.getX()+15,scoreBg.getY(Align.center)-starBg1.getHeight()/2);
		addActor(starBg1);
		
		starBg2 = new Image(SuperPlatformer.atlas.findRegion("hero_stage_starbg"));
		starBg2.setPosition(starBg1.getRight()+5,scoreBg.getY(Align.center)-starBg2.getHeight()/2);
		addActor(starBg2);
		
		starBg3 = new Image(SuperPlatformer.atlas.findRegion("hero_stage_starbg"));
		starBg3.setPosition(starBg2.getRight()+5,scoreBg.getY(Align.center)-starBg3.getHeight()/2);
		addActor(starBg3);
		
		star1 = new Image(SuperPlatformer.atlas.findRegion("hero_stage_star"));
		// Each star overlays its slot background at the same corner and stays hidden until the
		// score check below.
		star1.setPosition(starBg1.getX(), starBg1.getY());
		star1.setVisible(false);
		addActor(star1);
		
		star2 = new Image(SuperPlatformer.atlas.findRegion("hero_stage_star"));
		star2.setPosition(starBg2.getX(), starBg2.getY());
		star2.setVisible(false);
		addActor(star2);
		
		star3 = new Image(SuperPlatformer.atlas.findRegion("hero_stage_star"));
		star3.setPosition(starBg3.getX(), starBg3.getY());
		star3.setVisible(false);
		addActor(star3);
		
		// The first star is always shown; 750 adds the second and 1000 the third. A score of 800
		// shows two stars, and a score of 0 still shows one.
		star1.setVisible(true);
		if(score >= 750)
			star2.setVisible(true);
		if(score >= 1000)
			star3.setVisible(true);
		
		
		hiScoreLbl = new Label("HIGH",style2);
		hiScoreLbl.setFontScale(1.0f);
		hiScoreLbl.setX(starBg3.getRight()+20);
		hiScoreLbl.setY(scoreBg.getY(Align.center)-5);
		addActor(hiScoreLbl);
		
		if(id == 0)
		{
			hiScoreLbl2 = new Label("WAVE",style2);
		}
		else
		{
			hiScoreLbl2 = new Label("SCORE",style2);
		}
		
		hiScoreLbl2.setFontScale(0.85f);
		hiScoreLbl2.setX(starBg3.getRight()+20);
		hiScoreLbl2.setY(scoreBg.getY(Align.center)-hiScoreLbl.getHeight()/2-12);
		addActor(hiScoreLbl2);
		
		if(id == 0)
		{
			// Level 0 shows the saved wave count in larger type instead of the score; the stars
			// above still come from getScore(0).
			scoreLbl = new Label(""+SuperPlatformer.data.getWave(),style4);
			scoreLbl.setFontScale(1.80f);
		}
		else
		{
			scoreLbl = new Label(""+score,style4);
			scoreLbl.setFontScale(1.25f);
		}
		scoreLbl.setX(hiScoreLbl.getRight()+20);
		scoreLbl.setY(scoreBg.getY(Align.center)-scoreLbl.getHeight()/2);
		addActor(scoreLbl);
		
		
		
		ImageButton startBtn = new ImageButton(
			new TextureRegionDrawable(SuperPlatformer.atlas.findRegion("btn_dStart")),
			new TextureRegionDrawable(SuperPlatformer.atlas.findRegion("btn_dStart_down"))
		);
		startBtn.setX(getX(Align.center)-startBtn.getWidth()/2-6);
		// Start button hangs 15 below the score strip and is centred like the frame.
		startBtn.setY(scoreBg.getY()-startBtn.getHeight()-15);
		startBtn.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y) {
				
				// Plays the sound, then fires ON_START on this group; starting the level is left
				// to whoever listens for it.
				SuperPlatformer.media.playSound("level_completed");
				fire(new MessageEvent(ON_START));
			}		
		});
		addActor(startBtn);
		
	}
}
