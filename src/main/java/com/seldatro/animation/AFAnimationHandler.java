/*
 * Keeps a set of named animations and shows one at a time as its only child, driving that
 * animation's clips through a juggler. Setup methods attach layers, mouths, eyes and
 * sub-animations to registered character animations. playAnimationWithKey swaps the display and
 * refills the juggler. When the animationReachedEnd listener fires, it either replays a looping
 * animation or rewinds it and announces the end, optionally moving to the next playlist entry.
 * Talk, mood and eye methods act on the layers of the current animation, so they need a character
 * animation to be playing. advanceTime must be called each frame for anything to move, and dispose
 * leaves the handler unusable.
 */
package com.seldatro.animation;

import com.badlogic.gdx.utils.Array;
import com.seldevan.util.KeyValueDictionary;
import com.prirorio.animation.Juggler;
import com.prirorio.display.MovieClip;
import com.prirorio.display.Sprite;
import com.prirorio.events.Event;
import com.prirorio.events.EventListener;
import com.seldatro.animation.puppetanimation.AFPuppetAnimation;
import com.seldatro.sound.AFSoundManager;

public final class AFAnimationHandler extends Sprite {
    /**
     * Holds only the clips of the current animation; each play purges it and re-adds that
     * animation's layer, sub-layer, mouth and eye clips.
     */
    public Juggler myJuggler;
    /**
     * Maps animation keys to AFGeneralAnimation instances; the layer, mouth, eye, sub-animation,
     * talk and mood methods cast entries to AFCharacterAnimation, so their keys must name
     * character animations.
     */
    public KeyValueDictionary animationsDictionary;
    /**
     * Key last passed to playAnimationWithKey, set even when no animation is registered under it.
     */
    public String currentPlayingAnimation;
    /**
     * Last key passed to startMoodAnimationWithKey, kept as requested even when the default eye
     * layer is started instead.
     */
    public String currentPlayingEyelayer;
    private final AFAnimationPlaylist actPlaylist;
    /**
     * True from a successful play until the animationReachedEnd handler runs; a looping replay
     * leaves it false.
     */
    public boolean isBusy;
    /**
     * Only carried from playAnimationWithKey into resetAllClipsWithReset and cleared right after.
     */
    private boolean autoReset;
    private final Array<AFAnimationPlaylistEntry> frameSpecificPlaylistItems;
    private boolean playlistPlaying;
    private final int animationFrameRate;
    /**
     * Key of the eye layer whose mood is looping, empty until a mood is started;
     * startDynEyeAnimationWithKey uses it to pause and later resume that mood.
     */
    private String oldMood;
    /**
     * Looping flag reapplied when the mood resumes after a one-shot eye animation.
     */
    private boolean oldLoop;
    /**
     * When set, the current animation's own advanceTime is skipped while the juggler keeps moving
     * its clips.
     */
    public boolean mute;

    public AFAnimationHandler(int _frameRate) {
        this.animationFrameRate = _frameRate;
        this.myJuggler = new Juggler();
        this.animationsDictionary = new KeyValueDictionary();
        this.actPlaylist = new AFAnimationPlaylist();
        this.frameSpecificPlaylistItems = new Array<>();
        this.oldMood = "";
        this.mute = false;
    }

    public final String getCurrentPlayingAnim(){
        return this.currentPlayingAnimation;
    }

    // Advances our juggler and the current animation
    public final void advanceTime(float _delta) {
        this.myJuggler.advanceTime(_delta);
        // The juggler runs first; the animation is advanced only when not muted, so the flag
        // passed along is always false here.
        if (getAnimByKey(this.currentPlayingAnimation) != null && !this.mute) {
            getAnimByKey(this.currentPlayingAnimation).advanceTime(_delta, this.mute);
        }
	}

    // This methods adds a new animation - subclass of AFGeneralAnimation to the handler class
    public final void addAnimation(AFGeneralAnimation _anim, String _id) {
        this.animationsDictionary.set(_id, _anim);
        _anim.animationName = _id;
    }

