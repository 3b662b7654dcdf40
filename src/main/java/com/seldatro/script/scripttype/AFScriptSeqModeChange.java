/*
 * Broadcasts a sequence-mode change as a "changeSeqMode" event dispatched from this step, carrying
 * seqMode, then completes at once.
 */
package com.seldatro.script.scripttype;

import com.seldatro.script.AFScriptStep;
import com.seldatro.script.scriptelements.AFScriptSeqModeEvent;

public final class AFScriptSeqModeChange extends AFScriptStep
{
	public String seqMode;
	
	public
	AFScriptSeqModeChange(final String gMode)
	{
		seqMode = gMode;
	}
	
	@Override
	public final boolean executeStep()
	{
		final AFScriptSeqModeEvent event2send = new AFScriptSeqModeEvent(
				"changeSeqMode", seqMode, true);
		this.dispatchEvent(event2send);
		stepCompleted();
		
		return true;
	}
	
	@Override
	public final void dispose()
	{
		seqMode = null;
		
		super.dispose();
	}
}
