package com.melvevio.games;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

/**
 * A sprite-sheet animation. The region is cut into a row-major grid of frameW x frameH cells, and
 * a list of cell indices plays at the set fps as the actor acts. A one-shot play tells the
 * listeners onComplete once, when its last entry has shown for one tick.
 */
public class Clip extends Actor {

	public interface ClipListener {
		void onFrame(int num);

		void onComplete();
	}

	private final TextureRegion[] frames;
	private final Array<ClipListener> listeners = new Array<ClipListener>();
	private int[] sequence = { 0 };
	private int position;
	private float tick = 1 / 12f;
	private float time;
	private boolean loop;
	private boolean playing;

	public Clip(TextureRegion region, int frameW, int frameH) {
		TextureRegion[][] grid = region.split(frameW, frameH);
		frames = new TextureRegion[grid.length * grid[0].length];
		for (int row = 0; row < grid.length; row++)
			System.arraycopy(grid[row], 0, frames, row * grid[0].length, grid[0].length);
		setSize(frameW, frameH);
	}

	public void setFPS(int fps) {
		tick = 1f / fps;
	}

	public void addListener(ClipListener listener) {
		listeners.add(listener);
	}

	public void playFrames(int[] frames, boolean loop) {
		sequence = frames;
		this.loop = loop;
		position = 0;
		time = 0;
		playing = true;
	}

	/** Plays the cells from up to and including to. */
	public void playFrames(int from, int to, boolean loop) {
		int[] range = new int[to - from + 1];
		for (int i = 0; i < range.length; i++) range[i] = from + i;
		playFrames(range, loop);
	}

	/** Shows one cell and ends any running play, without onComplete. */
	public void singleFrame(int frame) {
		playFrames(new int[] { frame }, false);
		playing = false;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (!playing) return;
		time += delta;
		while (time >= tick) {
			time -= tick;
			if (position + 1 < sequence.length) {
				position++;
			} else if (loop) {
				position = 0;
			} else {
				playing = false;
				for (int i = 0; i < listeners.size; i++) listeners.get(i).onComplete();
				return;
			}
			for (int i = 0; i < listeners.size; i++) listeners.get(i).onFrame(sequence[position]);
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		batch.draw(frames[sequence[position]], getX(), getY(), getWidth(), getHeight());
	}
}
