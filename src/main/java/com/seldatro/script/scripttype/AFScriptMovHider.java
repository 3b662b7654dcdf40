/*
 * Hides the active location screen before a movie that has not been played yet, judged by its key
 * in the "LSXX" data set that AFScriptPlayMovie writes when a movie finishes. The screen is
 * restored when the movie player reports "finished".
 */
package com.seldatro.script.scripttype;

import com.prirorio.events.Event;
import com.prirorio.events.EventListener;
import com.seldatro.AFFonkContainer;
import com.seldatro.AFGameContainer;
import com.seldatro.movieplayer.AFMoviePlayer;
import com.seldatro.script.AFScriptStep;
import com.seldatro.statemachine.AFGameStates;

public final class AFScriptMovHider extends AFScriptStep
{
	private String movID;
	
	public
	AFScriptMovHider(final String gMovID)
	{
		movID = gMovID;
	}

	@Override
	public final boolean executeStep()
	{
		if (!AFGameStates.getSharedGameDataInstance().getBoolValForKey(movID, "LSXX"))
		{
			AFGameContainer.getGC().actLS.hideScreen();
			
			AFFonkContainer.getTheFonk().moviePlayer.addEventListener("finished",
					onMovieFinishedListener);
		}
		
		// The step completes immediately; the listener stays registered and acts later.
		stepCompleted();
		
		return true;
	}

	final EventListener onMovieFinishedListener = new EventListener() {

		@Override
		public final void listenTo(final Event _event)
		{
			onMovieFinished();
		}
	};
	
	final void
	onMovieFinished()
	{
		// The listener removes itself before closing the player, and the screen is shown again
		// only when isLastMov is set.
		AFFonkContainer.getTheFonk().moviePlayer.removeEventListener("finished",
				onMovieFinishedListener);
		
		AFMoviePlayer.closeMoviePlayer();
		
		if (isLastMov) AFGameContainer.getGC().actLS.unhideScreen();
	}
	
	@Override
	public final void dispose()
	{
		movID = null;
		
		super.dispose();
	}
}
