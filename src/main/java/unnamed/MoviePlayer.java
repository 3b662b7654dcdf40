/*
 * Plays a movie through the engine's movieHandler together with a matching audio track, and
 * reports the end through MovieFinishedListener. The player starts hidden, and its act and preload
 * do nothing; playMovie does the work.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

public final class MoviePlayer extends ActionGroup
    implements MovieHandler
{

    /**
     * True when playMovie found the audio file and paused the music, which tells the finish
     * callback to resume it.
     */
    boolean mediaLoaded;
    final Callback finishListener;
    public boolean enabled;

    public MoviePlayer()
    {
        finishListener = new MovieFinishedListener(this);
        visible = false;
    }

    public static void preload()
    {
    }

    @Override
    public final void act(float delta)
    {
    }

    /**
     * Does nothing when the engine has no movieHandler, yet always returns true.
     */
    public final boolean playMovie(String path, boolean hideFrame, boolean isLastMovie)
    {
        Gdx.app.log("MOVIE", (new StringBuilder("islastone: ")).append(isLastMovie).append(", hidesmov: ").append(hideFrame).toString());
        if (GameContext.getEngine().movieHandler != null)
        {
            String audioPath;
            // English first tries media/Audio/MOV/<path>_EN.mp3 and falls back to <path>.mp3 when
            // that file is missing; other languages use <path>.mp3 directly.
            if (MainGame.getInstance().getLanguageSuffix() == "_EN")
            {
                audioPath = (new StringBuilder("media/Audio/MOV/")).append(path).append("_EN.mp3").toString();
                if (!MainApp.settings.resolve(audioPath).exists())
                {
                    audioPath = (new StringBuilder("media/Audio/MOV/")).append(path).append(".mp3").toString();
                }
            } else
            {
                audioPath = (new StringBuilder("media/Audio/MOV/")).append(path).append(".mp3").toString();
            }
            // The handle is passed to the handler even when the file does not exist; only an
            // existing file pauses the music.
            FileHandle movPath = MainApp.settings.resolve(audioPath);
            mediaLoaded = false;
            if (movPath.exists())
            {
                mediaLoaded = true;
                SoundManager.getInstance().pauseMusic();
            }
            GameContext.getEngine().movieHandler.play(path, finishListener, movPath);
            if (hideFrame)
            {
                GameController.getInstance().currentScene.showScreenHider();
            }
        }
        return true;
    }
}
