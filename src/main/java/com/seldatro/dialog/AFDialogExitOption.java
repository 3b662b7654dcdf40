/*
 * Exit option of a dialog block, with its count fixed at 1.
 */
package com.seldatro.dialog;

public final class AFDialogExitOption extends AFDialogGeneralElement {

	public AFDialogExitOption(int givenID) {

		this.uID=givenID;
		this.count=1;
		
	}
}
