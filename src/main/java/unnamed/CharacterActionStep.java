/*
 * Hides a character (mode 1) or shows one (mode 2). It acts on live actors when the target scene
 * is the current location, and otherwise rewrites the block saved in the target scene's sheet. The
 * step finishes and returns true only when a current scene exists. Other mode values change
 * nothing but still finish.
 */
package unnamed;

import com.badlogic.gdx.math.Vector2;

public final class CharacterActionStep extends SteppedTask {

	private String character, scene;
	private final int mode;

	public CharacterActionStep(String characterKey, int actionCode,
			String sceneName) {
		character = characterKey;
		mode = actionCode;

		// A null scene name becomes "ERROR", so the equals calls in isComplete never meet null.
		if (sceneName != null) {
			scene = sceneName;
		} else {
			scene = "ERROR";
		}
	}

	@Override
	public final boolean isComplete() {
		boolean run = false;
		LocationScreen location = GameController.getInstance().currentScene;

		if (location != null) {
			switch (mode) {
			case 1: {
				// The affected scene is the active scene
				if (scene.equals(location.locationId) == true) {
					if (character.equals("CH_00")) {
						location.hidePlayer();
					} else if (character.equals("CH_01")) {
						location.findCharacter(character).setVisible(false);
					} else {
						// Other characters are placed with "MG" through showCharacterAt instead of
						// being hidden.
						UiActor character1 = (UiActor) location
								.findActor(character);
						location.showCharacterAt(character1, "MG");
					}
				} else {
					GameStateStore sheet = GameState
							.getInstance().getSheet(scene);
					// Search block list for this id
					Region data = sheet.findBlock(character);
					if (data != null) {
						sheet.setBlock(character, data.position, "MG",
								data.label, false);
					}
				}
			}
				break;
			case 2: {
				// The affected scene is the active scene
				if (scene.equals(location.locationId) == true) {
					if (!character.equals("CH_01") && !character.equals("CH_00")) {
						location.findActor(character).setVisible(true);
						UiActor actor1 = (UiActor) location
								.findActor(character);

						// Here the target scene equals the current location, and nothing is stored
						// when that scene has no saved block for this character.
						Region data = GameState
								.getInstance().getSheet(scene)
								.findBlock(character);

						// Store the actor's current state in the current scene's sheet
						if (data != null) {
						// Copies the actor's live position, current animation, flip state and
						// alpha into the current sheet.
						GameState.getInstance().getSheet(location.locationId).setBlock(actor1.name,
								new Vector2(actor1.getX(), actor1.getY()),
								data.animation, actor1.getAnimHandler()
										.getCurrentAnimation(),
								actor1.isFlipped());
						GameState
								.getInstance()
								.getSheet(location.locationId).
								findBlock(actor1.name).alpha = actor1.alpha;
						}
					} else {
						location.findCharacter(character).setVisible(true);
					}
				} else {
					GameStateStore sheet = GameState
							.getInstance().getSheet(scene);
					// Search block list for this id
					Region data = sheet.findBlock(character);
					if (data != null) {
						// This is the same rewrite as in mode 1, except that the last argument is
						// true instead of false.
						sheet.setBlock(character, data.position, "MG",
								data.label, true);
					}
				}
			}
				break;
			}

			super.finishStep();

			run = true;
		}

		return run;
	}

	@Override
	public final void clearEvents() {
		character = null;
		scene = null;

		super.clearEvents();
	}
}
