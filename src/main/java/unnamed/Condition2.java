/*
 * Turns a textual rule into an Array of Condition terms plus a combining operator: 2000 splits the
 * source on "ANDAND", 2001 on "OROR", and any other value keeps the whole source as one term.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;

public final class Condition2
{
	public Array terms;
	public int operator;
	
	public Condition2(String source, final int optype)
	{
		operator = optype;
		switch (operator)
		{
			
			case 2000:
				terms = parseTerms(TextUtils.split(source, "ANDAND"));
				break;
			case 2001:
				terms = parseTerms(TextUtils.split(source, "OROR"));
				break;
			default:
				terms = parseTerms(new String[] { source });
		}
	}
	
	private static Array parseTerms(final String[] parts)
	{
		Array result = new Array();
		int i = 0;
		for (int n = parts.length; i < n; ++i)
		{
			String part = parts[i];
			// One leading and one trailing space are removed first, so " A EQUALS B " becomes "A
			// EQUALS B".
			if (part.charAt(0) == ' ')
			{
				part = part.substring(1);
			}
			if (part.charAt(part.length() - 1) == ' ')
			{
				part = part.substring(0, part.length() - 1);
			}
			// Tokens are read as name, operator word and value; extra tokens are dropped, and a
			// part with fewer than three is kept only if it is exactly "ALWAYS", which becomes
			// ALWAYS EQUALS YES.
			String[] tokens = TextUtils.split(part, " ");
			if (tokens.length < 3)
			{
				if (part.equals("ALWAYS"))
				{
					result.add(new Condition("ALWAYS", "EQUALS", "YES"));
				}
			}
			else
			{
				result.add(new Condition(tokens[0], tokens[1], tokens[2]));
			}
		}
		return result;
	}
}
