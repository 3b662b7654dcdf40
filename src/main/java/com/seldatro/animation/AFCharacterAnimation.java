/*
 * Wraps one movie clip as a character animation. The constructor registers the clip as the single
 * animation layer, positions it and adds it as a child, then lets the movie clip base read its
 * frame count and hook its end listener. Disposal drops the dictionaries and disposes any mouth
 * and eyes layers before the base classes release the clip and the sounds.
 */
package com.seldatro.animation;

import com.badlogic.gdx.utils.Array;
import com.seldevan.util.KeyValueDictionary;
import com.prirorio.display.MovieClip;

public final class AFCharacterAnimation extends AFMovieClipAnimation {
	
	public AFAnimationMouthLayer actMouthLayer;
	public AFAnimationEyesLayer actEyesLayer;
	KeyValueDictionary layerNames = new KeyValueDictionary();
	
    public KeyValueDictionary mouthArray = new KeyValueDictionary();
    public KeyValueDictionary dynamicEyesArray = new KeyValueDictionary();
    public Array<AFRestrictedFrameInterval> restrictedFrameIntervalsArray = new Array<AFRestrictedFrameInterval>();

    
    public KeyValueDictionary animationSubLayersArray = new KeyValueDictionary();
    
	public AFCharacterAnimation(MovieClip _mc, int _x, int _y, boolean _loop) {
		super();
        animationLayers.add(_mc);
        animationClip = _mc;
        animationClip.x(_x);
        animationClip.y(_y);
        // The clip never loops by itself; the constructor argument only sets the animation's loop
        // field.
        animationClip.loop(false);
        loop = _loop;
		hasSubAnimations = false;
		
		addChild(animationClip);
		
		setMovieClipListeners();

	}
	
	@Override
	public final void dispose() {
		removeChildren (0, -1, false);
		layerNames = null;
		animationSubLayersArray = null;
		dynamicEyesArray = null;
		mouthArray = null;
		
		if (actMouthLayer != null) {
			actMouthLayer.dispose();
			actMouthLayer = null;
		}
		if (actEyesLayer != null) {
			actEyesLayer.dispose();
			actEyesLayer = null;
		}
		super.dispose();
	}
	
	
}