    // This methods adds a movieclip as a layer to the corresponding AFGeneralAnimation - sub-class behind the animation key
    public final boolean addAnimationLayer(MovieClip layer, String animKey, int x, int y) {
        // Without a name the sentinel "test" is used, which keeps the layer out of layerNames so
        // setLayerOfAnim cannot find it.
        return this.addAnimationLayer(layer, animKey, x, y, "test");
    }

    public final boolean addAnimationLayer(MovieClip layer, String animKey, float x, float y, String layerName) {
        // Coordinates are rounded to whole pixels, e.g. 12.5f becomes 13 and -2.5f becomes -2.
        return this.addAnimationLayer(layer, animKey, Math.round(x), Math.round(y), layerName);
    }

    public final boolean addAnimationLayer(MovieClip layer, String animKey, int x, int y, String layerName) {
        boolean returnValue = false;

        // Returns false without side effects when no animation is registered under animKey.
        AFCharacterAnimation tempAnim = (AFCharacterAnimation) this.animationsDictionary.get(animKey);
        if (tempAnim != null) {
            tempAnim.animationLayers.add(layer);
            layer.x(x);
            layer.y(y);
            // Layers never loop on their own; each completion fires the animation's
            // clipReachedEndListener.
            layer.loop(false);
            layer.addEventListener("complete", tempAnim.clipReachedEndListener);

            // The animation's length follows its longest layer: adding a 48-frame layer to a
            // 30-frame animation with a frame duration of 0.04 sets totalFrames to 48 and
            // totalDuration to 1.92.
            if (layer.numFrames() > tempAnim.totalFrames) {
                tempAnim.totalFrames = layer.numFrames();
                tempAnim.totalDuration = tempAnim.totalFrames * tempAnim.defaultFrameDuration;
                tempAnim.updateTotalFramesTo(tempAnim.totalFrames);
            }

            tempAnim.addChild(layer);
            // The sentinel "test" means unnamed.
            if (!layerName.equals("test")) {
                tempAnim.layerNames.set(layerName, layer);
            }
            returnValue = true;
        }
        return returnValue;
    }

    // This methods adds a default mouthlayer to the corresponding AFCharacterAnimation - subclass behind the animation key
    public final boolean addMouthLayer(AFAnimationMouthLayer mouthLayer, String animKey) {
        // A mouth added this way is stored under "default", the key the talk methods fall back to.
        return this.addMouthLayer(mouthLayer, animKey, "default");
    }

    public final boolean addMouthLayer(AFAnimationMouthLayer mouthLayer, String animKey, String mouthKey) {
        boolean returnValue = true;

        AFCharacterAnimation tempAnim = (AFCharacterAnimation) this.animationsDictionary.get(animKey);
        if (tempAnim != null) {
            tempAnim.hasMouthLayer = true;
            // Only the first mouth added stays visible; later ones start hidden until
            // startTalkAnimationWithKey selects them.
            if (tempAnim.mouthArray.size() > 0) {
                mouthLayer.mVisible = false;
            }
            tempAnim.mouthArray.set(mouthKey, mouthLayer);
            // The most recently added mouth becomes actMouthLayer; playAnimationWithKey only
            // checks it for null before juggling every mouth clip.
            tempAnim.actMouthLayer = mouthLayer;
            tempAnim.addChild(mouthLayer);
        } else {
            returnValue = false;
        }
        return returnValue;
    }

    // Used to add multiple(permanent) eye-layers to an AFCharacterAnimation (used to define individual moods)
    public final boolean addEyesLayer(AFAnimationEyesLayer eyesLayer, String animKey, String eyesKey) {
        boolean returnValue = true;

        AFCharacterAnimation tempAnim = (AFCharacterAnimation) this.animationsDictionary.get(animKey);
        if (tempAnim != null) {
            // Unlike mouths, eye layers are not hidden when added, and the latest one becomes
            // actEyesLayer.
            tempAnim.hasEyesLayer = true;
            tempAnim.dynamicEyesArray.set(eyesKey, eyesLayer);
            tempAnim.actEyesLayer = eyesLayer;
            tempAnim.addChild(eyesLayer);
        } else {
            returnValue = false;
        }
        return returnValue;
    }

