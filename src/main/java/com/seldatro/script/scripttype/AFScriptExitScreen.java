/*
 * Requests a change to another location screen. Normal scripts go straight through the active
 * script handler; item scripts instead store the target screen and entry point in the shared item
 * script handler and set its exit switch.
 */
package com.seldatro.script.scripttype;

import com.seldatro.AFGameContainer;
import com.seldatro.gameobject.AFGameObjectDataContainer;
import com.seldatro.gameobject.AFItemScriptHandler;
import com.seldatro.script.AFScriptStep;

public final class AFScriptExitScreen extends AFScriptStep {
		private String toLoadScreen;
		public boolean isITScript;
		private String entryPoint;
		
		public AFScriptExitScreen(String gToLoadScreen, String gEntryPoint) 
		{
			toLoadScreen = gToLoadScreen;
			// For ids of five characters or fewer the entry point gets a prefix: screen "LS12"
			// with entry "A" gives "EN_12.A". Longer ids keep the given entry point unchanged.
			if (toLoadScreen.length()<=5) {
				String screenNumber = this.toLoadScreen.substring(2);
				entryPoint = "EN_" + screenNumber + "." + gEntryPoint;
			}else {
				entryPoint = gEntryPoint;
			}
			isITScript = false;
		}
		
		@Override
		public final boolean executeStep()
		{
			if (!isITScript) {
				AFGameContainer.getGC().actLS.actScriptHandler.requestChangeScreenToID(this.toLoadScreen, this.entryPoint);
			}else {
				AFItemScriptHandler itemScriptHandler = AFGameObjectDataContainer.getSharedDataInstance().itemScriptHandler;
				itemScriptHandler.savedLSID = this.toLoadScreen;
				itemScriptHandler.savedEP = this.entryPoint;
				itemScriptHandler.exitSwitch = true;
			}
			
			stepCompleted();
			return true;
		}
		
		@Override
		public final void dispose()
		{
			toLoadScreen = null;
			entryPoint = null;
			super.dispose();
		}
		
	}
