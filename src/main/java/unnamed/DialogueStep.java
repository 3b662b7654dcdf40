/*
 * Shows one dialogue line in the current scene and finishes on the scene's "stepActionDone" event.
 * The constructor splits the key into parts. isComplete starts the speech and registers the
 * listener, and onStepDone removes it and finishes. step also stops speech and closes the bubble
 * before the base step runs.
 */
package unnamed;

public final class DialogueStep extends SteppedTask {

	final EventListener doneListener = new DialogueListener(this);
	private String scene, message;
	private String chapter;
	private String section;
	private String target;
	public String speaker;

	public DialogueStep(String theatreName, String dialogueKey) {
		// Dialogue starts as interrupted, and this flag is passed on to showSpeechFor.
		interrupted = true;
		// Split the dialogue key into its dot divided parts
		scene = theatreName;
		// acc ends equal to result.length. For example, "intro.greet" gives chapter "default",
		// section "intro" and target "greet". A key with one part becomes the target, with both
		// other parts set to "default". Parts after the third are ignored.
		String[] result = TextUtils.split(dialogueKey, ".");
		int acc = 0;
		int i = 0;
		for (; i < result.length; i++)
			acc += 1;

		// Assign the key parts appropriately
		if (acc == 1) {
			chapter = "default";
			section = "default";
			target = dialogueKey;
		} else if (acc == 2) {
			chapter = "default";
			section = result[0];
			target = result[1];
		} else {
			chapter = result[0];
			section = result[1];
			target = result[2];
		}
	}

	@Override
	public void step() {
		SoundManager.getInstance().stopSpeech();
		LocationScreen scene = GameController.getInstance().currentScene;
		scene.player.removeEventListener("characterIsReadyToTalk",
				scene.characterReadyListener);
		scene.closeSpeechBubble(scene.speechBubble);
		// Release stepping event listener
		scene.removeEventListener("stepActionDone", doneListener);
		GameController.getInstance().interfaceScene.disableIconDrop();

		super.step();
	}

	public final void setSpeaker(String string) {
		speaker = string;
	}

	public final void setMessage(String text) {
		if (text != null) {
			message = text;
		} else {
			message = "ERROR!";
		}
	}

	@Override
	public final boolean isComplete() {

		boolean run = true;
		LocationScreen scene = GameController.getInstance().currentScene;
		if (scene == null) {
			run = false;
		}
		// Run the dialogue event on the current scene
		else {
			if (!scene.hasDialog()) {
				// When no dialog is already showing, the player first plays the animation for the
				// location state.
				scene.player.playAnimation(scene.getLocationState());
			}
			// this.scene is the theatre name field, while the local scene is the screen.
			scene.showSpeechFor(speaker, this.scene, chapter, section, target,
					0, true, interrupted, message);
			// Wait for the speech done event on the current scene
			scene.addEventListener("stepActionDone", doneListener);
			run = true;
		}

		return run;
	}

	@Override
	public final void clearEvents() {
		scene = null;
		speaker = null;
		target = null;
		chapter = null;
		section = null;
		message = null;
		super.clearEvents();
	}

	final public void onStepDone() {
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
