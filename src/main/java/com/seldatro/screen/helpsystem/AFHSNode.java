package com.seldatro.screen.helpsystem;

import com.badlogic.gdx.utils.Array;
import com.seldevan.util.ASUtils;

public final class AFHSNode 
{
	public String condition;
	
	public AFComplexCondition complexCondition;
	
	// Each Node has an integer-flag if its result is IF, ELSE IF or ELSE:
	
	public int conditionType;
	
	// Each node can have children that can for example be quests or sub-children:
	
	public Array<AFHSGeneralObject> objectArray;
	public Array<AFHSNode> childNodes;
	public boolean hasChildren;
	
	AFHSNode fatherNode;
	
	
	/**
	 * The condition has the form "TYPE:expression", for example "IF:X EQUALS Y" gives type 55 and
	 * condition "X EQUALS Y". Without a colon the whole string is the type and the condition
	 * becomes ALWAYS. An unknown type leaves 0, which walkIfElseTree ignores.
	 */
	public AFHSNode(final String gCond)
	{
		// Init Arrays:
		
		childNodes = new Array<AFHSNode>();
		objectArray = new Array<AFHSGeneralObject>();
		fatherNode = null;
		
		final String[] temptString;
		final String tempResultString;
		
		condition = gCond;
		
		// Only the first two parts are used, so an expression containing ':' is cut off.
		temptString = ASUtils.split(condition, ":");
		
		if(temptString.length > 1)
		{
			// Store this node as an if/elseif/else-node, depending on the input-expression of the xml-file:
			tempResultString = temptString[0];
		}
		else
		{
			// The Node has no condition:
			tempResultString = condition;
		}
		
		if(tempResultString.equals("IF"))
		{
			conditionType = 55;
		}
		else if(tempResultString.equals("ELSE IF"))
		{
			conditionType = 56;
		}
		else if(tempResultString.equals("ELSE"))
		{
			conditionType = 57;
		}
			
		
		if(temptString.length > 1)
		{
			condition = temptString[1];
			
			int esop = -1;						// empty condition string operator.
			
			if(condition.indexOf("ANDAND") >= 0)
			{
				esop = 2000;					// binary AND operator
			}
			
			// If both separators appear, OR wins and the string is split on OROR only.
			if(condition.indexOf("OROR") >= 0)
			{
				esop = 2001;					// binary OR operator
			}
			
			complexCondition = new AFComplexCondition(condition, esop);
		}
		else
		{
			// Now we can create the complexCondition just with an empty string.
			
			complexCondition = new AFComplexCondition("ALWAYS", -1);
		}
	}
}
