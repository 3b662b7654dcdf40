/*
 * A string-keyed map of arbitrary values with typed getters and setters. The getters accept either
 * the boxed type or any value whose toString parses to it. getDifferenceDictionary compares two
 * dictionaries by key, class and string form.
 */
package com.seldevan.util;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class KeyValueDictionary implements Serializable
{
	private static final long serialVersionUID = -8215022769735483540L;
	
	/**
	 * getMap, keySet and entrySet expose this map directly, so changes made through them alter the
	 * dictionary.
	 */
	final HashMap<String,Object> map = new HashMap<String,Object>();
	
	public KeyValueDictionary() { }
	
	// This is a copy constructor, and not a clone
	public KeyValueDictionary(KeyValueDictionary _dictionary)
	{
		set( _dictionary );
	}
	
	public HashMap<String,Object> getMap()
	{
		return map;
	}
	
	public int size()
	{
		return map.size();
	}
	
	public Set<String> keySet()
	{
		return map.keySet();
	}
	
	public Set<Map.Entry<String, Object>> entrySet()
	{
		return map.entrySet();
	}
	
	public Object get( String _key )
	{
		return map.get( _key );
	}
	
	public void set( String _key, Object _value )
	{
		map.put( _key, _value );
	}
	
	public void set( KeyValueDictionary _dictionary )
	{
		// Copies entries by reference and overwrites keys already present; keys absent from the
		// argument are kept.
		map.putAll( _dictionary.map );
	}
	
	public String getString( String _key )
	{
		// A non-string value comes back as its toString, and a missing key as null.
		Object value = map.get( _key );
		if ( value != null )
		{
			if ( value instanceof String )
				value = (String) value;
			else
				value = value.toString();
		}
		else
			value = null;
		return (String) value;
	}
	
	public void setString( String _key, String _value )
	{
		map.put( _key, _value );
	}
	
	public boolean getBoolean( String _key )
	{
		Object value = map.get( _key );
		// A stored string "true" gives true; any other text, such as "yes", gives false.
		return (value instanceof Boolean) ?
			(Boolean) value : Boolean.valueOf( value.toString() );
	}
	
	public void setBoolean(String key, boolean value)
	{
		map.put( key, Boolean.valueOf( value ) );
	}
	
	public int getInt( String _key )
	{
		Object value = map.get( _key );
		// Stored text like "42" is parsed, so a non-numeric string throws NumberFormatException.
		return (value instanceof Integer) ?
			(Integer) value : Integer.valueOf( value.toString() );
	}
	
	public void setInt( String _key, int _value )
	{
		map.put( _key, Integer.valueOf( _value ) );
	}
	
	public long getLong( String _key )
	{
		Object value = map.get( _key );
		return (value instanceof Long) ?
			(Long) value : Long.valueOf( value.toString() );
	}
	
	public void setLong( String _key, long _value )
	{
		map.put( _key, Long.valueOf( _value ) );
	}
	
	public void clear()
	{
		map.clear();
	}
	
	/**
	 * Returns entries of this dictionary that are missing from _dict or differ there; keys found
	 * only in _dict are not reported.
	 */
	public KeyValueDictionary getDifferenceDictionary( KeyValueDictionary _dict )
	{
		KeyValueDictionary differDictionary = new KeyValueDictionary();
		
		Iterator<Map.Entry<String, Object>> it = entrySet().iterator();
		while ( it.hasNext() )
		{
			Map.Entry<String, Object> entry = it.next();
			String key = entry.getKey();
			Object value = entry.getValue();
			
			Object otherValue = _dict.get( key );
			boolean differ = false;
			if ( otherValue == null )
			{
				differ = true;
			}
			else
			if ( value.getClass() != otherValue.getClass() )
			{
				differ = true;
			}
			else
			{
				// Same-class values are compared by string form rather than by equals.
				String valueStr = value.toString();
				String otherValueStr = otherValue.toString();
				if ( !valueStr.equals( otherValueStr ) )
				{
					differ = true;
				}
			}
			if ( differ )
			{
				differDictionary.set( key, value );
			}
		}
		return differDictionary;
	}
}
