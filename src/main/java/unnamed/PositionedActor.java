/*
 * Creates an actor with a fresh animation controller built with 12, whose offset and position2
 * both start at the given position scaled by uiScale.
 */
package unnamed;

import com.badlogic.gdx.math.Vector2;

public final class PositionedActor extends CharacterActor
{
	public PositionedActor(String name, Vector2 position)
	{
		super(name);
		this.animHandler = new AnimationController(12);
		// Each coordinate is scaled and rounded separately; for example, x of 10.4 with uiScale 2
		// gives 20.8, stored as 21. Two separate vectors keep offset and position2 independent.
		this.offset = new Vector2(Math.round(position.x * MainGame.getInstance().uiScale), Math.round(position.y * MainGame.getInstance().uiScale));
		this.position2 = new Vector2(Math.round(position.x * MainGame.getInstance().uiScale), Math.round(position.y * MainGame.getInstance().uiScale));
	}
}
