/*
 * Event listener for the subtitle checkbox that flips the options screen's subtitle setting.
 */
package unnamed;

final class SubtitleToggleListener implements EventListener
{
    final OptionsScreen2 screen;

    SubtitleToggleListener(OptionsScreen2 pScreen)
    {
        screen = pScreen;
    }

    @Override
    public final void handle(Event event)
    {
        screen.toggleSubtitles();
    }
}
