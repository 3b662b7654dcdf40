/*
 * Passes every event it receives to ClipGroup.onSubComplete; the group attaches it to its first
 * clip's "complete".
 */
package unnamed;

final class ClipGroupListener
		implements EventListener {

	 final ClipGroup clipGroup;

	 ClipGroupListener(final ClipGroup max) {
			this.clipGroup = max;
	 }

	 @Override
	 public final void handle(Event event) {
			this.clipGroup.onSubComplete();
	 }

}
