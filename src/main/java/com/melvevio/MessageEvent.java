package com.melvevio;

import com.badlogic.gdx.scenes.scene2d.Event;

/**
 * An event that carries a message code. Fired on an actor, it bubbles up to the actor's parents.
 */
public class MessageEvent extends Event {

	private final int message;

	public MessageEvent(int message) {
		this.message = message;
	}

	public int getMessage() {
		return message;
	}
}
