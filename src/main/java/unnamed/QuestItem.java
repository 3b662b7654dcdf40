package unnamed;

import com.badlogic.gdx.utils.Array;

public final class QuestItem extends QuestText
{
	public Condition2 visibleCondition;
	public Condition2 todoCondition;
	public Condition2 doneCondition;
	public Array conditionBlocks;
	public Array hints;
	public int itemId;
	public int parentId;
	public int sequence;
	
	public QuestItem(final String questText, final String visibleRule, final String todoRule, final String doneRule, final int questId, final int parentQuest, final String key, final String iconRef, final int iconColor)
	{
		super(45, questText, key, iconRef, iconColor);
		// A rule exactly equal to "ALWAYS" becomes the single ALWAYS term; otherwise "ANDAND"
		// selects 2000 and "OROR" selects 2001, OROR winning when both appear. "A EQUALS 1 OROR B
		// EQUALS 2" yields two terms joined by 2001.
		int operator = -1;
		if (visibleRule.equals("ALWAYS")) visibleCondition = new Condition2("ALWAYS", -1);
		else
		{
			if (visibleRule.indexOf("ANDAND") >= 0) operator = 2000;
			if (visibleRule.indexOf("OROR") >= 0) operator = 2001;
			visibleCondition = new Condition2(visibleRule, operator);
		}
		if (todoRule.equals("ALWAYS")) todoCondition = new Condition2("ALWAYS", operator);
		else
		{
			if (todoRule.indexOf("ANDAND") >= 0) operator = 2000;
			if (todoRule.indexOf("OROR") >= 0) operator = 2001;
			todoCondition = new Condition2(todoRule, operator);
		}
		if (doneRule.equals("ALWAYS")) doneCondition = new Condition2("ALWAYS", operator);
		else
		{
			if (doneRule.indexOf("ANDAND") >= 0) operator = 2000;
			if (doneRule.indexOf("OROR") >= 0) operator = 2001;
			doneCondition = new Condition2(doneRule, operator);
		}
		conditionBlocks = new Array();
		hints = new Array();
		itemId = questId;
		parentId = parentQuest;
	}
}
