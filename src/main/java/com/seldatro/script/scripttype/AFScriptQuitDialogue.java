/*
 * Ends the active dialogue on the location screen, passing handleExit through, and fails without
 * completing when no screen is active.
 */
package com.seldatro.script.scripttype;

import com.seldatro.AFGameContainer;
import com.seldatro.locationscreen.AFLocationScreen;
import com.seldatro.script.AFScriptStep;

public final class AFScriptQuitDialogue extends AFScriptStep
{
	private final boolean handleExit;
	
	public
	AFScriptQuitDialogue(final boolean gHandleExit)
	{
		handleExit = gHandleExit;
	}
	
	@Override
	public final boolean executeStep()
	{
		final AFLocationScreen tempLS = AFGameContainer.getGC().actLS;
		
		if (tempLS == null)
		{
			return false;
		}
		
		tempLS.quitDialogueAndHandleExit(handleExit);
		
		stepCompleted();
		
		return true;
	}
}
