package com.melvevio;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;

/**
 * Receives the code of each MessageEvent that reaches the actor it listens on, with the actor that
 * fired it. Other events are left alone.
 */
public abstract class MessageListener implements EventListener {

	@Override
	public boolean handle(Event event) {
		if (!(event instanceof MessageEvent)) return false;
		receivedMessage(((MessageEvent) event).getMessage(), event.getTarget());
		return true;
	}

	protected abstract void receivedMessage(int message, Actor sender);
}
