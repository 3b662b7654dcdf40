/*
 * Adds an item to the interface scene and finishes the step only when its animation ends.
 * isComplete disables icon drop, opens interface command 10001 and registers the listener.
 * onAnimationComplete, reached through that listener on "interfaceAnimComplete", re-enables icon
 * drop, unregisters the listener and finishes.
 */
package unnamed;

public final class AnimationStep extends SteppedTask {
	private String group, name, type;

	/**
	 * A single listener instance is kept so that the same object can be removed later.
	 */
	final EventListener listener = new AnimationCompleteListener2(this);

	public AnimationStep(String grp, String ids, String talkerName) {
		group = grp;
		name = ids;
		type = talkerName;
	}

	@Override
	public final boolean isComplete() {
		boolean run = true;
		// Run the animation, waiting for an end event
		GameController
				.getInstance()
				.interfaceScene
				.addItem(group, name, type);

		GameController.getInstance().interfaceScene.disableIconDrop();
		GameController.getInstance().interfaceScene
				.onCommandOn(10001);
		GameController.getInstance().interfaceScene.addEventListener(
				"interfaceAnimComplete", listener);

		return run;
	}

	@Override
	public final void clearEvents() {
		group = null;
		name = null;
		type = null;
		super.clearEvents();
	}

	public final void onAnimationComplete() {
		GameController.getInstance().interfaceScene.enableIconDrop();
		GameController.getInstance().interfaceScene.removeEventListener(
				"interfaceAnimComplete", listener);
		super.finishStep();
	}

}
