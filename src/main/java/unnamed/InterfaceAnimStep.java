/*
 * Opens or closes one part of the game interface, chosen by tag, and finishes at once. The
 * constructor maps the tag to a command code, and isComplete sends it to onCommandOn or
 * onCommandOff. With no interface scene it returns false and does not finish.
 */
package unnamed;

public final class InterfaceAnimStep extends SteppedTask {
	final EventListener listener = new InterfaceAnimListener(this);
	private String name;
	private int animCode;
	private final boolean open;

	public InterfaceAnimStep(String itemTag, boolean open1) {
		name = itemTag;
		// For example, "CloseUp" maps to 40004. An unknown tag falls back to 10001, the same code
		// as "Inventory". The tag must not be null.
		if (name.equals("FluteNose")) {
			animCode = 60006;
		} else if (name.equals("MechControl")) {
			animCode = 50005;
		} else if (name.equals("Inventory")) {
			animCode = 10001;
		} else if (name.equals("CloseUp")) {
			animCode = 40004;
		} else if (name.equals("CloseUpBook")) {
			animCode = 70007;
		} else {
			animCode = 10001;
		}

		open = open1;
	}

	@Override
	public final boolean isComplete() {
		boolean ok = false;
		GameInterface gameInterface = GameController.getInstance().interfaceScene;
		if (gameInterface == null) {
			ok = false;
		} else {
			// Open or close the interface part
			if (open == true) {
				gameInterface.onCommandOn(animCode);
				super.finishStep();
			} else {
				gameInterface.onCommandOff(animCode);
				super.finishStep();
			}
			ok = true;
		}

		return ok;
	}

	@Override
	public final void clearEvents() {
		name = null;
		super.clearEvents();
	}

	final public void onAnimationComplete() {
		removeEventListener("interfaceAnimComplete", listener);

		super.finishStep();
	}

}
