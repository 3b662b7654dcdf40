/*
 * Casts each event to a key event and passes it to the host's hole-covering step.
 */
package unnamed;

final class FluteTouchDownListener implements EventListener {
	final FluteNoseInterface host;

	FluteTouchDownListener(FluteNoseInterface host) {
		this.host = host;
	}

	@Override
	public final void handle(Event event) {
		host.handleTouchDown((KeyEvent)event);
	}
}
