package com.seldatro.dialog;

public final class AFDialogGreeting extends AFDialogGeneralElement {

	
	
	/**
	 * Its active state is read from the game states under the key "G" plus uID.
	 */
	public AFDialogGreeting(int givenID) {

		this.uID=givenID;
		this.jumpToBlockID = -1;  //no block to jump to
		
	}

}
