/*
 * An Element carrying a target string; the no-argument form leaves name, text and target null and
 * the link hidden.
 */
package unnamed;

public final class Link extends Element
{
	public String target;

	public Link()
	{
		this(null, null, false, null);
	}

	public Link(String pName, String pText, boolean pVisible, String pTarget)
	{
		super(pName, pText, pVisible);
		target = pTarget;
	}
}
