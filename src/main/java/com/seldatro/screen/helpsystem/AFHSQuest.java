package com.seldatro.screen.helpsystem;

import com.badlogic.gdx.utils.Array;

public final class AFHSQuest extends AFHSGeneralObject
{
	public int questID;
	public int parentID;
	
	// This is the description string for when this quest is supposed to be visible:
	
	public AFComplexCondition visibleCondition;
	
	// This is the description string for when this quest is supposed to be "todo":
	
	public AFComplexCondition todoCondition;
	
	// This is the description string for when this quest is done:
	
	public AFComplexCondition doneCondition;
	
	// Here is the current status of the quest saved:
	
	public int currentState;
		
	public Array<AFHSGeneralObject> objectArray;
	public Array<AFHSNode> childNodes;
	
	
	public AFHSQuest(final String gText, final String gVisible, final String gTodo, final String gDone, final int gID, final int gParentID, final String gQID, final String gIcID, final int gQCID)
	{
		// 45: quest type
		super(45, gText, gQID, gIcID, gQCID);
				
		// Handle Condition-Strings:
		
		int esop = -1;					// empty condition string operator
		
		// Exactly "ALWAYS" makes the condition always true. Anything else is parsed, and the
		// operator is chosen by which separator appears. OR wins if both appear.
		if (!gVisible.equals("ALWAYS"))
		{
			if(gVisible.indexOf("ANDAND") >= 0)
			{
				esop = 2000;				// binary AND operator
			}
			
			if(gVisible.indexOf("OROR") >= 0)
			{
				esop = 2001;				// binary OR operator
			}
			
			visibleCondition = new AFComplexCondition(gVisible, esop);
		}
		else
		{
			// Set "always"-state:
			
			visibleCondition = new AFComplexCondition("ALWAYS", esop);
		}
		
		esop = -1;
		if (!gTodo.equals("ALWAYS"))
		{
			if(gTodo.indexOf("ANDAND") >= 0)
			{
				esop = 2000;
			}
			
			if(gTodo.indexOf("OROR") >= 0)
			{
				esop = 2001;
			}
			
			todoCondition = new AFComplexCondition(gTodo, esop);
		}
		else
		{
			todoCondition = new AFComplexCondition("ALWAYS", esop);
		}
		
		esop = -1;
		if (!gDone.equals("ALWAYS"))
		{
			if(gDone.indexOf("ANDAND") >= 0)
			{
				esop = 2000;
			}
			
			if(gDone.indexOf("OROR") >= 0)
			{
				esop = 2001;
			}
			
			doneCondition = new AFComplexCondition(gDone, esop);
		}
		else
		{
			doneCondition = new AFComplexCondition("ALWAYS", esop);
		}
		
		// Setup children-array:
		
		childNodes = new Array<AFHSNode>();
		
		// Setup objects-array:
		
		objectArray = new Array<AFHSGeneralObject>();
		
		// questID is the raw XML id. UID already combines it with the chapter.
		questID = gID;
		parentID = gParentID;
	}
}
