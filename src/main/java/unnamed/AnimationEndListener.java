/*
 * Forwards every event, unread, to the owning character's onAnimationReachedEnd, which removes
 * this listener and clears the pending animation.
 */
package unnamed;

/**
 * Calls {@link CharacterActor#onAnimationReachedEnd()} for each event.
 */
final class AnimationEndListener implements EventListener {
	final CharacterActor host;
	
	AnimationEndListener( CharacterActor host ) {
		this.host = host;
	}

	@Override
	public final void handle( Event _e ) {
		host.onAnimationReachedEnd();
	}
}
