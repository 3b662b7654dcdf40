/*
 * Registered by SoundManager for fluteNoteCompleted events; each event is passed on to the static
 * onFluteNoteCompleted handler, whose body is empty.
 */
package unnamed;

final class FluteCompletedListener implements EventListener
{
    final SoundManager manager;

    FluteCompletedListener(SoundManager manager)
    {
        this.manager = manager;
    }

    @Override
    public final void onEvent(Event event)
    {
        SoundManager manager = this.manager;
        SoundManager.onFluteNoteCompleted();
    }
}
