/*
 * Base type for named items: a name, possibly null, and a tag that starts at 4242.
 */
package unnamed;

public class Named
{
	public String name;
	public int tag;

	public Named()
	{
		this(null);
	}

	public Named(String pName)
	{
		name = pName;
		tag = 4242;
	}
}
