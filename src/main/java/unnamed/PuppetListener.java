/*
 * Passes every event to PuppetAnimation.onClipComplete; it is attached to clips'
 * "puppetClipComplete".
 */
package unnamed;

final class PuppetListener
		implements EventListener {

	 final PuppetAnimation animation;

	 PuppetListener(final PuppetAnimation max) {
			this.animation = max;
	 }

	 @Override
	 public final void handle(Event event) {
			this.animation.onClipComplete();
	 }

}
