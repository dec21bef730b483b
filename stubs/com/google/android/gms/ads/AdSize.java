package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's banner sizes: no network and no real ads.
 */
public class AdSize {

	public static final AdSize BANNER = new AdSize(320, 50);

	private final int width;
	private final int height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
