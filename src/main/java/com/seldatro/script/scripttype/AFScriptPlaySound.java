/*
 * Starts a sound through the sound manager's music playback and completes at once without waiting
 * for it to end.
 */
package com.seldatro.script.scripttype;

import com.seldatro.script.AFScriptStep;
import com.seldatro.sound.AFSoundManager;

public final class AFScriptPlaySound extends AFScriptStep
{
	private String toPlaySoundFileName;
	@SuppressWarnings("unused")
	private boolean shouldLoop;
	
	public
	AFScriptPlaySound(final String gSoundFile, final String gShouldLoop)
	{
		super();
		toPlaySoundFileName = gSoundFile;
		
		// Only the exact string "YES" sets the loop flag, and gShouldLoop must not be null.
		if (gShouldLoop.equals("YES")) shouldLoop = true;
		else shouldLoop = false;
	}
	
	@Override
	public final boolean executeStep()
	{
		AFSoundManager.getSharedSoundManager().playMusicWithFileName(toPlaySoundFileName);
		stepCompleted();
		
		return true;
	}
	
	@Override
	public final void dispose()
	{
		toPlaySoundFileName = null;
		
		super.dispose();
	}
}
