/*
 * Builds and drives the player character's animations from a texture atlas: frame prefixes become
 * layered clips registered under an id in the animation handler, and the walk, stand, take/use and
 * talk methods choose which key plays. onEnterFrameHandler feeds elapsed time to the handler
 * unless the game is paused. Facing is kept in orientation plus two "last time standing" flags
 * that the walk methods and setOrientationTo write and standStill reads. Take, use and talk-entry
 * animations add a listener for the handler's "animHandlerAnimREnd" event; the listener removes
 * itself and re-dispatches a completion event from this sprite.
 */
package com.seldatro.locationscreen;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.seldevan.gdx.AtlasUtils;
import com.prirorio.display.MovieClip;
import com.prirorio.events.EnterFrameEvent;
import com.prirorio.events.Event;
import com.prirorio.events.EventListener;
import com.seldatro.AFFonkContainer;
import com.seldatro.animation.AFAnimationHandler;
import com.seldatro.animation.AFCharacterAnimation;
import com.seldatro.gameobject.AFGeneralGameObject;

public class AFPlayerSprite extends AFGeneralGameObject {
	protected AFAnimationHandler actAnimationHandler;

	protected TextureAtlas textureAtlas;

	public Vector2 charBubbleAnchorPointL;
	public Vector2 charBubbleAnchorPointR;

	/**
	 * Walk methods copy one of these into actCharacterSpeed: horizontal for walkLeft, vertical for
	 * walkFront and walkBack, diagonal for the quarter walks.
	 */
	protected float charVertSpeed, charHorizSpeed, charDiagSpeed;

	public float actCharacterSpeed;
	public int actPoly;
	public float actXSpeed, actYSpeed;

	public boolean isEmpty = false;

	protected int device;

	/**
	 * Front is set by walkLeft, walkFront, walkQuarterLowerLeft and startTalk, and cleared by
	 * walkBack and walkQuarterUpperLeft; left changes only in setOrientationTo.
	 */
	protected boolean lastTimeStandingFront;
	protected boolean lastTimeStandingLeft;

	/**
	 * 1 leaves the handler unmirrored (scaleX 1); 2 mirrors it (scaleX -1).
	 */
	public int orientation;
	/**
	 * Width of the latest clip built; setOrientationTo shifts the handler by it so that mirroring
	 * does not move the sprite sideways.
	 */
	private float mcWidth;
	public boolean inTalkingPos;

	protected float scaleFactor;

	public AFPlayerSprite(int _device, TextureAtlas _texture) {
		super("");

		device = _device;

		actScale = 1F;
		scrollFactor = 1;

		orientation = 1;

		// Bubble offsets scale with the device multiplier and are rounded, e.g. multiplier 1.5
		// gives right (135, -495) and left (-120, -495).
		charBubbleAnchorPointR = new Vector2(Math.round(90 * AFFonkContainer.getTheFonk().deviceMultiplier), Math.round(AFFonkContainer.getTheFonk().deviceMultiplier * -330));
		charBubbleAnchorPointL = new Vector2(Math.round(-80 * AFFonkContainer.getTheFonk().deviceMultiplier), Math.round(AFFonkContainer.getTheFonk().deviceMultiplier * -330));

		lastTimeStandingFront = true;
		lastTimeStandingLeft = false;

		// Captured once from actScale (1 here); scaleMC uses it, so later setScaleToValue calls do
		// not change the scale of clips built afterwards.
		scaleFactor = actScale;

		textureAtlas = _texture;
	}

	public final void onEnterFrameHandler(EnterFrameEvent _event) {
		// Time is skipped while paused, not queued, so animations resume where they stopped.
		if (!AFFonkContainer.getTheFonk().isPaused)
			actAnimationHandler.advanceTime(_event.passedTime());
	}

	public final AFAnimationHandler getActAnimationHandler() {
		return actAnimationHandler;
	}

	public final void setScaleToValue(float _scale) {
		scaleY(_scale);
		scaleX(_scale);

		actScale = _scale;
	}

	public final void walkLeft() {
		actAnimationHandler.playAnimationWithKey("walkLeft", false);
		actAnimationHandler.mVisible = true;
		lastTimeStandingFront = true;
		actCharacterSpeed = charHorizSpeed;
	}

