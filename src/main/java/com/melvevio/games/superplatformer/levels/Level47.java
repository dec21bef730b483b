/*
 * Runs a bridge wave level with mixed bats and ninjas. update counts enemiesDelays down while
 * PLAYING, and on each expiry randomEnemies spawns the next levelEnemies name and picks a delay
 * between 0.4 and 0.8. updateWave counts kills; at 40 it stops the music, plays "gameover" and
 * schedules level_completed after 0.5.
 */
package com.melvevio.games.superplatformer.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class Level47 extends Level
{
    /**
     * Spawned strictly in order. The empty strings still go to createEnemies and still take a
     * delay slot, which spaces out the groups next to them.
     */
    private String[] levelEnemies = new String[]{
            "bat2","bat2","bat2","bat2","bat2",
            "ninja","ninja",
            "ninjapowerup","ninjapowerup",
            "ninjafatpowerup",
            "",
            "ninjathrow2","ninjathrow2",
            "","ninjafatdark","ninjafatdark",
            "ninja","ninja","ninjapowerup",

            "bat2","bat2","bat2","bat2","bat2",
            "","ninjathrow2","ninjathrow2","",
            "ninjafatdark",
            "ninjafatdark",
            "bat2",
            "ninjafatdark",
            "ninjafatdark",
            "bat2","bat2","bat2","bat2","bat2",
            "","ninjathrow2","ninjathrow2",
            "ninjathrow2","ninjathrow2",
            "","bat2","bat2","bat2","bat2","bat2",
            "ninjapowerup","ninjafatpowerup",
            "ninjafatdark",
            "ninjafatdark","ninjafatdark"
    };



    /**
     * Delays 0.4 to 0.8 between spawns, and 40 kills to clear.
     */
    private float[] levelconfig=new  float[]{0.4f,0.8f,40};


    public Level47() {
        super(47);
        // levelconfig is filled before this line, since field initializers run after super(47);
        // 40f becomes 40.
        enemieWaveClear = (int)levelconfig[2];
    }

    @Override
    protected void init() {
        // Same bridge background as the bat level.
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

        // The first call at or above 40 kills starts completion.
        if (enemieWaveKill >= enemieWaveClear){
            SuperPlatformer.media.stopAllMusic();
            SuperPlatformer.media.playMusic("gameover");

            // A 0.5 delay separates the music change from the level_completed call.
            delayCall("level_completed",0.5f);
        }
    }





    private void randomEnemies()
    {
        createEnemies(levelEnemies[enemiesNum]);

        // A random value of 0.75 gives 0.75 * 0.4 + 0.4 = 0.7.
        enemiesDelays = (float) Math.random()*(levelconfig[1]-levelconfig[0])+levelconfig[0];

        enemiesNum++;
        // After the final "ninjafatdark" the delay is cleared, so update spawns nothing further,
        // and the index returns to 0.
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
