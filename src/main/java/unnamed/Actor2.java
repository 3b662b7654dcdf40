/*
 * Named base actor that starts untouchable at scale 1 at the origin; dispose clears its slots and
 * references, then runs the parent's dispose.
 */
package unnamed;

import com.badlogic.gdx.math.Vector2;

/**
 * Named actor with a scale and a position.
 */
public class Actor2 extends ActionGroup
{
	public String name;
	public float alpha;
	public float scale;
	public Vector2 position;

	public Actor2( String _name )
	{
		name = _name;
		touchable = false;
		scale = 1f;
		position = new Vector2(0f, 0f);
	}

	@Override
	public void dispose()
	{
		clearSlot(0, -1, false);
		name = null;
		position = null;
		super.dispose();
	}
}
