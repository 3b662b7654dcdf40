/*
 * Turns a named character in the current scene to the given state code and finishes at once. With
 * no current scene it returns false and does not finish. A character that is not found is skipped,
 * but the step still finishes.
 */
package unnamed;

public final class CharacterStateStep extends SteppedTask {
	private String character;
	private final int state;

	public CharacterStateStep(String characterKey, int animCode) {
		character = characterKey;
		state = animCode;
	}

	@Override
	public final boolean isComplete() {
		// Fail case: Scene not active
		LocationScreen scene = GameController.getInstance().currentScene;
		if (scene == null) {
			return false;
		}
		// Check player actor
		if (character.equals("CH_01") || character.equals("CH_00")) {
			BaseCharacter player = scene.findCharacter(character);
			if (player != null) {
				player.turn(state);
			}
		}
		// Check other actor
		else {
			BaseCharacter member = scene.findCharacter(character);
			if (member != null) {
				member.turn(state);
			}
		}

		super.finishStep();
		return true;
	}

	@Override
	public final void clearEvents() {
		character = null;
		super.clearEvents();
	}
}
