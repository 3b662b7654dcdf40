/*
 * A named text item that can be shown or hidden, with a 2D position that starts at the origin.
 */
package unnamed;

import com.badlogic.gdx.math.Vector2;

public class Element extends Named
{
	public float scale;
	public String text;
	public Vector2 position;
	public boolean visible;

	public Element(String pName, String pText, boolean pVisible)
	{
		super(pName);
		text = pText;
		position = new Vector2(0, 0);
		visible = pVisible;
	}

	public final void setPosition(int xPos, int yPos)
	{
		if (position != null)
			position = null;
		// A fresh Vector2 replaces the old one, so code still holding the previous vector keeps
		// the old coordinates.
		position = new Vector2(xPos, yPos);
	}

	public final void setText(String pText)
	{
		if (text != null)
			text = null;
		text = pText;
	}
}