    // Adds an SubAnimationLayer to class behind animation key which animation is temprarily played when activated
    public final boolean addSubAnimLayer(AFAnimationSubLayer subLayer, String animKey, String subKey) {
        boolean returnValue = true;

        AFCharacterAnimation tempAnim = (AFCharacterAnimation) this.animationsDictionary.get(animKey);
        if (tempAnim != null) {
            // Sub-layers are only registered and added as children here; they stay hidden until
            // playSubAnimationWithKey starts one.
            tempAnim.hasSubAnimations = true;
            tempAnim.animationSubLayersArray.set(subKey, subLayer);
            tempAnim.addChild(subLayer);
        } else {
            returnValue = false;
        }
        return returnValue;
    }

    public final AFGeneralAnimation getAnimByKey(String _key) {
        return (AFGeneralAnimation) this.animationsDictionary.get(_key);
    }

    /**
     * Switches the display and the juggler to the animation under gKey; a null key does nothing,
     * and gAutoReset applies only to this call.
     */
    public final void playAnimationWithKey(String gKey, boolean gAutoReset) {
        this.autoReset = gAutoReset;

        if (gKey != null) {
            if (this.currentPlayingAnimation != null) {
                AFGeneralAnimation tempGA = (AFGeneralAnimation) this.animationsDictionary.get(this.currentPlayingAnimation);
                if (tempGA instanceof AFCharacterAnimation) {
                    AFCharacterAnimation tempCA = (AFCharacterAnimation) tempGA;
                    boolean restricted = false;

                    if (tempCA != null) {
                        for (int i = 0; i < tempCA.restrictedFrameIntervalsArray.size; i++) {
                            AFRestrictedFrameInterval tempRFI = tempCA.restrictedFrameIntervalsArray.get(i);

                            if (tempRFI != null) {
                                // Bounds are exclusive: with min 10 and max 20, frame 15 blocks
                                // the switch while frames 10 and 20 allow it.
                                if (tempCA.animationClip.currentFrame() > tempRFI.min && tempCA.animationClip.currentFrame() < tempRFI.max) {
                                    restricted = true;
                                    break;
                                }
                            }
                        }
                    }
                    // the current animation may not be interrupted inside a restricted frame interval
                    if (restricted) {
                        return;
                    }
                }
            }

            // animationStarted goes out before the switch, while currentPlayingAnimation still
            // names the previous animation.
            AFAnimationControlEvent event2send = new AFAnimationControlEvent("animationStarted");
            this.dispatchEvent(event2send);

            this.currentPlayingAnimation = gKey;

            // Purging and removing children drops the previous animation's clips and display
            // first; an unknown gKey still becomes current and leaves the handler empty.
            this.myJuggler.purge();

            removeChildren(0, -1, false);

            AFGeneralAnimation tempAnim = (AFGeneralAnimation) this.animationsDictionary.get(gKey);
            if (tempAnim != null) {
                tempAnim.isPlaying = true;
                tempAnim.resetAllClipsWithReset(this.autoReset);
                // The reset flag is consumed here; the end handler's looping replay always resets
                // with true.
                this.autoReset = false;
                addChild(tempAnim);

                for(int i = 0; i < tempAnim.animationLayers.size; i++){
                    this.myJuggler.add(tempAnim.animationLayers.get(i));
                }

                // Puppet animations skip the sub, mouth and eye clips; any other animation is cast
                // to AFCharacterAnimation below.
                if (this.animationsDictionary.get(this.currentPlayingAnimation) instanceof AFPuppetAnimation) {
                    this.isBusy = true;
                    addEventListener("animationReachedEnd", this.recieveAnimationReachedEndEventListener);
                    return;
                }

                AFCharacterAnimation tempCA = (AFCharacterAnimation) this.animationsDictionary.get(this.currentPlayingAnimation);
                if (tempCA.hasSubAnimations) {
                    // Sub-layer clips are juggled even while their layer is hidden and paused, so
                    // a later startAnimation can run them without further registration.
                    Array<AFAnimationSubLayer> tempkeys = new Array<>();
                    for(Object afaSl : tempCA.animationSubLayersArray.getMap().values()){
                        AFAnimationSubLayer tempASL = (AFAnimationSubLayer) afaSl;
                        tempkeys.add(tempASL);
                    }
                    for (int j = 0; j < tempkeys.size; j++) {
                        AFAnimationSubLayer tempASL = tempkeys.get(j);
                        for(int i = 0; i < tempASL.animationLayers.size; i++){
                            this.myJuggler.add(tempASL.animationLayers.get(i));
                        }
                    }
                }
                if (tempCA.actMouthLayer != null) {
                    // Every registered mouth clip is juggled, not only the visible one, so
                    // switching mouths needs no juggler change.
                    Array<AFAnimationMouthLayer> tempkeys = new Array<>();

                    int mouthArrayCount = 0;
                    for(Object mAML : tempCA.mouthArray.getMap().values()){
                        AFAnimationMouthLayer tempAML = (AFAnimationMouthLayer) mAML;
                        tempkeys.add(tempAML);
                        mouthArrayCount++;
                    }
                    for (int j = 0; j < mouthArrayCount; j++) {
                        AFAnimationMouthLayer tempMouthLayer = tempkeys.get(j);
                        this.myJuggler.add(tempMouthLayer.animationClip);
                    }
                }
                // Clips of all registered eye layers are juggled the same way.
                if (tempCA.actEyesLayer != null) {
                    Array<AFAnimationEyesLayer> tempkeys = new Array<>();

                    int dynamicEyesArrayCount = 0;
                    for(Object fAEL : tempCA.dynamicEyesArray.getMap().values()){
                        AFAnimationEyesLayer tempAEL = (AFAnimationEyesLayer) fAEL;
                        tempkeys.add(tempAEL);
                        dynamicEyesArrayCount++;
                    }
                    for (int j = 0; j < dynamicEyesArrayCount; j++) {
                        AFAnimationEyesLayer tempEyeLayer = tempkeys.get(j);
                        this.myJuggler.add(tempEyeLayer.animationClip);
                    }
                }

                this.isBusy = true;
                // The end listener is attached on every successful play and detached when it
                // fires.
                this.addEventListener("animationReachedEnd", this.recieveAnimationReachedEndEventListener);
            }
        }
    }

