/*
 * Mouth overlay that swaps a closed-mouth image for a looping talking clip at the same spot. The
 * clip starts hidden; startTalkAnimation shows it and hides the image. The handler's
 * stopTalkAnimation hides every clip and shows every image again.
 */
package com.seldatro.animation;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.prirorio.display.Image;
import com.prirorio.display.MovieClip;
import com.seldatro.Globals;

public final class AFAnimationMouthLayer extends AFMovieClipAnimation {
    Image mouthShut;

    public AFAnimationMouthLayer(TextureAtlas.AtlasRegion _texture, MovieClip gClip, int x, int y) {
        this.mouthShut = new Image(_texture);
        this.animationClip = gClip;
        // Clip and closed image share one position, scaled by Globals.devMultiplier and rounded to
        // whole pixels.
        this.animationClip.x(Math.round(x * Globals.devMultiplier));
        this.animationClip.y(Math.round(y * Globals.devMultiplier));


        this.mouthShut.x(Math.round(x * Globals.devMultiplier));
        this.mouthShut.y(Math.round(y * Globals.devMultiplier));

        this.animationClip.loop(true);
        this.loop = true;

        this.addChild(this.mouthShut);
        this.addChild(this.animationClip);

        this.animationClip.mVisible = false;
        setMovieClipListeners();
    }

    public final void startTalkAnimation() {
        this.animationClip.mVisible = true;
        this.mouthShut.mVisible = false;
    }

    @Override
    public final void dispose() {
        // Children are removed before the image is disposed.
        removeChildren(0, -1, false);

        if (this.mouthShut != null) {
            this.mouthShut.dispose();
            this.mouthShut = null;
        }
        super.dispose();
    }
}
