/*
 * A tab with a guide image and a blinking start icon. The size must be set before addIcon for the
 * centring to work, and addIcon must run before the first act, which dereferences icon.
 */
package com.melvevio.games.superplatformer;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class StartTab extends Group{

	protected Image icon;
	private boolean alphaUp;
	private float alpha = 1;
	
	public void addIcon()
	{
		Image bg = new Image(SuperPlatformer.atlas.findRegion("tab_guide"));
		bg.setPosition(getWidth()/2-bg.getWidth()/2,0);
		addActor(bg);
		
		icon = new Image(SuperPlatformer.atlas.findRegion("tab_start"));
		icon.setX((getWidth()-icon.getWidth())/2);
		icon.setY((getHeight()-icon.getHeight())/2+80);
		addActor(icon);
		
	}
	
	// blinks the icon by fading its alpha up and down
	@Override
	public void act(float delta)
	{
		// Alpha moves 4 per second, so each fade takes 0.25 s and a full blink 0.5 s; any
		// overshoot is clamped before the direction flips.
		if(alphaUp)
		{
			alpha+=4*delta;
			if(alpha>1)
			{
				alpha = 1;
				alphaUp = false;
			}
		}
		else
		{
			alpha -= 4* delta;
			if(alpha < 0)
			{
				alpha = 0;
				alphaUp = true;
			}
		}
		
		icon.setColor(1, 1, 1, alpha);
		
		super.act(delta);
	}
}
