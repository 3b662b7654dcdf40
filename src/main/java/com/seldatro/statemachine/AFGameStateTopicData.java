/*
 * Holds the counters and flags for one dialogue topic, created on demand by
 * AFGameStateDialogueSet; a new topic starts with talkedCount 1, realTalked 0, not greyed out and
 * enabled 999, which is neither TOPIC_ENABLED nor TOPIC_DISABLED.
 */
package com.seldatro.statemachine;

import flash.utils.IDataInput;
import flash.utils.IDataOutput;

public class AFGameStateTopicData 
{
	public static final int TOPIC_ENABLED = 5;
	public static final int TOPIC_DISABLED = 6;
	public String topicID;
	
	public int talkedCount; // number of times talked about
	public int realTalked; // real number of times talked about
	public int enabled;
	public boolean greyedOut; 
	
	public AFGameStateTopicData (String gTID){
		super();
		topicID = gTID;
		
		// A null ID is stored as the string NULL.
		if (topicID == null){
			topicID = "NULL";
		}
		talkedCount = 1;
		enabled = 999;
		greyedOut = false; 
		realTalked = 0;
	}
	
	/**
	 * The stream order is topicID, talkedCount, enabled, greyedOut, realTalked, which differs from
	 * the field declaration order.
	 */
	public void readExternal(IDataInput input) 
	{
		 
	 	topicID = input.readUTF();
		talkedCount = input.readInt();
		enabled = input.readInt();
		greyedOut = input.readBoolean(); 
		realTalked = input.readInt();
	}
	
	public void writeExternal(IDataOutput output) 
			
	{
      String tempID = topicID;
      int tC = talkedCount;
      int enable = enabled;
      boolean grey = greyedOut;
      int rT = realTalked;
	}
	
	
	public AFGameStateTopicData (){
		this(null);
	}
	
}
