/*
 * Records that one topic in one block is shown greyed out.
 */
package com.seldatro.dialog;

public final class AFDialogStateGreyedOut extends AFDialogStateObject{

	public int topicID,blockID;
	
	public AFDialogStateGreyedOut(int gBlockID,int gTopicID){
		
		this.topicID=gTopicID;
		this.blockID=gBlockID;
	}

}
