/*
 * On click, posts a "fling" GameEvent to the shared GameContext's event bus; MainApp attaches it
 * to the fling button and decides each frame whether that button shows.
 */
package unnamed;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class FlingButtonListener extends ClickListener {
	final MainApp app;

	FlingButtonListener(MainApp app) {
		super();
		this.app = app;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		GameEvent flingEvent = new GameEvent("fling");
		GameContext.getInstance().getEventBus().dispatch(flingEvent);
	}
}
