/*
 * Relays a running script's scriptFinished event to ItemScripts.stopScript, which detaches
 * listeners, clears busy state and fires deferred events.
 */
package unnamed;

final class ScriptFinishedListener2 implements EventListener {
    final ItemScripts owner;

    ScriptFinishedListener2(final ItemScripts owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onEvent(final Event event) {
        this.owner.stopScript();
    }
}
