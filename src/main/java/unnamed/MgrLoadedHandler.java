/*
 * Relays a scene's mgrLoaded event to onSceneUnloaded, which finishes the load and starts the fade
 * tween.
 */
package unnamed;

final class MgrLoadedHandler implements EventListener {

    final GameController owner;

    MgrLoadedHandler(GameController owner) {
        this.owner = owner;
    }

    @Override
    public final void handle(Event event) {
        this.owner.onSceneUnloaded();
    }
}
