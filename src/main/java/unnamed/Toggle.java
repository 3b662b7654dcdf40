/*
 * A named item with an on/off flag, off and unnamed by default.
 */
package unnamed;

public final class Toggle extends Named
{
	public boolean enabled;

	public Toggle()
	{
		this(null, false);
	}

	public Toggle(String name, boolean pEnabled)
	{
		super(name);
		enabled = pEnabled;
	}
}
