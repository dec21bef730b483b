/*
 * Runs a timed mountain level: a 60-unit countdown shown in an overlay label replaces the kill
 * target, and survival until it reaches zero completes the level. Each PLAYING frame, update first
 * advances the spawn timer, which walks levelEnemies with delays between 0.55 and 1.5. It then
 * subtracts delta from levelTime and refreshes the label. When the countdown crosses zero, timeUp
 * changes the music, adds 1000 points and schedules "level_completed" after 0.1. updateWave is
 * empty, so kills do not affect completion, and enemieWaveClear is never set here.
 */
package com.melvevio.games.superplatformer.levels;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class Level19 extends Level {

    /**
     * The list is read in order. If it runs out before the countdown ends, spawning stops while
     * the timer keeps running.
     */
    private String[] levelEnemies = {
            "tentenrandom","ninjathrow","ninjathrow2",
            "tentenrandom","ninjathrow2",
            "tentenrandom","ninjathrow","ninjathrow2",
            "tentenrandom","ninjathrow","ninjathrow2",
            "tentenrandom","ninjathrow","ninjathrow2",

            "tentenrandom","ninjathrow2",
            "tentenrandom","ninjathrow","ninjathrow2",
            "tentenrandom","ninjathrow","ninjathrow2",
            "tentenrandom","ninjathrow","ninjathrow2",
            "tentenrandom","ninjathrow2",

            "tentenrandom","ninjathrow","ninjathrow2",
            "tentenrandom","ninjathrow","ninjathrow2",
            "tentenrandom","ninjathrow","ninjathrow2",
            "tentenrandom","ninjathrow2",

            "tentenrandom","ninjathrow",
            "ninjathrow2","tentenrandom",
            "ninjathrow","ninjathrow2",
            "tentenrandom","ninjathrow","ninjathrow2","tentenrandom",
            "ninjathrow2","tentenrandom","ninjathrow","ninjathrow2","tentenrandom","ninjathrow","ninjathrow2"
    };

    //delay min,delay max,clear
    private float[] levelconfig = {0.55f,1.5f,30};

    /**
     * Seconds left on the countdown, in the same units as delta. The label's initial text "60.0"
     * matches this value.
     */
    private float levelTime = 60;
    private Label lblTime;

    public Level19(){
        super(19);

        Label.LabelStyle style = new Label.LabelStyle();
        style.font = SuperPlatformer.fontpixel;
        style.fontColor = new Color(0xff0000ff);

        // Centres the label horizontally on the level's width, 120 units below its height, as an
        // overlay child.
        lblTime = new Label("60.0",style);
        lblTime.setPosition(getWidth()/2-lblTime.getWidth()/2,getHeight() -120);
        addOverlayChild(lblTime);
    }

    @Override
    protected void init() {

        levelBg =  new Image(SuperPlatformer.atlas.findRegion("mission_mountain"));
        tmxFile = "tiled/level.tmx";


        SuperPlatformer.media.playMusic(levelMusic[(int)Math.floor(Math.random()*levelMusic.length)]);

    }

    public void heroKillBoss(){

        super.heroKillBoss();
    }

    @Override
    protected void updateWave() {


    }


    private void timeUp(){

        // Called once only, because update stops decrementing levelTime after it reaches zero or
        // below.
        SuperPlatformer.media.stopAllMusic();
        SuperPlatformer.media.playMusic("gameover");
        score+=1000;
        delayCall("level_completed",0.1f);
    }

    private void randomEnemies(){
        createEnemies(levelEnemies[enemiesNum]);
        // A random value of 0.4 gives 0.4 * 0.95 + 0.55 = 0.93.
        enemiesDelays = ((float)Math.random()*(levelconfig[1]-levelconfig[0]))+levelconfig[0];
        enemiesNum++;
        // The zero delay ends spawning, but the countdown below continues regardless.
        if(enemiesNum>=levelEnemies.length){
            enemiesDelays = 0;
            enemiesNum = 0;
        }
    }

    @Override
    protected void update(float delta) {
        super.update(delta);
        if(state == PLAYING) {
            if (enemiesDelays > 0) {
                enemiesDelays -= delta;
                if (enemiesDelays <= 0) {
                    randomEnemies();
                }
            }

            if(levelTime>0){
                levelTime -= delta;
                // The label shows one decimal, for example 59.83 becomes "59.8".
                lblTime.setText(String.format("%.1f",levelTime));
                if(levelTime<=0){
                    // The last decrement usually goes below zero, for example 0.01 - 0.016 =
                    // -0.006, which would format as "-0.0"; this line replaces it with "0.0".
                    lblTime.setText("0.0");
                    timeUp();
                }
            }


        }

    }
}
