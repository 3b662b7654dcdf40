/*
 * Event listener for slider updates that has the options screen store the music slider's value.
 */
package unnamed;

final class MusicVolumeListener implements EventListener
{
    final OptionsScreen2 screen;

    MusicVolumeListener(OptionsScreen2 pScreen)
    {
        screen = pScreen;
    }

    @Override
    public final void handle(Event event)
    {
        screen.setMusicVolume();
    }
}
