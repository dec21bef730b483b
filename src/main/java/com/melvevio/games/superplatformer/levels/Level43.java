/*
 * Runs a wave level cleared after 16 kills counted through updateWave. Spawning walks levelEnemies
 * in order: update counts enemiesDelays down while PLAYING, and each time it reaches zero
 * randomEnemies spawns one name and draws the next delay from levelconfig. Reaching the threshold
 * stops the music, plays the "gameover" track and schedules level completion 2.5 later.
 */
package com.melvevio.games.superplatformer.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class Level43 extends Level
{
    /**
     * The trailing comma after "bearboss" adds no element, so the boss is the last entry spawned.
     * Empty strings are still passed to createEnemies and still take up a delay.
     */
    private String[] levelEnemies = new String[]{
            "kidomaru",
            "ninja","ninja",
            "ninjapowerup","ninjapowerup",
            "ninjafat","ninjafat",
            "ninjafatpowerup","ninjafatpowerup",
            "wolf",
            "ninjathrow2","ninjathrow2",
            "ninjafatpowerup2","","",
            "ninjathrow2","ninjathrow2",
            "","",
            "",
            "",
            "bear",
            "bear","",
            "","bearpowerup","bearpowerup",
            "ninjathrow2","ninjathrow2","bearboss",

    };



    private float[] levelconfig=new  float[]{0.75f,1.5f,16};


    public Level43() {
        super(43);

        // Field initializers run after super(43) returns, so levelconfig is already filled here;
        // 16f casts to 16.
        enemieWaveClear = (int)levelconfig[2];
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

    public void updateWave()
    {
        enemieWaveKill++;

        // Uses >= against the kill count, so the 16th call to updateWave is the first that
        // triggers completion.
        if (enemieWaveKill >= enemieWaveClear){
            SuperPlatformer.media.stopAllMusic();
            SuperPlatformer.media.playMusic("gameover");

            delayCall("level_completed",2.5f);
        }
    }





    private void randomEnemies()
    {
        createEnemies(levelEnemies[enemiesNum]);

        // Uniform between 0.75 and just under 1.5; a random value of 0.2 gives 0.2 * 0.75 + 0.75 =
        // 0.9.
        enemiesDelays = (float) Math.random()*(levelconfig[1]-levelconfig[0])+levelconfig[0];

        enemiesNum++;
        // Once the final entry is spawned, the delay is set to 0, which update treats as stopped,
        // and the index goes back to 0.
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
