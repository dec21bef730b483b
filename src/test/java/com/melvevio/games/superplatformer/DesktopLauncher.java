package com.melvevio.games.superplatformer;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.melvevio.games.superplatformer.tracker.GameTracker;

/**
 * Opens the game in a desktop window with libGDX's LWJGL3 backend; the tracker ids that the
 * Android host would act on are printed instead.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Super Platformer");
		config.setWindowedMode(1024, 600);
		new Lwjgl3Application(new SuperPlatformer(new GameTracker() {
			@Override
			public void trackScreen(int id) {
				System.out.println("trackScreen " + id);
			}

			@Override
			public void trackEvent(int id) {
				System.out.println("trackEvent " + id);
			}
		}), config);
	}
}
