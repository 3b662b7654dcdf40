/*
 * Topic entry that holds only a script id and no spoken text.
 */
package com.seldatro.dialog;

public final class AFDialogScript extends AFDialogTopicObject {

	
	public AFDialogScript(String givenID){
		this.scriptID=givenID;
	}
	
}
