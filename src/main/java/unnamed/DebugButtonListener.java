/*
 * On click, copies the app's debugMode into DisplayConfig.isDebugOverlay, then toggles debug mode
 * on the shared GameContext; MainApp attaches it only when debugMode is on.
 */
package unnamed;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class DebugButtonListener extends ClickListener {
	final MainApp app;

	DebugButtonListener(MainApp app) {
		super();
		this.app = app;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		DisplayConfig.isDebugOverlay = app.debugMode;
		GameContext.getInstance().toggleDebugMode();
	}
}
