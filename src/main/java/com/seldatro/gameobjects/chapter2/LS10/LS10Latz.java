/*
 * Builds a layered, voiced character whose animation handler holds an idle pose, a talking pose
 * with a lip-sync mouth layer, and one transition clip in each direction, then moves between them
 * for dialogue. startTalk takes one of two paths. When the character is idle, it plays the
 * idle-to-talk transition and records this object as the last talking character in shared game
 * data. When the character already stands in the talking pose, it dispatches
 * characterIsReadyToTalk at once. The animation-end listener registered in the constructor
 * finishes each transition, either starting the talking loop with its default mood and setting
 * inTalkingPos, or returning to idle. stopTalk clears inTalkingPos first and then plays the
 * reverse transition.
 */
package com.seldatro.gameobjects.chapter2.LS10;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.seldevan.gdx.AtlasUtils;
import com.prirorio.display.MovieClip;
import com.prirorio.events.Event;
import com.seldatro.AFFonkContainer;
import com.seldatro.animation.AFAnimationHandler;
import com.seldatro.animation.AFAnimationHandlerEvent;
import com.seldatro.animation.AFAnimationMouthLayer;
import com.seldatro.animation.AFCharacterAnimation;
import com.seldatro.gameobject.AFCharacterObject;
import com.seldatro.locationscreen.lsgfx.AFLSAtlasManager;
import com.seldatro.statemachine.AFGameStates;

