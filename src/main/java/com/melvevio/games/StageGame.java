package com.melvevio.games;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FitViewport;

/**
 * A screen of the game: a stage of a fixed virtual size with a content layer and an overlay layer
 * above it. Its codes go to the listener through call(), and update() runs once a frame. Shown, it
 * takes the input; hidden, it is disposed at the start of the next frame.
 */
public class StageGame extends Stage implements Screen {

	public static final float WIDTH = 1024;
	public static final float HEIGHT = 600;

	public interface StageGameListener {
		void call(StageGame stage, int code);
	}

	private final Group content = new Group();
	private final Group overlay = new Group();
	private StageGameListener listener;

	public StageGame() {
		super(new FitViewport(WIDTH, HEIGHT));
		addActor(content);
		addActor(overlay);
	}

	public void setListener(StageGameListener listener) {
		this.listener = listener;
	}

	protected void call(int code) {
		if (listener != null) listener.call(this, code);
	}

	protected void addChild(Actor actor) {
		content.addActor(actor);
	}

	protected void removeChild(Actor actor) {
		content.removeActor(actor);
	}

	protected void addOverlayChild(Actor actor) {
		overlay.addActor(actor);
	}

	/**
	 * Sizes the actor to the whole screen when stretch is set, else scales it to cover the screen
	 * keeping its proportions; centred puts its middle on the screen's middle, else it sits at 0,0.
	 */
	protected void fillScreen(Actor actor, boolean stretch, boolean centred) {
		if (stretch) {
			actor.setSize(getWidth(), getHeight());
		} else {
			float scale = Math.max(getWidth() / actor.getWidth(), getHeight() / actor.getHeight());
			actor.setSize(actor.getWidth() * scale, actor.getHeight() * scale);
		}
		if (centred) actor.setPosition((getWidth() - actor.getWidth()) / 2, (getHeight() - actor.getHeight()) / 2);
		else actor.setPosition(0, 0);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		update(delta);
	}

	/** A long frame counts as 1/30 s, so a slow start moves nothing too far. */
	@Override
	public void render(float delta) {
		act(Math.min(delta, 1 / 30f));
		draw();
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(this);
	}

	@Override
	public void resize(int width, int height) {
		getViewport().update(width, height, true);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
		Gdx.app.postRunnable(this::dispose);
	}

	protected void update(float delta) {
	}
}
