/*
 * Runs a mountain boss level: a short list of ninja types ends with "sasori1", and the level
 * completes only when heroKillBoss runs, not through kill counts. update ticks the spawn delay
 * during PLAYING, and randomEnemies walks the list with delays between 0.75 and 2.
 */
package com.melvevio.games.superplatformer.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class Level15 extends Level {

    /**
     * 19 entries. "sasori1" is the last, so spawning stops right after it is created.
     */
    private String[] levelEnemies = {
            "ninja","ninja",
            "ninjapowerup","ninjapowerup",
            "ninjathrow","ninjathrow",
            "ninjafat","ninjafat",
            "ninjafatpowerup","ninjafatpowerup",
            "ninjathrow","ninjathrow",
            "ninja","ninja","ninja","ninja",
            "","","sasori1"
    };


    //delay min,delay max,clear
    private float[] levelconfig = {0.75f,2f,25};

    public Level15(){
        super(15);
        enemieWaveClear = (int)levelconfig[2];
    }

    @Override
    protected void init() {

        levelBg =  new Image(SuperPlatformer.atlas.findRegion("mission_mountain"));
        tmxFile = "tiled/level.tmx";


        SuperPlatformer.media.playMusic(levelMusic[(int)Math.floor(Math.random()*levelMusic.length)]);

    }

    @Override
    protected void heroKillBoss(){

        // The base handling runs first. Then the music is replaced, 800 points are added and
        // "level_completed" is scheduled 2.5 later.
        super.heroKillBoss();

        SuperPlatformer.media.stopAllMusic();
        SuperPlatformer.media.playMusic("gameover");
        score += 800;
        delayCall("level_completed",2.5f);
    }

    /**
     * Left empty, so kills never complete this level.
     */
    protected void updateWave(){

    }

    private void randomEnemies(){
        createEnemies(levelEnemies[enemiesNum]);
        // A random value of 0.2 gives 0.2 * 1.25 + 0.75 = 1.0.
        enemiesDelays = ((float)Math.random()*(levelconfig[1]-levelconfig[0]))+levelconfig[0];
        enemiesNum++;
        // Zeroing the delay ends spawning, because update only counts down a positive value.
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
                enemiesDelays -= delta;
                if (enemiesDelays <= 0) {
                    randomEnemies();
                }
            }

        }

    }
}
