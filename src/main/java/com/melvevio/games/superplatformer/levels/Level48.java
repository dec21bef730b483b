/*
 * Runs a bridge wave level cleared after 40 kills. update counts enemiesDelays down while the
 * state is PLAYING, and each expiry makes randomEnemies spawn the next entry of levelEnemies and
 * draw a delay between 0.4 and 0.8. updateWave counts each kill. At the target it stops all music,
 * plays "gameover" and schedules level_completed 2.5 later.
 */
package com.melvevio.games.superplatformer.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class Level48 extends Level
{
    /**
     * Entries are spawned in listed order, ending with "ninjafatpowerup2"; unlike some other
     * levels, this list contains no empty strings.
     */
    private String[] levelEnemies = new String[]{
            "ninjapowerup","ninjathrow2","ninjafatpowerup",
            "ninjafatpowerup","ninjathrow2","ninjathrow2",
            "ninjafatdark","ninjafatdark",

            "bat2","bat2","bat2","bat2","bat2","bat2",
            "ninjathrow2","ninjathrow2",

            "ninjapowerup","ninjapowerup",
            "ninjapowerup","ninjafatdark",
            "bat2","bat2","bat2","bat2","bat2",
            "ninjathrow2","ninjathrow2",
            "ninjathrow2","ninjathrow2","ninjafatdark",

            "ninjafatdark","ninjafatdark","ninjafatdark",
            "ninjapowerup",
            "bat2","bat2","bat2","bat2","bat2",
            "ninjathrow2","ninjathrow2","bat2","bat2",
            "bat2","bat2","bat2",
            "ninjafatpowerup","ninjafatpowerup",
            "ninjathrow2","ninjathrow2",
            "ninjafatdark","ninjafatdark",
            "ninjathrow2","ninjathrow2","ninjafatpowerup2"
    };



    /**
     * Same delay range and kill target as the previous bridge level, 0.4 to 0.8 and 40.
     */
    private float[] levelconfig=new  float[]{0.4f,0.8f,40};


    public Level48() {
        super(48);
        // The float 40 is cast to the int threshold compared in updateWave.
        enemieWaveClear = (int)levelconfig[2];
    }

    @Override
    protected void init() {
        // The music pick below uses floor(Math.random() * length), which always yields an index
        // from 0 to length minus 1.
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

        // The 40th counted kill meets >= and starts the completion sequence.
        if (enemieWaveKill >= enemieWaveClear){
            SuperPlatformer.media.stopAllMusic();
            SuperPlatformer.media.playMusic("gameover");

            // The longer 2.5 delay leaves time before level_completed is triggered.
            delayCall("level_completed",2.5f);
        }
    }





    private void randomEnemies()
    {
        createEnemies(levelEnemies[enemiesNum]);

        // A random value of 0.1 gives 0.1 * 0.4 + 0.4 = 0.44.
        enemiesDelays = (float) Math.random()*(levelconfig[1]-levelconfig[0])+levelconfig[0];

        enemiesNum++;
        // After the last entry, enemiesDelays = 0 stops update's countdown and enemiesNum is
        // rewound to 0.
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
