/*
 * Forwards each event it gets to the moth's updateSway, casting it to FrameEvent, so it fits only
 * frame events.
 */
package unnamed;

final class MothEventListener implements EventListener {
    final MothController mothController;

    MothEventListener(MothController mothController) {
        this.mothController = mothController;
    }

    @Override
	public final void handle(Event event) {
		mothController.updateSway((FrameEvent) event);
	}
}
