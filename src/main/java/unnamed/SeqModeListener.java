/*
 * Relays a running script's changeSeqMode event, cast to TaggedEvent, to
 * ItemScripts.onScriptEvent, which toggles the busy state by tag.
 */
package unnamed;

final class SeqModeListener implements EventListener {
    final ItemScripts owner;

    SeqModeListener(final ItemScripts owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onEvent(final Event event) {
        this.owner.onScriptEvent((TaggedEvent) event);
    }
}
