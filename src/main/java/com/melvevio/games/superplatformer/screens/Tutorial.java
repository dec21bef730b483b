/*
 * Shows a three-page tutorial as three stacked images at one centered position, with only the page
 * matching tutorialId visible. The next and previous buttons change tutorialId by one and then
 * call displayTutorial, which refreshes both the visible page and the arrow buttons. The back
 * button and the BACK or ESCAPE key report ON_BACK through call.
 */
package com.melvevio.games.superplatformer.screens;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.melvevio.games.StageGame;
import com.melvevio.games.superplatformer.SuperPlatformer;

public class Tutorial extends StageGame {

    /**
     * Current page, 1 to 3. It starts at 1 to match the constructor, which leaves only the first
     * image and the next button visible.
     */
    private int tutorialId = 1;
    private Image tutorial;
    private Image tutorial2;
    private Image tutorial3;
    private Image nextBtn;
    private Image previousBtn;

    public static final int ON_BACK = 1;

    public Tutorial(){

        NinePatch np = new NinePatch(SuperPlatformer.atlas.findRegion("bg_home"),2,2,2,2);
        Image bg = new Image(np);
        fillScreen(bg, true, false);
        addChild(bg);

        tutorial = new Image(  SuperPlatformer.atlas.findRegion("tutorial1")  );
        tutorial.setPosition( getWidth() / 2.0f - tutorial.getWidth() / 2.0f, getHeight() / 2.0f - tutorial.getHeight() / 2.0f );
        addChild( tutorial );

        tutorial2= new Image(  SuperPlatformer.atlas.findRegion("tutorial2")  );
        // Pages two and three reuse the first page's position, so all pages overlap and switching
        // pages only toggles visibility.
        tutorial2.setPosition( tutorial.getX(), tutorial.getY() );
        tutorial2.setVisible(false);
        addChild( tutorial2 );

        tutorial3= new Image(  SuperPlatformer.atlas.findRegion("tutorial3")  );
        tutorial3.setPosition( tutorial.getX(), tutorial.getY() );
        tutorial3.setVisible(false);
        addChild( tutorial3 );

        nextBtn = new Image(  SuperPlatformer.atlas.findRegion("btn_dNexts")  );
        // Each arrow straddles a side edge of the page, half its width outside plus 25 more, and
        // sits 25 below the page's vertical center.
        nextBtn.setPosition( tutorial.getRight() - nextBtn.getWidth() / 2.0f + 25, tutorial.getY(Align.center) - nextBtn.getHeight() / 2.0f - 25  );
        nextBtn.addListener( new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SuperPlatformer.media.playSound("click");
                // Increments before redrawing. The 1 to 3 range holds because displayTutorial
                // hides this button on page 3, and hidden scene2d actors receive no clicks.
                tutorialId++;
                displayTutorial();
            }
        } );
        addChild( nextBtn );

        previousBtn = new Image(  SuperPlatformer.atlas.findRegion("btn_dPrevious")  );
        previousBtn.setPosition( tutorial.getX() - previousBtn.getWidth() / 2.0f - 25, tutorial.getY(Align.center) - previousBtn.getHeight() / 2.0f - 25 );
        // Hidden at start because page 1 has no previous page.
        previousBtn.setVisible(false);
        previousBtn.addListener( new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SuperPlatformer.media.playSound("click");
                tutorialId--;
                displayTutorial();
            }
        } );
        addChild( previousBtn );

        ImageButton homeBtn = new ImageButton( new TextureRegionDrawable(SuperPlatformer.atlas.findRegion("btn_mBack")),
                new TextureRegionDrawable(SuperPlatformer.atlas.findRegion("btn_mBack")));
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
     * Hides every page, then shows the one for tutorialId and sets the arrows. Page 1 leaves
     * nextBtn alone because it is reached only from page 2, which already made it visible. Page 3
     * likewise keeps previousBtn as page 2 set it.
     */
    private void displayTutorial() {
        tutorial.setVisible( false );
        tutorial2.setVisible( false );
        tutorial3.setVisible( false );

        if( tutorialId == 1) {
            previousBtn.setVisible( false );
            tutorial.setVisible( true );
        }
        else if ( tutorialId == 2 )
        {
            previousBtn.setVisible( true );
            nextBtn.setVisible( true );
            tutorial2.setVisible( true );
        }
        else if ( tutorialId == 3 )
        {
            nextBtn.setVisible( false );
            tutorial3.setVisible( true );
        }

    }


    /**
     * BACK or ESCAPE leaves the tutorial from any page, the same as the back button.
     */
    public boolean keyDown (int keycode){
        if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {
            call(Tutorial.ON_BACK);
            SuperPlatformer.media.playSound("click");
            return true;
        }

        return super.keyDown(keycode);
    }
}
