/*
 * Turns one character on the active location screen to a fixed orientation, then completes at
 * once.
 */
package com.seldatro.script.scripttype;

import com.seldatro.AFGameContainer;
import com.seldatro.locationscreen.AFLocationScreen;
import com.seldatro.locationscreen.AFPlayerSprite;
import com.seldatro.script.AFScriptStep;

public final class AFScriptModOrientation extends AFScriptStep {
		private String charID;
		private final int orientation;
		
		public AFScriptModOrientation(String gCharID, int gOrient) 
		{
			charID = gCharID;
			orientation = gOrient;
		}
		
		@Override
		public final boolean executeStep()
		{
			AFLocationScreen tempLS = AFGameContainer.getGC().actLS;
			AFPlayerSprite tempChar;
			// Returns false without completing when no location screen is active.
			if (tempLS == null) {return false;};
			// Both branches look the character up the same way; an id not found on the screen is
			// skipped, but the step still completes.
			if (charID.equals("CH_01")||charID.equals("CH_00")) {
				tempChar = tempLS.getPlayerObjectByID(charID);
				if (!(tempChar ==null)) {
					tempChar.setOrientationTo(orientation);
				}
			}else {
				AFPlayerSprite anotherCharacter = tempLS.getPlayerObjectByID(charID);
				if (!(anotherCharacter == null))
				{
					anotherCharacter.setOrientationTo(orientation);
				}
			}
			stepCompleted();
			return true;
		}
		
		
		@Override
		public final void dispose()
		{
			charID = null;
			super.dispose();
		}
	}
