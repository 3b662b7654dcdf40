/*
 * Shows or hides one named layer of one animation of a character on the active screen, and mirrors
 * the change in the stored game state for that screen as a hidden-layer list. The live change
 * comes first, then the stored record, and the step completes at once.
 */
package com.seldatro.script.scripttype;

import com.seldatro.AFGameContainer;
import com.seldatro.gameobject.AFCharacterObject;
import com.seldatro.locationscreen.AFLocationScreen;
import com.seldatro.script.AFScriptStep;
import com.seldatro.statemachine.AFGameStates;

public final class AFScriptSetLayerVisOfAnim extends AFScriptStep
{
	private final boolean newVisibleStatus;
	private String objID, animName, layerName;
	
	public
	AFScriptSetLayerVisOfAnim(final String gOID, final String gAN,
			final String gLN, final boolean gVisible)
	{
		super();
		newVisibleStatus = gVisible;
		objID = gOID;
		animName = gAN;
		layerName = gLN;
	}
	
	@Override
	public final boolean executeStep()
	{
		final AFLocationScreen tempLS = AFGameContainer.getGC().actLS;
		// Needs an active screen, a character with this ID on it, and a stored record with layer
		// properties for animName.
		final AFCharacterObject tempChar = (AFCharacterObject) tempLS.getCharacterByID(objID);
		
		tempChar.getActAnimationHandler().setLayerOfAnim(animName, layerName, newVisibleStatus);
		
		// Remove/Add the layer as hidden for that anim in the GS object
		if (newVisibleStatus)
			AFGameStates.getSharedGameDataInstance().getLSSetForID(tempLS.lsID)
				.getCharObjectWithID(objID).getLayerPropForAnimID(animName).removeHiddenLayerName(layerName);
		else
			AFGameStates.getSharedGameDataInstance().getLSSetForID(tempLS.lsID)
				.getCharObjectWithID(objID).getLayerPropForAnimID(animName).addHiddenLayerName(layerName);
		
		stepCompleted();
		
		return true;
	}
	
	/**
	 * Cancel does nothing; the step has already completed inside executeStep.
	 */
	@Override
	public final void cancelStep()
	{
		
	}
	
	@Override
	public final void dispose()
	{
		objID = null;
		animName = null;
		layerName = null;
		
		super.dispose();
	}
}
