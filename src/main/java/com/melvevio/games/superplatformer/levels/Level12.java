/*
 * Runs a forest level that plays snakes and throwing ninjas from a fixed list, each spawned after
 * a random delay. update ticks enemiesDelays only while the state is PLAYING. When the delay runs
 * out, randomEnemies spawns the entry at enemiesNum, draws the next delay from levelconfig and
 * advances the index. The spawning stops for good when the list is exhausted. updateWave counts
 * calls up to a clear count of 30, then changes the music, adds 100 points and schedules
 * "level_completed" after 2.5.
 */
package com.melvevio.games.superplatformer.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class Level12 extends Level {

    /**
     * The 57 entries are consumed in order. They are more than the 30 needed to clear the level.
     */
    private String[] levelEnemies = {
            "snake",
            "ninjathrow",
            "snake",
            "ninjathrow","snake","ninjathrow","snake","snake","ninjathrow",
            "snake","ninjathrow","snake","ninjathrow","snake","ninjathrow",
            "ninjathrow","ninjathrow","snake","ninjathrow","ninjathrow",
            "snake","snake","ninjathrow","ninjathrow","snake","snake",
            "ninjathrow","ninjathrow","snake","snake","snake","ninjathrow",
            "ninjathrow","snake","snake","ninjathrow","ninjathrow","snake","snake","snake",
            "ninjathrow","snake","ninjathrow","snake","ninjathrow","snake","snake",
            "ninjathrow","snake","ninjathrow","snake","ninjathrow","snake",
            "ninjathrow","ninjathrow","snake","snake"
    };


    //delay min,delay max,clear
    private float[] levelconfig = {0.25f,1.5f,30};

    public Level12(){
        super(12);
        // The clear count is held as a float in the config array, so the cast turns 30f into 30.
        enemieWaveClear = (int)levelconfig[2];
    }

    @Override
    protected void init() {

        levelBg =  new Image(SuperPlatformer.atlas.findRegion("mission_forest"));
        tmxFile = "tiled/level.tmx";

        SuperPlatformer.media.playMusic(levelMusic[(int)Math.floor(Math.random()*levelMusic.length)]);

    }

    public void heroKillBoss(){


        // Only forwards to the base implementation.
        super.heroKillBoss();
    }

    protected void updateWave(){
        enemieWaveKill++;
        // If the counter starts at zero, the 30th call is the first to pass this test.
        if(enemieWaveKill>=enemieWaveClear){
            SuperPlatformer.media.stopAllMusic();
            SuperPlatformer.media.playMusic("gameover");
            score+=100;
            delayCall("level_completed",2.5f);
        }
    }

    private void randomEnemies(){
        createEnemies(levelEnemies[enemiesNum]);
        // The range here is 1.25 wide: a random value of 0.4 gives 0.4 * 1.25 + 0.25 = 0.75.
        enemiesDelays = ((float)Math.random()*(levelconfig[1]-levelconfig[0]))+levelconfig[0];
        enemiesNum++;
        // After the last entry, the index resets to 0 and the delay is set to 0. The zero delay
        // halts spawning, because update skips a non-positive delay.
        if(enemiesNum>=levelEnemies.length){
            enemiesDelays = 0;
            enemiesNum = 0;
        }
    }

    @Override
    protected void update(float delta) {
        super.update(delta);
        // The state is read after super.update, so a state change made there takes effect in this
        // same frame.
        if(state == PLAYING) {
            if (enemiesDelays > 0) {
                enemiesDelays -= delta;
                if (enemiesDelays <= 0) {
                    randomEnemies();
                }
            }

        }

    }
}
