/*
 * Registered by SoundManager for fluteNoteFadeOut events; forwards every event to the static,
 * empty onFluteNoteFadeOut handler.
 */
package unnamed;

final class FluteFadeOutListener implements EventListener
{
    final SoundManager manager;

    FluteFadeOutListener(SoundManager manager)
    {
        this.manager = manager;
    }

    @Override
    public final void onEvent(Event evt)
    {
        SoundManager manager = this.manager;
        SoundManager.onFluteNoteFadeOut();
    }
    
}
