/*
 * Writes the player's current position into the shared game state, triggers an autosave, shows the
 * save animation and completes.
 */
package com.seldatro.script.scripttype;

import com.seldatro.AFFonkContainer;
import com.seldatro.AFGameContainer;
import com.seldatro.script.AFScriptStep;
import com.seldatro.statemachine.AFGameStates;

public final class AFScriptSaveGame extends AFScriptStep
{
	@Override
	public final boolean executeStep()
	{
		// save player position
		final float x = AFGameContainer.getGC().actLS.actPlayer.x();
		final float y = AFGameContainer.getGC().actLS.actPlayer.y();
		// This runs before triggerAutoSave so the save is taken after the position update; it
		// needs an active screen with a player.
		AFGameStates.getSharedGameDataInstance().updateCurrentPlayerPosX(x, y);
		
		AFFonkContainer.getTheFonk().triggerAutoSave();
		AFFonkContainer.getTheFonk().showSaveAnim();
		stepCompleted();
		
		return true;
	}
}
