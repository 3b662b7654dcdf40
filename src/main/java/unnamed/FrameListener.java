/*
 * Passes every event to FrameAnimation2.onChildComplete; it is attached to child clips'
 * "complete".
 */
package unnamed;

final class FrameListener
		implements EventListener {

	 final FrameAnimation2 frameAnimation;

	 FrameListener(final FrameAnimation2 max) {
			this.frameAnimation = max;
	 }

	 @Override
	 public final void handle(Event event) {
			this.frameAnimation.onChildComplete();
	 }

}
