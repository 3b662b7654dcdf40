/*
 * Tells its controller that feedback was removed; the event's own contents are ignored.
 */
package unnamed;

final class FeedbackRemovedListener2 implements EventListener {
	final GameObjectController owner;

	FeedbackRemovedListener2(final GameObjectController owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onEvent(final Event e) {
		owner.onFeedbackRemoved();
	}
}
