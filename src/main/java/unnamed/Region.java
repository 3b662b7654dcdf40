/*
 * An Element with a label and a list of named cue lists, each one a UniqueStringList.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;

public final class Region extends Element
{
	public String label;
	private Array cues;

	public Region()
	{
		this(null, null, false, null);
	}

	public Region(String pName, String pText, boolean pVisible, String pLabel)
	{
		super(pName, pText, pVisible);
		label = pLabel;
		cues = new Array();
	}

	public final UniqueStringList getCue(String name)
	{
		// Searches linearly by name; a missing cue is created and appended, so this never returns
		// null and a repeated name always maps to the same cue.
		UniqueStringList this_cue;
		for (int i = 0; i < cues.size; i++)
			if ((this_cue = (UniqueStringList)cues.get(i)).name.equals(name))
				return this_cue;
		this_cue = new UniqueStringList(name);
		cues.add(this_cue);
		return this_cue;
	}
}
