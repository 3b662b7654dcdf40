/*
 * Ordered animation keys the handler steps through at each animation end; when looping,
 * actEntryPos is the index of the next entry and wraps to zero.
 */
package com.seldatro.animation;

import com.badlogic.gdx.utils.Array;

public final class AFAnimationPlaylist {
     final Array<AFAnimationPlaylistEntry> playlistItemsArray;
     public boolean playlistShouldLoop;
     int actEntryPos;
     private int actFramePos;
     private final int maxFramePos;

    public AFAnimationPlaylist() {
        this.playlistItemsArray = new Array<>();
        this.actFramePos = 0;
        this.maxFramePos = 100;
        this.playlistShouldLoop = true;
        this.actEntryPos = 0;
    }
}
