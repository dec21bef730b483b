package com.melvevio.games.superplatformer;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.melvevio.games.StageGame;
import com.melvevio.games.headless.HeadlessGL;
import com.melvevio.games.superplatformer.panel.StageCounter;
import com.melvevio.games.superplatformer.screens.Map;
import com.melvevio.games.superplatformer.tracker.GameTracker;

/**
 * Starts SuperPlatformer on libGDX's headless backend with the GL stand-in and fresh saved data,
 * records what it reports to the tracker and which music plays, and drives its screens.
 */
public class GameHarness implements GameTracker {

	public final List<Integer> screens = new ArrayList<Integer>();
	public final List<Integer> events = new ArrayList<Integer>();
	/** Names of the music tracks playing now. */
	public final List<String> playing = new ArrayList<String>();
	public final SuperPlatformer game = new SuperPlatformer(this);
	private static HeadlessApplication app;

	public GameHarness() {
		Gdx.gl = Gdx.gl20 = HeadlessGL.create();
		if (app == null) {
			// The backend's own loop is stopped, so what the game posts (old screens' dispose)
			// runs on the test thread, in screen().
			app = new HeadlessApplication(new ApplicationAdapter() {}) {
				{
					exit();
					try {
						mainLoopThread.join();
					} catch (InterruptedException e) {
						throw new IllegalStateException(e);
					}
				}
			};
		}
		Gdx.app = app;
		Gdx.app.getPreferences(Data.NAME).clear();
		Gdx.app.getPreferences(Data.NAME).flush();
		Gdx.audio = new MockAudio() {
			@Override
			public Music newMusic(FileHandle file) {
				return music(file.nameWithoutExtension());
			}
		};
		game.create();
	}

	private Music music(String name) {
		return (Music) Proxy.newProxyInstance(Music.class.getClassLoader(), new Class<?>[] { Music.class },
				(proxy, method, args) -> {
					switch (method.getName()) {
					case "play": if (!playing.contains(name)) playing.add(name); return null;
					case "stop": case "pause": playing.remove(name); return null;
					case "isPlaying": return playing.contains(name);
					case "isLooping": return false;
					case "getVolume": case "getPosition": return 0f;
					case "hashCode": return System.identityHashCode(proxy);
					case "equals": return proxy == args[0];
					default: return null;
					}
				});
	}

	public StageGame screen() {
		app.executeRunnables();
		StageGame screen = (StageGame) game.getScreen();
		screen.getViewport().update((int) StageGame.WIDTH, (int) StageGame.HEIGHT, true);
		return screen;
	}

	public int lastScreen() {
		return screens.get(screens.size() - 1);
	}

	/** Runs the current screen for the given seconds at 60 frames a second. */
	public void run(float seconds) {
		for (float t = 0; t < seconds; t += 1 / 60f) screen().render(1 / 60f);
	}

	/** Taps the middle of the actor through the screen's input, as a finger would. */
	public void tap(Actor actor) {
		StageGame screen = screen();
		Vector2 at = screen.stageToScreenCoordinates(
				actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
		int x = Math.round(at.x), y = Math.round(at.y);
		screen.touchDown(x, y, 0, 0);
		screen.touchUp(x, y, 0, 0);
	}

	public void tap(String region) {
		Actor actor = find(region);
		if (actor == null) throw new AssertionError("nothing shows " + region);
		tap(actor);
	}

	/**
	 * Opens level id from Home as a player would (survival for 0, else story with the levels
	 * before it completed, then the level on the map), taps start on Ready and returns the level.
	 */
	public Level level(int id) {
		if (id == 0) {
			tap("btn_mSurvival");
		} else {
			for (int open : Map.LEVELS) if (open < id) SuperPlatformer.data.setLevelCompleted(open);
			tap("btn_mStory");
			for (Actor actor : ((Group) screen().getRoot().getChild(0)).getChildren())
				if (actor instanceof StageCounter && ((Label) ((Group) actor).getChild(1)).textEquals(id + "")) tap(actor);
		}
		tap("btn_dStart");
		return (Level) screen();
	}

	public void key(int keycode) {
		screen().keyDown(keycode);
	}

	/** The first visible actor, in drawing order, that shows the atlas region. */
	public Actor find(String region) {
		return find(screen().getRoot(), region);
	}

	public static Actor find(Group group, String region) {
		for (Actor actor : group.getChildren()) {
			if (!actor.isVisible()) continue;
			if (actor instanceof ImageButton && region.equals(name(((ImageButton) actor).getStyle().imageUp))) return actor;
			if (actor instanceof Image && region.equals(name(((Image) actor).getDrawable()))) return actor;
			if (actor instanceof Group) {
				Actor found = find((Group) actor, region);
				if (found != null) return found;
			}
		}
		return null;
	}

	private static String name(Drawable drawable) {
		if (!(drawable instanceof TextureRegionDrawable)) return null;
		Object region = ((TextureRegionDrawable) drawable).getRegion();
		return region instanceof AtlasRegion ? ((AtlasRegion) region).name : null;
	}

	@Override
	public void trackScreen(int id) {
		screens.add(id);
	}

	@Override
	public void trackEvent(int id) {
		events.add(id);
	}
}
