/*
 * Runs an item combination as a script step. executeStep asks the active interface to combine two
 * items into a result, turns off the single-step skip button, shows interface 10001 and subscribes
 * to "interfaceAnimComplete". When that event fires, onCombineFinished turns the skip button back
 * on, unsubscribes and reports completion, so the step ends only after the interface animation
 * ends.
 */
package com.seldatro.script.scripttype;

import com.prirorio.events.Event;
import com.prirorio.events.EventListener;
import com.seldatro.AFGameContainer;
import com.seldatro.script.AFScriptStep;

public final class AFScriptCombineItems extends AFScriptStep 
{
		private String itemAID;
		private String itemBID;
		private String resultItemID;
		/**
		 * Held in a field so that the same instance goes to both addEventListener and
		 * removeEventListener.
		 */
		final EventListener onCombineFinishedListener = new EventListener() {
				@Override
				public final void listenTo(Event _event) {
					onCombineFinished();
				}
		};
		
		public AFScriptCombineItems(String gAID, String gBID, String gRID) 
		{
			itemAID = gAID;
			itemBID = gBID;
			resultItemID = gRID;
		}
		
		@Override
		public final boolean executeStep()
		{
			//Call combination function in the InterfaceContainer
			AFGameContainer.getGC().actInterface.handleItemCombA(itemAID,itemBID,resultItemID);
			AFGameContainer.getGC().actInterface.deactivateSingleStepSkipButton();
			//Make sure Inventory is visible
			AFGameContainer.getGC().actInterface.showInterfaceWithID(10001);
			//Wait for the end and go on
			AFGameContainer.getGC().actInterface.addEventListener("interfaceAnimComplete",onCombineFinishedListener);
			// Returns true at once; completion is reported later from onCombineFinished.
			return true;
		}
		
		public final void onCombineFinished() {
			
			AFGameContainer.getGC().actInterface.activateSingleStepSkipButton();
			//Cleanup
			AFGameContainer.getGC().actInterface.removeEventListener("interfaceAnimComplete",onCombineFinishedListener);
			stepCompleted();
		}
		
		@Override
		public final void dispose()
		{
			itemAID = null;
			itemBID = null;
			resultItemID = null;
			super.dispose();
		}
	}
