package com.seldatro.script.scripttype;

import com.seldevan.util.ASUtils;
import com.seldatro.AFGameContainer;
import com.seldatro.script.AFScriptStep;
import com.seldatro.statemachine.AFGameStates;

public final class AFScriptModDialogue extends AFScriptStep
{
		public String topicID;
		public boolean enabled;
		
		//Constructor
		public AFScriptModDialogue(String gTID, boolean gEnabled) 
		{
			enabled = gEnabled;
			topicID = gTID;
		}
		
		//Overriden functions
		@Override
		public final boolean executeStep()
		{
			//Get the dialogue ID from the topic
			String dID = ASUtils.split(topicID,"_")[0];
			//Set state in the gamestates (in case that only executes in another locationscreen)
			AFGameStates.getSharedGameDataInstance().setTopicEnabled(topicID,enabled,dID);
			//Set state in the current locationscreen
			AFGameContainer.getGC().actLS.updateDialogState(topicID,enabled);
			// The step completes at once, since nothing here waits for an animation.
			stepCompleted();
			return true;
		}
		
		@Override
		public final void dispose()
		{
			topicID = null;
			super.dispose();
		}
	}