    /**
     * Rewinds the animation under gKey to frame 0 and resets its clips; puppet animations use
     * setCurrentFrame with no argument instead, and a key with nothing registered is ignored.
     */
    public final void resetAnimationWithKey(String gKey) {
        if (gKey != null) {
            if (this.animationsDictionary.get(gKey) instanceof AFMovieClipAnimation) {
                AFMovieClipAnimation tempAnim = ((AFMovieClipAnimation) this.animationsDictionary.get(gKey));
                tempAnim.animationClip.currentFrame(0);
                tempAnim.resetAllClipsWithReset(true);
            } else {
                AFGeneralAnimation anim = (AFGeneralAnimation) this.animationsDictionary.get(gKey);
                if (anim != null) {
                    if (anim instanceof AFPuppetAnimation) {
                        ((AFPuppetAnimation) anim).animationClip.setCurrentFrame();
                        ((AFPuppetAnimation) anim).resetAllClipsWithReset(true);
                    } else {
                        ((AFMovieClipAnimation) anim).animationClip.currentFrame(0);
                        ((AFMovieClipAnimation) anim).resetAllClipsWithReset(true);
                    }

                }
            }
        }
    }

    // Sets the visibility of a named layer of an animation
    public final boolean setLayerOfAnim(String animKey, String layerKey, boolean visible) {
        boolean returnValue = false;

        // Returns false when the animation or the named layer is missing.
        AFCharacterAnimation caAnim = (AFCharacterAnimation) this.animationsDictionary.get(animKey);
        if (caAnim != null) {
            MovieClip tempMC = (MovieClip) caAnim.layerNames.get(layerKey);
            if (tempMC != null) {
                tempMC.mVisible = visible;
                returnValue = true;
            }
        }
        return returnValue;
    }

