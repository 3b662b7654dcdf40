/*
 * Loads subtitles from SRT-style text and reports them over time. parseSrt appends one Subtitle
 * per block, with start and end times in seconds, and dispatches subTitlesLoaded after the last
 * line. pollEvent is then called repeatedly with the current time and walks the list in order,
 * returning subTitleStart, subTitleEnded or subTitleDone and exposing the active entry through
 * currentSubtitle.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;

public final class SubtitleParser extends BaseLipSync
{

    /**
     * Every parseSrt call appends to this list in file order and never clears it; pollEvent relies
     * on entries appearing in time order.
     */
    private Array subtitles;
    public Subtitle currentSubtitle;
    /**
     * Index of the next entry that pollEvent examines.
     */
    private int subtitleIndex;
    private boolean started;
    private String fileName;

    public SubtitleParser(String fileName)
    {
        super();
        this.fileName = (new StringBuilder(String.valueOf(fileName))).append("_DE").toString();
        subtitles = new Array();
    }

    /**
     * True for space, tab, newline, form feed and carriage return, and false for every other
     * character.
     */
    private static boolean isWhitespace(char c)
    {
        boolean flag;
        switch (c)
        {
            case 32: // ' '
            case 9: // '\t'
            case 10: // '\n'
            case 12: // '\f'
            case 13: // '\r'
                flag = true;
                break;

            default:
                flag = false;
                break;
        }
        return flag;
    }

    /**
     * Strips those characters from both ends by moving l forward and r backward; null or
     * all-whitespace input gives "", and "  hi\n" gives "hi".
     */
    private static String trim(String str)
    {
        if (str != null)
        {
            int l = 0;
            do
            {
                if (l >= str.length() || !isWhitespace(str.charAt(l)))
                {
                    break;
                }
                l++;
            } while (true);
            int r = str.length() - 1;
            do
            {
                if (r < l || !isWhitespace(str.charAt(r)))
                {
                    break;
                }
                r--;
            } while (true);
            if (r >= l)
            {
                return str.substring(l, r + 1);
            } else
            {
                return "";
            }
        } else
        {
            return "";
        }
    }

    /**
     * The first call only arms the parser: it resets the index and returns null. Later calls
     * return subTitleDone once the index passes the end, which happens at once for an empty list.
     * For an entry [1.0, 3.0], time 1.2 makes it current and returns subTitleStart, 2.0 returns
     * null, and 3.0 or later clears it and returns subTitleEnded; if time is already past 3.0
     * before the entry was shown, it is skipped with null.
     */
    public final String pollEvent(float time)
    {
        if (!started)
        {
            started = true;
            subtitleIndex = 0;
        } else
        if (subtitles.size == 0 || subtitleIndex >= subtitles.size)
        {
            if (subtitleIndex >= subtitles.size)
            {
                return "subTitleDone";
            }
        } else
        {
            Subtitle subtitle =  (Subtitle) subtitles.get(subtitleIndex);
            if (time >= subtitle.startTime && time <= subtitle.endTime && subtitle != currentSubtitle)
            {
                currentSubtitle = (Subtitle) subtitles.get(subtitleIndex);
                return "subTitleStart";
            }
            if (time > subtitle.endTime && subtitle != currentSubtitle)
            {
                subtitleIndex++;
                return null;
            }
            if (time >= subtitle.endTime && subtitle == currentSubtitle)
            {
                subtitleIndex++;
                currentSubtitle = null;
                return "subTitleEnded";
            }
        }
        return null;
    }

    /**
     * Returns false for null or empty text and true otherwise; a malformed number in a time line
     * throws from Integer.parseInt or Float.parseFloat.
     */
    public final boolean parseSrt(String rawString)
    {
        if (rawString == null || rawString.length() == 0)
        {
            return false;
        }
        // The first character is dropped before the text is split into lines.
        String srtLines[] = TextUtils.split(rawString.substring(1), "\n");
        String subTitle = new String();
        boolean isSubTitle = false;
        float duration = 0.0F;
        float delay = 0.0F;
        String lastLine = srtLines[srtLines.length - 1];
        int id = 0;
        for (int i = 0; i < srtLines.length; i++)
        {
            String tmp = srtLines[i];
            String sanitizedLine = tmp.replace("\r", "");
            // A numeric line such as 12 or -3.5 opens a block when none is open; inside a block it
            // counts as neither text nor time and is ignored.
            boolean hasID = sanitizedLine.matches("[-+]?\\d*\\.?\\d+");
            if (!isSubTitle && hasID)
            {
                subTitle = "";
                duration = 0.0F;
                delay = 0.0F;
                isSubTitle = true;
            } else
            if (isSubTitle && !hasID)
            {
                String time[] = TextUtils.split(sanitizedLine, " --> ");
                if (time.length == 2)
                {
                    String from[] = TextUtils.split(time[0], ":");
                    // Times are h:m:s with a comma or dot before the fraction, so 00:01:02,500
                    // gives 0*3600 + 1*60 + 2.5 = 62.5; the start goes into duration and the end
                    // into delay.
                    duration = (float)((Integer.parseInt(from[0]) * 3600) + (Integer.parseInt(from[1]) * 60)) + Float.parseFloat(from[2].replace(",", "."));
                    String to[] = time[1].split(":");
                    delay = (float)((Integer.parseInt(to[0]) * 3600) + (Integer.parseInt(to[1]) * 60)) + Float.parseFloat(to[2].replace(",", "."));
                } else
                {
                    subTitle = (new StringBuilder(String.valueOf(subTitle))).append(sanitizedLine).append("\n").toString();
                }
            }
            // A blank line inside a block closes it, and so does the last line, matched by
            // reference; because && binds tighter than ||, the last line adds an entry even when
            // no block is open.
            if (isSubTitle && sanitizedLine.equals("") || tmp == lastLine)
            {
                float timeFactor = 0.0F;
                delay += timeFactor;
                duration += timeFactor;
                // Ids count up from 1 within each call.
                Subtitle subtitle = new Subtitle(++id, trim(subTitle), duration, delay);
                subtitles.add(subtitle);
                isSubTitle = false;
                if (tmp == lastLine)
                {
                    dispatchEvent(new SubtitlesLoadedEvent("subTitlesLoaded"));
                }
            }
        }

        return true;
    }
}
