/*
 * Forwards each event it handles to the scroller's moveToTarget, so the main layer takes one step
 * toward its target.
 */
package unnamed;

class MoveToTargetListener implements EventListener {
	
	final Scroller scroller;
	MoveToTargetListener(final Scroller scroller) {
		this.scroller = scroller;
	}
	
	@Override
	public final void handle(Event event) {
		scroller.moveToTarget();							
	}
}