    /**
     * Kept as one instance so the same object can be removed again when it fires.
     */
    private final EventListener recieveAnimationReachedEndEventListener = new EventListener() {
        @Override
        public final void listenTo(Event _event) {
            recieveAnimationReachedEndEvent$56e87e36();
        }
    };

    /**
     * Runs when the current animation reports its end. It detaches itself, then either replays a
     * looping animation in place or rewinds a non-looping one and dispatches animHandlerAnimREnd
     * with its key. Finally, if a playlist is running, it picks and plays the next entry.
     */
    final void recieveAnimationReachedEndEvent$56e87e36() {
        this.isBusy = false;
        this.removeEventListener("animationReachedEnd", this.recieveAnimationReachedEndEventListener);

        AFGeneralAnimation tempAnim = (AFGeneralAnimation) this.animationsDictionary.get(this.currentPlayingAnimation);
        if (tempAnim.loop) {
            String currentPlayingAnimation = this.currentPlayingAnimation; // Save it, because we play it again
            // The looping replay re-sends animationStarted but neither purges the juggler nor sets
            // isBusy again.
            this.dispatchEvent(new AFAnimationControlEvent("animationStarted"));
            this.currentPlayingAnimation = currentPlayingAnimation;

            AFGeneralAnimation anim = (AFGeneralAnimation) this.animationsDictionary.get(this.currentPlayingAnimation);
            anim.resetAllClipsWithReset(true);
            this.addEventListener("animationReachedEnd", this.recieveAnimationReachedEndEventListener);
        } else {
            // The clips are rewound before animHandlerAnimREnd is sent, while currentFrame,
            // currentTime and isPlaying are only cleared after it.
            this.resetAnimationWithKey(this.currentPlayingAnimation);
            AFAnimationHandlerEvent event2send = new AFAnimationHandlerEvent("animHandlerAnimREnd", this.currentPlayingAnimation);
            this.dispatchEvent(event2send);
            tempAnim.currentFrame = 0;
            tempAnim.currentTime = 0.0f;
            tempAnim.isPlaying = false;
        }

        if (this.playlistPlaying) {
            String newAnimation2Play = null;
            // A one-shot playlist drops the finished head entry and plays the new head; once it is
            // empty the next key is null and playAnimationWithKey does nothing.
            if (!this.actPlaylist.playlistShouldLoop) {
                this.actPlaylist.playlistItemsArray.removeIndex(0);
                if (this.actPlaylist.playlistItemsArray.size > 0) {
                    AFAnimationPlaylistEntry entry = this.actPlaylist.playlistItemsArray.get(0);
                    newAnimation2Play = entry.animationName;
                }
            } else {
                // A looping playlist keeps its entries and uses actEntryPos as the next index,
                // wrapping at the end: with 3 entries and actEntryPos 3 it plays entry 0 and moves
                // to 1.
                if (this.actPlaylist.actEntryPos >= this.actPlaylist.playlistItemsArray.size) {
                    this.actPlaylist.actEntryPos = 0;
                }
                AFAnimationPlaylistEntry entry = this.actPlaylist.playlistItemsArray.get(this.actPlaylist.actEntryPos);
                ++this.actPlaylist.actEntryPos;
                newAnimation2Play = entry.animationName;
            }
            // The next animation plays without auto-reset and is still subject to the
            // restricted-interval check.
            this.playAnimationWithKey(newAnimation2Play, false);
        }
    }

