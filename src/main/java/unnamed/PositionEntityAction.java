/*
 * Script step that moves one entity to a fixed position in the current scene and finishes on its
 * first successful check. The position is stored unscaled and multiplied by the UI scale only when
 * applied. For the ids CH_00 and CH_01 the scene's player is moved; for any other id the matching
 * scene object is moved, and its unscaled position, current frame, direction and alpha are written
 * to the location's sheet in GameState. Both branches end by having the scene refresh the walker
 * position.
 */
package unnamed;

import com.badlogic.gdx.math.Vector2;

public final class PositionEntityAction extends SteppedTask
{
    public String entityId;
    public Vector2 position;

    public PositionEntityAction(String entityId, int x, int y)
    {
        this.entityId = entityId;
        this.position = new Vector2(x, y);
    }
    
    @Override
    public final boolean isComplete()
    {
        LocationScreen currentScene = GameController.getInstance().currentScene;
        
        // Without a scene the step returns false and does not call finishStep.
        if (currentScene == null)
            return false;

        // If they attempted to move the walker, then just move the walker.
        if (this.entityId.equals("CH_00")
            || this.entityId.equals("CH_01"))
        {
            BaseCharacter character = GameController.getInstance().currentScene.player;
            // Positions are kept unscaled; e.g. (100, 50) with uiScale 2 puts the player at (200,
            // 100).
            character.setX(position.x * MainGame.getInstance().uiScale);
            character.setY(position.y * MainGame.getInstance().uiScale);
            currentScene.updateWalkerPosition();
        }
        else
        {
        	// Else move the object and save their data.
            CharacterActor character = (CharacterActor) currentScene.findObject(entityId);
            // An id that finds no object moves nothing, yet the step still finishes below.
            if (character != null)
            {
                character.setX(position.x * MainGame.getInstance().uiScale);
                character.setY(position.y * MainGame.getInstance().uiScale);
                
                // Save their new position to their sheet...
                GameState.getInstance().getSheet(currentScene.locationId)
                        .setEntityPosition(
                        		character.name, 
                                new Vector2(position.x, position.y),
                                "MG",
                                character.getAnimHandler().getCurrentFrame(),
                                character.getDirection());
                
                // ...and save their alpha data.
                EntityData oldData = GameState.getInstance().getSheet(currentScene.locationId).getEntity(character.name);
                oldData.alpha = character.alpha;
                currentScene.updateWalkerPosition();
            }
        }
        this.finishStep();
        return true;
    }

	@Override
	public final void clearEvents() 
	{
		this.entityId = null;
		this.position = null;
        super.clearEvents();
	}
}
