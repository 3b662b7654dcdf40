package unnamed;

/**
 * Calls {@link CharacterActor#onIdle()} for each event.
 */
final class IdleListener implements EventListener {
	/**
	 * Set once when CharacterActor initializes its listener fields.
	 */
	final CharacterActor host;
	
	IdleListener( CharacterActor host ) {
		this.host = host;
	}

	@Override
	public final void handle( Event _e ) {
		host.onIdle();
	}
}
