/*
 * Runs a wave level cleared after 22 kills. update counts enemiesDelays down while PLAYING, and
 * when it expires randomEnemies passes the next levelEnemies name to createEnemies and draws a new
 * delay from levelconfig. updateWave counts kills; at the threshold it stops the music, plays
 * "gameover" and schedules level_completed after 2.5.
 */
package com.melvevio.games.superplatformer.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class Level44 extends Level
{
    /**
     * Read strictly in order by enemiesNum. Empty strings are passed to createEnemies like any
     * other entry and still use up a delay. The trailing comma after the last "tentenrandom2" adds
     * no element.
     */
    private String[] levelEnemies = new String[]{
            "kidomaru",
            "ninja","ninja",
            "ninjafat","ninjafat","tentenrandom2",
            "ninjafatdark","ninja","ninja",
            "ninjapowerup","ninjapowerup","","",
            "ninjafat","ninjafat",
            "ninjathrow2",
            "ninjafatdark","ninjafatdark","","","tentenrandom2",
            "bearpowerup","","ninjathrow2","ninjathrow2",
            "ninjapowerup","ninjapowerup","tentenrandom2",
            "ninjafatdark","ninjafatdark","","","","","tentenrandom2",
            "ninjafatdark","ninjafatdark","ninjafatdark","ninjafatdark","","","","",
            "tentenrandom2",

    };



    /**
     * Delay range 0.75 to 1.5, then the kill target 22 read by the constructor.
     */
    private float[] levelconfig=new  float[]{0.75f,1.5f,22};


    public Level44() {
        super(44);

        // Runs after field initialization, so levelconfig is available; the float 22 becomes the
        // int 22.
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

        // The 22nd counted kill is the first to reach the threshold.
        if (enemieWaveKill >= enemieWaveClear){
            SuperPlatformer.media.stopAllMusic();
            SuperPlatformer.media.playMusic("gameover");

            delayCall("level_completed",2.5f);
        }
    }




    private void randomEnemies()
    {
        createEnemies(levelEnemies[enemiesNum]);

        // A random value of 0.6 gives 0.6 * 0.75 + 0.75 = 1.2 before the next spawn.
        enemiesDelays = (float) Math.random()*(levelconfig[1]-levelconfig[0])+levelconfig[0];

        enemiesNum++;
        // Past the last entry, enemiesDelays = 0 leaves update's countdown branch idle and
        // enemiesNum is reset to 0.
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
