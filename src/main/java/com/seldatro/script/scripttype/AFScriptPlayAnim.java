/*
 * Plays an animation on the player sprite, on the player object "CH_01" or on a named character,
 * and either completes at once or waits for an event before completing. executeStep picks the
 * target by animName. When wait is set, it registers one listener whose handler removes it and
 * calls stepCompleted. A "TAKE" on the player has no end event to wait on here, so specialCounter
 * measures enter-frame time instead. When the named target is missing, the step completes but
 * executeStep returns false.
 */
package com.seldatro.script.scripttype;

import com.seldevan.util.ASUtils;
import com.prirorio.events.EnterFrameEvent;
import com.prirorio.events.Event;
import com.prirorio.events.EventListener;
import com.seldatro.AFFonkContainer;
import com.seldatro.AFGameContainer;
import com.seldatro.animation.AFAnimationHandler;
import com.seldatro.gameobject.AFCharacterObject;
import com.seldatro.locationscreen.AFPlayerSprite;
import com.seldatro.script.AFScriptStep;

public final class AFScriptPlayAnim extends AFScriptStep
{
	private String animName, animType, animExtraData;
	private final boolean wait;
	/**
	 * passedTime accumulates enter-frame time for the "TAKE" wait, and frameNrToFinish is the
	 * count that time is measured against.
	 */
	private float passedTime, frameNrToFinish;
	
	public
	AFScriptPlayAnim(final String gAnimName, final String gAnimType,
			final String gAnimExtraData)
	{
		// Callers that give no wait flag wait for the animation to end.
		this(gAnimName, gAnimType, gAnimExtraData, true);
	}
	
	public
	AFScriptPlayAnim(final String gAnimName, final String gAnimType,
			final String gAnimExtraData, final boolean gWait)
	{
		super();
		this.animName = gAnimName;
		this.animType = gAnimType;
		this.animExtraData = gAnimExtraData;
		this.wait = gWait;
	}

	@Override
	public final boolean executeStep()
	{
		if (animName.equals("PLAYER"))
		{
			final AFPlayerSprite tempCharacter = AFGameContainer.getGC().actLS.actPlayer;
			int animState = 0;
			
			// An empty animExtraData means state 0; otherwise it must parse as an integer.
			if (!animExtraData.isEmpty()) animState = ASUtils.parseInt(animExtraData);
			
			// The player is turned to the screen's current orientation before any animation
			// starts.
			tempCharacter.setOrientationTo(AFGameContainer.getGC().actLS.
					checkOrientation());
			if (animType.equals("TAKE"))
			{
				tempCharacter.playTakeAnimWithState(animState);
				// The timer is reset on every run, so a reused step starts counting from zero.
				frameNrToFinish = 6.0f;
				passedTime = 0;
				if (!wait) // if we're waiting for the anim to finish or not
				{
					stepCompleted();
					
					return true;
				}
				
				// count the frames until the take anim is done
				tempCharacter.addEventListener("enterFrame", specialCounterListener);
			}
			else if (animType.equals("USE"))
			{
				tempCharacter.playUseAnimWithState(animState);
				if (!wait)
				{
					stepCompleted();
					
					return true;
				}
				
				// The same listener serves the "USE" and generic branches, and playerAnimComplete
				// removes it from both events.
				tempCharacter.addEventListener("scriptCharacterAnimComplete",
						playerAnimCompleteListener);
			}
			else
			{
				tempCharacter.playAnimationWithGivenKey(animType);
				if (!wait)
				{
					stepCompleted();
					
					return true;
				}
				
				tempCharacter.addEventListener("animHandlerAnimREnd", playerAnimCompleteListener);
			}
			// While waiting, true is returned without completing; a listener completes the step
			// later.
			return true;
		}
		else if (animName.equals("CH_01"))
		{
			final AFPlayerSprite ncharacter = AFGameContainer.getGC().actLS.getPlayerObjectByID(animName);
			
			if (ncharacter == null)
			{
				stepCompleted();
				
				return false;
			}
			
			// The key is the type and extra data joined, so "WALK" and "2" give "WALK2".
			ncharacter.playAnimationWithGivenKey(animType + animExtraData);
			if (!wait)
			{
				stepCompleted();
				
				return true;
			}
			ncharacter.addEventListener("animHandlerAnimREnd", lauraAnimCompleteListener);
			
			return true;
		}
		else
		{
			final AFCharacterObject character =
					(AFCharacterObject) AFGameContainer.getGC().actLS.getCharacterByID(animName);
			
			if (character == null)
			{
				stepCompleted();
				
				return false;
			}
			
			character.playAnimationWithGivenKey(animType + animExtraData);
			if (!wait)
			{
				stepCompleted();
				
				return true;
			}
			character.addEventListener("animHandlerAnimREnd", npcAnimCompleteListener);
			
			return true;
		}
	}
	
