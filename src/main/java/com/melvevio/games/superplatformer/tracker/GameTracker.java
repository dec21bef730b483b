package com.melvevio.games.superplatformer.tracker;

/**
 * Receives the screen and event ids that the game reports; the host decides what each id does.
 */
public interface GameTracker {

	void trackScreen(int id);

	void trackEvent(int id);
}
