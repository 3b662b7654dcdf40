/*
 * Relays each enterFrame event to the controller's onEnterFrame, which counts frames for the touch
 * catcher.
 */
package unnamed;

final class EnterFrameHandler implements EventListener {

    final GameController owner;

    EnterFrameHandler(GameController owner) {
        this.owner = owner;
    }

    @Override
    public final void handle(Event event) {
        this.owner.onEnterFrame();
    }
}
