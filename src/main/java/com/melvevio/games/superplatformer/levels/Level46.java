/*
 * Runs a fast bat wave level. update counts enemiesDelays down while PLAYING, and each expiry
 * makes randomEnemies spawn the next entry and draw a new short delay. updateWave adds one kill
 * per call; at 60 it stops the music, plays "gameover" and schedules level_completed after only
 * 0.1. The spawn list is twice as long as the kill target, so the level can end before the list is
 * used up.
 */
package com.melvevio.games.superplatformer.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class Level46 extends Level
{
    /**
     * 120 "bat" entries in twelve rows of ten, spawned in order by enemiesNum.
     */
    private String[] levelEnemies = new String[]{

            "bat","bat","bat","bat","bat","bat","bat","bat","bat","bat",
            "bat","bat","bat","bat","bat","bat","bat","bat","bat","bat",

            "bat","bat","bat","bat","bat","bat","bat","bat","bat","bat",
            "bat","bat","bat","bat","bat","bat","bat","bat","bat","bat",

            "bat","bat","bat","bat","bat","bat","bat","bat","bat","bat",
            "bat","bat","bat","bat","bat","bat","bat","bat","bat","bat",

            "bat","bat","bat","bat","bat","bat","bat","bat","bat","bat",
            "bat","bat","bat","bat","bat","bat","bat","bat","bat","bat",

            "bat","bat","bat","bat","bat","bat","bat","bat","bat","bat",
            "bat","bat","bat","bat","bat","bat","bat","bat","bat","bat",

            "bat","bat","bat","bat","bat","bat","bat","bat","bat","bat",
            "bat","bat","bat","bat","bat","bat","bat","bat","bat","bat"
    };



    /**
     * Shorter delays than the forest levels, 0.25 to 0.75, and a target of 60 kills.
     */
    private float[] levelconfig=new  float[]{0.25f,0.75f,60};


    public Level46() {
        super(46);
        // Read after field initialization, so enemieWaveClear becomes 60.
        enemieWaveClear = (int)levelconfig[2];
    }

    @Override
    protected void init() {
        // Uses the bridge background region instead of the forest one.
        levelBg = new Image(SuperPlatformer.atlas.findRegion("mission_bridge"));

        tmxFile = "tiled/level.tmx";



        SuperPlatformer.media.playMusic(levelMusic[(int)Math.floor(Math.random() * levelMusic.length)]);
    }





    @Override
    public void heroKillBoss() {

        super.heroKillBoss();



    }

    public void updateWave()
    {
        enemieWaveKill++;

        // The 60th call reaches the threshold; at most one bat spawns per expired delay, so at
        // least 60 spawns come first.
        if (enemieWaveKill >= enemieWaveClear){
            SuperPlatformer.media.stopAllMusic();
            SuperPlatformer.media.playMusic("gameover");

            // Completion is scheduled after 0.1, much sooner than the 2.5 used by the forest wave
            // levels.
            delayCall("level_completed",0.1f);
        }
    }





    private void randomEnemies()
    {
        createEnemies(levelEnemies[enemiesNum]);

        // Uniform in [0.25, 0.75); a random value of 0.5 gives 0.5 * 0.5 + 0.25 = 0.5.
        enemiesDelays = (float) Math.random()*(levelconfig[1]-levelconfig[0])+levelconfig[0];

        enemiesNum++;
        // Should all 120 entries be spawned, the delay is zeroed and update stops spawning.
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
