package com.melvevio.games.superplatformer;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melvevio.MessageEvent;
import com.melvevio.games.platformerLib.Entity;

/**
 * A kunai the hero throws. It flies straight until it hits something and fires REMOVE when it
 * strikes land or a wall or leaves the view.
 */
public class Bullet extends Entity {

	public static final int REMOVE = 1;
	public static final float SPEED = 900;

	public Bullet() {
		setImage(new Image(SuperPlatformer.atlas.findRegion("hero_kunai")));
		setSize(40, 16);
		noGravity = true;
		friction = 0;
		airFriction = 0;
		edgeUpdateLimRatio = 0.1f;
	}

	public void launch(boolean toRight) {
		setScaleX(toRight ? 1 : -1);
		setVX(toRight ? SPEED : -SPEED);
	}

	/** str + 10, so a kunai hits harder than a plain attack. */
	public float getDamage() {
		return SuperPlatformer.data.getHeroStat("str") + 10;
	}

	public int getKnockback() {
		return 300;
	}

	@Override
	public void hitWall(Entity wall) {
		fire(new MessageEvent(REMOVE));
	}

	@Override
	public void hitLand(Entity land) {
		fire(new MessageEvent(REMOVE));
	}

	@Override
	public void onSkipUpdate() {
		fire(new MessageEvent(REMOVE));
	}
}