	public void standStill() {
		actAnimationHandler.mVisible = true;
		inTalkingPos = false;

		// Only two stand keys exist; the left or right variant comes from mirroring through
		// setOrientationTo, 1 for left and 2 for right.
		if (lastTimeStandingLeft) {
			if (lastTimeStandingFront) {
				setOrientationTo(1);

				actAnimationHandler.playAnimationWithKey("standFL", false);
			} else {
				setOrientationTo(1);

				actAnimationHandler.playAnimationWithKey("standBL", false);
			}
		} else {
			if (lastTimeStandingFront) {
				setOrientationTo(2);

				actAnimationHandler.playAnimationWithKey("standFL", false);
			} else {
				setOrientationTo(2);

				actAnimationHandler.playAnimationWithKey("standBL", false);
			}
		}
	}

	public final void walkFront() {
		actAnimationHandler.playAnimationWithKey("walkFront", false);
		actAnimationHandler.mVisible = true;
		lastTimeStandingFront = true;
		actCharacterSpeed = charVertSpeed;
	}

	public final void walkQuarterLowerLeft() {
		actAnimationHandler.playAnimationWithKey("walkQuarterLowerLeft", false);
		actAnimationHandler.mVisible = true;
		lastTimeStandingFront = true;
		actCharacterSpeed = charDiagSpeed;
	}

	public final void walkQuarterUpperLeft() {
		actAnimationHandler.playAnimationWithKey("walkQuarterUpperLeft", false);
		actAnimationHandler.mVisible = true;
		lastTimeStandingFront = false;
		actCharacterSpeed = charDiagSpeed;
	}

	public final void walkBack() {
		actAnimationHandler.playAnimationWithKey("walkBack", false);
		actAnimationHandler.mVisible = true;
		lastTimeStandingFront = false;
		actCharacterSpeed = charVertSpeed;
	}

	/**
	 * Key is "take0" plus the state, e.g. 3 gives "take03" and 12 gives "take012"; the listener
	 * waits for this animation to end.
	 */
	public final void playTakeAnimWithState(int _state) {
		actAnimationHandler.playAnimationWithKey("take0" + _state, true);

		actAnimationHandler.addEventListener("animHandlerAnimREnd", animCompletedListener);
	}

	/**
	 * Removing the listener first keeps a later, unrelated animation end from dispatching
	 * "scriptCharacterAnimComplete" again.
	 */
	final void animCompleted() {
		actAnimationHandler.removeEventListener("animHandlerAnimREnd", animCompletedListener);

		Event completedEvent = new Event("scriptCharacterAnimComplete");
		dispatchEvent(completedEvent);
	}

	protected final EventListener animCompletedListener = new EventListener() {
		@Override
		public final void listenTo(Event _event) {
			animCompleted();
		}
	};

	public final void playUseAnimWithState(int _state) {
		actAnimationHandler.playAnimationWithKey("use0" + _state, true);

		actAnimationHandler.addEventListener("animHandlerAnimREnd", animCompletedListener);
	}

	public final void playAnimationWithGivenKey(String _key) {
		actAnimationHandler.playAnimationWithKey(_key, false);
	}

	public final void startTalk() {
		// These listeners are removed from this sprite, not from the handler, so blink and idle
		// ends stop reacting once talking begins.
		removeEventListener("animationReachedEnd", blinkReachedEndListener);
		removeEventListener("animationReachedEnd", idleReachedEndListener);

		// Outside the talking pose, the transition must finish before readyToTalk fires; inside
		// it, the ready event is dispatched at once.
		if (!inTalkingPos) {
			actAnimationHandler.mVisible = true;
			actAnimationHandler.playAnimationWithKey("trans_idle_P01", false);

			actAnimationHandler.addEventListener("animHandlerAnimREnd", readyToTalkListener);

			lastTimeStandingFront = true;
		} else {
			Event evt = new Event("characterIsReadyToTalk", true);
			dispatchEvent(evt);
		}
	}

	protected final EventListener readyToTalkListener = new EventListener() {
		@Override
		public final void listenTo(Event _event) {
			readyToTalk();
		}
	};

