/*
 * Passes every received event to the dispatcher's onAnimationEvent as an AnimationEvent; any other
 * event type throws ClassCastException.
 */
package unnamed;

final class ActionEventForwarder implements Listener {
	final EventDispatcher owner;
	
	ActionEventForwarder(final EventDispatcher owner) {
		this.owner = owner;
	}

	@Override
	public final void handle(GameEvent e) {
		owner.onAnimationEvent((AnimationEvent)e);		
	}
}
