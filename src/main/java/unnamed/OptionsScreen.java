/*
 * Shows the in-game options menu over a 55% black backdrop and turns on the scene's top and bottom
 * bars while it is open. The embedded OptionsScreen2 reports choices through events, which the
 * listener objects relay to onCloseOptions and onBackToMain; these fire closeIngame or
 * closeAndBackToMain for whatever owns this screen. onCheatSheetSelected jumps straight to a scene
 * named by the cheat sheet's label.
 */
package unnamed;

public final class OptionsScreen extends ActionGroup {
	private SaveGameScreen optionsPanel;
	private ActionGroup content;
	private Canvas2 backdrop;
	private OptionsScreen2 optionsMenu;
	private TriggerArea cheatSheet;

	public OptionsScreen() {
		super();

		backdrop = new Canvas2(1920, 1080);
		backdrop.setColor(0);
		backdrop.setAlpha(0.55F);

		addActor(backdrop);

		content = new ActionGroup();

		addActor(content);

		optionsMenu = new OptionsScreen2();

		content.addActor(optionsMenu);

		optionsMenu.setAlpha(1.0F);
		optionsMenu.touchable = true;

		if (GameController.getInstance().currentScene != null) {
			GameController.getInstance().currentScene.topBarShown = true;

			GameController.getInstance().currentScene.bottomBarShown = true;
		}

		optionsMenu.addListener("closeOptionScreen", closeListener);
		optionsMenu.addListener("backToMainMenu", backListener);
	}

	/**
	 * Field initialisers run before the constructor body, so these listeners already exist when
	 * the constructor registers them.
	 */
	private final EventListener closeListener = new CloseOptionsListener(this);

	private final EventListener backListener = new BackToMainListener(this);

	private final EventListener cheatSheetListener = new CheatSheetListener(
			this);

	@Override
	public final void dispose() {
		removeRange(0, -1, false);

		// removeRange only detaches children, so content and the menu are disposed explicitly.
		content.removeRange(0, -1, false);
		content.dispose();
		content = null;

		backdrop.dispose();
		backdrop = null;

		optionsMenu.removeListener("closeOptionScreen", closeListener);
		optionsMenu.removeListener("backToMainMenu", backListener);

		if (optionsMenu != null) {
			optionsMenu.dispose();
			optionsMenu = null;
		}

		if (optionsPanel != null) {
			optionsPanel.dispose();
			optionsPanel = null;
		}

		super.dispose();
	}

	/**
	 * Hides the bars again when a scene is loaded.
	 */
	final void onCloseOptions() {

		if (GameController.getInstance().currentScene != null) {
			GameController.getInstance().currentScene.topBarShown = false;
			GameController.getInstance().currentScene.bottomBarShown = false;
		}

		fire(new Event("closeIngame"));
	}

	final void onBackToMain() {

		fire(new Event("closeAndBackToMain"));
	}

	/**
	 * Needs a current scene and a cheat sheet. The label is read as two parts split on "-": a
	 * first part of IT loads the second in the interface scene, and any other first part changes
	 * the current scene, e.g. IT-X calls loadScene(X). The bars are moved off-screen first, and
	 * the cheat sheet is disposed after one use.
	 */
	final void onCheatSheetSelected() {

		GameController.getInstance().currentScene.topBarShown = false;
		GameController.getInstance().currentScene.bottomBarShown = false;

		GameController.getInstance().interfaceScene.topBar.setY(-96.0F);
		GameController.getInstance().interfaceScene.bottomBar.setY(1080.0F);

		String[] couple = TextUtils.split(cheatSheet.label, "-");
		String mainScene = couple[0];
		String subScene = couple[1];

		if (!mainScene.equals("IT")) {
			GameController.getInstance().interfaceScene.currentScene = GameController
					.getInstance().currentScene;

			GameController.getInstance().interfaceScene.currentScene
					.changeScene(mainScene, subScene);
		} else {
			GameController.getInstance().interfaceScene.loadScene(subScene);
		}

		cheatSheet.removeListener("cheatSheetSelected", cheatSheetListener);

		removeActor(cheatSheet, false);
		cheatSheet.dispose();
		cheatSheet = null;

		fire(new Event("closeIngame"));
	}
}
