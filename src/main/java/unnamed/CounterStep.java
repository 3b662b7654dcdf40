/*
 * Passes count and flag to the current scene's setFluteNose. With flag true the step finishes at
 * once. Otherwise it starts step updates and finishes in onReset, which also stops those updates.
 */
package unnamed;

public final class CounterStep extends SteppedTask {
	private final int count;
	private final boolean flag;
	private int counter;

	public CounterStep(int number, boolean state) {
		flag = state;
		count = number;
		counter = 0;
	}

	@Override
	public void onStep() {
	}

	@Override
	public final boolean isComplete() {
		boolean run = true;
		GameController.getInstance().currentScene.setFluteNose(count, flag);

		if (flag == true) {
			super.finishStep();
		} else {
			// Clear counter from last use and wait for updates
			counter = 0;
			GameController.getInstance().currentScene.startStepUpdates();
		}

		return run;
	}

	// Called on each step update while waiting
	@Override
	public void onReset() {
		// counter was reset to 0 in isComplete, so it is 1 here, and the first update stops the
		// updates and finishes the step.
		counter += 1;
		if (counter > 0 || count == 0) {
			counter = 0;
			GameController.getInstance().currentScene.stopStepUpdates();
			super.finishStep();

		}
	}
}
