/*
 * Opens interface command 10001, then plays a tag animation (mode 1) or shows a label (mode 2),
 * and finishes on "interfaceAnimComplete". Any other mode returns false after the open command,
 * registers nothing and leaves the step unfinished.
 */
package unnamed;

public final class InterfaceOpenStep extends SteppedTask {
	private String target;
	private final int mode;
	private final EventListener listener = new InterfaceOpenListener(this);

	public InterfaceOpenStep(int whichMode, String whatLabel) {
		mode = whichMode;
		target = whatLabel;
		interrupted = true;

	}

	@Override
	public final boolean isComplete() {
		// Run a manual turn-on first
		GameController.getInstance().interfaceScene
				.onCommandOn(10001);

		if (mode == 1) {
			GameController.getInstance().interfaceScene
					.addEventListener("interfaceAnimComplete", listener);
			// Play tag animation
			GameController.getInstance().interfaceScene.playTagAnimation(target);

		} else if (mode == 2) {
			GameController.getInstance().interfaceScene
					.addEventListener("interfaceAnimComplete", listener);
			// Show label instead of item
			GameController.getInstance().interfaceScene.setLabel(target);
		} else {
			// Nothing else supported
			return false;
		}
		return true;
	}

	@Override
	public final void clearEvents() {
		target = null;
		super.clearEvents();
	}

	final public void onInterfaceAnimDone() {
		GameController.getInstance().interfaceScene.removeEventListener(
				"interfaceAnimComplete", listener);
		// Command 10001 is closed again only when interrupted is false. The flag is then set, so a
		// repeat call skips the close.
		if (!this.interrupted) {
			GameController.getInstance().interfaceScene
					.onCommandOff(10001);
			super.interrupted = true;
		}
		super.finishStep();
	}

}
