/*
 * Runs custom code on the active location screen as a script step, and finishes only when that
 * screen fires "customCodeFinished".
 */
package com.seldatro.script.scripttype;

import com.prirorio.events.Event;
import com.prirorio.events.EventListener;
import com.seldatro.AFGameContainer;
import com.seldatro.script.AFScriptStep;

public final class AFScriptCustomCode extends AFScriptStep 
{
		private String codeID;
		final EventListener onCCFinishedListener = new EventListener() {
				@Override
				public final void listenTo(Event _event) {
					onCCFinished();
				}
		};
		
		public AFScriptCustomCode(String gCodeID) 
		{
			codeID = new String(gCodeID);
		}
		
		@Override
		public final boolean executeStep()
		{
			// The listener is registered before the code starts, so a finish event raised during
			// executeCustomCodeWithID is still received.
			AFGameContainer.getGC().actLS.addEventListener("customCodeFinished",onCCFinishedListener);
			AFGameContainer.getGC().actLS.executeCustomCodeWithID(codeID);
			return true;
		}
		
		public final void onCCFinished() {
			//Cleanup
			AFGameContainer.getGC().actLS.removeEventListener("customCodeFinished",onCCFinishedListener);
			// Unsubscribing first keeps the step from completing twice if the screen fires the
			// event again.
			stepCompleted();
		}
		
		@Override
		public final void dispose()
		{
			codeID = null;
			super.dispose();
		}
}
