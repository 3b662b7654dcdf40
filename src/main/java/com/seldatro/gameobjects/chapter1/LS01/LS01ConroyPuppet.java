/*
 * Character object with no animations of its own: the constructor creates an empty 12-fps handler,
 * marks it as already in talking position and sets the bubble anchors. Its only active behaviour
 * is startTalk, which at once dispatches "characterIsReadyToTalk".
 */
package com.seldatro.gameobjects.chapter1.LS01;

import com.badlogic.gdx.math.Vector2;
import com.prirorio.events.Event;
import com.seldatro.AFFonkContainer;
import com.seldatro.animation.AFAnimationHandler;
import com.seldatro.animation.AFAnimationHandlerEvent;
import com.seldatro.gameobject.AFCharacterObject;

public final class LS01ConroyPuppet extends AFCharacterObject
{
	public LS01ConroyPuppet()
	{
		super("CH_99");
		
		actAnimationHandler= new AFAnimationHandler(12);
		
		inTalkingPos			= true;
				
		// Both anchors use the same point, scaled by the device multiplier and rounded to whole
		// pixels.
		bubbleAnchorPointR= new Vector2(Math.round(AFFonkContainer.getTheFonk().deviceMultiplier*547), Math.round(AFFonkContainer.getTheFonk().deviceMultiplier*296));
		bubbleAnchorPointL= new Vector2(Math.round(AFFonkContainer.getTheFonk().deviceMultiplier*547), Math.round(AFFonkContainer.getTheFonk().deviceMultiplier*296));
	}

	@Override
	public final void rcvAnimationHandlerEvent(AFAnimationHandlerEvent event)
	{
		
	}

	@Override
	public final void startTalking()
	{
		
	}

	@Override
	public final void startTalk()
	{
		Event event2send= new Event("characterIsReadyToTalk",true);
		
		dispatchEvent(event2send);
	}

	@Override
	public final void stopTalk()
	{
	}
}
