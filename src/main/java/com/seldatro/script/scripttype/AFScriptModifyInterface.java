/*
 * Shows or hides one interface panel as a script step. The constructor maps a type name to an
 * interface id. executeStep shows or hides that id on the active interface container and completes
 * at once; it returns false without completing if there is no container.
 */
package com.seldatro.script.scripttype;

import com.prirorio.events.Event;
import com.prirorio.events.EventListener;
import com.seldatro.AFGameContainer;
import com.seldatro.iface.AFInterfaceContainer;
import com.seldatro.script.AFScriptStep;

public final class AFScriptModifyInterface extends AFScriptStep
{
		final EventListener interfaceModdedListener = new EventListener() 
		{
				@Override
				public final void listenTo(Event _event) 
				{
					interfaceModded();
				}
		};
		private String interfaceTypeString;
		private int interfaceTypeInt;
		private final boolean show;
		
		public AFScriptModifyInterface(String gInterfaceType, boolean gShow) 
		{
			interfaceTypeString = gInterfaceType;
			//Assign the InterfaceIDs
			if (interfaceTypeString.equals("FluteNose")) {
				interfaceTypeInt = 60006;
			}else if (interfaceTypeString.equals("MechControl")) {
				interfaceTypeInt = 50005;
			}else if (interfaceTypeString.equals("Inventory")) {
				interfaceTypeInt = 10001;
			}else if (interfaceTypeString.equals("CloseUp")) {
				interfaceTypeInt = 40004;
			}else if (interfaceTypeString.equals("CloseUpBook")) {
				interfaceTypeInt = 70007;
			}else {
				interfaceTypeInt = 10001;
			}
			show = gShow;
			
		}
		
		
		@Override
		public final boolean executeStep()
		{
			AFInterfaceContainer tempIC = AFGameContainer.getGC().actInterface;
			if (tempIC == null) {return false;};
			//Show the desired InterfaceClass
			if (show) {
				tempIC.showInterfaceWithID(interfaceTypeInt);
				stepCompleted();
			}else {
				tempIC.hideInterfaceWithID(interfaceTypeInt);
				stepCompleted();
			}
			return true;
		}
		
		
		/**
		 * Removes this step's own "interfaceAnimComplete" listener and completes; executeStep
		 * completes directly and does not register that listener.
		 */
		public final void interfaceModded() {
			//Cleanup
			removeEventListener("interfaceAnimComplete",interfaceModdedListener);
			stepCompleted();
		}
		
		@Override
		public final void dispose()
		{
			interfaceTypeString = null;
			super.dispose();
		}
	}
