package com.seldatro.dialog;

import com.badlogic.gdx.utils.Array;

public final class AFDialogBlock{

	// this class handles a block of the dialog
	
	public int blockID; //a block id
	public Array<AFDialogOption> dialogOptions;  //options inside the dialog block
	public Array<AFDialogExitOption> dialogExits; //possible exits for the talking dialog
	public Array<AFDialogBlock>dialogBlocks;
	public boolean hasFather; //this block has a father block
	public int fatherID; //id of the father block
	
	public AFDialogBlock(int givenID,boolean gHasFather, int gFatherID){
		
		this.blockID=givenID;
		this.hasFather=gHasFather;
		this.fatherID=gFatherID;
		this.dialogBlocks=new Array<AFDialogBlock>();
		this.dialogOptions=new Array<AFDialogOption>();
		this.dialogExits=new Array<AFDialogExitOption>();
	}
	
	
	/**
	 * Returns the first option with this uID, whatever its count, or null.
	 */
	public final AFDialogOption getDialogWithID(int gID){
		
		AFDialogOption tempOption;
		
		for (int i=0;i<this.dialogOptions.size;i++){
			
			tempOption=this.dialogOptions.get(i);
			
			if (tempOption.uID==gID){
				return tempOption;
			}

		}
		
		return null;
	}
	
	/**
	 * Returns null unless one option matches both the uID and the count.
	 */
	public final AFDialogOption getDialogWithIDAndCount(int gID, int gCount){
		
		AFDialogOption tempOption;
		
		for (int i=0;i<this.dialogOptions.size;i++){
			
			tempOption=this.dialogOptions.get(i);
			
			if (tempOption.uID==gID && tempOption.count==gCount){
				return tempOption;
			}
		}
		
		return null;
	}
	
	public final AFDialogExitOption getExitOptionWithID(int gID){
		
		AFDialogExitOption exitOption;
		
		if (this.dialogExits.size>0){
			
			for (int i=0;i<this.dialogExits.size;i++){
				exitOption=this.dialogExits.get(i);
				if (exitOption.uID==gID){
					return exitOption;
				}
			}
		}
		
		
		return null;
	}
	
	//returns the option with the given id whose count is one higher than the given count, or null if there is none
	public final AFDialogOption countFunction(int gID,int givenCount){
		
		AFDialogOption tempOption;
		AFDialogOption givenOption = this.getDialogWithIDAndCount(gID,givenCount);
		if (givenOption==null){
			return null;
		}
		
		for (int i=0;i<this.dialogOptions.size;i++){
			
			tempOption=this.dialogOptions.get(i);			
			if (tempOption.uID==gID && tempOption.count==givenOption.count+1){
				return tempOption;
			}
		}
		
		
		return null;
	}
	
	/**
	 * Sets activated on every option with this uID, across all counts. Returns whether any option
	 * matched.
	 */
	public final boolean setActiveStateOfOptionsWithID(int gID,boolean gState){
		
		boolean stateActivated = false;
		
		for (int i=0;i<this.dialogOptions.size;i++){
			
			AFDialogOption tempOption=this.dialogOptions.get(i);

			if (tempOption.uID==gID){
				
				stateActivated = true;				
				tempOption.activated=gState;
				
			}
		}		
		
		return stateActivated;

	}
	
	/**
	 * Greys out every option with this uID and returns whether any matched. Nothing in this class
	 * clears the flag.
	 */
	public final boolean setGreyStateOfOptionsWithID(int gID){
		
		boolean stateActivated = false;
		
		for (int i=0;i<this.dialogOptions.size;i++){
			
			AFDialogOption tempOption=this.dialogOptions.get(i);

			if (tempOption.uID==gID){
				
				stateActivated = true;				
				tempOption.greyedOut=true;
				
			}
		}		
		
		return stateActivated;

	}
	
	/**
	 * Disposes child blocks recursively, then options and exits, and nulls each array. A second
	 * call does nothing, but the lookups above fail once the arrays are null.
	 */
	public final void dispose(){

		// Deleting all Dialog Blocks
		if (this.dialogBlocks!=null){

			for(AFDialogBlock block : this.dialogBlocks){
				block.dispose();
			}
			
			this.dialogBlocks.clear();
			this.dialogBlocks = null;
		}
		
		// Deleting all Dialog Option
		if (this.dialogOptions!=null){

			for(AFDialogOption option : this.dialogOptions){
				option.dispose();
			}
		
			this.dialogOptions.clear();
			this.dialogOptions=null;
		}
	
		
		// Deleting all Dialog Exits
		if (this.dialogExits!=null){

			for (AFDialogExitOption exit : this.dialogExits){
				exit.dispose();
			}
		
			this.dialogExits.clear();
			this.dialogExits=null;
		}
	}
}
