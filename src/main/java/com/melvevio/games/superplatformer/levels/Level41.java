/*
 * Runs a kill-count wave level. While the state is PLAYING, update counts enemiesDelays down, and
 * each time it runs out randomEnemies spawns the next name from levelEnemies and draws a fresh
 * delay. Each updateWave call adds one kill. Once kills reach the threshold copied from
 * levelconfig in the constructor, the music switches and level completion is scheduled. Nothing in
 * this class makes enemiesDelays positive before the first spawn.
 */
package com.melvevio.games.superplatformer.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class Level41 extends Level
{
    private String[] levelEnemies = new String[]{
            "kidomaru",
            "bear","bear",
            "wolf","wolf",
            "snakered","snakered",
            "wolf","wolf","wolf",
            "bear","bear",
            "wolf","wolf","wolf",
            "kidomaru",
            "bear","bear",
            "wolf","wolf",
            "snakered","snakered",
            "wolf","wolf","wolf",
            "bearpowerup","bearpowerup",
            "wolf","wolf","wolf"
    };



    /**
     * Minimum spawn delay, maximum spawn delay and the kill count needed to clear, in that order;
     * the count is kept as a float and cast to int in the constructor.
     */
    private float[] levelconfig=new  float[]{0.75f,1.5f,30};


    public Level41() {
        super(41);

        enemieWaveClear = (int)levelconfig[2];
    }

    @Override
    protected void init() {
        levelBg = new Image(SuperPlatformer.atlas.findRegion("mission_forest3"));

        tmxFile = "tiled/level.tmx";



        // Math.random() stays below 1, so the index runs from 0 to length minus 1; with three
        // tracks, 0.9 gives floor(2.7) = 2, and an empty levelMusic would leave no valid index.
        SuperPlatformer.media.playMusic(levelMusic[(int)Math.floor(Math.random() * levelMusic.length)]);
    }





    @Override
    public void heroKillBoss() {

        super.heroKillBoss();



    }

    public void updateWave()
    {
        enemieWaveKill++;

        if (enemieWaveKill >= enemieWaveClear){
            SuperPlatformer.media.stopAllMusic();
            SuperPlatformer.media.playMusic("gameover");

            delayCall("level_completed",2.5f);
        }
    }



    private void randomEnemies()
    {
        createEnemies(levelEnemies[enemiesNum]);

        // The delay is uniform between levelconfig[0] and levelconfig[1]; a random value of 0.4
        // gives 0.4 * 0.75 + 0.75 = 1.05.
        enemiesDelays = (float) Math.random()*(levelconfig[1]-levelconfig[0])+levelconfig[0];

        enemiesNum++;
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

        }

    }
}