public final class LS10Latz extends AFCharacterObject
{
    public LS10Latz(final AFLSAtlasManager gAtlasMgr)
    {
        super("CH_17");
        this.atlasMgr = gAtlasMgr;
        // One handler owns every clip for this character; clips and layers are registered under
        // string keys that playAnimationWithKey, startMoodAnimationWithKey and the end events
        // later refer to by name.
        this.actAnimationHandler = new AFAnimationHandler(12);
        TextureAtlas textureAtlas = this.atlasMgr.getAtlasByName("LS10_GFX_04");
        // Animation idle_P01 -> Body
        MovieClip tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "CH17_A01_P01_body_"), 12);
        // The true flag here, as for talk_P01, differs from the false used for both transitions,
        // whose end events drive the pose changes in rcvAnimationHandlerEvent.
        AFCharacterAnimation tempCA = new AFCharacterAnimation(tempMC, 0, 0, true);
        this.actAnimationHandler.addAnimation(tempCA, "idle_P01");
        // Animation idle_P01 -> Head
        tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "CH17_A01_P01_head_"), 12);
        this.actAnimationHandler.addAnimationLayer(tempMC, "idle_P01", 0, 0);
        // Animation idle_P01 -> Right Arm
        tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "CH17_A01_P01_armr_"), 12);
        this.actAnimationHandler.addAnimationLayer(tempMC, "idle_P01", 0, 0);
        // The sound goes on the idle animation object, not on a layer; tempCA still refers to the
        // idle body here because only tempMC has been reassigned since it was created.
        tempCA.playSoundWithFileName("CH_17/C17_A01_P01", 1);
        
        // Each pose reads from its own atlas: idle from LS10_GFX_04, talking and the talk-to-idle
        // transition from LS10_GFX_05, and idle-to-talk from LS10_GFX_06.
        textureAtlas = this.atlasMgr.getAtlasByName("LS10_GFX_05");
        // Animation talk_P01 -> Body
        tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "CH17_A02_P01_body_"), 12);
        tempCA = new AFCharacterAnimation(tempMC, 0, 0, true);
        this.actAnimationHandler.addAnimation(tempCA, "talk_P01");
        // Animation talk_P01 -> Mouth
        MovieClip tempMouthMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "CH17_D01_FACE_mouth_talking_"), 10);
        TextureAtlas.AtlasRegion tempTexture = textureAtlas.findRegion("CH17_D01_FACE_mouth_closed_0156");
        AFAnimationMouthLayer mouthx = new AFAnimationMouthLayer(tempTexture, tempMouthMC, 0, 0);
        // The mouth layer is stored under the mood key default, which rcvAnimationHandlerEvent
        // starts with startMoodAnimationWithKey as soon as talk_P01 begins.
        this.actAnimationHandler.addMouthLayer(mouthx, "talk_P01", "default");
        // Animation talk_P01 -> Head
        tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "CH17_A02_P01_head_"), 12);
        this.actAnimationHandler.addAnimationLayer(tempMC, "talk_P01", 0, 0);
        // Animation talk_P01 -> Right Arm
        tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "CH17_A02_P01_armr_"), 12);
        this.actAnimationHandler.addAnimationLayer(tempMC, "talk_P01", 0, 0);
        tempCA.playSoundWithFileName("CH_17/C17_A02_P01", 1);
        // Animation trans_idleP01_talkP01 -> Body
        textureAtlas = this.atlasMgr.getAtlasByName("LS10_GFX_06");
        tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "CH17_A02_Tip01-tp01_body_"), 12);
        tempCA = new AFCharacterAnimation(tempMC, 0, 0, false);
        this.actAnimationHandler.addAnimation(tempCA, "trans_idleP01_talkP01");
        // Animation trans_idleP01_talkP01 -> Head
        tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "CH17_A02_Tip01-tp01_head_"), 12);
        this.actAnimationHandler.addAnimationLayer(tempMC, "trans_idleP01_talkP01", 0, 0);
        // Animation trans_idleP01_talkP01 -> Right Arm
        tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "CH17_A02_Tip01-tp01_armr_"), 12);
        this.actAnimationHandler.addAnimationLayer(tempMC, "trans_idleP01_talkP01", 0, 0);
        tempCA.playSoundWithFileName("CH_17/C17_A02_Ti-tp01", 1);
        // Animation trans_talkP01_idleP01 -> Body
        textureAtlas = this.atlasMgr.getAtlasByName("LS10_GFX_05");
        tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "CH17_A02_Ttp01-ip01_body_"), 12);
        tempCA = new AFCharacterAnimation(tempMC, 0, 0, false);
        this.actAnimationHandler.addAnimation(tempCA, "trans_talkP01_idleP01");
        // Animation trans_talkP01_idleP01 -> Head
        tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "CH17_A02_Ttp01-ip01_head_"), 12);
        this.actAnimationHandler.addAnimationLayer(tempMC, "trans_talkP01_idleP01", 0, 0);
        // Animation trans_talkP01_idleP01 -> Right Arm
        tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "CH17_A02_Ttp01-ip01_armr_"), 12);
        this.actAnimationHandler.addAnimationLayer(tempMC, "trans_talkP01_idleP01", 0, 0);
        textureAtlas = this.atlasMgr.getAtlasByName("LS10_GFX_04");
        // Idle is started before the end listener is attached and before the handler is added as a
        // child, so the handler is already playing idle_P01 when it joins the display list.
        this.actAnimationHandler.playAnimationWithKey("idle_P01", true);
        // Routes every animation-end event to rcvAnimationHandlerEvent, which is what completes
        // both transitions.
        this.actAnimationHandler.addEventListener("animHandlerAnimREnd", rcvAnimationHandlerEventListener);
        this.addChild(actAnimationHandler);
        this.addEventListener("enterFrame", onEnterFrameHandlerListener);
        // Speechbubble settings
        this.bubbleAnchorPointR = new Vector2(Math.round(500*AFFonkContainer.getTheFonk().deviceMultiplier),Math.round(300*AFFonkContainer.getTheFonk().deviceMultiplier));
        this.bubbleAnchorPointL = new Vector2(Math.round(500*AFFonkContainer.getTheFonk().deviceMultiplier),Math.round(300*AFFonkContainer.getTheFonk().deviceMultiplier));
    }

    @Override
    public final void rcvAnimationHandlerEvent(final AFAnimationHandlerEvent event)
    {
        // Only the two transition names are handled; an end event from any other animation leaves
        // the pose and inTalkingPos unchanged.
        if (event.animName.equals("trans_idleP01_talkP01")) {
            this.actAnimationHandler.playAnimationWithKey("talk_P01", true);
            this.actAnimationHandler.startMoodAnimationWithKey("default");
            inTalkingPos = true;
        }
        else if (event.animName.equals("trans_talkP01_idleP01")) {
            this.actAnimationHandler.playAnimationWithKey("idle_P01", true);
            inTalkingPos = false;
        }
    }
    @Override
    public final void dynamicsCounter()
    {
    	// dynCounter rises by one per call up to dynCounterMax and then drops to 0; with
    	// dynCounterMax 3 and a start at 0, successive calls give 1, 2, 3, 0, so it cycles through
    	// max plus one values.
    	if(dynCounter < dynCounterMax)
    	{
    		dynCounter++;
    	}
    	else
    	{
    		dynCounter = 0;
    	}
    }
    @Override
    public final void startTalk()
    {
        if(!inTalkingPos) {
            this.actAnimationHandler.playAnimationWithKey("trans_idleP01_talkP01", false);
            // Readiness is not announced on this path; readyToTalkListener receives the handler's
            // animation-end events, so it reacts once the transition clip ends.
            this.actAnimationHandler.addEventListener("animHandlerAnimREnd", this.readyToTalkListener);
            // Only this path stores objectID under lastTalkingCharacter; a character already in
            // the talking pose leaves that entry as it was.
            AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("lastTalkingCharacter", this.objectID);
        }
        else {
            // Already in the talking pose, so no transition is needed and readiness is announced
            // immediately.
            final Event event2send = new Event("characterIsReadyToTalk", true);
            this.dispatchEvent(event2send);
        }
    }

    @Override
    public final void stopTalk()
    {
        // The flag is cleared before the reverse transition plays, so a startTalk during that clip
        // takes the transition path again instead of reporting ready.
        inTalkingPos = false;
        this.actAnimationHandler.playAnimationWithKey("trans_talkP01_idleP01", false);
    }
}
