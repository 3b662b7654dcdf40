package unnamed;

import com.badlogic.gdx.math.Vector2;

/**
 * Animated character with speech and "ready to talk" handling.
 */
public class CharacterActor extends Actor2 {
	public Vector2 position2;
	public Vector2 offset;
	/** Controller that plays the character's animations. */
	public AnimationController animHandler;
	public LocationAtlasManager atlas;
	/** maxFrames: frames to wait before the pending animation starts. */
	protected int maxFrames, frameIndex, frameLimit;
	protected boolean talking;
	/** Frames counted so far towards maxFrames. */
	protected int frameCounter;
	/** Animation to play once the frame delay has passed. */
	protected String pendingAnimation;

	/** Listeners for various events. */
	protected final EventListener enterFrameListener = new EnterFrameListener(this);
	protected final EventListener animationEndListener = new AnimationEndListener(this);
	protected final EventListener animHandlerEndListener = new AnimHandlerEndListener(this);
	protected final EventListener touchListener = new TouchListener2(this);
	protected final EventListener glowListener = new GlowListener(this);
	protected final EventListener idleListener = new IdleListener(this);

	/** The mode of the character actor and whether it is ready to talk. */
	public int mode;
	public boolean readyToTalk;

	/**
	 * Creates a new character.
	 * @param _text The name of the character
	 */
	public CharacterActor( String _text ) {
		super(_text);
		scale = 1.0F;
		// The character starts in mode 1 and becomes ready to talk only through setReadyToTalk or
		// onAnimHandlerEnd.
		mode = 1;
		readyToTalk = false;
	}

	/**
	 * Called when a value changes; does nothing by default.
	 * @param _num The new value
	 * @param _isDown If the value is pressed down
	 */
	public void onValueChange( int _num, boolean _isDown ) {
	}

	/** Passes the event's value to the animation handler unless the ingame menu is open. */
	public final void onTouch( FrameEvent e )
	{
		// While the in-game menu is open, deltas are dropped rather than saved, so the animation
		// does not catch up afterwards.
		if ( !MainGame.getInstance().ingameOpen )
			animHandler.update(e.getDelta());
	}

	/** Called for glow events; does nothing by default. */
	public void onGlow( NamedEvent e )
	{
	}

	/**
	 * Makes the character say something.
	 * @param _text The text to say
	 */
	public void say( String _text ) {
		animHandler.play(_text, true);
		// When the sheet value 2003 for this name is 999, the bubble sits at the actor's position
		// with empty extra text. Otherwise the region named after the character supplies position,
		// text and flag.
		if ( GameState.getInstance().getSheet(GameController.getInstance().currentScene.locationId).getValue(2003, name) == 999 )
			GameState.getInstance().getSheet(GameController.getInstance().currentScene.locationId).showSpeech(name, new Vector2(getX(), getY()), "", _text, false);
		else
		{
			// This branch requires a region under this name, since its fields are read directly.
			Region sp = GameState.getInstance().getSheet(GameController.getInstance().currentScene.locationId).getRegion(name);
			GameState.getInstance().getSheet(GameController.getInstance().currentScene.locationId).showSpeech(name, new Vector2(sp.position.x, sp.position.y), sp.text, _text, sp.enabled);
		}
	}

	/** Disposes of the character and its resources. */
	@Override
	public void dispose()
	{
		// Children are cleared first; the null check and reset keep a second dispose from
		// disposing the handler again.
		clearSlot(0, -1, false);
		if ( animHandler != null )
		{
			animHandler.dispose();
			animHandler = null;
		}
		atlas = null;
		super.dispose();
	}	

	/**
	 * Plays an animation for the character.
	 * @param _text The name of the animation to play
	 */
	public void playAnimation( String _text) {
		animHandler.showFrame(_text);
	}	

	/**
	 * Sets the animation handler's skin.
	 * @param _text The name to pass on
	 */
	public final void queueAnimation( String _text) {
		animHandler.setSkin(_text);
	}	

	/** Gets the animation handler for the character. */
	public final AnimationController getAnimHandler() {
		return this.animHandler;
	}

	/** Hides the animation handler's frames, if there is a handler. */
	public void resetAnimation()
	{
		if ( animHandler != null )
			animHandler.hideFrames();
	}

	/** Finishes the frame of the animation currently played. */
	public void onAnimationEnd() {
		// Nothing happens when the current animation is not in the map or has no frame.
		final CompositeAnimation action = (CompositeAnimation)animHandler.animations.get(animHandler.currentAnimation);
		if ( action != null && action.frame != null )
			action.frame.finish();
	}	

	/** Counts frames and, after the delay, starts the pending animation. */
	public final void onEnterFrame() {
		// With maxFrames 3, the pending animation starts on the fourth event after the counter was
		// reset; with 0 it starts on the first.
		if ( !MainGame.getInstance().ingameOpen ) {
			if ( frameCounter < maxFrames )
				frameCounter++;
			else {
				frameCounter = 0;
				// If the handler has reached its end, only the counter resets and the wait starts
				// over with the listener still attached.
				if ( !animHandler.reachedEnd ) {
					// The listener is removed before playing so the delay runs once; the end
					// listener then finishes in onAnimationReachedEnd.
					removeListener("enterFrame", enterFrameListener);
					maxFrames = 0;
					animHandler.play(pendingAnimation, false);
					addListener("animationReachedEnd", animationEndListener);
				}
			}
		}
	}

	/** Cleans up after the pending animation has reached its end. */
	final void onAnimationReachedEnd() {
		// Removes itself first, so each pending animation is finished at most once.
		removeListener("animationReachedEnd", animationEndListener);
		if ( pendingAnimation != null )
			animHandler.resetState(pendingAnimation);
		talking = false;
		pendingAnimation = null;
		// The hook runs after the state is cleared, so subclasses see talking false and no pending
		// animation.
		onAnimationFinished();
	}

	/** Called when an animation is finished. */
	public void onAnimationFinished()
	{
	}
	
	/** Sets the character to be ready to talk. */
	public void setReadyToTalk() {
		readyToTalk = true;
		// The flag is set before the event fires, so listeners already see readyToTalk true.
		fireEvent(new Event("characterIsReadyToTalk", true));
	}

	/** Clears the ready to talk state. */
	public void clearReadyToTalk() {
		// Fires no event, unlike setReadyToTalk.
		readyToTalk = false;
	}

	/** Stops listening to the animation handler and sets the character ready to talk. */
	public final void onAnimHandlerEnd()
	{
		// Detaches after the first end event, then does the same as setReadyToTalk.
		animHandler.removeListener("animHandlerAnimREnd", animHandlerEndListener);
		readyToTalk = true;
		fireEvent(new Event("characterIsReadyToTalk", true));
	}

	/** Hook for subclasses; does nothing by default. */
	public void onIdle()
	{
	}
}
