/*
 * Small string helpers used by GameState's expression parsing and for reading numeric XML
 * attributes.
 */
package unnamed;

import com.badlogic.gdx.utils.XmlReader.Element;

import java.util.regex.Pattern;

public final class TextUtils
{
	public static int getIntAttribute(Element element, String attributename)
	{
		// Parses as a double and then truncates, so "3.7" gives 3; non-numeric text throws
		// NumberFormatException.
		return (int)Double.parseDouble(element.getAttribute(attributename));
	}

	public static String dropLastChar(String str)
	{
		int lastchar = str.length() - 1;
		// A string of one character or none gives "", e.g. "ab" gives "a".
		return lastchar <= 0 ? "" : str.substring(0, lastchar);
	}

	public static String[] split(String str, String delim)
	{
		// The delimiter is matched literally and trailing empty parts are dropped; when nothing is
		// left, e.g. "--" split on "-", the original string is returned as the only element.
		String[] ret = str.split(Pattern.quote(delim));
		if (ret.length == 0)
			ret = new String[]{str};
		return ret;
	}

	public static int parseNumber(String num)
	{
		// Strips everything but digits, '-' and 'x' before parsing, e.g. "a12b" gives 12; an 'x'
		// that remains makes parsing throw.
		return Integer.valueOf(num.replaceAll("[^x0-9-]",""));

	}
}
