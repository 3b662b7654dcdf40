/*
 * Forwards any handled event to the owning AnimationPlayer's stop(), which ends a play-once run.
 */
package unnamed;

final class AnimationCompleteListener implements EventListener {
	final AnimationPlayer owner;

	AnimationCompleteListener(AnimationPlayer owner) {
		this.owner = owner;
	}

	@Override
	public final void handle(Event event) {
		owner.stop();
	}
}
