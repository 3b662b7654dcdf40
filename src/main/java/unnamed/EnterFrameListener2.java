/*
 * Forwards enterFrame events to the option's onEnterFrame, cast to FrameEvent.
 */
package unnamed;

final class EnterFrameListener2 implements EventListener {
    final DialogOption host;

    EnterFrameListener2(DialogOption dialogOption) {
        this.host = dialogOption;
    }

    @Override
    public final void handle(Event event) {
        host.onEnterFrame((FrameEvent) event);
    }
}
