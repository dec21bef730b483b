package com.melvevio.games.platformerLib;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melvevio.games.Clip;

/**
 * A body of the platformer world. Its x and y are the centre of the body, whose box comes from
 * setSize or setRadius; its image and clip are drawn at their own size centred on it. act() only
 * animates; the World calls update() for the physics while the body is near the view, and
 * onSkipUpdate() while it is not.
 */
public class Entity extends Group {

	public static final float GRAVITY = 2000;

	protected boolean noGravity;
	protected boolean noCollision;
	protected boolean noLandCollision;
	/** Share of the speed kept when bouncing off land or a wall; 0 stops dead. */
	protected float restitution;
	/** Horizontal slowing in px/s per second, on land and in the air. */
	protected float friction = 2000;
	protected float airFriction = 200;
	/** Slowing of the spin in degrees/s per second. */
	protected float aFriction;
	protected float maxSpeedX = 1500;
	/**
	 * How far beside or below the view, as a share of its size, the body is still updated. Half
	 * the view keeps a boss's leap from the re-entry points (Sasori3: 1000 px in 1 s from x 1200
	 * or 2000, and on while still in the air) inside, so it lands instead of leaping again.
	 */
	protected float edgeUpdateLimRatio = 0.5f;

	float vx, vy, aSpeed;
	boolean inAir = true;
	private Image image;
	private Clip clip;

	public Entity() {
		setTransform(true);
	}

	public void setImage(Image img) {
		if (image != null) image.remove();
		image = img;
		if (img != null) {
			img.setPosition(-img.getWidth() / 2, -img.getHeight() / 2);
			addActorAt(0, img);
		}
	}

	public void setClip(Clip clip) {
		if (this.clip != null) this.clip.remove();
		this.clip = clip;
		if (clip != null) {
			clip.setPosition(-clip.getWidth() / 2, -clip.getHeight() / 2);
			addActor(clip);
		}
	}

	public void setRadius(float r) {
		setSize(r * 2, r * 2);
	}

	public void setV(float vx, float vy) {
		this.vx = vx;
		this.vy = vy;
	}

	public void setVX(float vx) {
		this.vx = vx;
	}

	public void setVY(float vy) {
		this.vy = vy;
	}

	public void setASpeed(float aSpeed) {
		this.aSpeed = aSpeed;
	}

	public boolean isInAir() {
		return inAir;
	}

	public float getBottom() {
		return getY() - getHeight() / 2;
	}

	@Override
	public float getTop() {
		return getY() + getHeight() / 2;
	}

	/** True when the two bodies' boxes overlap. */
	public boolean overlaps(Entity other) {
		return Math.abs(getX() - other.getX()) < (getWidth() + other.getWidth()) / 2
				&& Math.abs(getY() - other.getY()) < (getHeight() + other.getHeight()) / 2;
	}

	/** Turns the body round for this step: its speed and its look. */
	public void flip() {
		vx = -vx;
		setScaleX(-getScaleX());
	}

	/**
	 * One physics step: gravity changes vy, then the body moves and spins at its speeds (|vx|
	 * capped at maxSpeedX), then friction slows them for the next step. Gravity first keeps a
	 * resting body on its land every step and lets a bouncing one come to rest.
	 */
	public void update(float delta) {
		if (Math.abs(vx) > maxSpeedX) vx = Math.signum(vx) * maxSpeedX;
		if (!noGravity) vy -= GRAVITY * delta;
		setPosition(getX() + vx * delta, getY() + vy * delta);
		setRotation(getRotation() + aSpeed * delta);
		vx = slow(vx, (inAir ? airFriction : friction) * delta);
		aSpeed = slow(aSpeed, aFriction * delta);
		inAir = true;
	}

	private static float slow(float speed, float by) {
		return Math.abs(speed) <= by ? 0 : speed - Math.signum(speed) * by;
	}

	/** Called instead of update while the body is too far outside the view. */
	public void onSkipUpdate() {
	}

	/** Lands on top of the land's box, bouncing by the restitution. */
	public void hitLand(Entity land) {
		setY(land.getTop() + getHeight() / 2);
		vy = -vy * restitution;
		if (vy < 100) {
			vy = 0;
			inAir = false;
		}
	}

	/** Is pushed back out of the wall's box, bouncing by the restitution. */
	public void hitWall(Entity wall) {
		float gap = (wall.getWidth() + getWidth()) / 2;
		setX(getX() < wall.getX() ? wall.getX() - gap : wall.getX() + gap);
		vx = -vx * restitution;
	}
}
