/*
 * Passes every event it receives to its InterfaceAnimStep's onAnimationComplete and ignores the
 * event.
 */
package unnamed;

final class InterfaceAnimListener implements EventListener {
	final InterfaceAnimStep owner;

	InterfaceAnimListener(InterfaceAnimStep interfaceAnimStep) {
		owner = interfaceAnimStep;
	}

	@Override
	public final void onEvent(Event e) {
		owner.onAnimationComplete();
	}

}
