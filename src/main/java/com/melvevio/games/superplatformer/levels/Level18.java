/*
 * Runs a mountain level dominated by "ninjaspeed" with "tenten", throwing and powered-up ninjas
 * mixed in. update counts enemiesDelays down while PLAYING. When it expires, randomEnemies spawns
 * the entry at enemiesNum, draws a delay between 0.4 and 1.5 and advances the index. Spawning
 * stops at the end of the list. updateWave counts up to 30; at that point the music switches to
 * "gameover", 100 points are added and "level_completed" is scheduled after 2.5.
 */
package com.melvevio.games.superplatformer.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melvevio.games.superplatformer.Level;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class Level18 extends Level {

    /**
     * 45 entries in three blocks, consumed strictly in order.
     */
    private String[] levelEnemies = {
            "ninjaspeed","ninjaspeed",
            "ninjaspeed","ninjaspeed",
            "tenten",
            "ninjaspeed","ninjaspeed","ninjathrow",
            "ninjaspeed","ninjathrow",
            "ninjaspeed","tenten",

            "ninjaspeed","ninjaspeed","ninjafatpowerup",
            "tenten","ninjaspeed","ninjaspeed","ninjathrow",
            "ninjathrow","ninjafatpowerup",
            "ninjafatpowerup","ninjaspeed","tenten",

            "ninjaspeed","ninjapowerup","tenten",
            "ninjafatpowerup","ninjaspeed","ninjaspeed",
            "tenten","ninjaspeed","ninjathrow",
            "tenten","ninjaspeed","ninjafatpowerup",

            "ninjaspeed","ninjafatpowerup","tenten",
            "ninjaspeed","ninjafatpowerup","ninjaspeed","ninjaspeed",
            "tenten","ninjaspeed"

    };


    //delay min,delay max,clear
    private float[] levelconfig = {0.4f,1.5f,30};

    public Level18(){
        super(18);
        // The float 30f from levelconfig becomes the integer target 30.
        enemieWaveClear = (int)levelconfig[2];
    }

    @Override
    protected void init() {

        levelBg =  new Image(SuperPlatformer.atlas.findRegion("mission_mountain"));
        tmxFile = "tiled/level.tmx";


        SuperPlatformer.media.playMusic(levelMusic[(int)Math.floor(Math.random()*levelMusic.length)]);

    }

    public void heroKillBoss(){

        // Only calls the base version; being public widens its protected access.
        super.heroKillBoss();
    }

    protected void updateWave(){
        enemieWaveKill++;
        // The comparison uses >=, so the target is met on the call that brings the counter to 30.
        if(enemieWaveKill>=enemieWaveClear){
            SuperPlatformer.media.stopAllMusic();
            SuperPlatformer.media.playMusic("gameover");
            score+=100;
            delayCall("level_completed",2.5f);
        }
    }

    private void randomEnemies(){
        createEnemies(levelEnemies[enemiesNum]);
        // The spread is 1.1: a random value of 0.5 gives 0.5 * 1.1 + 0.4 = 0.95.
        enemiesDelays = ((float)Math.random()*(levelconfig[1]-levelconfig[0]))+levelconfig[0];
        enemiesNum++;
        // Once all 45 entries are spawned, the zero delay keeps update from spawning again.
        if(enemiesNum>=levelEnemies.length){
            enemiesDelays = 0;
            enemiesNum = 0;
        }
    }

    @Override
    protected void update(float delta) {
        super.update(delta);
        if(state == PLAYING) {
            // A delay at or below zero is not counted down, which is how spawning stays off.
            if (enemiesDelays > 0) {
                enemiesDelays -= delta;
                if (enemiesDelays <= 0) {
                    randomEnemies();
                }
            }

        }

    }
}
