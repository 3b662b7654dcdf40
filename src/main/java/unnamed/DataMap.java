/*
 * A serializable, string-keyed wrapper around a raw HashMap, with typed reads that convert stored
 * values when they are read.
 */
package unnamed;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Set;

public final class DataMap implements Serializable
{
	final HashMap map = new HashMap();
	
	public final Object get(String key)
	{
		return this.map.get(key);
	}
	
	public final HashMap getMap()
	{
		// Returns the live map, so changes made through it show up in this DataMap.
		return this.map;

	}
	
	public final void putInt(String key,int value)
	{
		this.map.put(key, value);
		
	}
	
	public final void put(String key, Object element)
	{
		this.map.put(key, element);
	}
	
	public final int size()
	{
		return this.map.size();
	}
	
	public final String getString(String key)
	{
		Object ret;
		// A missing key gives null, and a value that is not a String comes back through toString,
		// so a stored Integer 7 reads as "7".
		return (ret=map.get(key)) != null ? (ret instanceof String ? (String)ret : ret.toString()) : null;
	}

	public final int getInt(String key)
	{
		Object result = map.get(key);
		// An Integer is unboxed and anything else is parsed from its text, e.g. "42" gives 42; a
		// missing key makes toString throw NullPointerException, and non-numeric text throws
		// NumberFormatException.
		return result instanceof Integer ? (int)(Integer)result : Integer.valueOf(result.toString()).intValue();
	}

	/**
	 * @return all keys of the dataset.
	 */
	public final Set keys()
	{
		return this.map.keySet();
	}
	
	public final void clear()
	{
		this.map.clear();
	}
	
}