	public final void readyToTalk() {
		actAnimationHandler.removeEventListener("animHandlerAnimREnd", readyToTalkListener);
		// Marks the pose so stopTalk knows to play the reverse transition.
		inTalkingPos = true;

		Event evt = new Event("characterIsReadyToTalk", true);
		dispatchEvent(evt);
	}

	public final void stopTalking() {
		// Stops only the talk animation; unlike stopTalk it leaves inTalkingPos and the pose
		// unchanged.
		actAnimationHandler.stopTalkAnimation();
	}

	public final void startTalkingWithKey(String _key) {
		actAnimationHandler.startTalkAnimationWithKey(_key);
	}

	public final void stopTalk() {
		// Guarded so that the back transition plays only when the talking pose was reached.
		if (inTalkingPos) {

			inTalkingPos = false;

			actAnimationHandler.stopTalkAnimation();
			actAnimationHandler.playAnimationWithKey("trans_P01_idle", false);
		}
	}

	public void blinkReachedEnd() {
	}

	protected final EventListener blinkReachedEndListener = new EventListener() {
		@Override
		public final void listenTo(Event _event) {
			blinkReachedEnd();
		}
	};

	public void idleReachedEnd() {
	}

	protected final EventListener idleReachedEndListener = new EventListener() {
		@Override
		public final void listenTo(Event _event) {
			idleReachedEnd();
		}
	};

	/**
	 * Array entries are read in fixed order body, head, mouth, eyes, armL, armR, each with its
	 * part suffix, e.g. ["hero", "hero"] gives "hero_body_" and "hero_head_". Missing trailing
	 * entries leave those parts null.
	 */
	public final boolean addAnimationWithFrameBases(Array<String> _idArray, String _id, boolean _loop) {
		String body = null, head = null, mouth = null, eyes = null, armL = null, armR = null;

		int counter = 0;

		if (_idArray.size > 0) {
			body = _idArray.get(0) + "_body_";
			++counter;
		}

		if (_idArray.size > counter) {
			head = _idArray.get(counter) + "_head_";
			++counter;
		}

		if (_idArray.size > counter) {
			mouth = _idArray.get(counter) + "_mouth_";
			++counter;
		}

		if (_idArray.size > counter) {
			eyes = _idArray.get(counter) + "_eyes_";
			++counter;
		}

		if (_idArray.size > counter) {
			armL = _idArray.get(counter) + "_armL_";
			++counter;
		}

		if (_idArray.size > counter) {
			armR = _idArray.get(counter) + "_armR_";
		}

		// The body clip is the base animation; with no body frames nothing is added and false is
		// returned with the array untouched.
		Array<TextureAtlas.AtlasRegion> texs = AtlasUtils.getRegions(textureAtlas, body);

		if (texs.size > 0) {

			MovieClip movie_clip = new MovieClip(texs, 12.0F);
			AFCharacterAnimation char_anim = new AFCharacterAnimation(movie_clip, scaleMC(movie_clip, false), 0, _loop);

			actAnimationHandler.addAnimation(char_anim, _id);

			// mcWidth comes from the body only, not from the layers.
			mcWidth = movie_clip.width();

			// Layers are stacked head, eyes, mouth, armL, armR, which differs from the array
			// order; a part with no frames is skipped.
			texs = AtlasUtils.getRegions(textureAtlas, head);

			if (texs.size > 0) {
				MovieClip movie_clip1 = new MovieClip(texs, 12.0F);
				actAnimationHandler.addAnimationLayer(movie_clip1, _id, scaleMC(movie_clip1, false), 0);
			}

			texs = AtlasUtils.getRegions(textureAtlas, eyes);

			if (texs.size > 0) {
				MovieClip movie_clip1 = new MovieClip(texs, 12.0F);
				actAnimationHandler.addAnimationLayer(movie_clip1, _id, scaleMC(movie_clip1, false), 0);
			}

			texs = AtlasUtils.getRegions(textureAtlas, mouth);

			if (texs.size > 0) {
				MovieClip movie_clip1 = new MovieClip(texs, 12.0F);
				actAnimationHandler.addAnimationLayer(movie_clip1, _id, scaleMC(movie_clip1, false), 0);
			}

			texs = AtlasUtils.getRegions(textureAtlas, armL);

			if (texs.size > 0) {
				MovieClip movie_clip1 = new MovieClip(texs, 12.0F);
				actAnimationHandler.addAnimationLayer(movie_clip1, _id, scaleMC(movie_clip1, false), 0);
			}

			texs = AtlasUtils.getRegions(textureAtlas, armR);

			if (texs.size > 0) {
				MovieClip movie_clip1 = new MovieClip(texs, 12.0F);
				actAnimationHandler.addAnimationLayer(movie_clip1, _id, scaleMC(movie_clip1, false), 0);
			}

			// On success the caller's array is emptied, so it cannot be reused without refilling.
			_idArray.clear();

			return true;
		}

		return false;
	}

