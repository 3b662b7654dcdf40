/*
 * Applies a hide or show command, chosen by objAction, to a character or a location-screen object,
 * chosen by objType, and keeps the shared game-state record of that object in step. Objects on the
 * active screen are changed live and then written to the game state for that screen. Objects whose
 * ID points at another screen only have their stored record rewritten with the new visibility. The
 * step finishes at once whenever a location screen is active, and fails without finishing when
 * none is.
 */
package com.seldatro.script.scripttype;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.seldevan.util.ASUtils;
import com.seldatro.AFGameContainer;
import com.seldatro.gameobject.AFCharacterObject;
import com.seldatro.locationscreen.AFLocationScreen;
import com.seldatro.locationscreen.AFLocationScreenObject;
import com.seldatro.script.AFScriptStep;
import com.seldatro.statemachine.AFGameStateLSSet;
import com.seldatro.statemachine.AFGameStates;
import com.seldatro.statemachine.gamestateobjects.AFGSLocScreenObjectObject;

public final class AFScriptModifyLsGfx extends AFScriptStep
{
	private String objectID;
	private String layerID;
	private final int objAction, objType;
	
	public
	AFScriptModifyLsGfx(final String gObjName, final int gAction, final int gObjType,
			final String gLayerName)
	{
		super();
		objectID = gObjName;
		objAction = gAction;
		objType = gObjType;
		// An absent or empty layer name falls back to "MG", so later calls always get a non-null
		// layer.
		if ((gLayerName != null) && (!gLayerName.isEmpty()))
		{
			layerID = gLayerName;
		}
		else
		{
			layerID = "MG";
		}
	}

	@Override
	public final boolean executeStep()
	{
		final AFLocationScreen tempLS = AFGameContainer.getGC().actLS;
		
		if (tempLS != null)
		{
			// The screen number is the second "_"-separated piece of objectID, cut at its first
			// ".": "OBJ_12.png" gives "12" and LSID "LS12". An ID without "_" cannot be parsed
			// this way.
			final String idNumber = ASUtils.split(
					ASUtils.split(objectID, "_")[1], ".")[0];
			final String LSID = "LS" + idNumber;
			
			switch (objAction)
			{
				case 1: // hide
					switch (objType)
					{
						case 3: // character
							// Character hiding works only on the active screen, removing the
							// character from layerID; no screen-number check is made.
							tempLS.removeCharacter((AFCharacterObject) tempLS.getCharacterByID(objectID), layerID);
							
							break;
						case 4: // location screen object
							if (LSID.equals(tempLS.lsID))
							{
								tempLS.removeLSObjectWithGivenID(objectID);
							}
							else
							{
								// For an object on another screen, its stored position, layer and
								// state are kept and only its visibility is set to false.
								final AFGameStateLSSet tempLSSet = AFGameStates.getSharedGameDataInstance()
										.getLSSetForID(LSID);
								final AFGSLocScreenObjectObject tempGSLocScreenObject = tempLSSet
										.getLSObjectObjectWithID(objectID);
								
								if (tempGSLocScreenObject != null)
								{
									tempLSSet.setLSObjectWithID(objectID,
											new Vector2(tempGSLocScreenObject.position.x, tempGSLocScreenObject.position.y),
											tempGSLocScreenObject.currLayer, tempGSLocScreenObject.state, false);
								}
								else
								{ // CAUTION: UNSTABLE! IF THERE'S NO STATE YET - DUMMY DATA WILL GET INTO MEMORY!
									Gdx.app.error(getClass().getName(), "CAUTION: UNSTABLE! IF THERE'S NO" +
											" STATE YET - DUMMY DATA WILL GET INTO MEMORY!");
									tempLSSet.setLSObjectWithID(objectID, new Vector2(0, 0),
											"MG", "DUMMY", false);
								}
							}
							break;
						default:
							break;
					}
					break;
				case 2: // show
					switch (objType)
					{
						case 3: // character
							// The character is made visible first so that visible() below records
							// true in the stored set.
							tempLS.getCharacterByID(objectID).visible(true);
							final AFCharacterObject tempLSCHar = (AFCharacterObject) tempLS.getCharacterByID(objectID);
							
							AFGameStates.getSharedGameDataInstance().getLSSetForID(tempLS.lsID).setCharObjectWithID(
									tempLSCHar.objectID, new Vector2(tempLSCHar.x(), tempLSCHar.y()), layerID,
									tempLSCHar.getActAnimationHandler().getCurrentPlayingAnim(), tempLSCHar.visible());
							// The stored entry is looked up again after the set call so that its
							// scroll factor matches the live character.
							AFGameStates.getSharedGameDataInstance().getLSSetForID(tempLS.lsID).
									getCharObjectWithID(tempLSCHar.objectID).scrollFactor = tempLSCHar.scrollFactor;
							break;
						case 4: // location screen object
							if (LSID.equals(tempLS.lsID))
							{
								tempLS.getObjectByID(objectID).visible(true);
								final AFLocationScreenObject tempLSOBJ = tempLS.getObjectByID(objectID);
								
								AFGameStates.getSharedGameDataInstance().getLSSetForID(tempLS.lsID).setLSObjectWithID(
										tempLSOBJ.objectID, new Vector2(tempLSOBJ.x(), tempLSOBJ.y()), layerID,
										tempLSOBJ.actStateID, tempLSOBJ.visible());
								AFGameStates.getSharedGameDataInstance().getLSSetForID(tempLS.lsID).
										getLSObjectObjectWithID(tempLSOBJ.objectID).scrollFactor = tempLSOBJ.scrollFactor;
							}
							else
							{
								final AFGameStateLSSet tempLSSet = AFGameStates.getSharedGameDataInstance()
										.getLSSetForID(LSID);
								final AFGSLocScreenObjectObject tempGSLocScreenObject = tempLSSet
										.getLSObjectObjectWithID(objectID);
								
								if (tempGSLocScreenObject != null)
								{
									tempLSSet.setLSObjectWithID(objectID,
											new Vector2(tempGSLocScreenObject.position.x, tempGSLocScreenObject.position.y),
											tempGSLocScreenObject.currLayer, tempGSLocScreenObject.state, true);
								}
								else
								{
									// With no stored record, a placeholder record is written at
									// (0, 0) on layer "MG" with state "startState", visible.
									tempLSSet.setLSObjectWithID(objectID, new Vector2(0, 0),
											"MG", "startState", true);
								}
							}
							break;
						default:
							break;
					}
					break;
				default:
					break;
			}
			
			// Reached for every action and type code, including unknown ones that change nothing.
			stepCompleted();
			
			return true;
		}
		return false;
	}

	@Override
	public final void dispose()
	{
		objectID = null;
		layerID = null;
		
		super.dispose();
	}
}
