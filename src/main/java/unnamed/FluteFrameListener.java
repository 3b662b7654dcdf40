/*
 * Forwards each event to the host's frame step, which counts a few frames before playing the note.
 */
package unnamed;

final class FluteFrameListener implements EventListener {
	final FluteNoseInterface host;

	FluteFrameListener(FluteNoseInterface host) {
		this.host = host;
	}

	@Override
	public final void handle(Event event) {
		host.onFrame();
	}
}
