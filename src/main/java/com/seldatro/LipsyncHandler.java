/*
 * Plays back per-key lip-sync sequences as start and stop mouth events.
 * executeLipsyncHandlerWithFile loads a "key:data" file into a dictionary, moveLipSync selects one
 * key's data string, and advanceTime, called with elapsed time, consumes one character of it every
 * 0.1 seconds of accumulated time, dispatching an AFLipSyncEvent that depends on the current and
 * previous values. At the end of the string it dispatches the stop events and resets the step
 * counters.
 */
package com.seldatro;

import com.badlogic.gdx.files.FileHandle;
import com.seldevan.util.ASUtils;
import com.seldevan.util.KeyValueDictionary;
import com.prirorio.events.EventDispatcher;
import com.seldatro.locationscreen.AFLipSyncEvent;

public final class LipsyncHandler extends EventDispatcher {
    private final float timefactor = .1f;
    private KeyValueDictionary dictionary = new KeyValueDictionary();
    private String fileName;

    private int dataPointer; // current position in line-string
    private String line;
    private int checkem;
    private int oldcheckem;
    private float time = 0;
    private float ll, oldLL;

    public LipsyncHandler() {
    }

    public final void executeLipsyncHandlerWithFile(String theFileName) {
        String[] split = ASUtils.split(theFileName, "/");
        // Only the last path segment is kept; the folder is chosen by language, with English data
        // under LipsyncData_EN and every other language under LipsyncData.
        this.fileName = split[split.length - 1];

        FileHandle incomingFile;
        if (AFFonkContainer.getTheFonk().isLanguageEN()) {
            incomingFile = TIWAndroidMain.fileAccess.get("media/Data/LipsyncData_EN/" + this.fileName);
        } else {
            incomingFile = TIWAndroidMain.fileAccess.get("media/Data/LipsyncData/" + this.fileName);
        }

        this.dataPointer = 0;
        this.ll = 0;
        this.oldLL = 0;

        // A fresh dictionary, so keys from a previously loaded file do not carry over.
        this.dictionary = new KeyValueDictionary();

        makeTheDictionary(incomingFile);

    }

    private void makeTheDictionary(FileHandle theFile) {

        String wholeString = theFile.readString();
        if (wholeString.length() != 0) {
            // Each line is expected in the form "key:data".
            String[] linesArray = ASUtils.split(wholeString, "\n");
            for (int k = 0; k < linesArray.length; k++) {
                // Element 1 is taken as the data; a line without a ":" after its key, such as an
                // empty one, holds no entry and is skipped.
                String[] keyAndLine = ASUtils.split(linesArray[k], ":");
                if (keyAndLine.length < 2) continue;

                String keyName = keyAndLine[0];
                String lipsyncLine = keyAndLine[1];

                this.dictionary.set(keyName, lipsyncLine);

            }

        }

    }

    public final void advanceTime(float dt) {

        this.time += dt;
        // ll counts whole 0.1-second ticks: at time 0.25 it is 2, and a character is read only
        // when ll rises above oldLL, so a dt spanning several ticks still reads just one
        // character.
        this.ll = (this.time / timefactor);
        this.ll = (float) Math.floor(ll);

        if (ll > oldLL) {

            if (this.line != null && dataPointer < this.line.length()) {
                this.checkem = this.line.charAt(dataPointer);
            } else {
                this.stopLipSync();
                // then finally stop the timer!
            }

            // Events follow transitions of the stored value: 1 to 0 and 0 to 0 dispatch stop, 0 to
            // 1 dispatches start, and 1 to 1 dispatches nothing.
            if (this.checkem == 0 && this.oldcheckem == 1) {
                this.dispatchEvent(new AFLipSyncEvent("stopLipSyncEvent"));
            } else if (this.checkem == 1 && this.oldcheckem == 0) {
                this.dispatchEvent(new AFLipSyncEvent("startLipSyncEvent"));
            } else if (this.checkem == 0 && this.oldcheckem == 0) {
                this.dispatchEvent(new AFLipSyncEvent("stopLipSyncEvent"));
            }

            this.dataPointer++;
            this.oldcheckem = this.checkem;

        }
        oldLL = ll;

    }


    public final boolean moveLipSync(String key) {
        this.line = (String) this.dictionary.get(key);
        // Restarts reading from the first character of the chosen line; an absent key returns
        // false and leaves line null, so the next tick stops playback.
        this.dataPointer = 0;


        if (this.line != null) {

            return true;
        } else {

            return false;
        }
    }

    public final void stopLipSync() {
        AFLipSyncEvent ls_event = new AFLipSyncEvent("stopLipsyncTimer");
        this.dispatchEvent(ls_event);

        ls_event = new AFLipSyncEvent("stopLipSyncEvent");
        this.dispatchEvent(ls_event);

        this.dataPointer = 0;
        this.ll = 0;
        this.oldLL = 0;
    }


}
