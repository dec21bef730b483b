package com.melvevio.games.platformerLib;

import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;

/**
 * The bodies of a level, with the land they stand on and the walls they bump into, read from a
 * Tiled map: an object layer of rectangles of type land or wall. Each frame the bodies animate,
 * and those inside the view, widened by their edgeUpdateLimRatio, or above it take a physics step
 * and touch land and walls, so a body in the air always comes down; the others get onSkipUpdate().
 */
public class World extends Group {

	/** How far below a land's top a falling body still lands on it. */
	private static final float LAND_DEPTH = 40;

	private final Array<Entity> lands = new Array<Entity>();
	private final Array<Entity> walls = new Array<Entity>();
	private final Rectangle view;
	private boolean running = true;

	public World(String tmxFile, Rectangle view) {
		this.view = view;
		TiledMap map = new TmxMapLoader().load(tmxFile);
		for (MapLayer layer : map.getLayers()) {
			for (MapObject object : layer.getObjects()) {
				if (!(object instanceof RectangleMapObject)) continue;
				Rectangle r = ((RectangleMapObject) object).getRectangle();
				Entity body = new Entity();
				body.setSize(r.width, r.height);
				body.setPosition(r.x + r.width / 2, r.y + r.height / 2);
				("wall".equals(object.getProperties().get("type")) ? walls : lands).add(body);
			}
		}
		map.dispose();
	}

	/** A world that is not running neither animates nor moves. */
	public void setRunning(boolean running) {
		this.running = running;
	}

	/** True unless the body is beside or below the view widened by the ratio. */
	public boolean isInView(Entity e, float ratio) {
		float mx = view.width * ratio, my = view.height * ratio;
		return e.getX() > view.x - mx && e.getX() < view.x + view.width + mx && e.getY() > view.y - my;
	}

	@Override
	public void act(float delta) {
		if (!running) return;
		super.act(delta);
		Actor[] actors = getChildren().begin();
		for (int i = 0, n = getChildren().size; i < n; i++) {
			if (!(actors[i] instanceof Entity) || actors[i].getParent() != this) continue;
			Entity e = (Entity) actors[i];
			if (!isInView(e, e.edgeUpdateLimRatio)) {
				e.onSkipUpdate();
				continue;
			}
			e.update(delta);
			if (e.noCollision || e.getParent() != this) continue;
			for (Entity wall : walls)
				if (e.overlaps(wall)) e.hitWall(wall);
			if (e.noLandCollision) continue;
			for (Entity land : lands)
				if (e.vy <= 0 && e.overlaps(land) && e.getBottom() > land.getTop() - LAND_DEPTH) e.hitLand(land);
		}
		getChildren().end();
	}
}
