/*
 * Runs a forest level built almost entirely of "ninjapowerup" spawns, with throwing ninjas mixed
 * in. update counts the spawn delay down during PLAYING, and randomEnemies spawns the next list
 * entry and picks a delay between 0.5 and 1.75. After 25 calls to updateWave from a zero count,
 * the music switches to "gameover", 100 points are added and completion is scheduled 2.5 later.
 */
package com.melvevio.games.superplatformer.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class Level14 extends Level {

    /**
     * 35 entries, used in order by index enemiesNum.
     */
    private String[] levelEnemies = {
            "ninjapowerup","ninjapowerup","ninjapowerup","ninjapowerup","ninjapowerup",
            "ninjathrow","ninjapowerup","ninjapowerup","ninjapowerup","ninjapowerup","ninjapowerup",
            "ninjathrow","ninjathrow","ninjapowerup","ninjapowerup","ninjapowerup",
            "ninjapowerup","ninjapowerup","ninjathrow","ninjathrow","ninjathrow","ninjapowerup",
            "ninjapowerup","ninjapowerup","ninjapowerup","ninjapowerup","ninjathrow","ninjathrow","ninjathrow",
            "ninjathrow","ninjapowerup","ninjapowerup","ninjapowerup","ninjapowerup","ninjapowerup"
    };


    //delay min,delay max,clear
    private float[] levelconfig = {0.5f,1.75f,25};

    public Level14(){
        super(14);
        // The 25f stored in the config becomes the integer kill target 25.
        enemieWaveClear = (int)levelconfig[2];
    }

    @Override
    protected void init() {

        levelBg =  new Image(SuperPlatformer.atlas.findRegion("mission_forest"));
        tmxFile = "tiled/level.tmx";


        // Picks one track at random; floor keeps the index below levelMusic.length.
        SuperPlatformer.media.playMusic(levelMusic[(int)Math.floor(Math.random()*levelMusic.length)]);

    }

    public void heroKillBoss(){

        // Adds nothing to the base behaviour.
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
        // A random value of 0.5 gives 0.5 * 1.25 + 0.5 = 1.125 before the next spawn.
        enemiesDelays = ((float)Math.random()*(levelconfig[1]-levelconfig[0]))+levelconfig[0];
        enemiesNum++;
        // Running off the end resets the index and zeroes the delay, so no more enemies are
        // spawned.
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
                // Any negative remainder is discarded when randomEnemies assigns a new delay.
                enemiesDelays -= delta;
                if (enemiesDelays <= 0) {
                    randomEnemies();
                }
            }

        }

    }
}
