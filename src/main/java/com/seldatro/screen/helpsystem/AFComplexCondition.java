package com.seldatro.screen.helpsystem;

import com.badlogic.gdx.utils.Array;
import com.seldevan.util.ASUtils;
import com.seldatro.helpsystem.AFCondition;

/**
 * A list of conditions joined by a single operator: 2000 is AND, 2001 is OR. Any other value
 * treats the whole string as one condition.
 */
public final class AFComplexCondition 
{
	public Array<AFCondition> conditionParameters;
	public int conditionOperator;
	
	
	public AFComplexCondition(final String gCondString, final int gOp)
	{
		conditionOperator = gOp;
		
		switch(conditionOperator)
		{
			case 2000:	// binary AND operator
				// For example "A EQUALS B ANDAND C EQUALS D" gives two parts. The spaces around
				// the separator are trimmed below.
				conditionParameters = createConditionObjects(ASUtils.split(gCondString, "ANDAND"));
				break;
			
			case 2001:	// binary OR operator
				conditionParameters = createConditionObjects(ASUtils.split(gCondString, "OROR"));
				break;
				
			default:
				// No condition Operator found -> THERE SHOULD BE ONLY ONE PARAMETER IN GIVEN STRING!
				conditionParameters = createConditionObjects(new String[] {gCondString});
				break;
		}
	}
	
	
	/**
	 * Creates an Array of Conditionobjects of the Conditionparameters given
	 * in "gStringArray". gStringArray must not longer be used, because the Array with
	 * the conditions can be retrieved via the property "conditionParameters" of the
	 * initialized class.
	 * @param	gStringArray	The single condition strings.
	 * @return	The created condition objects.
	 */
	private static Array<AFCondition> createConditionObjects(final String[] gStringArray)
	{
		final Array<AFCondition> condArray = new Array<AFCondition>();
				
		for (int i = 0; i < gStringArray.length; i++)
		{
			String tempString = gStringArray[i];
			
			// Remove whitespace at beginning of string, if needed:
			
			if (tempString.charAt(0) == ' ')
				tempString = tempString.substring(1);
			
			// Check for trailing whitespace too:
			
			if (tempString.charAt(tempString.length()-1) == ' ')
				tempString = tempString.substring(0, tempString.length()-1);
			
			String[] paramArray;
			// Each condition has the form "paramA op paramB". Tokens beyond the third are ignored.
			paramArray = ASUtils.split(tempString, " ");
			
			// At this stage we check that there should at least be three parameters for the given condition:
			
			if (paramArray.length < 3)
			{
				// If we have an "ALWAYS" keyword, the array has just one field. If not, we have an erroneous string:
				
				if (tempString.equals("ALWAYS"))
				{
					// We can create a condition object:
					
					final AFCondition tempCondition = new AFCondition("ALWAYS", "EQUALS", "YES");
					condArray.add(tempCondition);
				}
			}
			else
			{
				// Add an extra condition to the Array:
			
				final AFCondition tempCondition = new AFCondition(paramArray[0], paramArray[1], paramArray[2]);
				condArray.add(tempCondition);
			}
		}

		return condArray;
	}
}
