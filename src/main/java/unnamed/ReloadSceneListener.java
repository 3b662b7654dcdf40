/*
 * Delayed callback that loads the controller's previousSceneId, read when it fires rather than
 * when it is created.
 */
package unnamed;

final class ReloadSceneListener implements Callback {

    final GameController owner;

    ReloadSceneListener(GameController owner) {
        this.owner = owner;
    }

    @Override
    public final void call(Object value) {
        this.owner.loadScene(this.owner.previousSceneId);
    }
}
