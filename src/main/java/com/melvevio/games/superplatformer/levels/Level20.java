/*
 * Runs a mountain level with "naruto" variants and "tentenrandom" spawned from a fixed list.
 * update ticks enemiesDelays during PLAYING, and randomEnemies spawns entries in order with delays
 * between 0.5 and 1.5. updateWave counts toward a clear count of 30, then plays "gameover", adds
 * 100 points and schedules "level_completed" after 2.5.
 */
package com.melvevio.games.superplatformer.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class Level20 extends Level {

    /**
     * 44 entries; the empty strings are passed to createEnemies as they are, each taking a spawn
     * slot and a delay.
     */
    private String[] levelEnemies = {
            "narutothrowL","narutothrowR","naruto","naruto","naruto","naruto","","",
            "narutothrowL","narutothrowR","naruto","naruto","naruto","naruto",
            "tentenrandom","tentenrandom","narutojump","narutojump","","",
            "naruto","naruto","naruto","naruto","tentenrandom","tentenrandom","naruto","naruto",
            "narutothrowR","narutothrowL","","tentenrandom",
            "naruto","naruto","narutojump","narutojump","naruto","naruto",
            "narutothrowR","narutothrowL","naruto","naruto","naruto","naruto"
    };


    //delay min,delay max,clear
    private float[] levelconfig = {0.5f,1.5f,30};

    public Level20(){
        super(20);
        // Converts the stored 30f into the integer target 30.
        enemieWaveClear = (int)levelconfig[2];
    }

    @Override
    protected void init() {

        levelBg =  new Image(SuperPlatformer.atlas.findRegion("mission_mountain"));
        tmxFile = "tiled/level.tmx";


        SuperPlatformer.media.playMusic(levelMusic[(int)Math.floor(Math.random()*levelMusic.length)]);

    }


    public void heroKillBoss(){

       // Forwards to the base method; declaring it public widens the base's protected access.
       super.heroKillBoss();
    }

    protected void updateWave(){
        enemieWaveKill++;
        if(enemieWaveKill>=enemieWaveClear){
            SuperPlatformer.media.stopAllMusic();
            SuperPlatformer.media.playMusic("gameover");
            score+=100;
            delayCall("level_completed",2.5f);
        }
    }

    private void randomEnemies(){
        createEnemies(levelEnemies[enemiesNum]);
        // A random value of 0.75 gives 0.75 * 1.0 + 0.5 = 1.25.
        enemiesDelays = ((float)Math.random()*(levelconfig[1]-levelconfig[0]))+levelconfig[0];
        enemiesNum++;
        // Past the last entry, the index resets and the delay is zeroed, which stops further
        // spawns.
        if(enemiesNum>=levelEnemies.length){
            enemiesDelays = 0;
            enemiesNum = 0;
        }
    }

    @Override
    protected void update(float delta) {
        super.update(delta);
        if(state == PLAYING) {
            // Nothing in this class makes the delay positive except randomEnemies, so spawning
            // depends on the delay already being positive.
            if (enemiesDelays > 0) {
                enemiesDelays -= delta;
                if (enemiesDelays <= 0) {
                    randomEnemies();
                }
            }

        }

    }
}
