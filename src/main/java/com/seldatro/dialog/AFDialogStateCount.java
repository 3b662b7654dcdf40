/*
 * Records the current talked count for one topic in one block.
 */
package com.seldatro.dialog;

public final class AFDialogStateCount {

	public int blockID,topicID,actCount;

	public AFDialogStateCount(int gBlockID,int gTID, int gActCount){
		this.blockID=gBlockID;
		this.topicID=gTID;
		this.actCount=gActCount;
	}
}
