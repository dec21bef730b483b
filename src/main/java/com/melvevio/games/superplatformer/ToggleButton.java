package com.melvevio.games.superplatformer;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.melvevio.MessageEvent;

/**
 * A two-state button showing one of its two images. A click switches it and fires ON (1) when it
 * turns on and OFF (2) when it turns off; setOn only changes what it shows.
 */
public class ToggleButton extends Group {

	public static final int ON = 1;
	public static final int OFF = 2;

	private final Image on;
	private final Image off;
	private boolean isOn;

	public ToggleButton(Image on, Image off) {
		this.on = on;
		this.off = off;
		addActor(on);
		addActor(off);
		setSize(on.getWidth(), on.getHeight());
		setOn(false);
		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				setOn(!isOn);
				fire(new MessageEvent(isOn ? ON : OFF));
			}
		});
	}

	public void setOn(boolean state) {
		isOn = state;
		on.setVisible(state);
		off.setVisible(!state);
	}
}
