/*
 * Parses one conditional block header of the form NAME:RULE: IF, ELSE IF and ELSE set blockType
 * 55, 56 and 57 (other names leave 0), and the text after the first colon becomes the rule; with
 * no colon the rule is ALWAYS.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;

public final class QuestBlock
{
	public String condition;
	public Condition2 rule;
	public int blockType;
	public boolean hasChildren;
	public Array childBlocks = new Array();
	public Array items = new Array();
	QuestBlock parent = null;
	
	public QuestBlock(final String cond)
	{
		condition = cond;
		String[] result = TextUtils.split(condition, ":");
		String blockname;
		if (result.length > 1)
			blockname = result[0];
		else
			blockname = condition;
		if (blockname.equals("IF"))
		{
			blockType = 55;
		}
		else if (blockname.equals("ELSE IF"))
		{
			blockType = 56;
		}
		else if (blockname.equals("ELSE"))
		{
			blockType = 57;
		}
		if (result.length > 1)
		{
			condition = result[1];
			int operator = -1;
			// OROR is tested after ANDAND, so a rule containing both uses 2001.
			if (condition.indexOf("ANDAND") >= 0) operator = 2000;
			if (condition.indexOf("OROR") >= 0) operator = 2001;
			rule = new Condition2(condition, operator);
		}
		else
		{
			rule = new Condition2("ALWAYS", -1);
		}
	}
}
