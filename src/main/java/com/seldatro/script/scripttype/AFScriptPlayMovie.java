/*
 * Starts a movie and completes only when the movie player fires "finished". It then records the
 * file name as "YES" in the "LSXX" data set, which AFScriptMovHider reads to tell whether the
 * movie was played.
 */
package com.seldatro.script.scripttype;

import com.prirorio.events.Event;
import com.prirorio.events.EventListener;
import com.seldatro.AFFonkContainer;
import com.seldatro.movieplayer.AFMoviePlayer;
import com.seldatro.script.AFScriptStep;
import com.seldatro.statemachine.AFGameStates;

public final class AFScriptPlayMovie extends AFScriptStep
{
	private String fileName;
	private final boolean hidesMov;
	
	public
	AFScriptPlayMovie(final String gFileName)
	{
		// Without a hide flag, hidesMov is false.
		this(gFileName, false);
	}
	
	public
	AFScriptPlayMovie(final String gFileName, final boolean gHide)
	{
		super();
		fileName = gFileName;
		hidesMov = gHide;
	}

	@Override
	public final boolean executeStep()
	{
		AFFonkContainer.getTheFonk().moviePlayer.playMovie(fileName, hidesMov, isLastMov);
		AFFonkContainer.getTheFonk().moviePlayer.addEventListener("finished",
				onMovieFinishedListener);
		
		// Returns true without calling stepCompleted; onMovieFinished finishes the step.
		return true;
	}

	final EventListener onMovieFinishedListener = new EventListener() {

		@Override
		public final void listenTo(final Event _event)
		{
			onMovieFinished();
		}
	};
	
	public final void
	onMovieFinished()
	{
		AFGameStates.getSharedGameDataInstance().setDataSet(
				fileName, "YES", "LSXX");
		
		AFFonkContainer.getTheFonk().moviePlayer.removeEventListener(
				"finished", onMovieFinishedListener);
		
		// The player is closed only when isLastOne is set, before the step completes.
		if (isLastOne) AFMoviePlayer.closeMoviePlayer();
		
		stepCompleted();
	}
	
	/**
	 * Because skipping does nothing, completion comes only from the movie's finished event.
	 */
	@Override
	public final void skipStep()
	{
	} // Can't be skipped!
	
	@Override
	public final void dispose()
	{
		fileName = null;
		
		super.dispose();
	}
}
