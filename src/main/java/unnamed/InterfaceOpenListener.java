/*
 * Passes every event it receives to its InterfaceOpenStep's onInterfaceAnimDone and ignores the
 * event.
 */
package unnamed;

final class InterfaceOpenListener implements EventListener {
	final InterfaceOpenStep owner;

	InterfaceOpenListener(InterfaceOpenStep interfaceOpenStep) {
		owner = interfaceOpenStep;
	}

	@Override
	public final void onEvent(Event e) {
		owner.onInterfaceAnimDone();
	}

}
