package com.seldatro.screen.helpsystem;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;
import com.seldevan.util.ASUtils;
import com.seldevan.util.KeyValueDictionary;
import com.seldatro.AFFonkContainer;
import com.seldatro.TIWAndroidMain;
import com.seldatro.helpsystem.AFCondition;
import com.seldatro.statemachine.AFGameStates;

import com.badlogic.gdx.utils.SerializationException;

/**
 * Reads one chapter's help XML into quests. Each quest holds hints and nested IF/ELSE IF/ELSE
 * nodes that are evaluated against the game state.
 */
public final class AFHSContainer
{
	// This class parses the given help description xml and decides what
	// will be displayed or not.
	
	public String chapterID, chHeadline;
	public Array nodeArray = new Array();
	
	public Array<AFHSQuest> questArray = new Array<AFHSQuest>();
	public KeyValueDictionary conditionDictionary = new KeyValueDictionary();
	public Array conditionKeyArray = new Array();
		
	public AFHSContainer(final String gDescFileName)
	{
		
		if (gDescFileName != null)
		{
			// The last four characters (the extension) are replaced by the localization ending
			// plus ".xml". With the ending "_en", "help/ch1.xml" becomes "media/help/ch1_en.xml".
			final String path = "media/" + gDescFileName.substring(0,gDescFileName.length()-4) + AFFonkContainer.getTheFonk().getLocalizationEnding() + ".xml";
			XmlReader reader = new XmlReader();
		
			// Parse the chosen file and retrieve all data from it:
		
			try
			{	
				parseXML(reader.parse(TIWAndroidMain.fileAccess.get(path)));
			} 
			catch (SerializationException e)
			{
				// On a read error the container stays empty and chapterID stays null.
				e.printStackTrace();
			}
		}
	}


	public final void dispose()
	{
		// Clear all Arrays:
		
		nodeArray.clear();
		questArray.clear();
		
		// The dictionary is nulled while the arrays are only cleared, so the container cannot be
		// used after this.
		conditionDictionary = null;
		conditionKeyArray.clear();
	}
	
	
	/**
	 * This function parses all the quests in the questArray and checks, if they're allowed to be visible or not.
	 * @return	All "allowed" (visible=true) quests, as an array.
	 */
	public final Array<AFHSQuest> getAvailibleQuests()
	{
		final Array<AFHSQuest> availibleQuests = new Array<AFHSQuest>();
	
		for (int i=0; i < questArray.size; i++)
		{
			AFHSQuest tempQuest = questArray.get(i);
			
			// Conditions are folded left to right, seeded by the first result. An empty list
			// yields false. An operator other than 2000 or 2001 keeps only the first result.
			boolean isFirst = true;
			boolean result = false;
			
			for (int k =0; k < tempQuest.visibleCondition.conditionParameters.size; k++)
			{
				// Condition text, only of use for debugging:
				final String debugText = tempQuest.visibleCondition.conditionParameters.get(k).paramA + " " + tempQuest.visibleCondition.conditionParameters.get(k).getOpString() + " " + tempQuest.visibleCondition.conditionParameters.get(k).paramB;
				final AFCondition condition = tempQuest.visibleCondition.conditionParameters.get(k);
				boolean tempDebugState = AFGameStates.getSharedGameDataInstance().getResultOfCondition(condition);
				
				if (isFirst)
				{
					isFirst = false;
					result = tempDebugState;
				}
				else
				{
					switch(tempQuest.visibleCondition.conditionOperator)
					{
						case 2000:	// binary AND operator
							result &= tempDebugState;
							break;
							
						case 2001:	// binary OR operator
							result |= tempDebugState;
							break;
					}
				}
			}
			
			// Done quests are listed even when their visible condition fails.
			if (result || isQuestDone(tempQuest))
			{
				availibleQuests.add(tempQuest);
			}
		
			// Set the state of the quest (e.g. done/to do):
			
			if (isQuestDone(tempQuest))
			{
				tempQuest.currentState = 993;	// done
			}
			else
			{
				tempQuest.currentState = 992;	// to do
			}
		}
			
		return availibleQuests;
	}


