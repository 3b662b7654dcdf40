/*
 * Hands its script text to the current scene's onAudio and finishes when that scene fires
 * "customCodeFinished", at which point it removes its listener.
 */
package unnamed;

public final class CustomCodeStep extends SteppedTask {
	private String script;

	final EventListener listener = new CustomCodeListener(this);

	public CustomCodeStep(String text) {
		// new String throws on null, so text is required.
		script = new String(text);
	}

	@Override
	public final boolean isComplete() {
		boolean run = true;
		// Run the custom code, waiting for an end event
		GameController.getInstance().currentScene.addEventListener(
				"customCodeFinished", listener);

		// The listener is added first, so a finish event fired during this call still reaches the
		// step.
		GameController.getInstance().currentScene.onAudio(script);

		return run;
	}

	@Override
	public final void clearEvents() {
		script = null;
		super.clearEvents();
	}

	final public void onCustomCodeFinished() {
		GameController.getInstance().currentScene.removeEventListener(
				"customCodeFinished", listener);
		super.finishStep();
	}

}
