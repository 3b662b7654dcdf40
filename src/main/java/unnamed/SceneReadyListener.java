/*
 * Tween-finish callback that calls onSceneReady, the last step of a scene load.
 */
package unnamed;

final class SceneReadyListener implements Callback {

    final GameController owner;

    SceneReadyListener(GameController owner) {
        this.owner = owner;
    }

    @Override
    public final void call(Object value) {
        this.owner.onSceneReady();
    }
}
