/*
 * Event listener for slider updates that has the options screen store the sound slider's value.
 */
package unnamed;

final class SoundVolumeListener implements EventListener
{
    final OptionsScreen2 screen;

    SoundVolumeListener(OptionsScreen2 pScreen)
    {
        screen = pScreen;
    }

    @Override
    public final void handle(Event event)
    {
        screen.setSoundVolume();
    }
}
