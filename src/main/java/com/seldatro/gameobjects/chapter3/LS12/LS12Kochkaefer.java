/*
 * Character object for "CH_24" that starts in the talking position and has no transition to play.
 * Each startTalk call answers at once by dispatching "characterIsReadyToTalk", while animation
 * events, startTalking and stopTalk do nothing.
 */
package com.seldatro.gameobjects.chapter3.LS12;

import com.badlogic.gdx.math.Vector2;
import com.prirorio.events.Event;
import com.seldatro.AFFonkContainer;
import com.seldatro.animation.AFAnimationHandler;
import com.seldatro.animation.AFAnimationHandlerEvent;
import com.seldatro.gameobject.AFCharacterObject;
import com.seldatro.locationscreen.lsgfx.AFLSAtlasManager;

public final class LS12Kochkaefer extends AFCharacterObject
{
	
	public LS12Kochkaefer(AFLSAtlasManager gAtlasMgr) {
		super("CH_24");
		
		this.atlasMgr = gAtlasMgr;
		this.actAnimationHandler = new AFAnimationHandler(12);

		// Set in the constructor so every talk request counts as already in the talking pose;
		// nothing in this class clears it.
		inTalkingPos = true;

		defaultBubblePos = 2;			
		// Both anchors are the same point: 1750 by 390, scaled by the device multiplier and
		// rounded. With a multiplier of 0.5 that gives 875 by 195.
		this.bubbleAnchorPointR = new Vector2(Math.round(1750f * AFFonkContainer.getTheFonk().deviceMultiplier),Math.round(390f * AFFonkContainer.getTheFonk().deviceMultiplier));
		this.bubbleAnchorPointL = new Vector2(Math.round(1750f * AFFonkContainer.getTheFonk().deviceMultiplier),Math.round(390f * AFFonkContainer.getTheFonk().deviceMultiplier));
	}

	@Override
	public final void rcvAnimationHandlerEvent(AFAnimationHandlerEvent event) {
	}

	@Override
	public final void startTalking() 
	{
	}

	@Override
	public final void startTalk() {
		// No animation is awaited, so the ready event goes out inside the startTalk call itself.
		Event event2send = new Event("characterIsReadyToTalk", true); 
		this.dispatchEvent(event2send);
	}
	
	@Override
	public final void stopTalk() {
	}	

}
