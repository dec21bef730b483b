/*
 * Builds the shared atlas, fonts, saved data and media in create, then opens Home and from there
 * moves between screens: each screen reports a code through call, and the branch for that screen's
 * type picks the next screen and its tracker id. The screens read the public static fields, so
 * these are null until create has run, except the tracker, which the constructor sets before
 * create so that the first show can report it.
 */
package com.melvevio.games.superplatformer;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.melvevio.games.StageGame;
import com.melvevio.games.superplatformer.screens.Credit;
import com.melvevio.games.superplatformer.screens.Home;
import com.melvevio.games.superplatformer.screens.Map;
import com.melvevio.games.superplatformer.screens.Ready;
import com.melvevio.games.superplatformer.screens.Setting;
import com.melvevio.games.superplatformer.screens.Status;
import com.melvevio.games.superplatformer.screens.Tutorial;
import com.melvevio.games.superplatformer.tracker.GameTracker;

/**
 * The game: loads the shared assets, data and media, then shows the screens, moving between them
 * on the codes they call. Every screen shown is reported to the tracker.
 */
public class SuperPlatformer extends Game implements StageGame.StageGameListener {

	/**
	 * Static so every screen and level can reach the same instances without passing them around.
	 */
	public static TextureAtlas atlas;
	public static BitmapFont font1;
	public static BitmapFont fontbasic;
	public static BitmapFont fontpixel;
	public static Media media;
	public static Data data;
	public static GameTracker tracker;

	/** Where Credit's back leads: Setting when Setting opened it, else Home. */
	private boolean creditFromSetting;

	public SuperPlatformer(GameTracker tracker) {
		SuperPlatformer.tracker = tracker;
	}

	@Override
	public void create() {
		atlas = new TextureAtlas(Gdx.files.internal("game.atlas"));
		font1 = new BitmapFont();
		fontbasic = new BitmapFont();
		fontpixel = new BitmapFont();
		font1.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		fontbasic.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		fontpixel.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		// Data is created before Media because Media reads its mute settings from it.
		data = new Data();
		media = new Media(data);
		// Holds the Android back key for the app, so screens see it in keyDown and can go back
		// instead of the system closing the app.
		Gdx.input.setCatchKey(Keys.BACK, true);
		show(new Home(), 7);
	}

	@Override
	public void render() {
		// Clears to black each frame before the current screen draws.
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		super.render();
	}

	/** Shows the screen and reports its tracker id; a level reports its own ids as it plays. */
	private void show(StageGame screen, int trackId) {
		// The listener is set before the screen is shown, so the screen can report a code as soon
		// as it is active.
		screen.setListener(this);
		setScreen(screen);
		if (trackId != 0) tracker.trackScreen(trackId);
	}

	/** Shows levels.Level + id; id 0 is the wave stage. */
	private void showLevel(int id) {
		// Builds the class name from Level's package, so id 5 loads levels.Level5 beside it,
		// created through its no-argument constructor.
		try {
			show((Level) Class.forName(Level.class.getPackage().getName() + ".levels.Level" + id)
					.getDeclaredConstructor().newInstance(), 0);
		} catch (ReflectiveOperationException e) {
			// A missing class or constructor ends the game with an unchecked error instead of
			// leaving the current screen up.
			throw new GdxRuntimeException("no level " + id, e);
		}
	}

	@Override
	public void call(StageGame screen, int code) {
		// Codes are compared per screen type because screens reuse values: Map.ON_LEVEL and
		// Status.ON_BACK are both 1.
		if (screen instanceof Home) {
			if (code == Home.ON_MAP) show(new Map(), 8);
			else if (code == Home.ON_ICON_SELECTED) show(new Ready(((Home) screen).levelId), 5);
			else if (code == Home.ON_UPGRADE) show(new Status(), 9);
			else if (code == Home.ON_SETTING) show(new Setting(), 101);
			else if (code == Home.ON_TUTORIAL) show(new Tutorial(), 4);
			else if (code == Home.ON_CREDIT) showCredit(false);
			else if (code == Home.ON_BACK) Gdx.app.exit();
		} else if (screen instanceof Setting) {
			if (code == Setting.ON_CREDIT) showCredit(true);
			else if (code == Setting.ON_BACK) show(new Home(), 7);
		} else if (screen instanceof Credit) {
			// Any code from Credit goes back, to the screen the flag records.
			if (creditFromSetting) show(new Setting(), 101);
			else show(new Home(), 7);
		} else if (screen instanceof Tutorial || screen instanceof Status) {
			// Both screens report only going back, so any code returns Home.
			show(new Home(), 7);
		} else if (screen instanceof Map) {
			// Any other code from Map goes Home.
			if (code == Map.ON_LEVEL) show(new Ready(((Map) screen).levelId), 5);
			else show(new Home(), 7);
		} else if (screen instanceof Ready) {
			if (code == Ready.ON_START) showLevel(((Ready) screen).levelId);
			else if (code == Ready.ON_BACK_HOME) show(new Home(), 7);
			else if (code == Ready.ON_BACK_MAP) show(new Map(), 8);
		} else if (screen instanceof Level) {
			// Music is stopped before every way out of a level, retry included, so the next screen
			// starts with no track playing.
			media.stopAllMusic();
			// A retry builds a fresh instance of the same level; the wave stage, id 0, is not on
			// Map, so it returns Home.
			if (code == Level.ON_RETRY) showLevel(((Level) screen).id);
			else if (((Level) screen).id == 0) show(new Home(), 7);
			else show(new Map(), 8);
		}
	}

	private void showCredit(boolean fromSetting) {
		// Set before Credit opens; call reads it when Credit reports back.
		creditFromSetting = fromSetting;
		show(new Credit(), 6);
	}
}
