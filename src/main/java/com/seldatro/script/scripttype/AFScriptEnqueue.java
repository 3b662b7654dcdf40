/*
 * Appends a script id with a delay to the active script handler's queue, then completes at once
 * without waiting for the queued script.
 */
package com.seldatro.script.scripttype;

import com.seldatro.AFGameContainer;
import com.seldatro.script.AFScriptHandler;
import com.seldatro.script.AFScriptStep;
import com.seldatro.script.scriptelements.AFScriptQueuedElement;

public final class AFScriptEnqueue extends AFScriptStep
{
		public String scriptID;
		public float delay;
		
		public AFScriptEnqueue(String gScriptID, float gDelay) 
		{
			scriptID = gScriptID;
			delay = gDelay;
		}
		
		@Override
		public final boolean executeStep()
		{
			AFScriptHandler actScriptHandler = AFGameContainer.getGC().actLS.actScriptHandler;
			AFScriptQueuedElement element = new AFScriptQueuedElement(scriptID,delay);
			actScriptHandler.scriptQueue.add(element);
			
			// The workingQueue flag makes sure queue processing is started only once; later
			// enqueues only append while the queue is being worked.
			if (!actScriptHandler.workingQueue)
			{
				//Start working the queue
				AFGameContainer.getGC().actLS.startWorkingScriptQueue();
				actScriptHandler.workingQueue = true;
			}
			stepCompleted();
			return true;
		}
		
		@Override
		public final void dispose()
		{
			scriptID = null;
			super.dispose();
		}
	}
