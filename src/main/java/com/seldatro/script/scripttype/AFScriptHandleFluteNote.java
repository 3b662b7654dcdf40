package com.seldatro.script.scripttype;

import com.seldatro.AFGameContainer;
import com.seldatro.script.AFScriptStep;

public final class AFScriptHandleFluteNote extends AFScriptStep
{
		
		private final int noteID;
		private final boolean glow;
		private int check;

		public AFScriptHandleFluteNote(int gNote, boolean gGlow) 
		{
			glow = gGlow;
			noteID = gNote;
			check = 0;
		}
		
		@Override
		public final boolean executeStep()
		{
			//Calling the handleFlute() function in the locationscreen
			AFGameContainer.getGC().actLS.handleFlute(noteID,glow);
			//Start timer if it's not the glow
			if (glow) {
				stepCompleted();
			}else {
				check = 0;
				AFGameContainer.getGC().actLS.startFosfosTimer();
			}
			return true;
		}
		
		@Override
		public final void countTimer() {
			check++;
			//Check if enough time has elapsed
			if (check>0||noteID==0) {
				check = 0;
				//Stop fosfos timer (in locationscreen)
				AFGameContainer.getGC().actLS.stopFosfosTimer();
				stepCompleted();
			}
		}
		
		@Override
		public final void cancelStep() {
		}
	}
