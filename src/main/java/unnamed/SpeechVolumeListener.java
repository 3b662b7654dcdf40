/*
 * Event listener for slider updates that has the options screen store the speech slider's value.
 */
package unnamed;

final class SpeechVolumeListener implements EventListener
{
    final OptionsScreen2 screen;

    SpeechVolumeListener(OptionsScreen2 pScreen)
    {
        screen = pScreen;
    }

    @Override
    public final void handle(Event event)
    {
        screen.setSpeechVolume();
    }
}
