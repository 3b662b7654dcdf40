package unnamed;

/**
 * Passes each event on to {@link CharacterActor#onTouch(FrameEvent)}.
 */
final class TouchListener2 implements EventListener {
	final CharacterActor host;
	
	TouchListener2( CharacterActor host ) {
		this.host = host;
	}

	@Override
	public final void handle( Event _e ) {
		// Throws ClassCastException if the event is not a FrameEvent.
		host.onTouch((FrameEvent)_e);
	}
}
