/*
 * Forwards each event it receives to toggleBars on the Chapter16Scene it was built with.
 */
package unnamed;

final class ScriptFinishedListener5 implements EventListener {

  final Chapter16Scene chapter;

  ScriptFinishedListener5(Chapter16Scene scene) {
    chapter = scene;
  }

  @Override
  public final void onEvent(Event event)
  {
    chapter.toggleBars();
  }
}
