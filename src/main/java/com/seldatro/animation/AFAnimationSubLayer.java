/*
 * Overlay played on demand inside a character animation. Its clips wait hidden and paused at frame
 * 0 until startAnimation shows the layer and runs them from the start. Completion of the primary
 * clip is re-dispatched as subanimationReachedEnd. The handler hides and rewinds every sibling
 * sub-layer before starting one, and juggles all of their clips while the owning animation plays.
 */
package com.seldatro.animation;

import com.prirorio.display.MovieClip;
import com.prirorio.events.Event;
import com.prirorio.events.EventListener;

public final class AFAnimationSubLayer extends AFMovieClipAnimation {
    public AFAnimationSubLayer(MovieClip gClip, boolean gLoop) {
        this.animationLayers.add(gClip);
        this.animationClip = gClip;
        this.animationClip.x(0);
        this.animationClip.y(0);
        // The clip itself never loops; gLoop is only stored in the loop field.
        this.animationClip.loop(false);
        this.loop = gLoop;
        gClip.pause();
        gClip.currentFrame(0);
        this.addChild(this.animationClip);
        this.mVisible = false;
        // Only this primary clip reports completion; clips from addAnimationLayer have no such
        // listener.
        this.animationClip.addEventListener("complete", this.subAnimationReachedEndListener);
    }

    private final EventListener subAnimationReachedEndListener = new EventListener() {
        @Override
        public final void listenTo(Event _event) {
            subAnimationReachedEnd$4e8e0891();
        }
    };

    public final void subAnimationReachedEnd$4e8e0891() {
        AFAnimationControlEvent e;
        e = new AFAnimationControlEvent("subanimationReachedEnd");
        this.dispatchEvent(e);
    }

    /**
     * Shows the layer and restarts every clip, including those added through
     * addAnimationLayer.
     */
    public final void startAnimation() {
        this.mVisible = true;

        for(int i = 0; i < this.animationLayers.size; i++) {
            MovieClip tempMC = (MovieClip) this.animationLayers.get(i);
            tempMC.currentFrame(0);
            tempMC.play();
        }
    }

    /**
     * Extra clips are prepared like the primary one, paused at frame 0 and not looping; the
     * handler juggles them when the owning animation starts playing.
     */
    public final void addAnimationLayer(MovieClip gClip) {
        this.animationLayers.add(gClip);
        gClip.x(0);
        gClip.y(0);
        gClip.loop(false);
        gClip.pause();
        gClip.currentFrame(0);
        this.addChild(gClip);
    }

    @Override
    public final void dispose() {
        removeChildren(0, -1, false);
        if (this.animationClip != null) {
            // The listener is detached before the clip is disposed.
            this.animationClip.removeEventListener("complete", this.subAnimationReachedEndListener);
            this.animationClip.dispose();
            this.animationClip = null;
        }
        super.dispose();
    }
}
