/*
 * A named Array of strings that adds an entry only when no equal entry is already present.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;

public final class UniqueStringList extends Named
{
	public Array items;

	public UniqueStringList()
	{
		this(null);
	}

	public UniqueStringList(String name)
	{
		super(name);
		items = new Array();
	}

	public final boolean addUnique(String element)
	{
		boolean result = false;
		String item;
		for (int i = 0; i < items.size; i++)
		{
			// On a duplicate, compared with equals, this returns false and changes nothing.
			if ((item = (String)items.get(i)).equals(element))
				return result;
		}
		// The tag moves from 4242 to 4343 once anything has been added.
		this.tag = 4343;
		items.add(element);
		result = true;
		return result;
	}

	public final boolean contains(String element)
	{
		boolean elm_exists = false;
		for (int i = 0; i < items.size; i++)
		{
			String _tmp;
			if ((_tmp = (String)items.get(i)).equals(element))
			{
				elm_exists = true;
				break;
			}
		}
		return elm_exists;
	}
}
