/*
 * Passes every event to AnimationController.onReachedEnd; the controller registers it for
 * "animationReachedEnd" in play and in the loop branch.
 */
package unnamed;

final class EndListener
		implements EventListener {

	 final AnimationController controller;

	 EndListener(final AnimationController max) {
			this.controller = max;
	 }

	 @Override
	 public final void handle(Event event) {
			this.controller.onReachedEnd();
	 }
}
