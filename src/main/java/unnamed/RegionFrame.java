/*
 * Pairs a still image of an atlas region with a looping FrameAnimation. Both are sized to width
 * and height times DisplayConfig.aspectScale, rounded, so width 100 at scale 1.5 gives 150. The
 * image shows at first; show swaps the animation in, and AnimationController.hideFrames swaps it
 * back.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;

public final class RegionFrame
        extends FrameAnimation2 {

    Image image;

    public RegionFrame(final AtlasRegion region, final FrameAnimation data, final int width, final int height) {
        this.image = new Image(region);
        this.tween = data;
        this.tween.setWidth((float) Math.round((float) width * DisplayConfig.aspectScale));
        this.tween.setHeight((float) Math.round((float) height * DisplayConfig.aspectScale));
        this.image.setWidth((float) Math.round((float) width * DisplayConfig.aspectScale));
        this.image.setHeight((float) Math.round((float) height * DisplayConfig.aspectScale));
        this.tween.setLoop(true);
        this.loop = true;
        this.addActor(this.image);
        this.addActor(this.tween);
        // attachTween comes last because it reads the frame count from tween.
        this.tween.visible = false;
        this.attachTween();
    }

    @Override
    public final void dispose() {
        this.clearActions(0, -1, false);
        if (this.image != null) {
            this.image.dispose();
            this.image = null;
        }
        // The image is disposed here; the parent dispose handles tween.
        super.dispose();
    }

    public final void show() {
        this.tween.visible = true;
        this.image.visible = false;
    }
}
