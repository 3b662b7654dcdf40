/*
 * One playlist item: the key of the animation to play.
 */
package com.seldatro.animation;

public final class AFAnimationPlaylistEntry {
    public String animationName;
}
