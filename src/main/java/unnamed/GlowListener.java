package unnamed;

/**
 * Passes each event on to {@link CharacterActor#onGlow(NamedEvent)}.
 */
final class GlowListener implements EventListener {
	final CharacterActor host;
	
	GlowListener( CharacterActor host ) {
		this.host = host;
	}

	@Override
	public final void handle( Event _e ) {
		// Throws ClassCastException if the event is not a NamedEvent.
		host.onGlow((NamedEvent)_e);
	}
}
