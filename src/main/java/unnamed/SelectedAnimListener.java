/*
 * Timer listener that ignores the event and calls the option's onPlayedSelected when its selection
 * timer fires.
 */
package unnamed;

final class SelectedAnimListener implements EventListener {
    final DialogOption host;

    SelectedAnimListener(DialogOption dialogOption) {
        this.host = dialogOption;
    }

    @Override
    public final void handle(Event event) {
        host.onPlayedSelected();
    }
}