    /**
     * Needs a character animation to be current. A known key hides and rewinds every sub-layer
     * before starting the chosen one. An unknown key starts the "default" sub-layer without
     * touching the others, and does nothing if that is missing too.
     */
    public final void playSubAnimationWithKey(String gKey) {
        AFCharacterAnimation tempCA = (AFCharacterAnimation) this.animationsDictionary.get(this.currentPlayingAnimation);
        AFAnimationSubLayer tempASL = (AFAnimationSubLayer) tempCA.animationSubLayersArray.get(gKey);

        if (tempASL != null) {
            Array<AFAnimationSubLayer> tempArray = new Array<>();
            for(Object afaSL : tempCA.animationSubLayersArray.getMap().values()){
                AFAnimationSubLayer tempASLLayer = (AFAnimationSubLayer) afaSL;
                tempArray.add(tempASLLayer);
            }
            for (int i = 0; i < tempArray.size; i++) {
                AFAnimationSubLayer layer = tempArray.get(i);
                layer.mVisible = false;
                for(int k = 0; k < layer.animationLayers.size; k++) {
                    MovieClip clip = (MovieClip) layer.animationLayers.get(k);
                    clip.stop();
                    clip.currentFrame(0);
                }
            }

            tempASL.startAnimation();
        } else {
            AFAnimationSubLayer tempASL_1 = (AFAnimationSubLayer) tempCA.animationSubLayersArray.get("default");

            if (tempASL_1 != null) {
                tempASL_1.startAnimation();
            }
        }
    }

    /**
     * Falls back to the "default" mouth for an unknown key; nothing happens when neither exists,
     * when gKey is null or when no animation is current.
     */
    public final void startTalkAnimationWithKey(String gKey) {
        AFCharacterAnimation tempCA = (AFCharacterAnimation) this.animationsDictionary.get(this.currentPlayingAnimation);

        if (tempCA != null && gKey != null) {
            AFAnimationMouthLayer tempAML = (AFAnimationMouthLayer) tempCA.mouthArray.get(gKey);

            if (tempAML == null) {
                tempAML = (AFAnimationMouthLayer) tempCA.mouthArray.get("default");

                if (tempAML == null) {
                    return;
                }
            }

            Array<Object> tempArray = new Array<>();
            for(Object aML : tempCA.mouthArray.getMap().values()){
                tempArray.add(aML);
            }

            // All mouths are hidden first so exactly one is visible after the call.
            for (int i = 0; i < tempArray.size; i++) {
                AFAnimationMouthLayer iAML = (AFAnimationMouthLayer) tempArray.get(i);
                iAML.mVisible = false;
            }
            tempAML.mVisible = true;
            tempAML.startTalkAnimation();
        }
    }

    /**
     * Every mouth switches to its closed image; layer visibility is left alone, so the mouth
     * chosen last shows shut.
     */
    public final void stopTalkAnimation() {
        AFCharacterAnimation tempCA = (AFCharacterAnimation) this.animationsDictionary.get(this.currentPlayingAnimation);

        Array<Object> tempArray = new Array<>();
        if (tempCA != null) {
            for(Object aML : tempCA.mouthArray.getMap().values()){
                tempArray.add(aML);
            }

            for (int i = 0; i < tempArray.size; i++) {
                AFAnimationMouthLayer iAML = (AFAnimationMouthLayer) tempArray.get(i);
                iAML.animationClip.mVisible = false;
                iAML.mouthShut.mVisible = true;
            }
        }
    }

    /**
     * Plays the eye layer for gKey, or "default", once without looping. If the mood layer recorded
     * in oldMood is registered, its mood is stopped and then resumed by
     * startMoodAnimationAgain$56e87e36 when animationStopped arrives.
     */
    public final void startDynEyeAnimationWithKey(String gKey) {
        AFCharacterAnimation tempCA = (AFCharacterAnimation) this.animationsDictionary.get(this.currentPlayingAnimation);
        AFAnimationEyesLayer tempAEL = (AFAnimationEyesLayer) tempCA.dynamicEyesArray.get(gKey);

        if (tempAEL == null) {
            tempAEL = (AFAnimationEyesLayer) tempCA.dynamicEyesArray.get("default");

            if (tempAEL == null) {
                return;
            }
        }

        tempAEL.startEyesAnimationLooping(false);
        if (tempCA.dynamicEyesArray.get(this.oldMood) != null) {
            ((AFAnimationEyesLayer) tempCA.dynamicEyesArray.get(this.oldMood)).stopMoodEyes();
            this.addEventListener("animationStopped", this.startMoodAnimationAgainListener);
        }
    }

