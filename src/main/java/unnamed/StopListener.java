/*
 * Passes every event to AnimationController.onStopped; showSlot registers it for
 * "animationStopped".
 */
package unnamed;

final class StopListener
		implements EventListener {

	 final AnimationController controller;

	 StopListener(final AnimationController max) {
			this.controller = max;
	 }

	 @Override
	 public final void handle(Event event) {
			this.controller.onStopped();
	 }

}
