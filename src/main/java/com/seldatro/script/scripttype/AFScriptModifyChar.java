/*
 * Hides or shows a character as a script step. Action 1 hides or removes and action 2 shows. Each
 * one either changes the stored state of another location screen or changes the live character on
 * the active one. Any other action does nothing. The step completes every time unless no screen is
 * active.
 */
package com.seldatro.script.scripttype;

import com.badlogic.gdx.math.Vector2;
import com.seldatro.AFGameContainer;
import com.seldatro.gameobject.AFCharacterObject;
import com.seldatro.locationscreen.AFLocationScreen;
import com.seldatro.script.AFScriptStep;
import com.seldatro.statemachine.AFGameStateLSSet;
import com.seldatro.statemachine.AFGameStates;
import com.seldatro.statemachine.gamestateobjects.AFGSCharObject;

public final class AFScriptModifyChar extends AFScriptStep
{
    private String charID;
    private final int objAction;
		private String lsID;
		
		public AFScriptModifyChar(String gChar, int gAction, String gLSID) 
		{
			charID = gChar;
			objAction = gAction;
			if (!(gLSID == null))
				{
					lsID = gLSID;
				}
				else
				{
					// A null screen id becomes "ERROR" so that the equals checks in executeStep
					// can run.
					lsID = "ERROR";
				}
		}
		
		@Override
		public final boolean executeStep()
		{
			AFLocationScreen tempLS = AFGameContainer.getGC().actLS;
			if (tempLS == null) {return false;};
			switch(objAction) {
				case 1:
					//Remove
					if (!lsID.equals(tempLS.lsID)) {
						//Change status of other LS
						AFGameStateLSSet tempLSSet = AFGameStates.getSharedGameDataInstance().getLSSetForID(lsID);
						AFGSCharObject tempGSCharObject = tempLSSet.getCharObjectWithID(charID);
						if (!(tempGSCharObject==null)) {
							tempLSSet.setCharObjectWithID(charID,tempGSCharObject.position,"MG",tempGSCharObject.playingAnim,false);
						}
					}else {
						// "CH_00" is removed from the screen, "CH_01" is only hidden, and any
						// other id is removed through removeCharacter on layer "MG".
						if (charID.equals("CH_00")) {
							tempLS.removePlayer();
						}else if (charID.equals("CH_01")) {
							tempLS.getPlayerObjectByID(charID).visible(false);
						}else {
							tempLS.removeCharacter((AFCharacterObject) tempLS.getCharacterByID(charID),"MG");
						}
					}
					break;
				case 2:
					//Add (Show)
					if (!lsID.equals(tempLS.lsID)) 
					{
						//Change status of other LS
						AFGameStateLSSet tempLSSet = AFGameStates.getSharedGameDataInstance().getLSSetForID(lsID);
						AFGSCharObject tempGSCharObject = tempLSSet.getCharObjectWithID(charID);
						if (!(tempGSCharObject==null)) {
							tempLSSet.setCharObjectWithID(charID,tempGSCharObject.position,"MG",tempGSCharObject.playingAnim,true);
						}
					}else {
						if (charID.equals("CH_01")||charID.equals("CH_00")) {
							tempLS.getPlayerObjectByID(charID).visible(true);
						} else {
							// After a non-player character is shown, its live position, animation,
							// visibility and scroll factor are written into the active screen's
							// stored state, with the layer kept from the stored object.
							tempLS.getCharacterByID(charID).visible(true);
							AFCharacterObject tempLSCHar = (AFCharacterObject) tempLS.getCharacterByID(charID);
							// In this branch lsID equals the active screen's id, so both lookups
							// reach the same stored set.
							AFGSCharObject tempGSCharObject = AFGameStates.getSharedGameDataInstance().getLSSetForID(lsID).getCharObjectWithID(charID);
							AFGameStates.getSharedGameDataInstance().getLSSetForID(tempLS.lsID).setCharObjectWithID(tempLSCHar.objectID,new Vector2(tempLSCHar.x(),tempLSCHar.y()),tempGSCharObject.currLayer,tempLSCHar.getActAnimationHandler().getCurrentPlayingAnim(),tempLSCHar.visible());
							AFGameStates.getSharedGameDataInstance().getLSSetForID(tempLS.lsID).getCharObjectWithID(tempLSCHar.objectID).scrollFactor = tempLSCHar.scrollFactor;
						}
					}
					break;
				default:
					break;
			}
			stepCompleted();
			return true;
		}
		
		@Override
		public final void dispose()
		{
			charID = null;
			lsID = null;
			super.dispose();
		}
	}
