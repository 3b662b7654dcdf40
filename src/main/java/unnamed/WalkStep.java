/*
 * Sends a character to a position through the current scene's showSpeech and finishes on
 * "stepActionDone". isComplete registers the listener and enables icon drop. onWalkDone and step
 * both unregister it and disable icon drop, and step also stops speech and closes the bubble
 * first.
 */
package unnamed;

import com.badlogic.gdx.math.Vector2;

public final class WalkStep extends SteppedTask {
	public String label;

	final EventListener doneListener = new WalkListener(this);
	private Vector2 position;
	private String character;

	public WalkStep(int x, int y, String name) {
		interrupted = false;
		// Coordinates are scaled by the UI scale, so x 100 at scale 2 becomes 200.
		position = new Vector2(x * MainGame.getInstance().uiScale, y
				* MainGame.getInstance().uiScale);

		// A null name leaves character null.
		if (name != null) {
			character = name;
		}
	}

	@Override
	public void step() {
		SoundManager.getInstance().stopSpeech();
		LocationScreen scene = GameController.getInstance().currentScene;
		scene.closeSpeechBubble(scene.speechBubble);
		// Release stepping event listener
		scene.removeEventListener("stepActionDone", doneListener);
		GameController.getInstance().interfaceScene.disableIconDrop();

		super.step();
	}

	public final void setLabel(String text) {
		if (text != null) {
			label = text;
		} else {
			// A null label is replaced by "ERROR!", so showSpeech always gets text.
			label = "ERROR!";
		}
	}

	@Override
	public final boolean isComplete() {

		boolean run = true;
		LocationScreen scene = GameController.getInstance().currentScene;
		if (scene == null) {
			run = false;
		}
		// Send walk order to scene
		else {
			scene.showSpeech(character, label, position, interrupted);
			// Wait for the step done event on the current scene
			scene.addEventListener("stepActionDone", doneListener);

			GameController.getInstance().interfaceScene.enableIconDrop();

			run = true;
		}
		return run;
	}

	@Override
	public final void clearEvents() {
		position = null;
		character = null;
		label = null;
	}

	final public void onWalkDone() {
		LocationScreen scene = GameController.getInstance().currentScene;
		// With no current scene the step stays unfinished.
		if (scene != null) {
			// Release stepping event listener
			scene.removeEventListener("stepActionDone", doneListener);
			GameController.getInstance().interfaceScene.disableIconDrop();

			super.finishStep();
		}
	}

}
