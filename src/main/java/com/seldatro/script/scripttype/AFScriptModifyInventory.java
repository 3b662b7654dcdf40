/*
 * Adds or removes an inventory item as a script step. executeStep shows interface 10001,
 * subscribes to "interfaceAnimComplete" and asks the interface to add (type 1) or remove (type 2)
 * the item. interfaceAnimComplete then unsubscribes, may hide the interface, and completes.
 */
package com.seldatro.script.scripttype;

import com.prirorio.events.Event;
import com.prirorio.events.EventListener;
import com.seldatro.AFGameContainer;
import com.seldatro.script.AFScriptStep;

public final class AFScriptModifyInventory extends AFScriptStep
{
		private final EventListener interfaceAnimCompleteListener = new EventListener() 
		{
				@Override
				public final void listenTo(Event _event) 
				{
					interfaceAnimComplete();
				}
		};
		private String itemID;
		private final int modType;
		
		public AFScriptModifyInventory(int gModType, String gItemID) 
		{
			modType = gModType;
			itemID = gItemID;
			isLastOne = true;
		}
		
		
		@Override
		public final boolean executeStep()
		{
			//Make sure interface is visible
			AFGameContainer.getGC().actInterface.showInterfaceWithID(10001);
			
			//Let the inventory handle stuff
			if (this.modType==1) {
				//Add item
				AFGameContainer.getGC().actInterface.addEventListener("interfaceAnimComplete",interfaceAnimCompleteListener);
				AFGameContainer.getGC().actInterface.addItemToInvByItemID(itemID);
			}else if (this.modType==2) {
				//Remove item
				AFGameContainer.getGC().actInterface.addEventListener("interfaceAnimComplete",interfaceAnimCompleteListener);
				AFGameContainer.getGC().actInterface.removeItemFromInvByItemID(itemID);
			}else {
				//Nothing happens
				return false;
			}
			return true;
		}
		
		
		public final void interfaceAnimComplete() {
			//Cleanup
			AFGameContainer.getGC().actInterface.removeEventListener("interfaceAnimComplete",interfaceAnimCompleteListener);
			// When isLastOne is false the interface is hidden again and the flag is set back to
			// true.
			if (!isLastOne) {
				//Hide again
				AFGameContainer.getGC().actInterface.hideInterfaceWithID(10001);
				isLastOne = true;
			}
			stepCompleted();
		}
		
		@Override
		public final void dispose()
		{
			itemID = null;
			super.dispose();
		}
	}
