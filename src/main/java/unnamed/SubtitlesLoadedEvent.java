/*
 * Event typed "subTitlesLoaded" that SubtitleParser.parseSrt dispatches after reading the last
 * line.
 */
package unnamed;

public final class SubtitlesLoadedEvent extends Event
{

    public SubtitlesLoadedEvent(String type)
    {
        super(type);
    }
}
