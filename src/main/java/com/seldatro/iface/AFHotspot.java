/*
 * Draws a looping glow clip centred on poi: arrow frames for highlightID 2, circle frames
 * otherwise. The clip starts invisible at alpha 0, and the hotspot is not touchable.
 * startAnimation fades the glow up to hsAlpha over 0.4 and adds the clip to the location screen's
 * juggler so its frames play. endAnimation fades it out over 0.3, and resetGlow then hides the
 * clip and takes it off the juggler, unless startAnimation has run again in the meantime.
 * startHighlight and endHighlight switch between full alpha and hsAlpha only while animating.
 */
package com.seldatro.iface;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.seldevan.gdx.AtlasUtils;
import com.prirorio.animation.IFunction;
import com.prirorio.animation.Tween;
import com.prirorio.display.MovieClip;
import com.prirorio.display.Sprite;
import com.seldatro.AFGameContainer;

/*
 * The game's hotspot class. Sets up graphical hotspot representation objects.
 */
public final class AFHotspot extends Sprite {
    
    /*
     * Constructor takes the position, the device and the highlightID. HighlightID 2 selects the arrow, any other value the circle.
     */
    public AFHotspot(Vector2 _pos, int _device, int _highlightID) {
        poi = _pos;
        device = _device;
        highlightID = _highlightID;
        
        TextureAtlas atlas = AFInterfaceGlobalData.getSharedGameDataInstance().actTextureAtlas;
        
        switch(_highlightID) {
            // Case 1 and the default both pick the circle frames, so only 2 changes the look.
            case 1:
                // The clip plays the prefixed atlas frames at 12 frames per second.
                glow = new MovieClip(AtlasUtils.getRegions(atlas, "Hotspot_Circle_"), 12.0f);
            break;
            case 2:
                glow = new MovieClip(AtlasUtils.getRegions(atlas, "Hotspot_Arrow_"), 12.0f);
            break;
            default:
                glow = new MovieClip(AtlasUtils.getRegions(atlas, "Hotspot_Circle_"), 12.0f);
            break;
        }

        glow.alpha(0);
        glow.mVisible = false;
        this.addChild(glow);
        
        // Centres the glow on the point; a glow 64 wide at poi.x 300 lands at x 268.
        glow.x(poi.x-(glow.width()/2.0f));
        glow.y(poi.y-(glow.height()/2.0f));

        activated = true;
        // The hotspot is display-only and never receives touches itself.
        mTouchable = false;
        
        hsAlpha = 0.5f;
    }
    
    /*
     * Vars.
     */
    private final int device;
    private final int highlightID;
    public Vector2 poi;
    private MovieClip glow;
    public String interactiveAreaID;
    private final float hsAlpha;
    
    public boolean activated;
    private boolean animating;
    
    /*
     * Activates the animation.
     */
    public void startAnimation() {
        animating = true;
        Tween glowTween = new Tween(glow, 0.4f, "easeOut");
        glow.mVisible = true;
        glowTween.animate("alpha", hsAlpha);
        AFGameContainer.getGC().actLS.lsJuggler.add(glowTween);
        // The glow clip must be on the juggler for its frames to advance; resetGlow takes it off
        // again.
        AFGameContainer.getGC().actLS.lsJuggler.add(glow);
    }
    
    /*
     * Ends the animation.
     */
    public void endAnimation() {
        Tween glowTween = new Tween(glow, 0.3f, "easeIn");
        glowTween.animate("alpha", 0.0f);
        AFGameContainer.getGC().actLS.lsJuggler.add(glowTween);
        glowTween.mOnComplete = resetGlowFunction;
        // animating is cleared at once, so a startAnimation before the fade ends sets it back to
        // true and resetGlow then keeps the glow showing.
        animating = false;
    }
    
    /*
     * Raises the glow to full alpha while animating.
     */
    public void startHighlight() {
        if(animating) {
            glow.alpha(1.0f);
        }
    }
    
    /*
     * Resets the glow to the hotspot alpha, or hides it when not animating.
     */
    public void endHighlight() {
        if(glow!=null) {
            if(animating) {
                glow.alpha(hsAlpha);
            } else {
                glow.alpha(0.0f);
            }
        }
    }
    
    private final IFunction resetGlowFunction = new IFunction() {
        @Override
        public void apply(Object thisArg) {
            resetGlow();
        }
    };
    
    final void resetGlow() {
        // Skips hiding if animation was restarted during the fade-out.
        if(glow!=null && !animating) {
            glow.mVisible = false;
            AFGameContainer.getGC().actLS.lsJuggler.remove(glow);
        }
    }
    
    /*
     * Super-dispose-method that takes care of all resources.
     */
    @Override
    public void dispose() {
        this.removeChildren(0, -1, false);
        
        if(glow!=null) {
            // The container may already be gone during teardown, so the juggler is only touched
            // when it still exists.
            if(AFGameContainer.getGC()!=null) AFGameContainer.getGC().actLS.lsJuggler.remove(glow);
            glow.dispose();
            glow = null;
        }
        
        super.dispose();
    }
}
