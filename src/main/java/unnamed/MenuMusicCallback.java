/*
 * Scheduler callback that starts the looping menu music track; it ignores its argument and its
 * screen reference.
 */
package unnamed;

final class MenuMusicCallback implements Callback
{
    final MainMenuScreen screen;

    MenuMusicCallback(final MainMenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void call(final Object o) {
        SoundManager.getInstance().playLoopingMusic("Menue_BGM.mp3");
    }
}
