/*
 * Loops the hero sprite for the status panels: 250x250 frames at 12 fps, playing 0 to 3 and back.
 */
package com.melvevio.games.superplatformer;

import com.melvevio.games.Clip;
import com.melvevio.games.platformerLib.Entity;

public class HeroViewChar extends Entity{
	
	
	private Clip clip;
	
	public HeroViewChar()
	{
		
		clip = new Clip(SuperPlatformer.atlas.findRegion("hero"),250,250);
		clip.setFPS(12);
		setClip(clip);
		clip.playFrames(new int[]{0,1,2,3,2,1,0},true);

	}
}
