/*
 * Shows a one-shot effect chosen by style and fires COMPLETED when its clip finishes. setStyle
 * builds a new clip: styles 1 to 4 each use their own region and frame size, and any other value
 * reuses style 1's region and size. setStyle must run before start, because clip is null until
 * then and start would throw a NullPointerException.
 */
package com.melvevio.games.superplatformer;

import com.melvevio.MessageEvent;
import com.melvevio.games.Clip;
import com.melvevio.games.platformerLib.Entity;

/**
 * Explosion shown when an enemy projectile is removed. It fires COMPLETED when its clip finishes.
 */
public class EnemyAttackExp extends Entity {

	private Clip clip;
	public static final int COMPLETED = 1;

	/**
	 * No gravity and no collision keep the effect out of physics contacts while it plays.
	 */
	public EnemyAttackExp() {
		noGravity = true;
		noCollision = true;
	}

	public void setStyle(int style) {
		if (style == 1) {
			clip = new Clip(SuperPlatformer.atlas.findRegion("eatkExp"), 200,
					200);
			setClip(clip);
			clip.addListener(new Clip.ClipListener() {

				@Override
				public void onFrame(int num) {

				}

				@Override
				public void onComplete() {
					fire(new MessageEvent(COMPLETED));

				}

			});

		} else if (style == 2) {
			clip = new Clip(SuperPlatformer.atlas.findRegion("eatkExp2"), 250,
					250);
			setClip(clip);
			clip.addListener(new Clip.ClipListener() {

				@Override
				public void onFrame(int num) {

				}

				@Override
				public void onComplete() {
					fire(new MessageEvent(COMPLETED));

				}

			});

		} else if (style == 3) {
			clip = new Clip(SuperPlatformer.atlas.findRegion("eatkExp3"), 120,
					120);
			setClip(clip);
			clip.addListener(new Clip.ClipListener() {

				@Override
				public void onFrame(int num) {

				}

				@Override
				public void onComplete() {
					fire(new MessageEvent(COMPLETED));

				}

			});

		} else if (style == 4) {
			clip = new Clip(SuperPlatformer.atlas.findRegion("eatkExp4"), 200,
					240);
			setClip(clip);
			clip.addListener(new Clip.ClipListener() {

				@Override
				public void onFrame(int num) {

				}

				@Override
				public void onComplete() {
					fire(new MessageEvent(COMPLETED));

				}

			});

		} else {
			clip = new Clip(SuperPlatformer.atlas.findRegion("eatkExp"), 200,
					200);
			setClip(clip);
			clip.addListener(new Clip.ClipListener() {

				@Override
				public void onFrame(int num) {

				}

				@Override
				public void onComplete() {
					fire(new MessageEvent(COMPLETED));

				}

			});
		}
	}

	/**
	 * The frame rate is set here rather than in setStyle, so every style plays once at 18 fps over
	 * the range 0 to 5.
	 */
	public void start() {
		clip.setFPS(18);
		clip.playFrames(0, 5, false);
	}
}
