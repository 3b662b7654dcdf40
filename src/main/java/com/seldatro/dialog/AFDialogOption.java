package com.seldatro.dialog;

public final class AFDialogOption extends AFDialogGeneralElement {
	
	public String name;

	public boolean greyedOut;
	public int loopID; //if this option has a predecessor in the same block chain (different count), use this loopID to access the first instance of the chain	


	/**
	 * Every option starts out not greyed out. The flag is set later from the game states or by its
	 * block.
	 */
	public AFDialogOption(int givenID, String givenName, int givenCount, boolean givenActivated, int givenActivateID,int gJumpToBlockID, int givenLoopID) {

		uID=givenID;
		name=givenName;
		count=givenCount;
		activated=givenActivated;
		activateID=givenActivateID;
		
		jumpToBlockID=gJumpToBlockID;
		
		loopID=givenLoopID;
		
		greyedOut = false;
	}


}
