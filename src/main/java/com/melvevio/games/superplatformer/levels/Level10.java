/*
 * Runs a forest level that spawns enemies from a fixed list on a random timer and finishes after a
 * set number of updateWave calls. Each frame, update counts enemiesDelays down while the level is
 * PLAYING. When the delay crosses zero, randomEnemies spawns the next listed enemy and draws a new
 * delay. Once enemieWaveKill reaches enemieWaveClear, the music switches, 250 points are added and
 * "level_completed" is scheduled.
 */
package com.melvevio.games.superplatformer.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class Level10 extends Level {

    /**
     * Spawn order, read by index enemiesNum, so entries come out strictly in sequence. There are
     * 37 entries, 7 more than the clear count of 30.
     */
    private String[] levelEnemies = {
            "ninja","wolf","wolf","ninjafat",
            "wolf","ninja","wolf","ninja","wolf",
            "ninjathrow","ninjathrow","wolf",
            "ninjafat","wolf","wolf",
            "ninjathrow","wolf","ninjafat",
            "ninjathrow","ninjathrow","wolf",
            "wolf","wolf","ninja","ninja",
            "ninjafatpowerup","ninjafatpowerup","wolf","wolf","wolf",
            "ninjathrow","ninjathrow","ninja","wolf","wolf","ninja","wolf"
    };


    //delay min,delay max,clear
    private float[] levelconfig = {0.5f,1.5f,30};

    public Level10(){
        super(10);
        // The clear count is stored as a float in levelconfig, so it is cast: 30f becomes 30.
        enemieWaveClear = (int)levelconfig[2];
    }

    @Override
    protected void init() {

        levelBg =  new Image(SuperPlatformer.atlas.findRegion("mission_forest"));
        tmxFile = "tiled/level.tmx";


        // floor(random * length) always gives a valid index: with 4 tracks, a random value of 0.6
        // gives 2.4, which floors to 2.
        SuperPlatformer.media.playMusic(levelMusic[(int)Math.floor(Math.random()*levelMusic.length)]);

    }

    /**
     * Declaring this public widens the base method's protected access, because Level15 overrides
     * the same method as protected. It adds no behaviour of its own.
     */
    public void heroKillBoss(){

        super.heroKillBoss();
    }

    protected void updateWave(){
        enemieWaveKill++;
        if(enemieWaveKill>=enemieWaveClear){
            SuperPlatformer.media.stopAllMusic();
            SuperPlatformer.media.playMusic("gameover");
            score+=250;
            delayCall("level_completed",2.5f);
        }
    }

    private void randomEnemies(){
        createEnemies(levelEnemies[enemiesNum]);
        // The delay is uniform in [0.5, 1.5): a random value of 0.3 gives 0.3 * 1.0 + 0.5 = 0.8.
        enemiesDelays = ((float)Math.random()*(levelconfig[1]-levelconfig[0]))+levelconfig[0];
        enemiesNum++;
        if(enemiesNum>=levelEnemies.length){
            // A zero delay stops all further spawning, because update only counts down a positive
            // delay.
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
                // Overshoot is not carried over: a delay of 0.1 with delta 0.25 reaches -0.15,
                // spawns an enemy, and the fresh delay replaces it.
                if (enemiesDelays <= 0) {
                    randomEnemies();
                }
            }

        }

    }
}
