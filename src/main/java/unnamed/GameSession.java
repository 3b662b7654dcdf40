/*
 * Loads the save file when one exists, then builds and starts a GameContext for GameScene sized to
 * DisplayConfig's scaled game width and height.
 */
package unnamed;

public final class GameSession {
	private final GameContext engine;

	public GameSession(PlatformHost host) throws IllegalAccessException, InstantiationException {
		if (SaveFile.saveFileHandle().exists())
			SaveFile.loadSave();
		engine = new GameContext(host, GameScene.class, new ViewSize((int) DisplayConfig.scaleFactorJ, (int) DisplayConfig.scaleFactorK));
		engine.start();
	}
}