	/**
	 * Checks if the quest is done, according to the doneCondition, defined in the help-xml-description-file.
	 * @param	gQuest	The quest to be checked
	 * @return	True if the quest is done, false if not.
	 */
	private static boolean isQuestDone(final AFHSQuest gQuest) 
	{
		// An empty done condition means not done.
		boolean result = false;
		boolean initSwitch = true;
		
		for (int i=0; i < gQuest.doneCondition.conditionParameters.size; i++)
		{
			// Condition text, only of use for debugging:
			final String debugText = gQuest.doneCondition.conditionParameters.get(i).paramA + " " + gQuest.doneCondition.conditionParameters.get(i).getOpString() + " " + gQuest.doneCondition.conditionParameters.get(i).paramB;
			final AFCondition tempCond = gQuest.doneCondition.conditionParameters.get(i);
			boolean tempDebugState = AFGameStates.getSharedGameDataInstance().getResultOfCondition(tempCond);
			if (initSwitch)
			{
				initSwitch = false;
				result = tempDebugState;
			}
			else
			{
				switch(gQuest.doneCondition.conditionOperator)
				{
					case 2000:	// binary AND operator
						result = result && tempDebugState;
						break;
						
					case 2001:	// binary OR operator
						result = result || tempDebugState;
						break;
				}
			}
		}
		return result;
	}
	
	
	private Array<AFHSGeneralObject> getChildrenOfNodeWithType(final AFHSNode gNode, final Array gArray)
	{
		// Appends into the same gArray instance and recurses into child nodes. A null gArray
		// returns null and collects nothing.
		Array<AFHSGeneralObject> objectArray = null;
		
		if(gArray != null){
			objectArray = gArray;
			
			for(int j=0; j < gNode.objectArray.size; j++)
				objectArray.add(gNode.objectArray.get(j));
			
			if(gNode.hasChildren){
				walkIfElseTree(gNode.childNodes, objectArray);
			}
			
			return objectArray;
		}
		return objectArray;
	}
	
	
	/**
	 * Adds all contents of the children and grandchildren of the <code>gChildArray</code> to the <code>toSaveArray</code>.
	 * @param	gChildArray	Contains all children to be walked through.
	 * @param	toSaveArray	The <code>Array</code> where all the contents of all <code>AFHSNode</code>s, from the
	 * 						grandchildren on are saved.
	 */
	final void walkIfElseTree(final Array<AFHSNode> gChildArray, final Array<AFHSGeneralObject> toSaveArray)
	{
		// The flags are never reset within one sibling list. A matched IF skips every later
		// branch. A matched ELSE IF skips later ELSE IF and ELSE branches. A matched ELSE blocks
		// only later IF branches. An ELSE without its own condition parses as ALWAYS, so it
		// matches.
		boolean ifFlag = false;
		boolean elseIfFlag = false;
		boolean elseFlag = false;
		
		for(int i=0; i < gChildArray.size; i++)
		{
			AFHSNode tempNode = gChildArray.get(i);
			
			// Check the navigation-type of the node:
			
			switch(tempNode.conditionType)
			{
				case 55:	// IF
					if(!ifFlag && !elseFlag)
					{
						// Now check the condition of the "node"-object:
						
						if(getNodeConditionResult(tempNode))
						{
							// get all children via recursive functioncall:
							
							getChildrenOfNodeWithType(tempNode, toSaveArray);
							
							ifFlag = true;
						}
					}
					break;
						
				case 56:	// ELSE IF
					if(!ifFlag && !elseIfFlag)
					{
						// Now check the condition of the "node"-object:
						if(getNodeConditionResult(tempNode))
						{
							// get all children via recursive functioncall:
							
							getChildrenOfNodeWithType(tempNode, toSaveArray);
							
							elseIfFlag = true;
						}
					}
					break;
					
				case 57:	// ELSE
					if(!ifFlag && !elseIfFlag)
					{
						// Now check the condition of the "node"-object:
						if(getNodeConditionResult(tempNode))
						{
							// get all children via recursive functioncall:
							
							getChildrenOfNodeWithType(tempNode, toSaveArray);
							
							elseFlag = true;
						}
					}
					break;
			}
		}
	}
	
	
	/**
	 * Every direct child of the root is parsed as a quest, whatever its tag.
	 */
	private void parseXML(final Element givenXML)
	{
		// Attributes of the whole chapter:
		chapterID = givenXML.getAttribute("chapterID");
		chHeadline = givenXML.getAttribute("chapterHeadline");
		
		// Walk through all children of the current element and look if we find quests and/or other data:
		for(int i=0; i < givenXML.getChildCount(); i++)
		{
			final AFHSQuest parsedQuest = parseQuest(givenXML.getChild(i));
			questArray.add(parsedQuest);
		}
		
	}
	
	
	private  AFHSQuest parseQuest(final Element givenQuestData)
	{
		// Parse Attributes:
		
		final int pID = ASUtils.getIntAttribute(givenQuestData, "id");
		final int pParent = ASUtils.getIntAttribute(givenQuestData, "parent");
		// libGDX getAttribute(name) throws when the attribute is missing, so each of these must be
		// present.
		final String pText = givenQuestData.getAttribute("text");
		final String pVisible = givenQuestData.getAttribute("visible");
		final String pTodo = givenQuestData.getAttribute("todo");
		final String pDone = givenQuestData.getAttribute("done");
		
		// Icon id of the quest:
		
		final String pIconID = givenQuestData.getAttribute("iconID");
		
		// Custom color for the quest-background-circle:
		
		final String pIconBGColor = givenQuestData.getAttribute("iconBgColor", null);
		int iconBGColor = 0x000000;
		// A hex value without prefix is expected, for example "FF8800" → 0xFF8800. A missing or
		// invalid value leaves black.
		try { iconBGColor = Integer.parseInt(pIconBGColor, 16); } catch (Exception e) {}
		
				
		// Generate an UID for this quest:
		final String qUID = "Q-" + chapterID + "-" + pID;
		
		// Create tempQuest:
		final AFHSQuest tempQuest = new AFHSQuest(pText, pVisible, pTodo, pDone, pID, pParent, qUID, pIconID, iconBGColor);
		
		String recursiveCounter;
		
		for(int i=0; i < givenQuestData.getChildCount(); i++)
		{
			final Element tempObject = givenQuestData.getChild(i);
			
			recursiveCounter = String.valueOf(i);
			
			// Check the navigation-type of the child:
			
			if(!tempObject.getName().equals("children"))
			{				
				// This object is no "node", so we just parse it:
				final AFHSGeneralObject tempHSObject = parseObject(tempObject, pID, recursiveCounter);
				tempQuest.objectArray.add(tempHSObject);
			}
			else
			{
				// This object is derived from AFHSNode (is of type "children").
				
				// Now we first parse all nodes found together:
				
				for(int j=0; j < tempObject.getChildCount(); j++)
				{					
					// Parse the node with its own children:
					
					recursiveCounter = String.valueOf(i) + "-" + j;
					final AFHSNode tempChild = parseNode(tempObject.getChild(j), pID, recursiveCounter);
					tempQuest.childNodes.add(tempChild);
				}
				
			}
		}
		
		return tempQuest;
	}
	
	
	private AFHSNode parseNode(final Element gNodeData, final int qID, final String recCounter)
	{
		String tempCounter;
		
		// Parse node attributes:
		
		final String conditionString = gNodeData.getAttribute("cond");
		
		final AFHSNode tempNode = new AFHSNode(conditionString);	
		
		// walk through children of this node:
		
		for(int i=0; i < gNodeData.getChildCount(); i++)
		{
			// This path becomes the hint UID. Quest 7 with path "0-1" and object index 2 gives
			// "H-7-0-1-2".
			tempCounter = recCounter + "-" + i;
			
			// Check the navigation-type of the child:
			
			final Element tempObject = gNodeData.getChild(i);
			
			if(!tempObject.getName().equals("children"))
			{				
				// This object is no "node", so we just parse it:
								
				final AFHSGeneralObject tempHSObject = parseObject(tempObject, qID, tempCounter);
				tempNode.objectArray.add(tempHSObject);
			}
			else
			{
				// This object is derived from AFHSNode (is of type "children").
								
				for(int j=0; j < tempObject.getChildCount(); j++)
				{
					// Parse the child node recursively:
					
					tempCounter = recCounter + "-" + j;
					final AFHSNode tempChild = parseNode(tempObject.getChild(j), qID, tempCounter);
					// Set only when a nested node exists. getChildrenOfNodeWithType recurses only
					// when it is set.
					tempNode.hasChildren = true;
					
					tempChild.fatherNode = tempNode;
					tempNode.childNodes.add(tempChild);
				}
			}
		}
		
		return tempNode;
	}
	
	
	private static AFHSGeneralObject parseObject(final Element gData, final int gQUID, final String gCount)
	{
		AFHSGeneralObject tempObject = null;
		String hUID;
		
		// Only "hint" elements produce an object. Every other tag returns null, and the callers
		// still add that null.
		if(!gData.getName().equals("quest"))
		{
			if(gData.getName().equals("hint"))
			{
				hUID = "H-" + gQUID + "-" + gCount;				
				tempObject = new AFHSGeneralObject(gData.getText(), hUID);
			}
		}
		
		return tempObject;
	}
	
	
	/**
	 * Same fold as the visible condition. A node without its own condition carries ALWAYS.
	 */
	private static boolean getNodeConditionResult(final AFHSNode gNode) 
	{
		boolean result = false;
		boolean initSwitch = true;
		
		for (int i=0; i < gNode.complexCondition.conditionParameters.size; i++)
		{
			// Condition text, only of use for debugging:
			final String debugText = gNode.complexCondition.conditionParameters.get(i).paramA + " " + gNode.complexCondition.conditionParameters.get(i).getOpString() + " " + gNode.complexCondition.conditionParameters.get(i).paramB;
			final AFCondition tempCond = gNode.complexCondition.conditionParameters.get(i);
			boolean tempDebugState = AFGameStates.getSharedGameDataInstance().getResultOfCondition(tempCond);
			if (initSwitch)
			{
				initSwitch = false;
				result = tempDebugState;
			}
			else
			{
				switch(gNode.complexCondition.conditionOperator)
				{
					case 2000:	// binary AND operator
						result = result && tempDebugState;
						break;
						
					case 2001:	// binary OR operator
						result = result || tempDebugState;
						break;
				}
			}
		}
		
		return result;
	}
}
