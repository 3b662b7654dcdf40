/*
 * Records that one topic in one block is deactivated, with topicCount starting at -1.
 */
package com.seldatro.dialog;

public final class AFDialogStateDeactivated extends AFDialogStateObject{

	public int blockID,topicID,topicCount;
	
	public AFDialogStateDeactivated(int gBlockID,int gTID){
		
		this.blockID=gBlockID;
		this.topicID=gTID;

		//no topic count set yet
		this.topicCount=-1;

	}

}
