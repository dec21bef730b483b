/*
 * Runs a mountain level mixing ninjas with "puppet1" spawns, with empty entries spacing them out.
 * update counts the spawn delay down during PLAYING, and randomEnemies steps through the list with
 * delays between 0.5 and 1.5. updateWave adds one per call and, at 20, plays "gameover", adds 200
 * points and schedules "level_completed" after 2.5.
 */
package com.melvevio.games.superplatformer.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class Level21 extends Level {

    /**
     * 47 entries; each empty string still takes one spawn slot and one random delay.
     */
    private String[] levelEnemies = {
            "ninja","ninja","ninjapowerup","ninjafat",
            "","puppet1","","",
            "ninjathrow2","ninjathrow2","","",
            "ninja","ninja","ninjafatpowerup","ninjafatpowerup","","",
            "","puppet1","","",
            "ninjathrow2","ninjathrow2","","",
            "ninjathrow2","ninjathrow2","","",
            "ninja","ninja","puppet1","ninjathrow2",
            "ninjapowerup","ninjapowerup","","","ninjathrow2","ninjathrow2",
            "ninjathrow2","ninjathrow2","ninjafatpowerup",
            "puppet1","","","ninja","ninjapowerup",
            "ninja"
    };


    //delay min,delay max,clear
    private float[] levelconfig = {0.5f,1.5f,20};

    public Level21(){
        super(21);
        // The float 20f becomes the integer clear count 20.
        enemieWaveClear = (int)levelconfig[2];
    }

    @Override
    protected void init() {

        levelBg =  new Image(SuperPlatformer.atlas.findRegion("mission_mountain"));
        tmxFile = "tiled/level.tmx";


        SuperPlatformer.media.playMusic(levelMusic[(int)Math.floor(Math.random()*levelMusic.length)]);

    }

    public void heroKillBoss(){

        // Only delegates to the base class.
        super.heroKillBoss();
    }

    @Override
    protected void updateWave() {
        enemieWaveKill++;
        // If the counter starts at zero, the 20th call triggers completion.
        if(enemieWaveKill>=enemieWaveClear){
            SuperPlatformer.media.stopAllMusic();
            SuperPlatformer.media.playMusic("gameover");
            score+=200;
            delayCall("level_completed",2.5f);
        }

    }

    private void randomEnemies(){
        createEnemies(levelEnemies[enemiesNum]);
        // A random value of 0.1 gives 0.1 * 1.0 + 0.5 = 0.6.
        enemiesDelays = ((float)Math.random()*(levelconfig[1]-levelconfig[0]))+levelconfig[0];
        enemiesNum++;
        // Exhausting the list zeroes the delay, and update never counts down a zero delay, so
        // spawning ends.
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
                // Any overshoot below zero is dropped when the new delay is assigned.
                enemiesDelays -= delta;
                if (enemiesDelays <= 0) {
                    randomEnemies();
                }
            }

        }

    }
}
