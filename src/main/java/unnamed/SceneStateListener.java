/*
 * Passes a seq-mode change event to its controller as a TaggedEvent, whose tag selects the scene
 * state.
 */
package unnamed;

final class SceneStateListener implements EventListener {
	final GameObjectController owner;

	SceneStateListener(final GameObjectController owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onEvent(final Event event) {
		owner.onSceneStateChanged((TaggedEvent)event);
	}
}