	/**
	 * Entries are full frame prefixes; the first supplies the base animation, and false is
	 * returned if it has no frames.
	 */
	public final boolean addAnimationWithFrames(Array<String> _id, String animId, boolean _mirror, boolean _loop) {
		Array<TextureAtlas.AtlasRegion> regions = AtlasUtils.getRegions(textureAtlas, _id.get(0));
		if (regions.size > 0) {
			MovieClip clip = new MovieClip(regions, 12.0F);
			AFCharacterAnimation animation = new AFCharacterAnimation(clip, scaleMC(clip, _mirror), 0, _loop);
			actAnimationHandler.addAnimation(animation, animId);
			mcWidth = clip.width();

			// Starts at index 0, so every entry that is not "XXX", the first included, is also
			// added as a layer, and mcWidth ends as the last layer's width.
			for (int i = 0; i < _id.size; i += 1) {
				String s = _id.get(i);
				// "XXX" marks a slot without a layer
				if (s.equals("XXX")) {
					continue;
				}
				Array<TextureAtlas.AtlasRegion> regions1 = AtlasUtils.getRegions(textureAtlas, s);
				if (regions1.size <= 0) {
					// Thrown after the base animation and earlier layers are already registered,
					// so the handler keeps a partial animation.
					throw new RuntimeException("CRITICAL ERROR: DID NOT FIND FOLLOWING FRAMES " + s + "in Anim" + animId);
				}
				MovieClip clip1 = new MovieClip(regions1, 12.0F);
				actAnimationHandler.addAnimationLayer(clip1, animId, scaleMC(clip1, _mirror), 0);
				mcWidth = clip1.width();
			}

			_id.clear();

			return true;
		}

		return false;
	}

	/**
	 * Scales by scaleFactor; when mirrored, X is negated and the clip width is returned as the
	 * offset given to the handler, otherwise the offset is 0.
	 */
	private int scaleMC(MovieClip _clip, boolean _mirror) {
		_clip.scaleY(scaleFactor);

		if (_mirror) {
			_clip.scaleX(-scaleFactor);

			return (int) _clip.width();
		}

		_clip.scaleX(scaleFactor);

		return 0;
	}

	public final void setOrientationTo(int _orientation) {
		// Each call flips the state and shifts x by mcWidth, e.g. x 50 and mcWidth 200 become 250
		// when going to 2, and 50 again when going back to 1.
		if (orientation != _orientation) {
			if (orientation == 1) {
				actAnimationHandler.scaleX(-1);
				actAnimationHandler.x(actAnimationHandler.x() + mcWidth);
				orientation = 2;

				lastTimeStandingLeft = false;
			} else {
				actAnimationHandler.scaleX(1);
				actAnimationHandler.x(actAnimationHandler.x() - mcWidth);
				orientation = 1;

				lastTimeStandingLeft = true;
			}
		}
	}

	public final void startMood(String _id) {
		actAnimationHandler.startMoodAnimationWithKey(_id);
	}
	
	public final void startSubAnimationWith(String _id) {
		actAnimationHandler.playSubAnimationWithKey(_id);
	}

	public void startTransFor(String _id) {
	}

	@Override
	public void dispose() {
		// After this the handler is null, so any animation method called later throws
		// NullPointerException.
		this.removeChildren(0, -1, false);

		if (actAnimationHandler != null) {
			actAnimationHandler.dispose();
			actAnimationHandler = null;
		}

		super.dispose();
	}
}
