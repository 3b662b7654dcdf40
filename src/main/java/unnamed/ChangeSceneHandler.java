/*
 * Casts each changeScene event to SceneChangeEvent and hands it to handleChangeScene; any other
 * event type throws ClassCastException.
 */
package unnamed;

final class ChangeSceneHandler implements EventListener {

    final GameController owner;

    ChangeSceneHandler(GameController owner) {
        this.owner = owner;
    }

    @Override
    public final void handle(Event event) {
        this.owner.handleChangeScene((SceneChangeEvent) event);
    }
}
