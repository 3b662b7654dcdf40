/*
 * Forwards every event, unread, to the owning character's onAnimHandlerEnd, which unregisters this
 * listener from its animation handler.
 */
package unnamed;

/**
 * Calls {@link CharacterActor#onAnimHandlerEnd()} for each event.
 */
final class AnimHandlerEndListener implements EventListener {
	final CharacterActor host;
	
	AnimHandlerEndListener( CharacterActor host ) {
		this.host = host;
	}

	@Override
	public final void handle( Event _e ) {
		host.onAnimHandlerEnd();
	}
}
