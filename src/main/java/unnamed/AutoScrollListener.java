/*
 * Forwards each event it handles to the scroller's autoScroll, so one follow-the-player scroll
 * step runs per enterFrame.
 */
package unnamed;

class AutoScrollListener implements EventListener {
	
	final Scroller scroller;
	AutoScrollListener(final Scroller scroller) {
		this.scroller = scroller;
	}
	
	@Override
	public final void handle(Event event) {
		scroller.autoScroll();
	}
}
