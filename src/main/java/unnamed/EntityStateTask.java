/*
 * Applies a one-shot state change to a named entity, then finishes the step in the same call. The
 * mode and action codes choose what happens. Action 3 works on a character in the live scene.
 * Action 4 works on an overlay, either in the live scene or in the stored sheet of another
 * location. Mode 1 writes a final setScene flag of false and mode 2 writes true. With no current
 * scene nothing happens, and isComplete returns false without finishing.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;

public final class EntityStateTask extends SteppedTask
{
    private static final String DEFAULT_LAYER = "MG";
    private final int mode;
    private final int action;
    private String group;
    private String entityName;

    /**
     * A null or empty group falls back to DEFAULT_LAYER, so every later setBlock or setScene call
     * gets a non-empty layer.
     */
    public EntityStateTask(String entity, int mode, int action, String group)
    {
        this.entityName = entity;
        this.mode = mode;
        this.action = action;

        if(group != null && !group.isEmpty())
        {
            this.group = group;
        }
        else
        {
            this.group = DEFAULT_LAYER;
        }
    }

    @Override
    public final boolean isComplete()
    {
        boolean result = false;
        final BaseChapterScene scene = Game.getInstance().currentScene;

        if(scene != null)
        {
            // chapterCode is derived before the switch for every mode, so every entityName must
            // have a part after an underscore. For example, "AB_12.x" gives "12", which action 4
            // turns into "LS12".
            final String[] split;
            String chapterCode;

            split = StringHelper.split(entityName, "_");
            chapterCode = StringHelper.split(split[1], ".")[0];

            switch (mode)
            {
                case 1:
                    switch (action)
                    {
                        case 3:
                            // findObject's result is cast to CharacterActor, so the entity must be
                            // one.
                            scene.showCharacterAt((CharacterActor) scene.findObject(entityName), group);
                            break;

                        case 4:
                            final String scene2Name = "LS" + chapterCode;

                            // If the chapter's location is the scene now shown, the live overlay
                            // is refreshed; otherwise only that location's stored sheet is edited.
                            if(scene2Name.equals(scene.locationId))
                            {
                                scene.refreshOverlayState(entityName);
                            }
                            else
                            {
                                GameStateStore store = GameState.getInstance().getSheet(scene2Name);
                                Link block = store.getOrCreateScene(entityName);
                                if(block != null)
                                {
                                    // This rewrites the stored record with its own position, state
                                    // and target, changing only the final flag, to false.
                                    store.setScene(entityName, new Vector2(block.position.x, block.position.y), block.state, block.target, false);
                                }
                                else
                                {
                                    // When getOrCreateScene gives no record, an error is logged
                                    // and a record at the origin with DEFAULT_LAYER and target
                                    // "DUMMY" is written.
                                    Gdx.app.error(getClass().getName(), "CAUTION: UNSTABLE! IF THERE'S NO STATE YET - DUMMY DATA WILL GET INTO MEMORY!");
                                    store.setScene(entityName, new Vector2(0, 0), DEFAULT_LAYER, "DUMMY", false);
                                }
                            }

                            break;
                        default:
                            break;
                    }
                    break;

                case 2:
                    switch (action)
                    {
                        case 3:
                            // The character is made visible before its state is read. Its
                            // position, the task's group, its current animation and its facing are
                            // then saved under the current location.
                            scene.findObject(entityName).setVisible(true);
                            CharacterActor character = (CharacterActor) scene.findObject(entityName);
                            GameState.getInstance().getSheet(scene.locationId).setBlock(character.name, new Vector2(character.getX(), character.getY()), group, character.getAnimHandler().getCurrentAnimation(), character.isFrontFacing());
                            // The record's scale field is filled from the character's alpha.
                            GameState.getInstance().getSheet(scene.locationId).findBlock(character.name).scale = character.alpha;
                            break;

                        case 4:
                            final String scene2Name = "LS" + chapterCode;

                            if(scene2Name.equals(scene.locationId))
                            {
                                // The live overlay is shown and its position, group, animation and
                                // facing are saved under the current location, with scale taken
                                // from alpha.
                                scene.findOverlay(entityName).setVisible(true);
                                GameObject overlay = scene.findOverlay(entityName);
                                GameState.getInstance().getSheet(scene.locationId).setScene(overlay.name, new Vector2(overlay.getX(), overlay.getY()), group, overlay.currentAnimation, overlay.isFrontFacing());
                                GameState.getInstance().getSheet(scene.locationId).getOrCreateScene(overlay.name).scale = overlay.alpha;
                            }
                            else
                            {
                                GameStateStore store = GameState.getInstance().getSheet(scene2Name);
                                Link block = store.getOrCreateScene(entityName);
                                if(block != null)
                                {
                                    // Same rewrite as mode 1, but the final flag is set to true.
                                    store.setScene(entityName, new Vector2(block.position.x, block.position.y), block.state, block.target, true);
                                }
                                else
                                {
                                    // With no stored record, a new one at the origin is written
                                    // using DEFAULT_LAYER and "startState".
                                    store.setScene(entityName, new Vector2(0,0), DEFAULT_LAYER, "startState", true);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
            // Reached for every mode and action, unknown ones included, so the step always ends
            // once a scene exists.
            finishStep();
            result = true;
        }
        return result;
    }

    @Override
    public final void clearEvents()
    {
        // Only the strings are released; mode and action are final and stay set.
        entityName = null;
        group = null;
        super.clearEvents();
    }
}
