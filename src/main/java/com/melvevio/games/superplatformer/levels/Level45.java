/*
 * Runs a 60-unit survival level. Enemies from levelEnemies spawn one by one after random delays
 * between 0.75 and 1.75. Meanwhile update lowers levelTime and shows it with one decimal in a red
 * overlay label. When the time crosses zero, timeUp switches the music, adds 500 score and 50
 * money, and schedules level completion. updateWave does nothing, so kills never end this level.
 */
package com.melvevio.games.superplatformer.levels;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class Level45 extends Level
{
    private String[] levelEnemies = new String[]{
            "kakashi",
            "narutokickL","narutokickR",
            "naruto","naruto","naruto",
            "narutojump","narutojump",
            "narutojump","narutojump",
            "narutothrowL","narutothrowR",
            "","",
            "narutokick","narutokick",
            "",
            "narutojump","narutojump","narutojump",
            "narutojump",
            "naruto",

            "kakashi",
            "narutosummonL","narutosummonR",
            "narutojump","narutojump","narutojump",
            "narutojump","narutojump",
            "naruto","naruto",
            "narutothrowL","narutothrowR",
            "","",
            "narutokick","narutokick",
            "narutojump","naruto","narutojump",
            "naruto",
            "narutokick"
    };



    /**
     * Only the first two values, the delay bounds, are used in this class; enemieWaveClear is
     * never set from the third.
     */
    private float[] levelconfig=new  float[]{0.75f,1.75f,30};

    /**
     * Counted down by delta only while PLAYING, so time spent in other states does not drain it.
     */
    private float levelTime = 60;
    private Label lblTime;
    public Level45() {
        super(45);

        Label.LabelStyle ls = new Label.LabelStyle();
        ls.font = SuperPlatformer.fontpixel;
        // RGBA8888 form: full red, no green or blue, full alpha.
        ls.fontColor = new Color(0xff0000ff);
        lblTime = new Label("60.0",ls);
        // x = half the level width minus half the label width centres it; y sits 120 units below
        // the top.
        lblTime.setPosition(getWidth()/2 - lblTime.getWidth()/2, getHeight() - 120);
        addOverlayChild(lblTime);


    }

    @Override
    protected void init() {
        levelBg = new Image(SuperPlatformer.atlas.findRegion("mission_forest3"));

        tmxFile = "tiled/level.tmx";



        SuperPlatformer.media.playMusic(levelMusic[(int)Math.floor(Math.random() * levelMusic.length)]);
    }





    @Override
    public void heroKillBoss() {

        super.heroKillBoss();



    }

    /**
     * Left empty so kill counting never completes the level; completion comes only from timeUp.
     */
    protected void updateWave()
    {

    }

    private void timeUp()
    {
        SuperPlatformer.media.stopAllMusic();
        SuperPlatformer.media.playMusic("gameover");

        // Half the score bonus of the other timed level, with the same money reward.
        score += 500;
        money += 50;

        // A 0.1 delay lets the gameover track start before level_completed is triggered.
        delayCall("level_completed",0.1f);
    }


    private void randomEnemies()
    {
        createEnemies(levelEnemies[enemiesNum]);

        // A random value of 0.25 gives 0.25 * 1.0 + 0.75 = 1.0.
        enemiesDelays = (float) Math.random()*(levelconfig[1]-levelconfig[0])+levelconfig[0];

        enemiesNum++;
        // Spawning stops after the final entry because update only counts down while enemiesDelays
        // is positive.
        if (enemiesNum >= levelEnemies.length){
            enemiesDelays = 0;
            enemiesNum = 0;
        }

    }



    @Override
    protected void update(float delta) {
        super.update(delta);

        if (state == PLAYING ){
            if (enemiesDelays > 0){
                enemiesDelays -=delta;
                if (enemiesDelays <= 0){
                    randomEnemies();
                }
            }

            // The positive check stops timeUp from running again on later frames, once levelTime
            // has gone to zero or below.
            if (levelTime > 0){
                levelTime -=delta;

                lblTime.setText(String.format("%.1f",levelTime));
                if (levelTime <= 0){

                    // Replaces a possible "-0.0" from formatting a small negative remainder, such
                    // as 0.005 - 0.016 = -0.011.
                    lblTime.setText("0.0");

                    timeUp();
                }
            }

        }

    }
}
