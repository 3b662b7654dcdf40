package unnamed;

/**
 * Calls {@link CharacterActor#onEnterFrame()} for each event.
 */
final class EnterFrameListener implements EventListener {
	/**
	 * Set once when CharacterActor initializes its listener fields.
	 */
	final CharacterActor host;
	
	EnterFrameListener( CharacterActor host ) {
		this.host = host;
	}

	@Override
	public final void handle( Event _e ) {
		host.onEnterFrame();
	}
}
