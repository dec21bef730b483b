/*
 * Plays a one-shot explosion clip and fires COMPLETED through a clip listener when the clip
 * finishes. effectRandom or effectCritical must run before start, since they choose the clip and
 * set frameEnd. Otherwise frameEnd stays 0 and start plays the constructor's clip over a range
 * that starts and ends at frame 0.
 */
package com.melvevio.games.superplatformer;

import com.melvevio.MessageEvent;
import com.melvevio.games.Clip;
import com.melvevio.games.platformerLib.Entity;

/**
 * Explosion effect that fires COMPLETED when its clip finishes.
 */
public class AttackExp extends Entity{

	private Clip clip;
	private int frameEnd;
	public static final int COMPLETED= 1;
	
	public AttackExp () {
		noGravity = true;
		noCollision = true;
		
		clip = new Clip(SuperPlatformer.atlas.findRegion("attack_exp"),100,100);
		clip.setFPS(12);
		setClip(clip);
		
		clip.addListener(new Clip.ClipListener () {

			@Override
			public void onFrame(int num) {
				
			}

			@Override
			public void onComplete() {
				fire (new MessageEvent(COMPLETED));
				
			}
			
		});
	}
	
	public void effectRandom () {
		
		setClip(null);
		// Math.random() is in [0, 1), so e.g. 0.7 * 3 = 2.1 truncates to 2; index is always 0, 1
		// or 2.
		int index = (int)(Math.random()*3);
		if (index == 0){
			clip = new Clip(SuperPlatformer.atlas.findRegion("attack_exp"),100,100);
		} else if (index == 1) {
			clip = new Clip(SuperPlatformer.atlas.findRegion("attack_exp2"),100,100);
		}else if (index == 2) {
			clip = new Clip(SuperPlatformer.atlas.findRegion("attack_exp3"),100,100);
		}
		clip.setFPS(12);
		// Each new clip needs its own listener, because the constructor's listener is attached to
		// the clip being replaced.
		clip.addListener(new Clip.ClipListener () {

			@Override
			public void onFrame(int num) {
				
			}

			@Override
			public void onComplete() {
				fire (new MessageEvent(COMPLETED));
				
			}
			
		});
		setClip(clip);
		frameEnd = 2;
		
	}
	
	public void effectCritical () {
		setClip(null);
		
		clip = new Clip(SuperPlatformer.atlas.findRegion("attack_exp_critical"),300,300);
		clip.setFPS(12);
		clip.addListener(new Clip.ClipListener () {

			@Override
			public void onFrame(int num) {
				
			}

			@Override
			public void onComplete() {
				fire (new MessageEvent(COMPLETED));
				
			}
			
		});
		setClip(clip);
		frameEnd = 4;
	}
	
	public void setFlip (boolean moveRight) {
		if (moveRight) {
			setScale(1);
		}else {
			setScale(-1);
		}
	}
	
	public void start () {
		clip.playFrames(0, frameEnd , false);
	}
	
}