    /**
     * Stops any previously started mood on every eye layer, then starts gKey looping, or "default"
     * when gKey is unknown.
     */
    public final void startMoodAnimationWithKey(String gKey) {
        this.currentPlayingEyelayer = gKey;

        if (!this.oldMood.isEmpty()) {
            AFCharacterAnimation tempCA = (AFCharacterAnimation) this.animationsDictionary.get(this.currentPlayingAnimation);

            Array<Object> tempArray = new Array<>();
            for(Object aEL : tempCA.dynamicEyesArray.getMap().values()){
                tempArray.add(aEL);
            }

            for (int i = 0; i < tempArray.size; i++) {
                AFAnimationEyesLayer iAEL = (AFAnimationEyesLayer) tempArray.get(i);
                iAEL.stopMoodEyes();
            }
            this.oldMood = "";
        }

        AFCharacterAnimation tempCA = (AFCharacterAnimation) this.animationsDictionary.get(this.currentPlayingAnimation);
        if (tempCA != null) {
            AFAnimationEyesLayer tempAEL = (AFAnimationEyesLayer) tempCA.dynamicEyesArray.get(gKey);

            if (tempAEL == null) {
                tempAEL = (AFAnimationEyesLayer) tempCA.dynamicEyesArray.get("default");
                if (tempAEL == null) {
                    return;
                }
                gKey = "default";
            }
            // oldMood stores the key of the layer that was started.
            this.oldMood = gKey;
            this.oldLoop = true;

            tempAEL.startEyesAnimationLooping(true);
        }
    }

    /**
     * Kept as one instance so startMoodAnimationAgain$56e87e36 can detach it after one use.
     */
    private final EventListener startMoodAnimationAgainListener = new EventListener() {
        @Override
        public final void listenTo(Event _event) {
            startMoodAnimationAgain$56e87e36();
        }
    };

    public final void startMoodAnimationAgain$56e87e36() {
        // Detaching first makes the resume happen once per startDynEyeAnimationWithKey call.
        this.removeEventListener("animationStopped", this.startMoodAnimationAgainListener);

        AFCharacterAnimation tempCA = (AFCharacterAnimation) this.animationsDictionary.get(this.currentPlayingAnimation);
        AFAnimationEyesLayer tempAEL = (AFAnimationEyesLayer) tempCA.dynamicEyesArray.get(this.oldMood);

        if (tempAEL != null) {
            tempAEL.startEyesAnimationLooping(this.oldLoop);
        }
    }

    /**
     * Stops the sounds of every registered animation with hasSound, not only the current one, by
     * name through the shared sound manager.
     */
    public final void stopSoundsOnAllAnimations() {
        for(Object animValue : this.animationsDictionary.getMap().values()) {
            AFGeneralAnimation anim = (AFGeneralAnimation) animValue;

            // now stop all sounds played from the animation
            if (anim.hasSound) {
                for (int i = 0; i < anim.soundFiles.size; i++) {
                    String s = anim.soundFiles.get(i);
                    AFSoundManager.getSharedSoundManager().stopSoundEffecWithName(s);
                }
            }
        }
    }

    // Disposes all animations and our juggler
    @Override
    public final void dispose() {
        // Children are removed before the animations are disposed; afterwards the dictionary and
        // juggler are null, so no other method may be called.
        removeChildren(0, -1, false);

        for(Object animValue : this.animationsDictionary.getMap().values()){
            AFGeneralAnimation anim = (AFGeneralAnimation) animValue;
            anim.dispose();
        }
        this.animationsDictionary.clear();
        this.animationsDictionary = null;

        this.myJuggler.purge();
        this.myJuggler = null;
        super.dispose();
    }
}
