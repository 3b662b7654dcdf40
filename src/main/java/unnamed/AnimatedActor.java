/*
 * Drives a scene character whose clips are assembled from texture-atlas layers. loadBodyParts or
 * loadFrames build named clips in the AnimationController, and the walk, stand, idle, take and use
 * methods play those clips while tracking facing, walking speed and the readyToTalk flag.
 * playTake, playUse and startIdle attach a listener to the controller; the matching callback
 * detaches it and announces the result with a dispatched GameEvent, so each registration signals
 * once. onTick advances the controller only while GameContext.ingameOpen is false. turn mirrors
 * the controller using the width recorded by the last frame load.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public class AnimatedActor extends SceneObject
{
    public float talkDelay;
    public float idleDelay;
    public boolean readyToTalk;
    protected float leftSpeed;
    protected float frontSpeed;
    protected float quarterSpeed;

    /**
     * Each listener is created once per actor, so the identical instance reaches both the add and
     * the remove call.
     */
    protected final Listener animEndListener = new AnimEndHandler(this);
    protected final Listener idleEndListener = new IdleEndHandler(this);
    protected final Listener talkEndListener = new TalkEndHandler(this);
    protected final Listener readyListener = new ReadyHandler(this);
    public float currentSpeed;
    public int index;
    /**
     * Holds 1 or 2 and is changed only by turn: turn(2) mirrors the controller and turn(1)
     * restores scale 1.
     */
    public int facing;
    public Vector2 spawnPosition;
    public Vector2 exitPosition;
    protected int characterId;
    protected float baseScale;
    /**
     * The constructor leaves this null, and every method except dispose uses it without a null
     * check, so it has to be assigned before those methods run.
     */
    protected AnimationController animation;
    protected TextureAtlas atlas;
    /**
     * Chooses between the front (standFL) and back (standBL) stand clips; walkBack and
     * walkQuarterUpperLeft clear it, while the other walks and startIdle set it.
     */
    protected boolean frontFacing;
    /**
     * turn(2) sets this false and turn(1) sets it true, and stand calls turn(1) when it is true
     * and turn(2) otherwise. It starts false while facing starts at 1, so a first stand before any
     * turn switches the actor to facing 2.
     */
    protected boolean mirrored;
    /**
     * Width of the most recently loaded sprite: the body sprite in loadBodyParts, or the last
     * added layer in loadFrames. turn moves the controller's x by this amount.
     */
    private float flipOffset;
    public boolean flipped = false;

    /**
     * Spawn and exit points are fixed coordinates multiplied by uiScale and rounded; at uiScale
     * 1.5, spawn is (135, -495) and exit is (-120, -495). baseScale copies the initial scale of 1.
     */
    public AnimatedActor(int characterID, TextureAtlas atlas)
    {
        super("");
        this.characterId = characterID;
        this.scale = 1.0F;
        this.alpha = 1.0F;
        this.facing = 1;
        this.spawnPosition = new Vector2(
                          (float) Math.round(90.0F * GameContext.getInstance().uiScale),
                          (float) Math.round(-330.0F * GameContext.getInstance().uiScale)
                        );

        this.exitPosition = new Vector2(
                               (float) Math.round(-80.0F * GameContext.getInstance().uiScale),
                               (float) Math.round(-330.0F * GameContext.getInstance().uiScale)
        );

        this.frontFacing = true;
        this.mirrored = false;
        this.baseScale = this.scale;
        this.atlas = atlas;
    }

    /**
     * Sets the y scale to baseScale and the x scale to baseScale, negated when reversed. Returns
     * the sprite width when reversed and 0 otherwise, and the load methods pass that value as the
     * clip's x offset.
     */
    private int applyFlipOffset(FrameSprite sprite, boolean reversed)
    {
        int offset = 0;
        sprite.setScaleY(this.baseScale);

        if (reversed)
        {
            sprite.setScaleX(-this.baseScale);
            offset = (int) sprite.getWidth();
        }
        else
        {
            sprite.setScaleX(this.baseScale);
        }

        return offset;
    }

    /**
     * Like the other walk methods, this starts the clip, sets forceRestart and the facing flag,
     * and copies a speed field; walkBack takes frontSpeed, so it shares walkFront's rate.
     */
    public final void walkBack()
    {
        this.animation.play("walkBack", false);
        this.animation.forceRestart = true;
        this.frontFacing = false;
        this.currentSpeed = this.frontSpeed;
    }

    /**
     * Runs when a take or use clip ends. It detaches animEndListener first, so a later clip end
     * does not report again, and then dispatches scriptCharacterAnimComplete.
     */
    final void onAnimHandlerEnd()
    {
        this.animation.removeListener("animHandlerAnimREnd", this.animEndListener);
        this.dispatchEvent(new GameEvent("scriptCharacterAnimComplete"));
    }

    /**
     * Leads to characterIsReadyToTalk in both branches: when not yet ready it plays trans_idle_P01
     * and waits for readyListener, which calls onReadyToTalk; when already ready it dispatches the
     * event at once.
     */
    public final void startIdle()
    {
        // These two hooks are detached from the actor itself, not from the controller.
        this.removeListener("animationReachedEnd", this.idleEndListener);
        this.removeListener("animationReachedEnd", this.talkEndListener);

        if (!this.readyToTalk)
        {
            this.animation.forceRestart = true;
            this.animation.play("trans_idle_P01", false);
            this.animation.addListener("animHandlerAnimREnd", this.readyListener);
            this.frontFacing = true;
        }
        else
        {
            this.dispatchEvent(new GameEvent("characterIsReadyToTalk", true));
        }
    }

    /**
     * readyListener is removed before the flag is set, so the transition signals once and later
     * clip ends reach no ready handler.
     */
    public final void onReadyToTalk()
    {
        this.animation.removeListener("animHandlerAnimREnd", this.readyListener);
        this.readyToTalk = true;
        this.dispatchEvent(new GameEvent("characterIsReadyToTalk", true));
    }

    public final void resetAnim()
    {
        this.animation.hideFrames();
    }

    /**
     * Does nothing unless the actor is ready. Otherwise it clears the flag, hides the frames and
     * plays trans_P01_idle; no listener is attached, so no event follows.
     */
    public final void stopTalking()
    {
        if (this.readyToTalk)
        {
            this.readyToTalk = false;
            this.animation.hideFrames();
            this.animation.play("trans_P01_idle", false);
        }
    }

    /**
     * Applies the value to both axes and records it in scale; baseScale, which applyFlipOffset
     * uses for newly loaded sprites, stays at its constructor value.
     */
    public final void setScale(float value)
    {
        this.setScaleY(value);
        this.setScaleX(value);
        this.scale = value;
    }

    /**
     * While ingameOpen is true the delta is not applied at all, so that time is lost rather than
     * caught up later.
     */
    public final void onTick(DialogEvent event)
    {
        if (!GameContext.getInstance().ingameOpen)
        {
            this.animation.update(event.getDelta());
        }
    }

    /**
     * Builds one layered clip from part names taken in the fixed order body, head, mouth, eyes,
     * armL, armR; parts [a, b] gives prefixes a_body_ and b_head_, and the remaining prefixes stay
     * null. Without body frames it returns false and leaves parts untouched. Otherwise it adds
     * every layer it finds, clears parts and returns true.
     */
    public final boolean loadBodyParts(Array<String> parts, String animName, boolean flip)
    {
        int idx = 0;
        String bodyPrefix = null;
        String headPrefix = null;
        String mouthPrefix = null;
        String eyesPrefix = null;
        String armLPrefix = null;
        String armRPrefix = null;

        if (parts.size > idx)
        {
            bodyPrefix = (String) parts.get(idx) + "_body_";
            idx++;
        }

        if (parts.size > idx)
        {
            headPrefix = (String) parts.get(idx) + "_head_";
            idx++;
        }

        if (parts.size > idx)
        {
            mouthPrefix = (String) parts.get(idx) + "_mouth_";
            idx++;
        }

        if (parts.size > idx)
        {
            eyesPrefix = (String) parts.get(idx) + "_eyes_";
            idx++;
        }

        if (parts.size > idx)
        {
            armLPrefix = (String) parts.get(idx) + "_armL_";
            idx++;
        }

        if (parts.size > idx)
        {
            armRPrefix = (String) parts.get(idx) + "_armR_";
        }

        Array<TextureRegion> bodyFrames = AtlasFrames.findRegions(this.atlas, bodyPrefix);

        if (bodyFrames.size > 0)
        {
            FrameSprite bodySprite = new FrameSprite(bodyFrames, 12.0F);
            // The body sprite is never reversed here, so its clip x offset is always 0.
            AnimationClip bodyClip = new AnimationClip(bodySprite, this.applyFlipOffset(bodySprite, false), 0, flip);
            this.animation.addAnimation(bodyClip, animName);
            this.flipOffset = bodySprite.getWidth();

            // After the body, layers are added in the order head, eyes, mouth, armL, armR, which
            // differs from the order the names were read; a layer with no regions is skipped
            // without error.
            Array<TextureRegion> headFrames = AtlasFrames.findRegions(this.atlas, headPrefix);

            if (headFrames.size > 0)
            {
                FrameSprite headSprite = new FrameSprite(headFrames, 12.0F);
                this.animation.addClip(headSprite, animName, this.applyFlipOffset(headSprite, false), 0);
            }

            Array<TextureRegion> eyesFrames = AtlasFrames.findRegions(this.atlas, eyesPrefix);

            if (eyesFrames.size > 0)
            {
                FrameSprite eyesSprite = new FrameSprite(eyesFrames, 12.0F);
                this.animation.addClip(eyesSprite, animName, this.applyFlipOffset(eyesSprite, false), 0);
            }

            Array<TextureRegion> mouthFrames = AtlasFrames.findRegions(this.atlas, mouthPrefix);

            if (mouthFrames.size > 0)
            {
                FrameSprite mouthSprite = new FrameSprite(mouthFrames, 12.0F);
                this.animation.addClip(mouthSprite, animName, this.applyFlipOffset(mouthSprite, false), 0);
            }

            Array<TextureRegion> armLFrames = AtlasFrames.findRegions(this.atlas, armLPrefix);

            if (armLFrames.size > 0)
            {
                FrameSprite armLSprite = new FrameSprite(armLFrames, 12.0F);
                this.animation.addClip(armLSprite, animName, this.applyFlipOffset(armLSprite, false), 0);
            }

            Array<TextureRegion> armRFrames = AtlasFrames.findRegions(this.atlas, armRPrefix);

            if (armRFrames.size > 0)
            {
                FrameSprite armRSprite = new FrameSprite(armRFrames, 12.0F);
                this.animation.addClip(armRSprite, animName, this.applyFlipOffset(armRSprite, false), 0);
            }

            parts.clear();
            return true;
        }

        return false;
    }

    /**
     * Builds a clip from region prefixes. The first key must match regions or the method returns
     * false and leaves the array untouched; later keys equal to XXX are skipped. For keys [walk,
     * XXX, arm], the clip is walk with an arm layer. Every sprite is reversed when flip is set.
     */
    public final boolean loadFrames(Array<String> frameKeys, String animName, boolean flip, boolean loop)
    {
        TextureAtlas currentAtlas = this.atlas;
        Array<TextureRegion> firstBatch = AtlasFrames.findRegions(currentAtlas, frameKeys.get(0));

        if (firstBatch.size > 0)
        {
            FrameSprite sprite = new FrameSprite(firstBatch, 12.0F);
            AnimationClip clip = new AnimationClip(sprite, this.applyFlipOffset(sprite, flip), 0, loop);
            this.animation.addAnimation(clip, animName);
            this.flipOffset = sprite.getWidth();

            for (int idx = 1; idx < frameKeys.size; ++idx)
            {
                String key = frameKeys.get(idx);

                if (!key.equals("XXX"))
                {
                    Array<TextureRegion> moreFrames = AtlasFrames.findRegions(currentAtlas, key);

                    // A missing later layer is fatal, unlike a missing first key, which only
                    // returns false.
                    if (moreFrames.size <= 0)
                    {
                        throw new RuntimeException("CRITICAL ERROR: DID NOT FIND FOLLOWING FRAMES " + key + "in Anim" + animName);
                    }

                    FrameSprite extraSprite = new FrameSprite(moreFrames, 12.0F);
                    this.animation.addClip(extraSprite, animName, this.applyFlipOffset(extraSprite, flip), 0);
                    this.flipOffset = extraSprite.getWidth();
                }
            }

            frameKeys.clear();
            return true;
        }

        return false;
    }

    /**
     * The name is plain concatenation: takeNum 3 gives take03, and takeNum 12 gives take012.
     * animEndListener then makes onAnimHandlerEnd report completion once.
     */
    public final void playTake(int takeNum)
    {
        String clipName = "take0" + takeNum;
        this.animation.play(clipName, true);
        this.animation.addListener("animHandlerAnimREnd", this.animEndListener);
    }

    /**
     * Follows the same pattern with the use0 prefix, so useNum 1 plays use01; take and use clips
     * share one listener and report completion with the same event.
     */
    public final void playUse(int useNum)
    {
        String clipName = "use0" + useNum;
        this.animation.play(clipName, true);
        this.animation.addListener("animHandlerAnimREnd", this.animEndListener);
    }

    /**
     * Empty hook that subclasses may override.
     */
    public void onAnimEvent(String eventName)
    {
    }

    /**
     * Resets state, then disposes and nulls the controller; the null check lets a second dispose
     * skip that step.
     */
    @Override
    public void dispose()
    {
        this.resetState(0, -1, false);

        if (this.animation != null)
        {
            this.animation.dispose();
            this.animation = null;
        }

        super.dispose();
    }

    /**
     * Does nothing when direction equals facing; any other value toggles between 1 and 2. Going
     * from 1 mirrors the controller and adds flipOffset to x, and going back subtracts it: x 100
     * with flipOffset 40 becomes 140, then 100 again.
     */
    public final void turn(int direction)
    {
        if (this.facing != direction)
        {
            if (this.facing == 1)
            {
                this.animation.setScaleX(-1.0F);
                this.animation.setX(this.animation.getX() + this.flipOffset);
                this.facing = 2;
                this.mirrored = false;
            }
            else
            {
                this.animation.setScaleX(1.0F);
                this.animation.setX(this.animation.getX() - this.flipOffset);
                this.facing = 1;
                this.mirrored = true;
            }
        }
    }

    public final void playAnimation(String animName)
    {
        this.animation.play(animName, false);
    }

    /**
     * Shows the named frame through showFrame instead of calling play.
     */
    public final void gotoLabel(String label)
    {
        this.animation.showFrame(label);
    }

    /**
     * Passes the id to the controller's setSkin.
     */
    public final void setSound(String id)
    {
        this.animation.setSkin(id);
    }

    public final void setAnimation(String animName)
    {
        this.animation.showClipGroup(animName);
    }

    /**
     * Clears readyToTalk without the reverse transition that stopTalking plays. Both facings use
     * the same two clips, standFL or standBL chosen by frontFacing, and turn supplies the
     * mirroring.
     */
    public void stand()
    {
        this.animation.forceRestart = true;
        this.readyToTalk = false;

        if (this.mirrored)
        {
            if (this.frontFacing)
            {
                this.turn(1);
                this.animation.play("standFL", false);
            }
            else
            {
                this.turn(1);
                this.animation.play("standBL", false);
            }
        }
        else if (this.frontFacing)
        {
            this.turn(2);
            this.animation.play("standFL", false);
        }
        else
        {
            this.turn(2);
            this.animation.play("standBL", false);
        }
    }

    /**
     * Hook reached through idleEndListener; it is empty in this class.
     */
    public void onIdleEnd()
    {
    }

    /**
     * Hook reached through talkEndListener; it is empty in this class.
     */
    public void onTalkEnd()
    {
    }

    public final AnimationController getAnimation()
    {
        return this.animation;
    }

    /**
     * Walks differ only in clip, frontFacing and speed: left uses leftSpeed, front and back use
     * frontSpeed, and both quarter walks use quarterSpeed.
     */
    public final void walkLeft()
    {
        this.animation.play("walkLeft", false);
        this.animation.forceRestart = true;
        this.frontFacing = true;
        this.currentSpeed = this.leftSpeed;
    }

    public final void walkFront()
    {
        this.animation.play("walkFront", false);
        this.animation.forceRestart = true;
        this.frontFacing = true;
        this.currentSpeed = this.frontSpeed;
    }

    public final void walkQuarterLowerLeft()
    {
        this.animation.play("walkQuarterLowerLeft", false);
        this.animation.forceRestart = true;
        this.frontFacing = true;
        this.currentSpeed = this.quarterSpeed;
    }

    /**
     * This is the only quarter walk that counts as back-facing.
     */
    public final void walkQuarterUpperLeft()
    {
        this.animation.play("walkQuarterUpperLeft", false);
        this.animation.forceRestart = true;
        this.frontFacing = false;
        this.currentSpeed = this.quarterSpeed;
    }
}
