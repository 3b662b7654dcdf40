/*
 * Base animation that keeps a list of sound names, one per frame, where "0" means no sound, and
 * plays them as time advances. Subclasses set fps, frame duration, total frames and duration.
 * updateTotalFramesTo and playSoundWithFileName fill the list, and advanceTime maps elapsed time
 * to a frame and plays the sound of each newly entered frame. Disposal hands the list to the
 * shared sound manager for release.
 */
package com.seldatro.animation;

import com.badlogic.gdx.utils.Array;
import com.prirorio.animation.IAnimatable;
import com.prirorio.display.Sprite;
import com.seldatro.AFFonkContainer;
import com.seldatro.Globals;
import com.seldatro.sound.AFSoundManager;

public class AFGeneralAnimation extends Sprite {
	
	public int animReachedEndCount, animType;
	public int currentFrame, totalFrames;
	public int fps;
	public float defaultFrameDuration;
	
	String animationName;
	
	public Array<IAnimatable> animationLayers = new Array<IAnimatable>(); //holds animation clips
	public Array<String> soundFiles = new Array<String>();
	
	public boolean hasEyesLayer, hasMouthLayer;
	public boolean hasSubAnimations;
    public boolean loop; 
    public boolean hasSound = false;
    public boolean isPlaying;
    
    //TIME STUFF
    public float totalDuration;
    public float currentTime;
	
	public AFGeneralAnimation() {
		currentTime = 0.0f;
	}
	
	//RESET ALL DYNAMIC CLIPS
	public void resetAllClipsWithReset (boolean _reset) {}
	
	//UPDATE TOTAL FRAMES TO 
	final public void updateTotalFramesTo(int _totalFrames) {
		int localFramesCount = soundFiles.size;
		if (localFramesCount != _totalFrames) {
			// Appends difference + 1 entries. With an empty list and 10 frames it adds 11 "0"
			// entries, covering indices 0 to 10, which the inclusive frame loop in advanceTime can
			// reach. A smaller target adds nothing.
			int difference = _totalFrames - localFramesCount;
			for (int i = 0; i <= difference; i++) {
				soundFiles.add("0");
			}
		}
	}
	
	public final void playSoundWithFileName(String _fileName, int _frame) {
		hasSound = true;
		// A frame past the end pads the list with "0" up to _frame, then stores the sound there.
		if (_frame >= soundFiles.size) {
			while (soundFiles.size < _frame) soundFiles.add("0");
			soundFiles.add(_fileName);
		} else {
			soundFiles.set(_frame, _fileName);
		}
		
		AFSoundManager.getSharedSoundManager().addDynamicSoundEffect(_fileName);
	}
	
	public void advanceTime(float _delta, boolean globalMute) {
		
		float overTime = 0;
		
		if (loop && currentTime == totalDuration) {
			currentTime = 0;
		}
	
		if (!isPlaying || _delta == 0 || currentTime == totalDuration || !hasSound) {
			return;
		}
		
		float restTime = totalDuration - currentTime;
		overTime = _delta > restTime ? _delta - restTime : 0;
		currentTime = Math.min(totalDuration, currentTime + _delta);
		
		
		float durationSum = 0;
		
		// Picks the first frame whose end time reaches currentTime. At 12 fps, currentTime 0.1
		// skips frame 0, which ends at 0.083, and lands on frame 1, which ends at 0.167. A sound
		// plays only when the frame index changes.
		for (int i = 0; i <= totalFrames; i++) {
			if ((durationSum + defaultFrameDuration >= currentTime)) {
				if (currentFrame != i) {
					currentFrame = i;
					if (!globalMute) {
						if (currentFrame < soundFiles.size) {
							String name = soundFiles.get(currentFrame);
							
							if (!name.equals("0")) {
								AFSoundManager.getSharedSoundManager().playSoundEffectWithFileName(name);
							}
						}
					}
				}
				break;
			}
			
			durationSum += defaultFrameDuration;
		}
		
		
		// Time past the end goes through a recursive call. When looping, that call wraps to the
		// start; otherwise it returns at once, since currentTime equals totalDuration.
		if (!Globals.isPaused && !AFFonkContainer.getTheFonk().isPaused) {
			advanceTime(overTime, globalMute);
		}
	}
	
	@Override
	public void dispose() {
		removeChildren(0, -1, false);
		
		if (soundFiles != null) {
			AFSoundManager.getSharedSoundManager().releaseDynamicSoundEffects(soundFiles);
			soundFiles.clear();
			soundFiles = null;
		}

		super.dispose();
	}
	
    
}
