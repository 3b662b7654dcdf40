/*
 * Answers any event by returning to the menu; the event and host go unread.
 */
package unnamed;

final class FluteBackListener implements EventListener {
	final FluteNoseInterface host;

	FluteBackListener(FluteNoseInterface host) {
		this.host = host;
	}

	@Override
	public final void handle(Event event) {
		FluteNoseInterface.returnToMenu();
	}
}
