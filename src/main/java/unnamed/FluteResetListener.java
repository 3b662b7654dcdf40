/*
 * Sends any event to the empty static reset step; the event and host go unread.
 */
package unnamed;

final class FluteResetListener implements EventListener {
	final FluteNoseInterface host;

	FluteResetListener(FluteNoseInterface host) {
		this.host = host;
	}

	@Override
	public final void handle(Event event) {
		FluteNoseInterface.onReset();
	}
}
