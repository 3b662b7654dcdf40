/*
 * Runs when a movie ends: resumes the music only if playMovie paused it for an audio file, then
 * dispatches "finished" from the player.
 */
package unnamed;

final class MovieFinishedListener
    implements Callback
{

    final MoviePlayer owner;

    MovieFinishedListener(MoviePlayer moviePlayer)
    {
        owner = moviePlayer;
    }

    @Override
    public final void call(Object x)
    {
        if (owner.mediaLoaded)
        {
            SoundManager.getInstance().resumeMusic();
        }
        Event finishedEvent = new Event("finished");
        owner.dispatchEvent(finishedEvent);
    }
}
