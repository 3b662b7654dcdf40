/*
 * Sets up a character that registers no animations: it starts with readyToTalk true and mode 2,
 * places offset and position2 at the same scaled point (1750, 390), and leaves the glow,
 * animation-end and clear hooks empty.
 */
package unnamed;

import com.badlogic.gdx.math.Vector2;

public final class Character24Actor extends CharacterActor {

    public Character24Actor(
            final LocationAtlasManager atlasManager
    ) {
        super("CH_24");
        this.atlas = atlasManager;

        // configure animation handler
        this.animHandler = new AnimationController(12);

        // char ready to talk
        this.readyToTalk = true;

        this.mode = 2;

        this.offset = new Vector2(Math.round(1750 * MainGame.getInstance().uiScale), Math.round(390 * MainGame.getInstance().uiScale));
        this.position2 = new Vector2(Math.round(1750 * MainGame.getInstance().uiScale), Math.round(390 * MainGame.getInstance().uiScale));
    }

    @Override
    public final void onGlow(
            final NamedEvent event
    ) { }

    @Override
    public final void onAnimationEnd() { }

    @Override
    public final void setReadyToTalk() {
        // With no transition to play, every call dispatches characterIsReadyToTalk at once.
        dispatch(new Event("characterIsReadyToTalk", true));
    }

    @Override
    public final void clearReadyToTalk() { }
}
