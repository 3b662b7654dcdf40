/*
 * Casts each event to a key event and passes it to the host's hole-releasing step.
 */
package unnamed;

final class FluteTouchUpListener implements EventListener {
	final FluteNoseInterface host;

	FluteTouchUpListener(FluteNoseInterface host) {
		this.host = host;
	}

	@Override
	public final void handle(Event event) {
		host.handleTouchUp((KeyEvent)event);
	}
}
