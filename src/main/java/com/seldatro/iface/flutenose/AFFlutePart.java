/*
 * Wraps one hole-overlay image that starts nearly transparent and lets touches pass through, so
 * the flute interface only changes its alpha to show a hole as closed or open.
 */
package com.seldatro.iface.flutenose;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.prirorio.display.Image;
import com.prirorio.display.Sprite;

public final class AFFlutePart extends Sprite {
    private Image selfTexture;
    public boolean activated;

    public AFFlutePart(final TextureAtlas.AtlasRegion gTexture) {
        selfTexture = new Image(gTexture);
        addChild(selfTexture);
        alpha(0.01f);
        /** clickThroughable */
        mTouchable = false;
        /** own state management */
        activated = false;
    }

    /**
     * Detaches and disposes the image it owns before the base class disposes itself.
     */
    @Override
    public final void dispose() {
        removeChildren(0, -1, false);
        if (selfTexture != null) {
            selfTexture.dispose();
            selfTexture = null;
        }
        super.dispose();
    }
}
