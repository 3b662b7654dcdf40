/*
 * Keeps the dialogue state of one dialogue set as a dictionary from topic ID to
 * AFGameStateTopicData, with paired get and set methods for each topic's talked count, real talked
 * count, enabled state and greyed-out flag. Every one of these accessors looks the topic up first
 * and, if it is missing, creates a fresh AFGameStateTopicData and stores it, so reading a topic
 * also registers it. readExternal fills the same dictionary from a stream, and the accessors later
 * cast its values to AFGameStateTopicData.
 */
package com.seldatro.statemachine;

import com.seldevan.util.KeyValueDictionary;

import flash.utils.IDataInput;
import flash.utils.IDataOutput;

import java.util.Iterator;

public class AFGameStateDialogueSet 
{
	public String dialogueID;
	private final KeyValueDictionary topicData;

	public AFGameStateDialogueSet(String gID, KeyValueDictionary gTopicData)
	{
		super();
		dialogueID = gID;
		// A null dictionary is replaced with an empty one so the accessors and readExternal can
		// call get and set without a null check.
		topicData = gTopicData != null ? gTopicData : new KeyValueDictionary();
	}
	
	public AFGameStateDialogueSet(String gID)
	{
		this(gID, null);
	}
	
	public AFGameStateDialogueSet()
	{
		this(null);
	}
	 /**
	  * Reads the ID, an int count, then that many UTF key and object pairs, in that order; entries
	  * are set into the existing dictionary, which is not cleared first. A stored value that is
	  * not an AFGameStateTopicData makes the later accessor casts throw ClassCastException.
	  */
	 public void readExternal(IDataInput input) 
	 {
		 
	 	dialogueID = input.readUTF();
	 	int count = input.readInt();
        
	    for (int i = 0; i < count; i += 1) 
	    {
	        String key = input.readUTF();
	        Object value = input.readObject();
	        topicData.set(key, value);
	    }
	}
	
	public void writeExternal(IDataOutput output) 
			
	{
		String tempID = dialogueID;

	    Iterator it = topicData.getMap().keySet().iterator();
	    while (it.hasNext()) {
	        String key = (String)it.next();
	        topicData.get(key);
	    }
	}
	

	public void setTopicCountForID(String gID, int newCount)
	{
		AFGameStateTopicData gTopicData = (AFGameStateTopicData) topicData.get(gID);
		
		if (gTopicData == null)
		{
			gTopicData = new AFGameStateTopicData(gID);
			topicData.set(gID, gTopicData);
		}
		
		gTopicData.talkedCount = newCount;
	}
	
	/**
	 * On a missing topic this returns 0, but the stored entry keeps the constructor default
	 * talkedCount of 1, so a second call for the same ID returns 1.
	 */
	public int getTopicCountForID(String gID)
	{
		AFGameStateTopicData gTopicData = (AFGameStateTopicData) topicData.get(gID);
		if (gTopicData == null)
		{
			gTopicData = new AFGameStateTopicData(gID);
			topicData.set(gID, gTopicData);
			return 0;
		}
		else
		{
			return gTopicData.talkedCount;
		}
	}
	
	public void setRealTopicCountForID(String gID, int newCount)
	{
		AFGameStateTopicData gTopicData = (AFGameStateTopicData) topicData.get(gID);
		
		if (gTopicData == null)
		{
			gTopicData = new AFGameStateTopicData(gID);
			topicData.set(gID, gTopicData);
		}
		
		gTopicData.realTalked = newCount;
	}
	
	public int getRealTopicCountForID(String gID)
	{
		AFGameStateTopicData gTopicData = (AFGameStateTopicData) topicData.get(gID);
		if (gTopicData == null)
		{
			gTopicData = new AFGameStateTopicData(gID);
			topicData.set(gID, gTopicData);
			return 0;
		}
		else
		{
			return gTopicData.realTalked;
		}
	}
	
	public void setTopicEnabledStateForID(String gID, int enabledState)
	{
		AFGameStateTopicData gTopicData = (AFGameStateTopicData) topicData.get(gID);
		
		if (gTopicData == null)
		{
			gTopicData = new AFGameStateTopicData(gID);
			topicData.set(gID, gTopicData);
		}
		
		gTopicData.enabled = enabledState;
	}
	
	/**
	 * A topic created here returns the constructor default enabled value of 999, which is neither
	 * TOPIC_ENABLED nor TOPIC_DISABLED.
	 */
	public int getTopicEnabledStateForID(String gID)
	{
		AFGameStateTopicData gTopicData = (AFGameStateTopicData) topicData.get(gID);
		
		if (gTopicData == null)
		{
			gTopicData = new AFGameStateTopicData(gID);
			topicData.set(gID, gTopicData);
		}
		
		return gTopicData.enabled;
	}
	
	public void setTopicGreyedOutStateForID(String gID, boolean isGrey)
	{
		AFGameStateTopicData gTopicData = (AFGameStateTopicData) topicData.get(gID);
		
		if (gTopicData == null)
		{
			gTopicData = new AFGameStateTopicData(gID);
			topicData.set(gID, gTopicData);
		}
		
		gTopicData.greyedOut = isGrey; 
	}
	
	public boolean getGreyedOutStateForID(String gID)
	{
		AFGameStateTopicData gTopicData = (AFGameStateTopicData) topicData.get(gID);
		if (gTopicData == null)
		{
			gTopicData = new AFGameStateTopicData(gID);
			topicData.set(gID, gTopicData);
		}
		
		return gTopicData.greyedOut;
	}
		
	
}
