/*
 * Runs a survival level with a 60-unit timer. Enemies spawn from levelEnemies after random delays,
 * while update also counts levelTime down and writes it to a red label in the overlay. When the
 * timer crosses zero, timeUp stops the music, grants score and money and schedules level
 * completion. updateWave is empty, so in this class timeUp is the only call that schedules
 * level_completed.
 */
package com.melvevio.games.superplatformer.levels;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class Level42 extends Level
{
    private String[] levelEnemies = new String[]{
            "kidomaru",
            "tentenrandom","ninjathrow","ninjathrow",
            "tentenrandom","ninjathrow2","ninjathrow2",
            "tentenrandom2","ninjathrow2","ninjathrow2",

            "","",
            "ninjathrow","tentenrandom","ninjathrow",
            "ninjathrow","tentenrandom","ninjathrow2",
            "ninjathrow2","tentenrandom2","ninjathrow2",
            "ninjathrow2",

            "","",
            "kidomaru",
            "tentenrandom","ninjathrow","ninjathrow",
            "tentenrandom","ninjathrow2","ninjathrow2",
            "tentenrandom2","ninjathrow2","ninjathrow2",

            "","",
            "ninjathrow","tentenrandom","ninjathrow",
            "ninjathrow","tentenrandom","ninjathrow2",
            "ninjathrow2","tentenrandom2","ninjathrow2",
            "ninjathrow2"
    };



    /**
     * Only the two delay bounds are read in this class; the third value is never copied into
     * enemieWaveClear here.
     */
    private float[] levelconfig=new  float[]{0.75f,1.75f,30};

    /**
     * Remaining time, reduced by delta each PLAYING frame; the label's initial text "60.0" matches
     * it.
     */
    private float levelTime = 60;
    private Label lblTime;
    public Level42() {
        super(42);

        Label.LabelStyle ls = new Label.LabelStyle();
        ls.font = SuperPlatformer.fontpixel;
        // Color's int constructor reads RGBA8888, so this is fully opaque red.
        ls.fontColor = new Color(0xff0000ff);
        lblTime = new Label("60.0",ls);
        // Field initializers have run once super(42) returns, so lblTime can be built here; x
        // centres the label and y puts it 120 units below the top edge.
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
     * Deliberately empty, so kills never bring this level to completion; only the timer does.
     */
    protected void updateWave()
    {

    }

    private void timeUp()
    {
        SuperPlatformer.media.stopAllMusic();
        SuperPlatformer.media.playMusic("gameover");

        // The reward for surviving the timer is applied before completion is scheduled.
        score += 1000;
        money += 50;

        delayCall("level_completed",0.1f);
    }


    private void randomEnemies()
    {
        createEnemies(levelEnemies[enemiesNum]);

        // Gives a delay between 0.75 and just under 1.75; a random value of 0.5 gives 0.5 * 1.0 +
        // 0.75 = 1.25.
        enemiesDelays = (float) Math.random()*(levelconfig[1]-levelconfig[0])+levelconfig[0];

        enemiesNum++;
        // After the last entry the delay is zeroed, which update treats as stopped, and the index
        // is rewound to 0.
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

            // This guard makes timeUp run once: afterwards levelTime stays at or below zero and
            // the block is skipped.
            if (levelTime > 0){
                levelTime -=delta;

                lblTime.setText(String.format("%.1f",levelTime));
                if (levelTime <= 0){

                    // The formatted value can dip just under zero, for example 0.01 minus a delta
                    // of 0.016 prints "-0.0", so the text is overwritten with a plain zero.
                    lblTime.setText("0.0");

                    timeUp();
                }
            }

        }

    }
}
