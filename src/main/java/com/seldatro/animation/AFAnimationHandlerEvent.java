/*
 * Event carrying an animation key; the handler sends it as animHandlerAnimREnd when a non-looping
 * animation ends.
 */
package com.seldatro.animation;

import com.prirorio.events.Event;

public final class AFAnimationHandlerEvent extends Event {
    public String animName;

    public AFAnimationHandlerEvent(String _type, String animName) {
        super(_type, true);
        this.animName = animName;
    }
}
