/*
 * Calls toggleBars on its Chapter12Scene when the scene's custom jump sequence signals it has
 * finished.
 */
package unnamed;

final class ScriptFinishedListener4 implements EventListener {
    final Chapter12Scene owner;

    ScriptFinishedListener4(Chapter12Scene chapter) {
        owner = chapter;
    }

    @Override
    public final void onEvent(Event event) {
        owner.toggleBars();
    }
}