	final EventListener specialCounterListener = new EventListener()
	{
		@Override
		public final void listenTo(final Event _event)
		{
			specialCounter((EnterFrameEvent) _event);
		}
	};
	
	/**
	 * Time is not counted while the game is paused. With frameNrToFinish 6, the threshold is 6 ×
	 * 0.083333336 ≈ 0.5 in the units of event.passedTime(). Once it is reached, the counter
	 * resets, unregisters and completes the step.
	 */
	public final void
	specialCounter(final EnterFrameEvent event)
	{
		if (!AFFonkContainer.getTheFonk().isPaused)
		{
			passedTime += event.passedTime();
			if (passedTime >= (frameNrToFinish * 0.083333336F))
			{
				passedTime = 0;
				AFGameContainer.getGC().actLS.actPlayer.removeEventListener(
						"enterFrame", specialCounterListener);
				stepCompleted();
			}
		}
	}
	
	final EventListener animFinishedListener = new EventListener() {
		
		@Override
		public final void listenTo(final Event _event)
		{
			animFinished();
		}
	};
	
	final public void
	animFinished()
	{
		// Needs the animation handler under "animationHandler" in givenData; without it the step
		// stays incomplete.
		final AFAnimationHandler tempAH = (AFAnimationHandler) givenData.get("animationHandler");
		
		if (tempAH == null) return;
		
		tempAH.removeEventListener("animHandlerAnimREnd",
				animFinishedListener);
		
		stepCompleted();
	}
	
	final EventListener charAnimCompleteListener = new EventListener() {
		
		@Override
		public final void listenTo(final Event _event)
		{
			charAnimComplete();
		}
	};
	
	final public void
	charAnimComplete()
	{
		final AFCharacterObject tempCharcter = (AFCharacterObject)
				AFGameContainer.getGC().actLS.getCharacterByID(animName);
		
		tempCharcter.removeEventListener("scriptCharacterAnimComplete",
				charAnimCompleteListener);
		
		stepCompleted();
	}
	
	final EventListener npcAnimCompleteListener = new EventListener() {
		
		@Override
		public final void listenTo(final Event _event)
		{
			npcAnimComplete();
		}
	};
	
	final public void
	npcAnimComplete()
	{
		// Looked up again by animName, so the character must still be on the active screen when
		// its animation ends.
		final AFCharacterObject tempCharcter = (AFCharacterObject)
				AFGameContainer.getGC().actLS.getCharacterByID(animName);
		
		tempCharcter.removeEventListener("animHandlerAnimREnd",
				npcAnimCompleteListener);
		
		stepCompleted();
	}
	
	final EventListener playerAnimCompleteListener = new EventListener() {
		
		@Override
		public final void listenTo(final Event _event)
		{
			playerAnimComplete();
		}
	};
	
	final public void
	playerAnimComplete()
	{
		final AFPlayerSprite tempCharcter = AFGameContainer.getGC().actLS.actPlayer;
		
		tempCharcter.removeEventListener("animHandlerAnimREnd",
				playerAnimCompleteListener);
		tempCharcter.removeEventListener("scriptCharacterAnimComplete",
				playerAnimCompleteListener);
		
		stepCompleted();
	}
	
	final EventListener lauraAnimCompleteListener = new EventListener()
	{
		
		@Override
		public final void listenTo(final Event _event)
		{
			lauraAnimComplete();
		}
	};
	
	final public void
	lauraAnimComplete()
	{
		// The player object is looked up again by "CH_01", the same ID used to register the
		// listener.
		AFGameContainer.getGC().actLS.getPlayerObjectByID("CH_01")
				.removeEventListener("animHandlerAnimREnd",
						lauraAnimCompleteListener);
		
		stepCompleted();
	}

	@Override
	public final void dispose()
	{
		animName = null;
		animType = null;
		animExtraData = null;
		
		super.dispose();
	}
}
