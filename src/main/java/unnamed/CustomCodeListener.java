/*
 * Passes every event it receives to its CustomCodeStep's onCustomCodeFinished and ignores the
 * event.
 */
package unnamed;

final class CustomCodeListener implements EventListener {
	final CustomCodeStep owner;

	CustomCodeListener(CustomCodeStep customCodeStep) {
		owner = customCodeStep;
	}

	@Override
	public final void onEvent(Event e) {
		owner.onCustomCodeFinished();
	}

}
