/*
 * Builds a settings screen from two dialog panels on a stretched background. The left panel holds
 * three toggle buttons that write sound, music and vibration preferences into
 * SuperPlatformer.data. The right panel holds a reset button and info text, with a credits button
 * beside it. The credit and back buttons, and the BACK or ESCAPE key, report ON_CREDIT or ON_BACK
 * through call, so navigation is left to whatever handles those codes. The reset button opens a
 * ResetData popup that removes itself when it sends ON_CLOSE. Everything is laid out once in the
 * constructor, and only resetData and keyDown run later.
 */
package com.melvevio.games.superplatformer.screens;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.melvevio.MessageListener;
import com.melvevio.games.StageGame;
import com.melvevio.games.superplatformer.ResetData;
import com.melvevio.games.superplatformer.SuperPlatformer;
import com.melvevio.games.superplatformer.ToggleButton;

public class Setting extends StageGame {
    /**
     * Codes passed to call; the two values must stay distinct so a handler can tell credits from
     * back.
     */
    public static final int ON_CREDIT = 1;
    public static final int ON_BACK = 2;

    private Group DialogLeft;
    /**
     * Kept as a field because resetData centers its popup on this panel after the constructor has
     * finished.
     */
    private Group DialogRight;

    public Setting(){

        // A NinePatch with 2-pixel borders lets the background stretch over the screen without
        // stretching its edges.
        NinePatch np = new NinePatch(SuperPlatformer.atlas.findRegion("bg_home"),2,2,2,2);
        Image bg = new Image(np);
        fillScreen(bg, true, false);
        addChild(bg);

        DialogLeft = new Group();

       Image dialogBg = new Image( SuperPlatformer.atlas.findRegion("dialog_uLeft") );
       dialogBg.setPosition( 0,0 );

        // The group is 10 narrower than its background image, which matters because the toggles
        // below position themselves from the group's center, not the image's.
        DialogLeft.setSize(dialogBg.getWidth()-10,dialogBg.getHeight() );
        DialogLeft.setPosition( 0,50 );
        DialogLeft.addActor( dialogBg );

        addChild(DialogLeft);

        Label.LabelStyle style = new Label.LabelStyle();
        style.font = SuperPlatformer.font1;
        style.fontColor=new Color( 0x555555ff );

        Label.LabelStyle styles = new Label.LabelStyle();
        styles.font = SuperPlatformer.fontbasic;
        styles.fontColor=new Color( 0x222222ff );

        Label.LabelStyle infoStyle = new Label.LabelStyle();
        infoStyle.font = SuperPlatformer.fontbasic;
        infoStyle.fontColor=new Color(0xffffffff );

        Label settingLbl = new Label("Setting",style);
        settingLbl.setFontScale(1.0f);
        settingLbl.setX(25);
        // Pins the title 25 below the panel's top edge, in the group's own coordinates.
        settingLbl.setY(DialogLeft.getHeight() -settingLbl.getHeight() - 25);
        DialogLeft.addActor(settingLbl);

        final ToggleButton soundBtn = new ToggleButton(new Image(SuperPlatformer.atlas.findRegion("btn_dSound_on")),
                new Image(SuperPlatformer.atlas.findRegion("btn_dSound_off")));
        // getX and getY with Align.center return the group's center in screen coordinates, but the
        // button is a child and uses group coordinates. Because the group sits at x 0, the x
        // center is simply half its width, so the button starts 40 right of the middle. The y
        // center includes the group's 50 offset, so the button's middle lands 90 above the group's
        // vertical middle.
        soundBtn.setX( DialogLeft.getX(Align.center) + 40 );
        soundBtn.setY( DialogLeft.getY(Align.center) - soundBtn.getHeight() / 2.0f + 40 );
        // A toggle shown as on means audible, so its state is the inverse of the stored mute flag;
        // vibration below is stored positively and needs no inversion.
        soundBtn.setOn( !SuperPlatformer.data.isSoundMuted() );
        DialogLeft.addActor( soundBtn );

        // Writes the new mute flag first and then calls media.updateState so the player sees the
        // new value; messages other than ON and OFF are ignored.
        soundBtn.addListener( new MessageListener() {
            @Override
            protected void receivedMessage(int message, Actor actor) {
                if (message == ToggleButton.ON){
                    SuperPlatformer.data.setSoundMute(false);
                    SuperPlatformer.media.updateState();
                }else if (message == ToggleButton.OFF){
                    SuperPlatformer.data.setSoundMute(true);
                    SuperPlatformer.media.updateState();
                }
            }
        } );

        final ToggleButton musicBtn = new ToggleButton(new Image(SuperPlatformer.atlas.findRegion("btn_dMusic_on")),
                new Image(SuperPlatformer.atlas.findRegion("btn_dMusic_off")));
        musicBtn.setX( DialogLeft.getX(Align.center) + 40 );
        // Stacks the music toggle directly under the sound toggle with a gap of 10, and vibrate
        // goes under music the same way, so moving soundBtn moves the whole column.
        musicBtn.setY( soundBtn.getY() - musicBtn.getHeight() - 10 );
        musicBtn.setOn( !SuperPlatformer.data.isMusicMuted() );
        DialogLeft.addActor( musicBtn );

        musicBtn.addListener( new MessageListener() {
            @Override
            protected void receivedMessage(int message, Actor actor) {
                if (message == ToggleButton.ON){
                    SuperPlatformer.data.setMusicMute(false);
                    SuperPlatformer.media.updateState();
                }else if (message == ToggleButton.OFF){
                    SuperPlatformer.data.setMusicMute(true);
                    SuperPlatformer.media.updateState();
                }
            }
        } );

        final ToggleButton vibrateBtn = new ToggleButton(new Image(SuperPlatformer.atlas.findRegion("btn_dVibrate_on")),
                new Image(SuperPlatformer.atlas.findRegion("btn_dVibrate_off")));
        vibrateBtn.setX( DialogLeft.getX(Align.center) + 40 );
        vibrateBtn.setY( musicBtn.getY() - vibrateBtn.getHeight() - 10 );
        vibrateBtn.setOn( SuperPlatformer.data.isVibrateON());
        DialogLeft.addActor( vibrateBtn );


        // Only stores the flag; unlike sound and music there is no media state to refresh.
        vibrateBtn.addListener( new MessageListener() {
            @Override
            protected void receivedMessage(int message, Actor actor) {
                if (message == ToggleButton.ON){
                    SuperPlatformer.data.setVibrate(true);
                }else if (message == ToggleButton.OFF){
                    SuperPlatformer.data.setVibrate(false);
                }
            }
        } );

        Label.LabelStyle style2 = new Label.LabelStyle();
        style2.font = SuperPlatformer.font1;
        style2.fontColor=new Color( 0x555555ff );

        Label soundLbl = new Label("Sound",style2);
        soundLbl.setFontScale(0.8f);
        // Each label sits a fixed distance left of its button (150 for the longer word Vibrate,
        // 125 otherwise) and is vertically centered on it, nudged 5 up.
        soundLbl.setX(soundBtn.getX() - 125);
        soundLbl.setY( soundBtn.getY(Align.center) - soundLbl.getHeight() / 2.0f + 5);
        DialogLeft.addActor(soundLbl);

        Label musicLbl = new Label("Music",style2);
        musicLbl.setFontScale(0.8f);
        musicLbl.setX(musicBtn.getX() - 125);
        musicLbl.setY( musicBtn.getY(Align.center) - musicLbl.getHeight() / 2.0f + 5);
        DialogLeft.addActor(musicLbl);

        Label vibrateLbl = new Label("Vibrate",style2);
        vibrateLbl.setFontScale(0.8f);
        vibrateLbl.setX(vibrateBtn.getX() - 150);
        vibrateLbl.setY( vibrateBtn.getY(Align.center) - vibrateLbl.getHeight() / 2.0f + 5);
        DialogLeft.addActor(vibrateLbl);

        DialogRight = new Group();


        Image dialogRBg = new Image( SuperPlatformer.atlas.findRegion("dialog_uRight") );
        dialogRBg.setPosition(0, 0);

        // Uses a fixed width of 545 rather than the image width, then places the panel flush with
        // the screen's right edge and 50 up, matching the left panel's height offset.
        DialogRight.setSize(545,dialogRBg.getHeight() );
        DialogRight.setPosition( getWidth() - DialogRight.getWidth() ,50 );
        DialogRight.addActor( dialogRBg );

        addChild(DialogRight);

        Label resetLbl = new Label("Game Data",style);
        resetLbl.setFontScale(1.0f);
        resetLbl.setX(35);
        resetLbl.setY(DialogRight.getHeight() -resetLbl.getHeight() - 25);
        DialogRight.addActor(resetLbl);

        ImageButton resetBtn = new ImageButton( new TextureRegionDrawable(SuperPlatformer.atlas.findRegion("btn_dReset")),
                new TextureRegionDrawable(SuperPlatformer.atlas.findRegion("btn_dReset")));

        // Centers the reset button horizontally in the panel and places its top 100 below the
        // panel's top.
        resetBtn.setPosition( DialogRight.getWidth() / 2.0f - resetBtn.getWidth() / 2.0f, DialogRight.getHeight() - resetBtn.getHeight() - 100 );
        resetBtn.addListener( new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SuperPlatformer.media.playSound("click");
                resetData();
            }
        });

        DialogRight.addActor( resetBtn );

        ImageButton creditBtn = new ImageButton( new TextureRegionDrawable(SuperPlatformer.atlas.findRegion("btn_mCredit")),
                new TextureRegionDrawable(SuperPlatformer.atlas.findRegion("btn_mCredit")));
        // Added to the screen rather than to DialogRight, so this x is in screen coordinates and
        // puts the button against the right edge.
        creditBtn.setX( getWidth() - creditBtn.getWidth() );
        creditBtn.setY( resetBtn.getY() + 50 );
        creditBtn.addListener( new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SuperPlatformer.media.playSound("click");
                call(ON_CREDIT);
            }
        });

        addChild(creditBtn);

        Image descbg = new Image(SuperPlatformer.atlas.findRegion("hero_item_descbg"));
        // The info background hangs 20 below the reset button, and the two info lines are stacked
        // inside it from its top edge downward.
        descbg.setPosition(DialogRight.getWidth()/2.0f - descbg.getWidth()/2.0f, resetBtn.getY() - descbg.getHeight() - 20);
        DialogRight.addActor(descbg);

        Label gameLbl = new Label("Storm Ninja v 1.1 by Sample Studio",infoStyle);
        gameLbl.setX(descbg.getX() + 15);
        gameLbl.setY(descbg.getTop() - gameLbl.getHeight() - 10);
        DialogRight.addActor(gameLbl);

        Label gameLbl2 = new Label("If you like it, please support us by rating it .",infoStyle);
        gameLbl2.setFontScale(0.75f);
        gameLbl2.setX(descbg.getX() + 15);
        gameLbl2.setY(gameLbl.getY() - gameLbl2.getHeight() - 5);
        DialogRight.addActor(gameLbl2);

        ImageButton homeBtn = new ImageButton( new TextureRegionDrawable(SuperPlatformer.atlas.findRegion("btn_mBack")),
                new TextureRegionDrawable(SuperPlatformer.atlas.findRegion("btn_mBack")));
        // The back button sits at the bottom of the screen, 30 in from the right edge.
        homeBtn.setPosition( getWidth() - homeBtn.getWidth() - 30, 0 );
        homeBtn.addListener( new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                SuperPlatformer.media.playSound("click");
                call(ON_BACK);
            }

        });

        addChild( homeBtn );
    }

    /**
     * Each call builds a new ResetData popup and adds it to the screen. It is centered
     * horizontally on the right panel, shifted 5 right, at y 200.
     */
    private void resetData() {

        final ResetData resetdata = new ResetData();
        resetdata.setPosition(DialogRight.getX(Align.center) - resetdata.getWidth() / 2.0f + 5,200);
        resetdata.addListener( new MessageListener() {
            @Override
            protected void receivedMessage(int message, Actor actor) {
                // On close, the popup is taken off the screen and this listener is detached from
                // it, so the closed popup no longer triggers this handler.
                if (message == ResetData.ON_CLOSE)
                {
                    removeChild(actor);
                    actor.removeListener(this);
                }
            }
        } );
        addChild( resetdata );
    }

    /**
     * Treats the Android back key and ESCAPE alike as a back request, and returning true marks the
     * key handled. All other keys fall through to StageGame.
     */
    public boolean keyDown (int keycode)
    {
        if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {
            call(Setting.ON_BACK);
            SuperPlatformer.media.playSound("click");
            return true;
        }

        return super.keyDown(keycode);
    }
}
