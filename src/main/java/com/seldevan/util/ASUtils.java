/*
 * String helpers for splitting on a literal delimiter, dropping a last character and lenient
 * integer parsing, which also backs reading integer XML attributes.
 */
package com.seldevan.util;

import com.badlogic.gdx.utils.XmlReader;

import java.util.regex.Pattern;

public final class ASUtils
{
	public static String[] split( String _string, String _delimiter )
	{
		// Quoting makes delimiters such as "." or "|" match literally rather than as regular
		// expressions.
		String[] result = _string.split( Pattern.quote( _delimiter ) );
		// When the input holds only delimiters, e.g. split(",", ","), the input itself comes back
		// as the single element.
		if ( result.length == 0 )
		{
			result = new String[1];
			result[0] = _string;
		}
		return result;
	}
	
	public static String removeLastChar( String _string )
	{
		int e = _string.length() - 1;
		// Strings of length 0 or 1 both give "".
		if ( e <= 0 )
			return "";
		return _string.substring( 0, e );
	}
	
	public static int parseInt( String _string )
	{
		int getVal;
		try
		{
			getVal = Integer.parseInt( _string );
		}
		catch ( Exception _exception )
		{
			// Falls back when integer parsing fails: " 12 " gives 12, "3.7" is truncated to 3, and
			// "abc" leaves 0.
			double getValDouble = 0;
			String s = _string.trim();
			try
			{
				getValDouble = Double.parseDouble( s );
			}
			catch ( Exception e )
			{
				
			}
			getVal = (int) getValDouble;
		}
		return getVal;
	}
	
	
	public static int getIntAttribute( XmlReader.Element _element, String _name )
	{
		return parseInt( _element.getAttribute( _name ) );
	}
}
