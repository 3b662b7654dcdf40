/*
 * Builds every layered animation this location-screen character can play, once, inside the
 * constructor, and stores each one under a string key in a single AFAnimationHandler; the methods
 * below refer to animations only by those keys. One game-state lookup decides whether the layers
 * registered under the "pete" family of keys start visible, so that choice is fixed when the
 * object is created. When the handler reports that an animation has ended,
 * rcvAnimationHandlerEvent picks the next key. The idle poses run in a loop, and each transition
 * leads into a talking pose while updating inTalkingPos and defaultBubblePos. startTalk and
 * stopTalk read and write inTalkingPos to decide whether a transition must play before talking and
 * when to go back to the idle loop.
 */
package com.seldatro.gameobjects.chapter3.LS13;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.seldevan.gdx.AtlasUtils;
import com.prirorio.display.MovieClip;
import com.prirorio.events.Event;
import com.seldatro.AFFonkContainer;
import com.seldatro.animation.AFAnimationEyesLayer;
import com.seldatro.animation.AFAnimationHandler;
import com.seldatro.animation.AFAnimationHandlerEvent;
import com.seldatro.animation.AFAnimationMouthLayer;
import com.seldatro.animation.AFCharacterAnimation;
import com.seldatro.gameobject.AFCharacterObject;
import com.seldatro.locationscreen.lsgfx.AFLSAtlasManager;
import com.seldatro.statemachine.AFGameStates;

/**
 * ============================================================
 * class: LS13Steve
 * inherit: AFCharacterObject
 * Purpose: Character object of location screen 13. Builds the idle, talk and
 * transition animations; Pete's layers are shown or hidden depending on the
 * "peteVisLS13" game state entry.
 * ============================================================
 */
public final class LS13Steve extends AFCharacterObject
{

    /**
     * @param gAtlasMgr - AFLSAtlasManager holding the LS13 atlas pages
     */
    public LS13Steve(AFLSAtlasManager gAtlasMgr)
    {
        // The "CH_22" passed to the base class is the same string that prefixes the sound paths
        // given to playSoundWithFileName for idle_P06 and idle_P07. Most region prefixes below
        // begin with the matching "C22_".
        super("CH_22");
        // The manager must be stored before the first getAtlasByName call just below, because
        // every atlas page in this constructor is fetched through this field rather than through
        // the parameter.
        this.atlasMgr = gAtlasMgr;
        // Created before any animation is added. Every addAnimation, addAnimationLayer,
        // setLayerOfAnim, addMouthLayer and addEyesLayer call in this constructor goes through
        // this one handler, which later plays animations by key and reports their ends.
        actAnimationHandler = new AFAnimationHandler(13);

        /* Get the atlas page refs for our animation.
         * Animations on this page are
         * C22_AXX_PXX
         */
        TextureAtlas ls13Atlas3 = this.atlasMgr.getAtlasByName("LS13_GFX_02");
        // Read once here and reused by every setLayerOfAnim call below, so the visibility of all
        // "pete"-keyed layers is fixed at construction; changing the game-state entry afterwards
        // does not touch animations that already exist.
        boolean showPete;
        // The test is an exact, case-sensitive match on "YES", so "yes", "Yes" or any other stored
        // value gives false. The lookup must return a non-null string, because equals is called
        // directly on its result.
        if (AFGameStates.getSharedGameDataInstance().getCustomDataSetEntry("peteVisLS13").equals("YES"))
        {
            showPete = true;
        }
        else
        {
            showPete = false;
        }

        // Every animation starts with an AFCharacterAnimation built around a clip of the "Flag"
        // regions and then receives its layers under the same key. The final false is what every
        // idle, a07 and transition animation passes; the talk animations pass true, except
        // talk_P05. charAnim is reused for each new animation, so anything called on it belongs to
        // the most recently created one.
        AFCharacterAnimation charAnim = new AFCharacterAnimation(new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "Flag"), 12), 0, 0, false);
        // Keys are plain strings. This exact text must be repeated in every addAnimationLayer and
        // setLayerOfAnim call for this animation and in the end-event branches of
        // rcvAnimationHandlerEvent; one changed character would leave the layers or the follow-up
        // animation unattached.
        actAnimationHandler.addAnimation(charAnim, "idle_P01");

            // Layers for a key are added one after another. Every animation in this constructor
            // begins with a named "pete" head clip like this one, followed by the overlay, the
            // body parts, and then mouth and eyes where present.
            MovieClip idleP01HeadMoviePete = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P01_pete_clean_kopf_"), 12);
            // The fifth argument names this layer inside the animation. Only layers added with
            // such a name can be addressed later by setLayerOfAnim; the other layers in this file
            // are added without one.
            actAnimationHandler.addAnimationLayer(idleP01HeadMoviePete, "idle_P01", 0, 0, "pete");
            // Must come after the addAnimationLayer call above, because it looks the layer up by
            // the animation key "idle_P01" and the layer key "pete" that were just registered;
            // showPete decides whether that layer is visible.
            actAnimationHandler.setLayerOfAnim("idle_P01", "pete", showPete);

			// The "C22_overlay_0001" regions are added to every animation in this constructor,
			// each time as a new MovieClip, so no two animations share the same clip object.
			MovieClip idleP01blinkeyes = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_overlay_0001"), 12);
			actAnimationHandler.addAnimationLayer(idleP01blinkeyes, "idle_P01", 0, 0);

            // In this pose the body comes from a single combined "koerper+kopf_" sequence; later
            // poses such as idle_P04 split the same part into separate "nur_koerper_" and
            // "nur_kopf_" clips.
            MovieClip idleP01BodyMovie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P01_koerper+kopf_"), 12);
            actAnimationHandler.addAnimationLayer(idleP01BodyMovie, "idle_P01", 0, 0);

            // idle_P01 to idle_P04 all take this layer from the same "C22_A01_P01_hose_" regions,
            // each through its own MovieClip instance.
            MovieClip idleP01Hose = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P01_hose_"), 12);
            actAnimationHandler.addAnimationLayer(idleP01Hose, "idle_P01", 0, 0);

            // In the idle poses the mouth is an ordinary layer that just runs its frames. Most
            // talk animations, and two talk-to-talk transitions, instead register the mouth
            // through addMouthLayer with a closed region and an open clip.
            MovieClip idleP01HMouth = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P01_mouth_"), 12);
            actAnimationHandler.addAnimationLayer(idleP01HMouth, "idle_P01", 0, 0);

            // The eyes are likewise a plain layer with no mood key attached; addEyesLayer is used
            // only in the talk poses and in the two transitions that carry mood layers.
            MovieClip idleP01Eyes = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P01_eyes_"), 12);
            actAnimationHandler.addAnimationLayer(idleP01Eyes, "idle_P01", 0, 0);

        // idle_P02 repeats the idle_P01 recipe, layer for layer, with P02 regions for the head,
        // body, mouth and eyes.
        charAnim = new AFCharacterAnimation(new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "Flag"), 12), 0, 0, false);
        actAnimationHandler.addAnimation(charAnim, "idle_P02");
            MovieClip idleP02HeadPeteMovie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P02_pete_clean_kopf_"), 12);
            actAnimationHandler.addAnimationLayer(idleP02HeadPeteMovie, "idle_P02", 0, 0, "pete");
            actAnimationHandler.setLayerOfAnim("idle_P02", "pete", showPete);

			MovieClip idleP02blinkeyes = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_overlay_0001"), 12);
			actAnimationHandler.addAnimationLayer(idleP02blinkeyes, "idle_P02", 0, 0);

            MovieClip idleP02BodyPeteMovie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P02_koerper+kopf_"), 12);
            actAnimationHandler.addAnimationLayer(idleP02BodyPeteMovie, "idle_P02", 0, 0);

            // Uses the "C22_A01_P01_hose_" prefix rather than a P02 one, unlike the other layers
            // of idle_P02.
            MovieClip idleP02Hose = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P01_hose_"), 12);
            actAnimationHandler.addAnimationLayer(idleP02Hose, "idle_P02", 0, 0);

            MovieClip idleP02HMouth = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P02_mouth_"), 12);
            actAnimationHandler.addAnimationLayer(idleP02HMouth, "idle_P02", 0, 0);

            MovieClip idleP02Eyes = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P02_eyes_"), 12);
            actAnimationHandler.addAnimationLayer(idleP02Eyes, "idle_P02", 0, 0);

        		// idle_P03 follows the same six-layer order as idle_P01 and idle_P02: the named
        		// head, the overlay, the combined body, the shared P01 "hose_" clip, the mouth and
        		// the eyes.
        		charAnim = new AFCharacterAnimation(new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "Flag"), 12), 0, 0, false);
        actAnimationHandler.addAnimation(charAnim, "idle_P03");
            MovieClip idleP03HeadPeteMovie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P03_pete_clean_kopf_"), 12);
            actAnimationHandler.addAnimationLayer(idleP03HeadPeteMovie, "idle_P03", 0, 0, "pete");
            actAnimationHandler.setLayerOfAnim("idle_P03", "pete", showPete);

            MovieClip idleP03blinkeyes = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_overlay_0001"), 12);
            actAnimationHandler.addAnimationLayer(idleP03blinkeyes, "idle_P03", 0, 0);

            MovieClip idleP03BodyPeteMovie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P03_koerper+kopf_"), 12);
            actAnimationHandler.addAnimationLayer(idleP03BodyPeteMovie, "idle_P03", 0, 0);

            MovieClip idleP03Hose = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P01_hose_"), 12);
            actAnimationHandler.addAnimationLayer(idleP03Hose, "idle_P03", 0, 0);

            MovieClip idleP03HMouth = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P03_mouth_"), 12);
            actAnimationHandler.addAnimationLayer(idleP03HMouth, "idle_P03", 0, 0);

            MovieClip idleP03Eyes = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P03_eyes_"), 12);
            actAnimationHandler.addAnimationLayer(idleP03Eyes, "idle_P03", 0, 0);

        // idle_P04 has seven layers because its body is split into separate "nur_koerper_" and
        // "nur_kopf_" clips. The sequence is still named head, overlay, body parts, the shared
        // "hose_" clip, mouth and eyes.
        charAnim = new AFCharacterAnimation(new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "Flag"), 12), 0, 0, false);
        actAnimationHandler.addAnimation(charAnim, "idle_P04");
        	MovieClip idleP04HeadPeteMovie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P04_pete_clean_kopf_"), 12);
            actAnimationHandler.addAnimationLayer(idleP04HeadPeteMovie, "idle_P04", 0, 0, "pete");
            actAnimationHandler.setLayerOfAnim("idle_P04", "pete", showPete);

			MovieClip idleP04blinkeyes = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_overlay_0001"), 12);
			actAnimationHandler.addAnimationLayer(idleP04blinkeyes, "idle_P04", 0, 0);

            MovieClip idleP04Body0BodyMovie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P04_nur_koerper_"), 12);
            actAnimationHandler.addAnimationLayer(idleP04Body0BodyMovie, "idle_P04", 0, 0);

            MovieClip idleP04Body1HeadMovie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P04_nur_kopf_"), 12);
            actAnimationHandler.addAnimationLayer(idleP04Body1HeadMovie, "idle_P04", 0, 0);

            MovieClip idleP04Hose = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P01_hose_"), 12);
            actAnimationHandler.addAnimationLayer(idleP04Hose, "idle_P04", 0, 0);

            MovieClip idleP04HMouth = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P04_mouth_"), 12);
            actAnimationHandler.addAnimationLayer(idleP04HMouth, "idle_P04", 0, 0);

            MovieClip idleP04Eyes = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P04_eyes_"), 12);
            actAnimationHandler.addAnimationLayer(idleP04Eyes, "idle_P04", 0, 0);

        // idle_P06 is registered before idle_P05 because idle_P05 is built later from a different
        // atlas page. Registration order does not decide playback: rcvAnimationHandlerEvent drives
        // it by key, with idle_P04 ending into idle_P05 and idle_P05 into idle_P06.
        charAnim = new AFCharacterAnimation(new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "Flag"), 12), 0, 0, false);
        actAnimationHandler.addAnimation(charAnim, "idle_P06");
        	MovieClip idleP06HeadPeteMovie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P06_pete_clean_kopf_"), 12);
            actAnimationHandler.addAnimationLayer(idleP06HeadPeteMovie, "idle_P06", 0, 0, "pete");
            actAnimationHandler.setLayerOfAnim("idle_P06", "pete", showPete);

			MovieClip idleP06blinkeyes = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_overlay_0001"), 12);
			actAnimationHandler.addAnimationLayer(idleP06blinkeyes, "idle_P06", 0, 0);

            // This pose stacks four body clips ("koerper+hose_", "komplett_", "nur_kopf_" and
            // "nur_arme_") between the overlay and the mouth, instead of one combined body plus a
            // separate "hose_" clip.
            MovieClip idleP06BodyMovie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P06_koerper+hose_"), 12);
            actAnimationHandler.addAnimationLayer(idleP06BodyMovie, "idle_P06", 0, 0);

            MovieClip idleP06BodyMovie1 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P06_komplett_"), 12);
            actAnimationHandler.addAnimationLayer(idleP06BodyMovie1, "idle_P06", 0, 0);

            MovieClip idleP06BodyMovie2 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P06_nur_kopf_"), 12);
            actAnimationHandler.addAnimationLayer(idleP06BodyMovie2, "idle_P06", 0, 0);

            MovieClip idleP06BodyMovie3 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P06_nur_arme_"), 12);
            actAnimationHandler.addAnimationLayer(idleP06BodyMovie3, "idle_P06", 0, 0);

            MovieClip idleP06HMouth = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P06_mouth_"), 12);
            actAnimationHandler.addAnimationLayer(idleP06HMouth, "idle_P06", 0, 0);

            MovieClip idleP06Eyes = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P06_eyes_"), 12);
            actAnimationHandler.addAnimationLayer(idleP06Eyes, "idle_P06", 0, 0);
            // Called on charAnim while it still refers to the idle_P06 animation created above.
            // Moving this line below the next reassignment would attach the sound to idle_P07
            // instead. The path starts with the same "CH_22" folder name passed to the base class.
            charAnim.playSoundWithFileName("CH_22/C22_A01_P06", 1);

        charAnim = new AFCharacterAnimation(new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "Flag"), 12), 0, 0, false);
        // idle_P07 is the only idle pose with an extra "lids_" layer after the eyes. It uses its
        // own "C22_A01_P07_hose_" prefix, which idle_P08 reuses.
        actAnimationHandler.addAnimation(charAnim, "idle_P07");
            MovieClip idleP07HeadPeteMovie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P07_pete_clean_kopf_"), 12);
            actAnimationHandler.addAnimationLayer(idleP07HeadPeteMovie, "idle_P07", 0, 0, "pete");
            actAnimationHandler.setLayerOfAnim("idle_P07", "pete", showPete);

			MovieClip idleP07blinkeyes = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_overlay_0001"), 12);
			actAnimationHandler.addAnimationLayer(idleP07blinkeyes, "idle_P07", 0, 0);

            MovieClip idleP07BodyMovie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P07_koerper+kopf_"), 12);
            actAnimationHandler.addAnimationLayer(idleP07BodyMovie, "idle_P07", 0, 0);

            MovieClip idleP07Hose = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P07_hose_"), 12);
            actAnimationHandler.addAnimationLayer(idleP07Hose, "idle_P07", 0, 0);

            MovieClip idleP07HMouth = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P07_mouth_"), 12);
            actAnimationHandler.addAnimationLayer(idleP07HMouth, "idle_P07", 0, 0);

            MovieClip idleP07Eyes = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P07_eyes_"), 12);
            actAnimationHandler.addAnimationLayer(idleP07Eyes, "idle_P07", 0, 0);

            MovieClip idleP07Lids = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P07_lids_"), 12);
            actAnimationHandler.addAnimationLayer(idleP07Lids, "idle_P07", 0, 0);
            // Same rule as for idle_P06: this sound belongs to idle_P07 only because charAnim has
            // not yet been reassigned to idle_P08.
            charAnim.playSoundWithFileName("CH_22/C22_A01_P07", 1);

        // idle_P08 has no mouth or eyes layer. It is built from the named head, the overlay,
        // separate body and head clips, the "C22_A01_P07_hose_" clip shared with idle_P07, and an
        // arms clip. Its end event closes the idle loop back to idle_P01.
        charAnim = new AFCharacterAnimation(new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "Flag"), 12), 0, 0, false);
        actAnimationHandler.addAnimation(charAnim, "idle_P08");
            MovieClip idleP08HeadPeteMovie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P08_pete_clean_kopf_"), 12);
            actAnimationHandler.addAnimationLayer(idleP08HeadPeteMovie, "idle_P08", 0, 0, "pete");
            actAnimationHandler.setLayerOfAnim("idle_P08", "pete", showPete);

            MovieClip idleP08blinkeyes = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_overlay_0001"), 12);
            actAnimationHandler.addAnimationLayer(idleP08blinkeyes, "idle_P08", 0, 0);

            MovieClip idleP08Body0BodyMovie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P08_nur_koerper_"), 12);
            actAnimationHandler.addAnimationLayer(idleP08Body0BodyMovie, "idle_P08", 0, 0);

            MovieClip idleP08Body1HeadMovie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P08_nur_kopf_"), 12);
            actAnimationHandler.addAnimationLayer(idleP08Body1HeadMovie, "idle_P08", 0, 0);

           	MovieClip idleP08Hose = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P07_hose_"), 12);
            actAnimationHandler.addAnimationLayer(idleP08Hose, "idle_P08", 0, 0);

            MovieClip idleP08Body3ArmMovie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P08_nur_arme_"), 12);
            actAnimationHandler.addAnimationLayer(idleP08Body3ArmMovie, "idle_P08", 0, 0);

       // From here on ls13Atlas3 points at the "LS13_GFX_03" page. Every region prefix and
       // findRegion name used until the variable is switched back must exist on that page;
       // idle_P05, all talk and a07 animations, and the talk-to-talk transitions are built from
       // it.
       ls13Atlas3 = this.atlasMgr.getAtlasByName("LS13_GFX_03");
       charAnim = new AFCharacterAnimation(new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "Flag"), 12), 0, 0, false);
        actAnimationHandler.addAnimation(charAnim, "idle_P05");
        	// Even the named head layer of idle_P05 is loaded from the "LS13_GFX_03" page, so its
        	// "C22_A01_P05_" regions live there, unlike those of the other idle poses.
        	MovieClip idleP05HeadPeteMovie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P05_pete_clean_kopf_"), 12);
            actAnimationHandler.addAnimationLayer(idleP05HeadPeteMovie, "idle_P05", 0, 0, "pete");
            actAnimationHandler.setLayerOfAnim("idle_P05", "pete", showPete);

			MovieClip idleP05blinkeyes = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_overlay_0001"), 12);
			actAnimationHandler.addAnimationLayer(idleP05blinkeyes, "idle_P05", 0, 0);

            // idle_P05 carries the most body clips of any idle pose: combined body and head,
            // complete, body only and head only, followed by its own "C22_A01_P05_hose_" clip, the
            // mouth and the eyes.
            MovieClip idleP05Body1Movie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P05_koerper+kopf_"), 12);
            actAnimationHandler.addAnimationLayer(idleP05Body1Movie, "idle_P05", 0, 0);

            MovieClip idleP05Body2Movie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P05_komplett_"), 12);
            actAnimationHandler.addAnimationLayer(idleP05Body2Movie, "idle_P05", 0, 0);

            MovieClip idleP05Body3Movie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P05_nur_koerper_"), 12);
            actAnimationHandler.addAnimationLayer(idleP05Body3Movie, "idle_P05", 0, 0);

            MovieClip idleP05Body4HeadMovie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P05_nur_kopf_"), 12);
            actAnimationHandler.addAnimationLayer(idleP05Body4HeadMovie, "idle_P05", 0, 0);

            MovieClip idleP05Hose = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P05_hose_"), 12);
            actAnimationHandler.addAnimationLayer(idleP05Hose, "idle_P05", 0, 0);

            MovieClip idleP05HMouth = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P05_mouth_"), 12);
            actAnimationHandler.addAnimationLayer(idleP05HMouth, "idle_P05", 0, 0);

            MovieClip idleP05Eyes = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P05_eyes_"), 12);
            actAnimationHandler.addAnimationLayer(idleP05Eyes, "idle_P05", 0, 0);

         // end idle animations.

         // begin talking animations!!

        		charAnim = new AFCharacterAnimation(new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "Flag"), 12), 0, 0, true);
       			// talk_P01 is the first animation built with true as the last AFCharacterAnimation
       			// argument. Besides its plain layers, it registers one mouth layer and three eye
       			// layers under mood keys, which startMoodAnimationWithKey later selects by the
       			// same strings.
       			actAnimationHandler.addAnimation(charAnim, "talk_P01");
       				MovieClip talkP01HeadPeteMovie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_P01_pete_clean_kopf_"), 12);
           				actAnimationHandler.addAnimationLayer(talkP01HeadPeteMovie, "talk_P01", 0, 0, "pete");
           				actAnimationHandler.setLayerOfAnim("talk_P01", "pete", showPete);

					MovieClip talkP01blinkeyes = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_overlay_0001"), 12);
					actAnimationHandler.addAnimationLayer(talkP01blinkeyes, "talk_P01", 0, 0);

                MovieClip talkP01BodyMovie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_P01_nur_koerper_"), 12);
                actAnimationHandler.addAnimationLayer(talkP01BodyMovie, "talk_P01", 0, 0);

                MovieClip talkP01HeadMovie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_P01_nur_kopf_"), 12);
                actAnimationHandler.addAnimationLayer(talkP01HeadMovie, "talk_P01", 0, 0);

                MovieClip talkP01ArmMovie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_P01_nur_arme_"), 12);
                actAnimationHandler.addAnimationLayer(talkP01ArmMovie, "talk_P01", 0, 0);

                // The open-mouth sequence is built with 10 where the body clips use 12. Every
                // mouth sequence handed to addMouthLayer in a talk animation uses 10, while the
                // two transitions with mouth layers use 12 for theirs.
                MovieClip talkP01MouthOpen = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_D02_mouth_talkingToRobert_"), 10);
                // findRegion looks up one named frame, including its numeric suffix, rather than a
                // whole sequence. libGDX returns null when no region of that name exists on the
                // current page, and that null would be passed straight into the mouth layer.
                TextureAtlas.AtlasRegion tatlTP01MouthClosed = ls13Atlas3.findRegion("C22_D02_mouth_closedToRobert_0435");
				// Pairs the single closed-mouth frame with the open-mouth clip at offset 0,0.
				// Every layer in this file uses that offset, so all layers share one origin.
				AFAnimationMouthLayer mouthTP01= new AFAnimationMouthLayer(tatlTP01MouthClosed, talkP01MouthOpen, 0, 0);
				// Registered under "default", the only mood key this class ever passes to
				// startMoodAnimationWithKey. A talk animation reached through
				// rcvAnimationHandlerEvent starts that mood right after playAnimationWithKey.
				actAnimationHandler.addMouthLayer(mouthTP01, "talk_P01", "default");

                MovieClip talkP01EyesDefault = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_D02_eyes_SteveToRobert_"), 12);
                AFAnimationEyesLayer eyesP01Default = new AFAnimationEyesLayer(talkP01EyesDefault);
                // The eyes under "default" come from the same "C22_D02_" prefix family as the
                // mouth above, so the mouth and eyes of this pose belong to one region set.
                actAnimationHandler.addEyesLayer(eyesP01Default, "talk_P01", "default");

                MovieClip talkP01EyesBlink = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_D02_eyes_SteveToRobertBlink_"), 12);
                AFAnimationEyesLayer eyesP01Blink = new AFAnimationEyesLayer(talkP01EyesBlink);
                // The other two eye keys of talk_P01 are plain strings that differ from the names
                // of the regions they load. They are reached only if a caller asks for exactly
                // these keys, because this class itself requests only "default".
                actAnimationHandler.addEyesLayer(eyesP01Blink, "talk_P01", "SteveToPeteBlink");

                MovieClip talkP01EyesTwitch = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_D02_eyes_SteveToRobertTwitch_"), 12);
                AFAnimationEyesLayer eyesP01Twitch = new AFAnimationEyesLayer(talkP01EyesTwitch);
                actAnimationHandler.addEyesLayer(eyesP01Twitch, "talk_P01", "SteveToPeteTwitch");

            // talk_P02 registers two mouth layers and four eye layers. Where two keys show the
            // same regions, each still gets its own clip and, for mouths, its own closed-region
            // lookup.
            charAnim = new AFCharacterAnimation(new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "Flag"), 12), 0, 0, true);
        	actAnimationHandler.addAnimation(charAnim, "talk_P02");
            	MovieClip talkP02HeadPeteMovie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_P02_pete_clean_kopf_"), 12);
                actAnimationHandler.addAnimationLayer(talkP02HeadPeteMovie, "talk_P02", 0, 0, "pete");
                actAnimationHandler.setLayerOfAnim("talk_P02", "pete", showPete);

				MovieClip talkP02blinkeyes = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_overlay_0001"), 12);
				actAnimationHandler.addAnimationLayer(talkP02blinkeyes, "talk_P02", 0, 0);

                MovieClip talkP02BodyPeteMovie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_P02_nur_koerper_"), 12);
                actAnimationHandler.addAnimationLayer(talkP02BodyPeteMovie, "talk_P02", 0, 0);

                MovieClip talkP02HeadPeteMovie1 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_P02_nur_kopf_"), 12);
                actAnimationHandler.addAnimationLayer(talkP02HeadPeteMovie1, "talk_P02", 0, 0);

                MovieClip talkP02ArmPeteMovie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_P02_nur_arme_"), 12);
                actAnimationHandler.addAnimationLayer(talkP02ArmPeteMovie, "talk_P02", 0, 0);

                MovieClip talkP02MouthOpen = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_D03_mouth_talkingToRobert_"), 10);
                TextureAtlas.AtlasRegion tatlTP02MouthClosed = ls13Atlas3.findRegion("C22_D03_mouth_closedToRobert_0468");
                AFAnimationMouthLayer mouthP02Default = new AFAnimationMouthLayer(tatlTP02MouthClosed, talkP02MouthOpen, 0, 0);
                // Both mouth layers of talk_P02 load identical region names, one under "default"
                // and one under a second key, so either key shows the same mouth art.
                actAnimationHandler.addMouthLayer(mouthP02Default, "talk_P02", "default");

                MovieClip talkP02MouthOpen1 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_D03_mouth_talkingToRobert_"), 10);
                TextureAtlas.AtlasRegion tatlTP02MouthClosed1 = ls13Atlas3.findRegion("C22_D03_mouth_closedToRobert_0468");
                AFAnimationMouthLayer mouthP02 = new AFAnimationMouthLayer(tatlTP02MouthClosed1, talkP02MouthOpen1, 0, 0);
                actAnimationHandler.addMouthLayer(mouthP02, "talk_P02", "talkingToRobert");

                MovieClip talkP02EyesBlink0 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_D03_eyes_SteveToRobertBlink_"), 12);
                AFAnimationEyesLayer eyesTP02Blink0 = new AFAnimationEyesLayer(talkP02EyesBlink0);
                actAnimationHandler.addEyesLayer(eyesTP02Blink0, "talk_P02","SteveToRobertBlink");

                MovieClip talkP02EyesTwitch0 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_D03_eyes_SteveToRobertTwitch_"), 12);
                AFAnimationEyesLayer eyesTP02Twitch0 = new AFAnimationEyesLayer(talkP02EyesTwitch0);
                actAnimationHandler.addEyesLayer(eyesTP02Twitch0, "talk_P02","SteveToRobertTwitch");

                MovieClip talkP02EyesBlink1 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_D03_eyes_SteveToRobert_"), 12);
                AFAnimationEyesLayer eyesTP02Blink1 = new AFAnimationEyesLayer(talkP02EyesBlink1);
                // The "default" eye layer and the one registered right after it load the same
                // "C22_D03_eyes_" sequence into two separate clips.
                actAnimationHandler.addEyesLayer(eyesTP02Blink1, "talk_P02","default");

                MovieClip talkP02EyesBlink2 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_D03_eyes_SteveToRobert_"), 12);
                AFAnimationEyesLayer eyesTP02Blink2 = new AFAnimationEyesLayer(talkP02EyesBlink2);
                actAnimationHandler.addEyesLayer(eyesTP02Blink2, "talk_P02","SteveToRobert");

            // talk_P03 mirrors talk_P02 with "C22_D04_" regions: two mouth layers from one region
            // set, one of them under "default", and two eye layers, one of them "default".
            charAnim = new AFCharacterAnimation(new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "Flag"), 12), 0, 0, true);
        	actAnimationHandler.addAnimation(charAnim, "talk_P03");

                MovieClip talkP03HeadPeteMovie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_P03_pete_clean_kopf_"), 12);
                actAnimationHandler.addAnimationLayer(talkP03HeadPeteMovie, "talk_P03", 0, 0, "pete");
                actAnimationHandler.setLayerOfAnim("talk_P03", "pete", showPete);

                MovieClip talkP03blinkeyes = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_overlay_0001"), 12);
                actAnimationHandler.addAnimationLayer(talkP03blinkeyes, "talk_P03", 0, 0);

                MovieClip talkP03BodyMovie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_P03_nur_koerper_"), 12);
                actAnimationHandler.addAnimationLayer(talkP03BodyMovie, "talk_P03", 0, 0);

                MovieClip talkP03HeadMovie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_P03_nur_kopf_"), 12);
                actAnimationHandler.addAnimationLayer(talkP03HeadMovie, "talk_P03", 0, 0);

                MovieClip talkP03ArmMovie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_P03_nur_arme_"), 12);
                actAnimationHandler.addAnimationLayer(talkP03ArmMovie, "talk_P03", 0, 0);

                MovieClip talkP03MouthOpen0 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_D04_mouth_talkingToPete_"), 10);
                // As in talk_P02, the second mouth layer repeats this exact closed-frame lookup
                // rather than reusing the region object from the first.
                TextureAtlas.AtlasRegion tatlTP03MouthClosed0 = ls13Atlas3.findRegion("C22_D04_mouth_closedToPete_0495");
                AFAnimationMouthLayer mouthLipsP03 = new AFAnimationMouthLayer(tatlTP03MouthClosed0, talkP03MouthOpen0 , 0, 0);
                actAnimationHandler.addMouthLayer(mouthLipsP03, "talk_P03", "default");

                MovieClip talkP03MouthOpen1 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_D04_mouth_talkingToPete_"), 10);
                TextureAtlas.AtlasRegion tatlTP03MouthClosed1 = ls13Atlas3.findRegion("C22_D04_mouth_closedToPete_0495");
                AFAnimationMouthLayer mouthP03 = new AFAnimationMouthLayer(tatlTP03MouthClosed1, talkP03MouthOpen1 , 0, 0);
                actAnimationHandler.addMouthLayer(mouthP03, "talk_P03", "talkingToPete");

                MovieClip talkP03EyesTwitch0 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_D04_eyes_SteveToPeteTwitch_"), 12);
                AFAnimationEyesLayer eyesTP03Twitch0 = new AFAnimationEyesLayer(talkP03EyesTwitch0);
                actAnimationHandler.addEyesLayer(eyesTP03Twitch0, "talk_P03","SteveToPeteTwitch");

                MovieClip talkP03EyesMovie0 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_D04_eyes_SteveToPete_"), 12);
                AFAnimationEyesLayer eyesP03Default = new AFAnimationEyesLayer(talkP03EyesMovie0);
                actAnimationHandler.addEyesLayer(eyesP03Default, "talk_P03","default");


            // talk_P04 has one mouth layer, under "default", but none of its three eye layers is
            // registered under "default", the key requested when trans_talkP03_talkP04 ends.
            charAnim = new AFCharacterAnimation(new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "Flag"), 12), 0, 0, true);
            actAnimationHandler.addAnimation(charAnim, "talk_P04");
            	MovieClip talkP04HeadPeteMovie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_P04_pete_clean_kopf_"), 12);
                actAnimationHandler.addAnimationLayer(talkP04HeadPeteMovie, "talk_P04", 0, 0, "pete");
                actAnimationHandler.setLayerOfAnim("talk_P04", "pete", showPete);

				MovieClip talkP04blinkeyes = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_overlay_0001"), 12);
				actAnimationHandler.addAnimationLayer(talkP04blinkeyes, "talk_P04", 0, 0);

                MovieClip talkP04BodyMovie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_P04_nur_koerper_"), 12);
                actAnimationHandler.addAnimationLayer(talkP04BodyMovie, "talk_P04", 0, 0);

                MovieClip talkP04HeadMovie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_P04_nur_kopf_"), 12);
                actAnimationHandler.addAnimationLayer(talkP04HeadMovie, "talk_P04", 0, 0);

                MovieClip talkP04ArmsMovie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_P04_nur_arme_"), 12);
                actAnimationHandler.addAnimationLayer(talkP04ArmsMovie, "talk_P04", 0, 0);

                MovieClip talkP04MouthOpen0 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_D05_mouth_talking_"), 10);
                // final only stops this local from being reassigned. It has no effect on how the
                // handler stores the region, and the other closed-mouth locals work the same way
                // without it.
                final TextureAtlas.AtlasRegion tatlTP04MouthClosed0 = ls13Atlas3.findRegion("C22_D05_mouth_closed_0540");
                AFAnimationMouthLayer mouthLipsP04 = new AFAnimationMouthLayer(tatlTP04MouthClosed0, talkP04MouthOpen0 , 0, 0);
                actAnimationHandler.addMouthLayer(mouthLipsP04, "talk_P04", "default");

                MovieClip tatlTP04EyesBlink = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_D05_eyes_PeteBlink_"), 12);
                AFAnimationEyesLayer eyesTP04Blink0 = new AFAnimationEyesLayer(tatlTP04EyesBlink);
                actAnimationHandler.addEyesLayer(eyesTP04Blink0, "talk_P04", "PeteBlink");

                MovieClip tatlTP04EyesLeft = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_D05_eyes_PeteLookLeft_"), 12);
                AFAnimationEyesLayer eyesTP04Left = new AFAnimationEyesLayer(tatlTP04EyesLeft);
                actAnimationHandler.addEyesLayer(eyesTP04Left, "talk_P04", "PeteLookLeft");

                MovieClip tatlTP04EyesRight = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_D05_eyes_PeteLookRight_"), 12);
                AFAnimationEyesLayer eyesTP04Right = new AFAnimationEyesLayer(tatlTP04EyesRight);
                actAnimationHandler.addEyesLayer(eyesTP04Right, "talk_P04", "PeteLookRight");


            // talk_P05 is the only talk animation whose AFCharacterAnimation gets false as its
            // last argument, the value used by the idle and transition animations. It shares the
            // "C22_D05_" mouth regions with talk_P04.
            charAnim = new AFCharacterAnimation(new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "Flag"), 12), 0, 0, false);
        	actAnimationHandler.addAnimation(charAnim, "talk_P05");
        		MovieClip talkP05HeadPeteMovie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_P05_pete_clean_kopf_"), 12);
            	actAnimationHandler.addAnimationLayer(talkP05HeadPeteMovie, "talk_P05", 0, 0, "pete");
            	actAnimationHandler.setLayerOfAnim("talk_P05", "pete", showPete);

				MovieClip talkP05blinkeyes = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_overlay_0001"), 12);
				actAnimationHandler.addAnimationLayer(talkP05blinkeyes, "talk_P05", 0, 0);

            	MovieClip talkP05BodyPeteMovie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_P05_nur_koerper_"), 12);
            	actAnimationHandler.addAnimationLayer(talkP05BodyPeteMovie, "talk_P05", 0, 0);

            	MovieClip talkP05HeadPeteMovie2 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_P05_nur_kopf_"), 12);
            	actAnimationHandler.addAnimationLayer(talkP05HeadPeteMovie2, "talk_P05", 0, 0);

            	MovieClip talkP05ArmPeteMovie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_P05_nur_arme_"), 12);
            	actAnimationHandler.addAnimationLayer(talkP05ArmPeteMovie, "talk_P05", 0, 0);

            	MovieClip talkP05MouthOpen2 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_D05_mouth_talking_"), 10);
            	TextureAtlas.AtlasRegion tatlTP05MouthClosed2 = ls13Atlas3.findRegion("C22_D05_mouth_closed_0540");
            	AFAnimationMouthLayer mouthP05Default = new AFAnimationMouthLayer(tatlTP05MouthClosed2, talkP05MouthOpen2, 0, 0);
            	actAnimationHandler.addMouthLayer(mouthP05Default, "talk_P05", "default");

                MovieClip tatlTP05EyesBlink = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_D05_eyes_PeteBlink_"), 12);
                AFAnimationEyesLayer eyesTP05Blink0 = new AFAnimationEyesLayer(tatlTP05EyesBlink);
                actAnimationHandler.addEyesLayer(eyesTP05Blink0, "talk_P05", "PeteBlink");

                MovieClip tatlTP05EyesLeft = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_D05_eyes_PeteLookLeft_"), 12);
                AFAnimationEyesLayer eyesTP05Left = new AFAnimationEyesLayer(tatlTP05EyesLeft);
                actAnimationHandler.addEyesLayer(eyesTP05Left, "talk_P05", "PeteLookLeft");

                MovieClip tatlTP05EyesRight = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_D05_eyes_PeteLookRight_"), 12);
                AFAnimationEyesLayer eyesTP05Right = new AFAnimationEyesLayer(tatlTP05EyesRight);
                // Unlike in talk_P04, the look-right eye clip is registered here under "default",
                // so talk_P05 has a "default" eye layer while talk_P04 does not.
                actAnimationHandler.addEyesLayer(eyesTP05Right, "talk_P05", "default");


        	// talk_P06 splits the named layer into four separately keyed parts, each set with
        	// showPete on its own. It registers no mouth or eye mood layers, only plain clips.
        	charAnim = new AFCharacterAnimation(new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "Flag"), 12), 0, 0, true);
        	actAnimationHandler.addAnimation(charAnim, "talk_P06");
        		MovieClip talkP06HeadPeteMovie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_P06_pete_clean_kopf_"), 12);
                actAnimationHandler.addAnimationLayer(talkP06HeadPeteMovie, "talk_P06", 0, 0, "peteKopf");
                // The key here is "peteKopf", not "pete", so any code that toggles "pete" on every
                // animation would miss this pose; the keys must be set one by one.
                actAnimationHandler.setLayerOfAnim("talk_P06", "peteKopf", showPete);

                MovieClip talkP06ArmPeteMovie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_P06_pete_arm_"), 12);
                // Each further named part follows the same two-step pattern. Dropping its
                // setLayerOfAnim line would make that part's visibility independent of showPete.
                actAnimationHandler.addAnimationLayer(talkP06ArmPeteMovie, "talk_P06", 0, 0, "peteArm");
                actAnimationHandler.setLayerOfAnim("talk_P06", "peteArm", showPete);

                MovieClip talkP06HeadPeteMovie0 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_P06_pete_mund_"), 12);
            	actAnimationHandler.addAnimationLayer(talkP06HeadPeteMovie0, "talk_P06", 0, 0, "peteMund");
            	actAnimationHandler.setLayerOfAnim("talk_P06", "peteMund", showPete);

            	MovieClip talkP06HeadPeteMovie1 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_P06_pete_augen_"), 12);
            	actAnimationHandler.addAnimationLayer(talkP06HeadPeteMovie1, "talk_P06", 0, 0, "peteAugen");
            	actAnimationHandler.setLayerOfAnim("talk_P06", "peteAugen", showPete);

            	MovieClip talkP06blinkeyes = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_overlay_0001"), 12);
            	actAnimationHandler.addAnimationLayer(talkP06blinkeyes, "talk_P06", 0, 0);

                MovieClip talkP06BodyMovie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_P06_nur_koerper_"), 12);
                actAnimationHandler.addAnimationLayer(talkP06BodyMovie, "talk_P06", 0, 0);

                MovieClip talkP06HeadMovie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_P06_nur_kopf_"), 12);
                actAnimationHandler.addAnimationLayer(talkP06HeadMovie, "talk_P06", 0, 0);

                MovieClip talkP06HoseMovie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_P06_hose_"), 12);
                actAnimationHandler.addAnimationLayer(talkP06HoseMovie, "talk_P06", 0, 0);

                MovieClip talkP06ArmMovie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_P06_nur_arme_"), 12);
                actAnimationHandler.addAnimationLayer(talkP06ArmMovie, "talk_P06", 0, 0);

            // talk_P07 has two named layers ("peteKopf" and "peteArm"), a separate left-arm clip
            // next to the arms clip, three mouth layers and five eye layers.
            charAnim = new AFCharacterAnimation(new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "Flag"), 12), 0, 0, true);
        	actAnimationHandler.addAnimation(charAnim, "talk_P07");
        		MovieClip talkP07HeadPeteMovie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_P07_pete_clean_kopf_"), 12);
            	actAnimationHandler.addAnimationLayer(talkP07HeadPeteMovie, "talk_P07", 0, 0, "peteKopf");
            	actAnimationHandler.setLayerOfAnim("talk_P07", "peteKopf", showPete);

            	MovieClip talkP07ArmPeteMovie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_P07_pete_arm_"), 12);
            	actAnimationHandler.addAnimationLayer(talkP07ArmPeteMovie, "talk_P07", 0, 0, "peteArm");
            	actAnimationHandler.setLayerOfAnim("talk_P07", "peteArm", showPete);

				MovieClip talkP07blinkeyes = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_overlay_0001"), 12);
				actAnimationHandler.addAnimationLayer(talkP07blinkeyes, "talk_P07", 0, 0);

           	MovieClip talkP07BodyPeteMovie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_P07_nur_koerper_"), 12);
           	actAnimationHandler.addAnimationLayer(talkP07BodyPeteMovie, "talk_P07", 0, 0);

           	MovieClip talkP07HeadPeteMovie1 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_P07_nur_kopf_"), 12);
            actAnimationHandler.addAnimationLayer(talkP07HeadPeteMovie1, "talk_P07", 0, 0);

            MovieClip talkP07HoseMovie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_P07_hose_"), 12);
            actAnimationHandler.addAnimationLayer(talkP07HoseMovie, "talk_P07", 0, 0);

            MovieClip talkP07ArmMovie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_P07_nur_arm_linker_"), 12);
            actAnimationHandler.addAnimationLayer(talkP07ArmMovie, "talk_P07", 0, 0);

            MovieClip talkP07ArmPeteMovie1 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_P07_nur_arme_"), 12);
            actAnimationHandler.addAnimationLayer(talkP07ArmPeteMovie1, "talk_P07", 0, 0);

            	MovieClip talkP07MouthOpen0 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_D01_mouth_talkingToRobert_"), 10);
            	TextureAtlas.AtlasRegion tatlTP07MouthClosed0 = ls13Atlas3.findRegion("C22_D01_mouth_closedToRobert_0587");
            	AFAnimationMouthLayer mouthLipsP07Default = new AFAnimationMouthLayer(tatlTP07MouthClosed0, talkP07MouthOpen0, 0, 0);
            	// Of the three mouth layers, the "default" one and the third one load the same
            	// "C22_D01_" regions, while the second uses a different closed frame and open
            	// sequence.
            	actAnimationHandler.addMouthLayer(mouthLipsP07Default, "talk_P07", "default");

            	MovieClip talkP07MouthOpen1 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_D01_mouth_talkingToSteve_"), 10);
            	TextureAtlas.AtlasRegion tatlTP07MouthClosed1 = ls13Atlas3.findRegion("C22_D01_mouth_closedToSteve_0655");
            	AFAnimationMouthLayer mouthLipsP07Default1 = new AFAnimationMouthLayer(tatlTP07MouthClosed1, talkP07MouthOpen1, 0, 0);
            	actAnimationHandler.addMouthLayer(mouthLipsP07Default1, "talk_P07", "closedToSteve");

            	MovieClip talkP07MouthOpen2 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_D01_mouth_talkingToRobert_"), 10);
            	TextureAtlas.AtlasRegion tatlTP07MouthClosed2= ls13Atlas3.findRegion("C22_D01_mouth_closedToRobert_0587");
            	AFAnimationMouthLayer mouthLipsP07Default2= new AFAnimationMouthLayer(tatlTP07MouthClosed2, talkP07MouthOpen2, 0, 0);
            	actAnimationHandler.addMouthLayer(mouthLipsP07Default2, "talk_P07", "talkingToRobert");

            MovieClip talkP07EyesMovie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_D01_eyes_PeteToRobert_"), 12);
            AFAnimationEyesLayer talkP07EyesDefault = new AFAnimationEyesLayer(talkP07EyesMovie);
            // The "default" eye key and the key registered right after it load the same sequence
            // into separate clips; the remaining three keys each load a distinct sequence.
            actAnimationHandler.addEyesLayer(talkP07EyesDefault, "talk_P07", "default");

            MovieClip talkP07EyesMovie1 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_D01_eyes_PeteToRobert_"), 12);
            AFAnimationEyesLayer talkP07EyesDefault1 = new AFAnimationEyesLayer(talkP07EyesMovie1);
            actAnimationHandler.addEyesLayer(talkP07EyesDefault1, "talk_P07", "PeteToRobert");

            MovieClip talkP07EyesMovie2 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_D01_eyes_PeteToRobertBlink_"), 12);
            AFAnimationEyesLayer talkP07EyesDefault2 = new AFAnimationEyesLayer(talkP07EyesMovie2);
            actAnimationHandler.addEyesLayer(talkP07EyesDefault2, "talk_P07","PeteToRobertBlink");


            MovieClip talkP07EyesMovie3 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_D01_eyes_PeteToSteve_"), 12);
            AFAnimationEyesLayer talkP07EyesDefault3 = new AFAnimationEyesLayer(talkP07EyesMovie3);
        	actAnimationHandler.addEyesLayer(talkP07EyesDefault3, "talk_P07", "PeteToSteve");

            MovieClip talkP07EyesMovie4 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_D01_eyes_PeteToSteveTwitch_"), 12);
            AFAnimationEyesLayer talkP07EyesDefault4 = new AFAnimationEyesLayer(talkP07EyesMovie4);
            actAnimationHandler.addEyesLayer(talkP07EyesDefault4, "talk_P07", "PeteToSteveTwitch");

           	// talk_P08 adds its eyes as a plain layer and gives a mood layer only to the mouth.
           	// That mouth is built from "C22_D06_" regions, which no other animation in this file
           	// uses.
           	charAnim = new AFCharacterAnimation(new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "Flag"), 12), 0, 0, true);
        	actAnimationHandler.addAnimation(charAnim, "talk_P08");

        		MovieClip talkP08HeadPeteMovie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_P08_pete_clean_kopf_"), 12);
        		actAnimationHandler.addAnimationLayer(talkP08HeadPeteMovie, "talk_P08", 0, 0, "pete");
        		actAnimationHandler.setLayerOfAnim("talk_P08", "pete", showPete);

				MovieClip talkP08blinkeyes = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_overlay_0001"), 12);
				actAnimationHandler.addAnimationLayer(talkP08blinkeyes, "talk_P08", 0, 0);

                MovieClip talkP08BodyMovie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_P08_nur_koerper_"), 12);
                actAnimationHandler.addAnimationLayer(talkP08BodyMovie, "talk_P08", 0, 0);

                MovieClip talkP08HeadMovie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_P08_nur_kopf_"), 12);
                actAnimationHandler.addAnimationLayer(talkP08HeadMovie, "talk_P08", 0, 0);

                MovieClip talkP08HoseMovie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_P08_hose_"), 12);
                actAnimationHandler.addAnimationLayer(talkP08HoseMovie, "talk_P08", 0, 0);

                MovieClip talkP08ArmMovie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_P08_nur_arme_"), 12);
                actAnimationHandler.addAnimationLayer(talkP08ArmMovie, "talk_P08", 0, 0);

                MovieClip talkP08EyesMovie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_P08_eyes_"), 12);
                actAnimationHandler.addAnimationLayer(talkP08EyesMovie, "talk_P08", 0, 0);

                MovieClip talkP08MouthOpen = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_D06_talkingAngry_"), 10);
                final TextureAtlas.AtlasRegion tatlTP08MouthClosed = ls13Atlas3.findRegion("C22_D06_closedAngry_0368");
                AFAnimationMouthLayer mouthLipsP08Default = new AFAnimationMouthLayer(tatlTP08MouthClosed, talkP08MouthOpen, 0, 0);;
                actAnimationHandler.addMouthLayer(mouthLipsP08Default, "talk_P08", "default");

        	// end talking animations

        	charAnim = new AFCharacterAnimation(new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "Flag"), 12), 0, 0, false);
        	// The a07 animations are built like the idle poses (plain mouth and eyes, false as the
        	// last argument) but from the "LS13_GFX_03" page. No branch of
        	// rcvAnimationHandlerEvent names a07_p04 or a07_p05, so their end events choose no
        	// follow-up animation in this class.
        	actAnimationHandler.addAnimation(charAnim, "a07_p04");
        		MovieClip a07bhTP04MovieHeadPete = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A07_P04_pete_clean_kopf_"), 12);
        		actAnimationHandler.addAnimationLayer(a07bhTP04MovieHeadPete, "a07_p04", 0, 0, "pete");
        		actAnimationHandler.setLayerOfAnim("a07_p04", "pete", showPete);

        		MovieClip a07ch = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_overlay_0001"), 12);
        		actAnimationHandler.addAnimationLayer(a07ch, "a07_p04", 0, 0);

                MovieClip a07bhTP04MovieBody = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A07_P04_nur_koerper_"), 12);
        		actAnimationHandler.addAnimationLayer(a07bhTP04MovieBody, "a07_p04", 0, 0);

                MovieClip a07bhTP04MovieHead = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A07_P04_nur_kopf_"), 12);
        		actAnimationHandler.addAnimationLayer(a07bhTP04MovieHead, "a07_p04", 0, 0);

                MovieClip a07bhTP04MovieHose = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A07_P04_hose_"), 12);
        		actAnimationHandler.addAnimationLayer(a07bhTP04MovieHose, "a07_p04", 0, 0);


				MovieClip a07bhTP04MovieArms = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A07_P04_nur_arme_"), 12);
        		actAnimationHandler.addAnimationLayer(a07bhTP04MovieArms, "a07_p04", 0, 0);

                MovieClip a07bhTP04HMouth = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A07_P04_mouth_"), 12);
                actAnimationHandler.addAnimationLayer(a07bhTP04HMouth, "a07_p04", 0, 0);

                MovieClip a07bhTP04Eyes = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A07_P04_eyes_"), 12);
                actAnimationHandler.addAnimationLayer(a07bhTP04Eyes, "a07_p04", 0, 0);


                // a07_p05 repeats the a07_p04 layer order exactly, with "C22_A07_P05_" regions in
                // place of the P04 ones.
                charAnim = new AFCharacterAnimation(new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "Flag"), 12), 0, 0, false);
               	actAnimationHandler.addAnimation(charAnim, "a07_p05");
               		MovieClip a07bhTP05MovieHeadPete = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A07_P05_pete_clean_kopf_"), 12);
        			actAnimationHandler.addAnimationLayer(a07bhTP05MovieHeadPete, "a07_p05", 0, 0, "pete");
        			actAnimationHandler.setLayerOfAnim("a07_p05", "pete", showPete);

        			MovieClip a07ch1 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_overlay_0001"), 12);
        			actAnimationHandler.addAnimationLayer(a07ch1, "a07_p05", 0, 0);

                MovieClip a07bhTP05MovieBody = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A07_P05_nur_koerper_"), 12);
               	actAnimationHandler.addAnimationLayer(a07bhTP05MovieBody, "a07_p05", 0, 0);

                MovieClip a07bhTP05MovieHead = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A07_P05_nur_kopf_"), 12);
                actAnimationHandler.addAnimationLayer(a07bhTP05MovieHead, "a07_p05", 0, 0);

                MovieClip a07bhTP05MovieHose = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A07_P05_hose_"), 12);
                actAnimationHandler.addAnimationLayer(a07bhTP05MovieHose, "a07_p05", 0, 0);

                MovieClip a07bhTP05MovieArms = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A07_P05_nur_arme_"), 12);
                actAnimationHandler.addAnimationLayer(a07bhTP05MovieArms, "a07_p05", 0, 0);

                MovieClip a07bhTP05HMouth = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A07_P05_mouth_"), 12);
                actAnimationHandler.addAnimationLayer(a07bhTP05HMouth, "a07_p05", 0, 0);

                MovieClip a07bhTP05Eyes = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A07_P05_eyes_"), 12);
                actAnimationHandler.addAnimationLayer(a07bhTP05Eyes, "a07_p05", 0, 0);

        	// trans animations
                charAnim = new AFCharacterAnimation(new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "Flag"), 12), 0, 0, false);
            	// This key joins its two parts with a hyphen, as do trans_talkP01-talkP05 and
            	// trans_talkP05-talkP01, while the other transitions use underscores.
            	// rcvAnimationHandlerEvent compares the text exactly, so the separator must be
            	// copied as written.
            	actAnimationHandler.addAnimation(charAnim, "trans_talkP01-talkP06");

            		MovieClip transp1p6TPMovieHeadPete = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_Tp1-p6_pete_clean_kopf_"), 12);
            		// Transitions that lead into talk_P06 or talk_P07 carry split named layers
            		// like those poses, and each part is switched by showPete on its own.
            		actAnimationHandler.addAnimationLayer(transp1p6TPMovieHeadPete, "trans_talkP01-talkP06", 0, 0, "peteKopf");
            		actAnimationHandler.setLayerOfAnim("trans_talkP01-talkP06", "peteKopf", showPete );

               		MovieClip transp1p6TPMovieArmPete = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_Tp1-p6_pete_arm_"), 12);
               		actAnimationHandler.addAnimationLayer(transp1p6TPMovieArmPete, "trans_talkP01-talkP06", 0, 0, "peteArm");
               		actAnimationHandler.setLayerOfAnim("trans_talkP01-talkP06", "peteArm", showPete );

                    MovieClip transp1p6peteEyes = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_Tp1-p6_pete_augen_"), 12);
                   actAnimationHandler.addAnimationLayer(transp1p6peteEyes, "trans_talkP01-talkP06", 0, 0, "peteAugen");
                   actAnimationHandler.setLayerOfAnim("trans_talkP01-talkP06", "peteAugen", showPete );

                    MovieClip transp1p6PeteMoiuth = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_Tp1-p6_pete_mund_"), 12);
                   actAnimationHandler.addAnimationLayer(transp1p6PeteMoiuth, "trans_talkP01-talkP06", 0, 0, "peteMund");
                   actAnimationHandler.setLayerOfAnim("trans_talkP01-talkP06", "peteMund", showPete );
               		MovieClip transp1p6ch = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_overlay_0001"), 12);
               		actAnimationHandler.addAnimationLayer(transp1p6ch, "trans_talkP01-talkP06", 0, 0);

                    MovieClip transp1p6TPMovie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_Tp1-p6_nur_koerper_"), 12);
                    actAnimationHandler.addAnimationLayer(transp1p6TPMovie, "trans_talkP01-talkP06", 0, 0);

                    MovieClip transp1p6TMba1Movie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_Tp1-p6_nur_kopf_"), 12);
                    actAnimationHandler.addAnimationLayer(transp1p6TMba1Movie, "trans_talkP01-talkP06", 0, 0);

                    MovieClip transp1p6TMba2Movie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_Tp1-p6_hose_"), 12);
                    actAnimationHandler.addAnimationLayer(transp1p6TMba2Movie, "trans_talkP01-talkP06", 0, 0);

                    MovieClip transp1p6TMba3Movie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_Tp1-p6_nur_arme_"), 12);
                    actAnimationHandler.addAnimationLayer(transp1p6TMba3Movie, "trans_talkP01-talkP06", 0, 0);

                    // The separate left-arm clip appears here, in talk_P07 and in the P06-to-P07
                    // and P07-to-P08 transitions, but not in talk_P06 itself.
                    MovieClip transp1p6TMba3LeftMovie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_Tp1-p6_nur_arm_linker_"), 12);
                    actAnimationHandler.addAnimationLayer(transp1p6TMba3LeftMovie, "trans_talkP01-talkP06", 0, 0);


            	charAnim = new AFCharacterAnimation(new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "Flag"), 12), 0, 0, false);
            	// trans_talkP02_talkP03 uses a single "pete" key and plain mouth and eye clips, so
            	// it needs no mood layers. Its end starts talk_P03 together with the "default"
            	// mood.
            	actAnimationHandler.addAnimation(charAnim, "trans_talkP02_talkP03");
            		MovieClip transp2p3TPMovieHeadPete = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_Tp2-p3_pete_clean_kopf_"), 12);
            		actAnimationHandler.addAnimationLayer(transp2p3TPMovieHeadPete, "trans_talkP02_talkP03", 0, 0, "pete");
            		actAnimationHandler.setLayerOfAnim("trans_talkP02_talkP03", "pete", showPete);


            		MovieClip transp2p3ch = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_overlay_0001"), 12);
        			actAnimationHandler.addAnimationLayer(transp2p3ch, "trans_talkP02_talkP03", 0, 0);


            		MovieClip transp2p3TPMovieMba1Movie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_Tp2-p3_nur_koerper_"), 12);
                	actAnimationHandler.addAnimationLayer(transp2p3TPMovieMba1Movie, "trans_talkP02_talkP03", 0, 0);


                	MovieClip transp2p3TPMovieMba2Movie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_Tp2-p3_nur_kopf_"), 12);
                	actAnimationHandler.addAnimationLayer(transp2p3TPMovieMba2Movie, "trans_talkP02_talkP03", 0, 0);


                	MovieClip transp2p3TPMovieMba3Movie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_Tp2-p3_nur_arme_"), 12);
                	actAnimationHandler.addAnimationLayer(transp2p3TPMovieMba3Movie, "trans_talkP02_talkP03", 0, 0);

                    MovieClip transp2p3TMba1 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_Tp2-p3_mouth_"), 12);
                	actAnimationHandler.addAnimationLayer(transp2p3TMba1, "trans_talkP02_talkP03", 0, 0);

                	MovieClip transp2p3TMba2 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_Tp2-p3_eyes_"), 12);
                	actAnimationHandler.addAnimationLayer(transp2p3TMba2, "trans_talkP02_talkP03", 0, 0);

                charAnim = new AFCharacterAnimation(new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "Flag"), 12), 0, 0, false);
            	// trans_talkP03_talkP04 names two parts, "peteKopf" and "peteMund", and keeps its
            	// mouth as a plain clip; it has no eyes clip of its own.
            	actAnimationHandler.addAnimation(charAnim, "trans_talkP03_talkP04");
                	MovieClip transp3p4TPMovieHeadPete = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_Tp3-p4_pete_clean_kopf_"), 12);
                	actAnimationHandler.addAnimationLayer(transp3p4TPMovieHeadPete, "trans_talkP03_talkP04", 0, 0, "peteKopf");
                	actAnimationHandler.setLayerOfAnim("trans_talkP03_talkP04", "peteKopf", showPete);

                	MovieClip transp3p4TPMovieMba34 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_Tp3-p4_pete_mund_"), 12);
                	actAnimationHandler.addAnimationLayer(transp3p4TPMovieMba34, "trans_talkP03_talkP04", 0, 0, "peteMund");
                	actAnimationHandler.setLayerOfAnim("trans_talkP03_talkP04", "peteMund", showPete);

          			MovieClip transp3p4ch = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_overlay_0001"), 12);
        			actAnimationHandler.addAnimationLayer(transp3p4ch, "trans_talkP03_talkP04", 0, 0);


                	MovieClip transp3p4TPMovieMba1Movie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_Tp3-p4_nur_koerper_"), 12);
                	actAnimationHandler.addAnimationLayer(transp3p4TPMovieMba1Movie, "trans_talkP03_talkP04", 0, 0);


                	MovieClip transp3p4TPMovieMba2Movie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_Tp3-p4_nur_kopf_"), 12);
                	actAnimationHandler.addAnimationLayer(transp3p4TPMovieMba2Movie, "trans_talkP03_talkP04", 0, 0);


                	MovieClip transp3p4TPMovieMba3Movie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_Tp3-p4_nur_arme_"), 12);
                	actAnimationHandler.addAnimationLayer(transp3p4TPMovieMba3Movie, "trans_talkP03_talkP04", 0, 0);

                	MovieClip transp3p4TMba2 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_Tp3-p4_mouth_"), 12);
                	actAnimationHandler.addAnimationLayer(transp3p4TMba2, "trans_talkP03_talkP04", 0, 0);

                    charAnim = new AFCharacterAnimation(new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "Flag"), 12), 0, 0, false);
            	// All four named parts are registered before the overlay, and the plain layers
            	// follow in the order body, head, "hose_", left arm, arms.
            	actAnimationHandler.addAnimation(charAnim, "trans_talkP06_talkP07");
                	MovieClip transp6p7TPMovieHeadPete = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_Tp6-p7_pete_clean_kopf_"), 12);
                	actAnimationHandler.addAnimationLayer(transp6p7TPMovieHeadPete, "trans_talkP06_talkP07", 0, 0, "peteKopf");
                	actAnimationHandler.setLayerOfAnim("trans_talkP06_talkP07", "peteKopf", showPete);

                	MovieClip transp6p7TPMovieArmPete = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_Tp6-p7_pete_arm_"), 12);
                	actAnimationHandler.addAnimationLayer(transp6p7TPMovieArmPete, "trans_talkP06_talkP07", 0, 0, "peteArm");
                	actAnimationHandler.setLayerOfAnim("trans_talkP06_talkP07", "peteArm", showPete);

                	MovieClip transp6p7TPMovie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_Tp6-p7_pete_mund_"), 12);
                	actAnimationHandler.addAnimationLayer(transp6p7TPMovie, "trans_talkP06_talkP07", 0, 0, "peteMund");
                	actAnimationHandler.setLayerOfAnim("trans_talkP06_talkP07", "peteMund", showPete);

                    MovieClip transp6p7TPMovie2 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_Tp6-p7_pete_augen_"), 12);
                	actAnimationHandler.addAnimationLayer(transp6p7TPMovie2, "trans_talkP06_talkP07", 0, 0, "peteAugen");
                	actAnimationHandler.setLayerOfAnim("trans_talkP06_talkP07", "peteAugen", showPete);

                	MovieClip transp6p7TPMovieMba1Movie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_overlay_0001"), 12);
                	actAnimationHandler.addAnimationLayer(transp6p7TPMovieMba1Movie, "trans_talkP06_talkP07", 0, 0);

                	MovieClip transp6p7TPMovieMba2Movie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_Tp6-p7_nur_koerper_"), 12);
                	actAnimationHandler.addAnimationLayer(transp6p7TPMovieMba2Movie, "trans_talkP06_talkP07", 0, 0);


                	MovieClip transp6p7TPMovieMba3Movie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_Tp6-p7_nur_kopf_"), 12);
                	actAnimationHandler.addAnimationLayer(transp6p7TPMovieMba3Movie, "trans_talkP06_talkP07", 0, 0);

                	MovieClip transp6p7TPMovieMba4Movie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_Tp6-p7_hose_"), 12);
                	actAnimationHandler.addAnimationLayer(transp6p7TPMovieMba4Movie, "trans_talkP06_talkP07", 0, 0);


                	MovieClip transp6p7TPMovieMba5Movie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_Tp6-p7_nur_arm_linker_"), 12);
                	actAnimationHandler.addAnimationLayer(transp6p7TPMovieMba5Movie, "trans_talkP06_talkP07", 0, 0);

                	MovieClip transp6p7Tmba6Movie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_Tp6-p7_nur_arme_"), 12);
                	actAnimationHandler.addAnimationLayer(transp6p7Tmba6Movie, "trans_talkP06_talkP07", 0, 0);


                	charAnim = new AFCharacterAnimation(new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "Flag"), 12), 0, 0, false);
            		// trans_talkP07_talkP08 registers four named parts. Its plain layers are only
            		// the body, a "hose_" clip and the left arm, with no head-only or arms clip.
            		actAnimationHandler.addAnimation(charAnim, "trans_talkP07_talkP08");
                		MovieClip transp7p8TPMovieHeadPete = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_Tp7-p8_pete_clean_kopf_"), 12);
                		actAnimationHandler.addAnimationLayer(transp7p8TPMovieHeadPete, "trans_talkP07_talkP08", 0, 0, "peteKopf");
                		actAnimationHandler.setLayerOfAnim("trans_talkP07_talkP08", "peteKopf", showPete);

                		MovieClip transp7p8TPMovieMba5Movie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_Tp7-p8_pete_mund_"), 12);
                		actAnimationHandler.addAnimationLayer(transp7p8TPMovieMba5Movie, "trans_talkP07_talkP08", 0, 0, "peteMund");
                		actAnimationHandler.setLayerOfAnim("trans_talkP07_talkP08", "peteMund", showPete);

                		MovieClip transp7p8TMba0MovieAugen = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_Tp7-p8_pete_augen_"), 12);
                		actAnimationHandler.addAnimationLayer( transp7p8TMba0MovieAugen, "trans_talkP07_talkP08", 0, 0, "peteAugen");
                		actAnimationHandler.setLayerOfAnim("trans_talkP07_talkP08", "peteAugen", showPete);

                        MovieClip transp7p8TPMovieHeadPete1 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_Tp7-p8_pete_arm_"), 12);
                		actAnimationHandler.addAnimationLayer(transp7p8TPMovieHeadPete1, "trans_talkP07_talkP08", 0, 0, "peteArm");
                		actAnimationHandler.setLayerOfAnim("trans_talkP07_talkP08", "peteArm", showPete);

                		MovieClip transp7p8TMba1Movie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_overlay_0001"), 12);
                		actAnimationHandler.addAnimationLayer(transp7p8TMba1Movie, "trans_talkP07_talkP08", 0, 0);

                		MovieClip transp7p8TMba2Movie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_Tp7-p8_nur_koerper_"), 12);
                		actAnimationHandler.addAnimationLayer(transp7p8TMba2Movie, "trans_talkP07_talkP08", 0, 0);

                    	MovieClip transp7p8TMba4Movie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_Tp7-p8_hose_"), 12);
                    	actAnimationHandler.addAnimationLayer(transp7p8TMba4Movie, "trans_talkP07_talkP08", 0, 0);

                    	MovieClip transp7p8TMba6Movie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_Tp7-p8_nur_arm_linker_"), 12);
                    	actAnimationHandler.addAnimationLayer(transp7p8TMba6Movie, "trans_talkP07_talkP08", 0, 0);

                 charAnim = new AFCharacterAnimation(new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "Flag"), 12), 0, 0, false);
                 // trans_talkP01-talkP05 takes its body, head, arms and named layer from the
                 // talk_P05 "C22_A02_P05_" prefixes, but its mouth and eyes come from the
                 // "C22_D01_" sequences used by talk_P07. Its end sets defaultBubblePos to 2.
                 actAnimationHandler.addAnimation(charAnim, "trans_talkP01-talkP05");
                 	MovieClip transp1p5TPMovieHead = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_P05_pete_clean_kopf_"), 12);
                 	actAnimationHandler.addAnimationLayer(transp1p5TPMovieHead, "trans_talkP01-talkP05", 0, 0, "pete");
                 	actAnimationHandler.setLayerOfAnim("trans_talkP01-talkP05", "pete", showPete);

				   	MovieClip transp1p5ch = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_overlay_0001"), 12);
					actAnimationHandler.addAnimationLayer(transp1p5ch, "trans_talkP01-talkP05", 0, 0);

                 	MovieClip transp1p5TPMovieBody = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_P05_nur_koerper_"), 12);
                	actAnimationHandler.addAnimationLayer(transp1p5TPMovieBody, "trans_talkP01-talkP05", 0, 0);

                 	MovieClip transp1p5TPMovieHead2 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_P05_nur_kopf_"), 12);
                	actAnimationHandler.addAnimationLayer(transp1p5TPMovieHead2, "trans_talkP01-talkP05", 0, 0);

                 	MovieClip transp1p5TPMovieArm = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_P05_nur_arme_"), 12);
                 	actAnimationHandler.addAnimationLayer(transp1p5TPMovieArm, "trans_talkP01-talkP05", 0, 0);


                  	// Built with 12 rather than the 10 used for talk mouths, so this open-mouth
                  	// clip is not configured the same way as the matching mouth layer in talk_P07.
                  	MovieClip transp1p5TPMovieMouth = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_D01_mouth_talkingToRobert_"), 12);
                  	TextureAtlas.AtlasRegion transp1p5TPMovieMouth1 = ls13Atlas3.findRegion("C22_D01_mouth_closedToRobert_0587");
                  	AFAnimationMouthLayer transp1p5mouthOpen = new AFAnimationMouthLayer(transp1p5TPMovieMouth1, transp1p5TPMovieMouth,0,0);
                    actAnimationHandler.addMouthLayer(transp1p5mouthOpen, "trans_talkP01-talkP05", "default");

                    MovieClip Transp1p5Eyes = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_D01_eyes_PeteToRobert_"), 12);
                    AFAnimationEyesLayer transp1p5eyes = new AFAnimationEyesLayer(Transp1p5Eyes);
                    actAnimationHandler.addEyesLayer(transp1p5eyes, "trans_talkP01-talkP05", "default");

                 	MovieClip transp1p5TPMovie4 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_D01_eyes_PeteToRobert_"), 12);
                 	AFAnimationEyesLayer transp1p5eyes1 = new AFAnimationEyesLayer(transp1p5TPMovie4);
                 	actAnimationHandler.addEyesLayer(transp1p5eyes1, "trans_talkP01-talkP05", "PeteToRobert");

                 	MovieClip transp1p5TPMovie5 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_D01_eyes_PeteToRobertBlink_"), 12);
                 	AFAnimationEyesLayer transp1p5eyes2 = new AFAnimationEyesLayer(transp1p5TPMovie5);
                	actAnimationHandler.addEyesLayer(transp1p5eyes2, "trans_talkP01-talkP05", "PeteToRobertBlink");

                 	MovieClip transp1p5TPMovie6 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_D01_eyes_PeteToSteve_"), 12);
                	AFAnimationEyesLayer transp1p5eyes3 = new AFAnimationEyesLayer(transp1p5TPMovie6);
                	actAnimationHandler.addEyesLayer(transp1p5eyes3, "trans_talkP01-talkP05", "PeteToSteve");

                 	MovieClip transp1p5TPMovie7 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_D01_eyes_PeteToSteveTwitch_"), 12);
                	AFAnimationEyesLayer transp1p5eyes4 = new AFAnimationEyesLayer(transp1p5TPMovie7);
                	actAnimationHandler.addEyesLayer(transp1p5eyes4, "trans_talkP01-talkP05", "PeteToSteveTwitch");

                 charAnim = new AFCharacterAnimation(new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "Flag"), 12), 0, 0, false);
            	 // trans_talkP05-talkP01 is the reverse case: it uses the talk_P01 body prefixes
            	 // and the "C22_D02_" mouth and eye sequences of talk_P01. Its two non-default eye
            	 // keys are spelled differently from the ones talk_P01 registers for the same
            	 // regions.
            	 actAnimationHandler.addAnimation(charAnim, "trans_talkP05-talkP01");
            		MovieClip transp5p1TPMovieHeadPete = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_P01_pete_clean_kopf_"), 12);
            		actAnimationHandler.addAnimationLayer(transp5p1TPMovieHeadPete, "trans_talkP05-talkP01", 0, 0, "pete");
            		actAnimationHandler.setLayerOfAnim("trans_talkP05-talkP01", "pete", showPete);

                   	MovieClip transp5p1ch = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_overlay_0001"), 12);
               		actAnimationHandler.addAnimationLayer(transp5p1ch, "trans_talkP05-talkP01", 0, 0);

            		MovieClip transp5p1TPMovie0 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_P01_nur_koerper_"), 12);
            		actAnimationHandler.addAnimationLayer(transp5p1TPMovie0, "trans_talkP05-talkP01", 0, 0);

            		MovieClip transp5p1TPMovie1 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_P01_nur_kopf_"), 12);
            		actAnimationHandler.addAnimationLayer(transp5p1TPMovie1, "trans_talkP05-talkP01", 0, 0);

            		MovieClip transp5p1TPMovie2 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A02_P01_nur_arme_"), 12);
            		actAnimationHandler.addAnimationLayer(transp5p1TPMovie2, "trans_talkP05-talkP01", 0, 0);


             		MovieClip transp5p1Mouth = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_D02_mouth_talkingToRobert_"), 12);
                  	TextureAtlas.AtlasRegion transp5p1Mouth1 = ls13Atlas3.findRegion("C22_D02_mouth_closedToRobert_0435");
                  	AFAnimationMouthLayer transp5p1mouthOpen = new AFAnimationMouthLayer(transp5p1Mouth1, transp5p1Mouth,0,0);
                    actAnimationHandler.addMouthLayer(transp5p1mouthOpen, "trans_talkP05-talkP01", "default");

            		MovieClip transp5p1TPMovie6 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_D02_eyes_SteveToRobert_"), 12);
            		AFAnimationEyesLayer transp5p1eyes0 = new AFAnimationEyesLayer(transp5p1TPMovie6);
                	actAnimationHandler.addEyesLayer(transp5p1eyes0, "trans_talkP05-talkP01", "default");

                	MovieClip transp5p1TPMovie7 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_D02_eyes_SteveToRobertBlink_"), 12);
                	AFAnimationEyesLayer transp5p1eyes1 = new AFAnimationEyesLayer(transp5p1TPMovie7);
                	actAnimationHandler.addEyesLayer(transp5p1eyes1, "trans_talkP05-talkP01", "SteveToRobertBlink");

                	MovieClip transp5p1TPMovie8 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_D02_eyes_SteveToRobertTwitch_"), 12);
                	AFAnimationEyesLayer transp5p1eyes2 = new AFAnimationEyesLayer(transp5p1TPMovie8);
                	actAnimationHandler.addEyesLayer(transp5p1eyes2, "trans_talkP05-talkP01", "SteveToRobertTwitch");


                 // Switches back to "LS13_GFX_02", the page the idle poses came from. The
                 // remaining transitions are made entirely of "C22_A01_" idle regions, so they
                 // must be looked up on this page.
                 ls13Atlas3 = this.atlasMgr.getAtlasByName("LS13_GFX_02");

                 charAnim = new AFCharacterAnimation(new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "Flag"), 12), 0, 0, false);
                 // This is the transition startTalk plays from the idle pose. Its six layers use
                 // exactly the region prefixes of idle_P01. When it ends, rcvAnimationHandlerEvent
                 // switches to talk_P01, sets inTalkingPos and sets defaultBubblePos to 1.
                 actAnimationHandler.addAnimation(charAnim, "trans_idleP01_talkP01");
                	MovieClip transidleP01_talkP01Movie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P01_pete_clean_kopf_"), 12);
                	actAnimationHandler.addAnimationLayer(transidleP01_talkP01Movie, "trans_idleP01_talkP01", 0, 0, "pete");
                	actAnimationHandler.setLayerOfAnim("trans_idleP01_talkP01", "pete", showPete);

                   	MovieClip transidleP01_talkP01Movie1 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_overlay_0001"), 12);
                   	actAnimationHandler.addAnimationLayer(transidleP01_talkP01Movie1, "trans_idleP01_talkP01", 0, 0);

                	MovieClip transidleP01_talkP01Movie2 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P01_koerper+kopf_"), 12);
                	actAnimationHandler.addAnimationLayer(transidleP01_talkP01Movie2, "trans_idleP01_talkP01", 0, 0);


                	MovieClip transidleP01_talkP01Movie3 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P01_hose_"), 12);
                	actAnimationHandler.addAnimationLayer(transidleP01_talkP01Movie3, "trans_idleP01_talkP01", 0, 0);


                	MovieClip transidleP01_talkP01Movie4 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P01_mouth_"), 12);
                	actAnimationHandler.addAnimationLayer(transidleP01_talkP01Movie4, "trans_idleP01_talkP01", 0, 0);


                	MovieClip transidleP01_talkP01Movie5 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P01_eyes_"), 12);
                	actAnimationHandler.addAnimationLayer(transidleP01_talkP01Movie5, "trans_idleP01_talkP01", 0, 0);


                charAnim = new AFCharacterAnimation(new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "Flag"), 12), 0, 0, false);
                // Uses the idle_P02 region set, including the shared "C22_A01_P01_hose_" clip; its
                // end leads to talk_P02.
                actAnimationHandler.addAnimation(charAnim, "trans_idleP01_talkP02");
                	MovieClip transidleP01_talkP02Movie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P02_pete_clean_kopf_"), 12);
                	actAnimationHandler.addAnimationLayer(transidleP01_talkP02Movie, "trans_idleP01_talkP02", 0, 0, "pete");
                	actAnimationHandler.setLayerOfAnim("trans_idleP01_talkP02", "pete", showPete);

                   	MovieClip transidleP01_talkP02Movie1 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_overlay_0001"), 12);
                   	actAnimationHandler.addAnimationLayer(transidleP01_talkP02Movie1, "trans_idleP01_talkP02", 0, 0);

                	MovieClip transidleP01_talkP02Movie2 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P02_koerper+kopf_"), 12);
                	actAnimationHandler.addAnimationLayer(transidleP01_talkP02Movie2, "trans_idleP01_talkP02", 0, 0);


                	MovieClip transidleP01_talkP02Movie3 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P01_hose_"), 12);
                	actAnimationHandler.addAnimationLayer(transidleP01_talkP02Movie3, "trans_idleP01_talkP02", 0, 0);


                	MovieClip transidleP01_talkP02Movie4 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P02_mouth_"), 12);
                	actAnimationHandler.addAnimationLayer(transidleP01_talkP02Movie4, "trans_idleP01_talkP02", 0, 0);


                	MovieClip transidleP01_talkP02Movie5 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P02_eyes_"), 12);
                	actAnimationHandler.addAnimationLayer(transidleP01_talkP02Movie5, "trans_idleP01_talkP02", 0, 0);


                charAnim = new AFCharacterAnimation(new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "Flag"), 12), 0, 0, false);
                // Uses the idle_P03 region set; its end leads to talk_P03 and marks the character
                // as being in talking position.
                actAnimationHandler.addAnimation(charAnim, "trans_idleP01_talkP03");
                	MovieClip transidleP01_talkP03Movie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P03_pete_clean_kopf_"), 12);
                	actAnimationHandler.addAnimationLayer(transidleP01_talkP03Movie, "trans_idleP01_talkP03", 0, 0, "pete");
                	actAnimationHandler.setLayerOfAnim("trans_idleP01_talkP03", "pete", showPete);

                   	MovieClip transidleP01_talkP03Movie1 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_overlay_0001"), 12);
                   	actAnimationHandler.addAnimationLayer(transidleP01_talkP03Movie1, "trans_idleP01_talkP03", 0, 0);

                	MovieClip transidleP01_talkP03Movie2 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P03_koerper+kopf_"), 12);
                	actAnimationHandler.addAnimationLayer(transidleP01_talkP03Movie2, "trans_idleP01_talkP03", 0, 0);

                	MovieClip transidleP01_talkP03Movie3 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P01_hose_"), 12);
                	actAnimationHandler.addAnimationLayer(transidleP01_talkP03Movie3, "trans_idleP01_talkP03", 0, 0);

                	MovieClip transidleP01_talkP03Movie4 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P03_mouth_"), 12);
                	actAnimationHandler.addAnimationLayer(transidleP01_talkP03Movie4, "trans_idleP01_talkP03", 0, 0);

                	MovieClip transidleP01_talkP03Movie5 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P03_eyes_"), 12);
                	actAnimationHandler.addAnimationLayer(transidleP01_talkP03Movie5, "trans_idleP01_talkP03", 0, 0);


            // trans animations

            charAnim = new AFCharacterAnimation(new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "Flag"), 12), 0, 0, false);
            // The last three transitions are all built from the idle_P01 region set even though
            // each ends in a talk pose. Only the key, and the branch it selects in
            // rcvAnimationHandlerEvent, tell them apart.
            actAnimationHandler.addAnimation(charAnim, "trans_talkP08_talkP01");
            	MovieClip transtalkP08_talkP01Movie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P01_pete_clean_kopf_"), 12);
            	actAnimationHandler.addAnimationLayer(transtalkP08_talkP01Movie, "trans_talkP08_talkP01", 0, 0, "pete");
            	actAnimationHandler.setLayerOfAnim("trans_talkP08_talkP01", "pete", showPete);

            	MovieClip transtalkP08_talkP01Movie1 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_overlay_0001"), 12);
            	actAnimationHandler.addAnimationLayer(transtalkP08_talkP01Movie1, "trans_talkP08_talkP01", 0, 0);

            	MovieClip transtalkP08_talkP01Movie2 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P01_koerper+kopf_"), 12);
            	actAnimationHandler.addAnimationLayer(transtalkP08_talkP01Movie2, "trans_talkP08_talkP01", 0, 0);


            	MovieClip transtalkP08_talkP01Movie3 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P01_hose_"), 12);
            	actAnimationHandler.addAnimationLayer(transtalkP08_talkP01Movie3, "trans_talkP08_talkP01", 0, 0);

            	MovieClip transtalkP08_talkP01Movie4 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P01_mouth_"), 12);
            	actAnimationHandler.addAnimationLayer(transtalkP08_talkP01Movie4, "trans_talkP08_talkP01", 0, 0);

            	MovieClip transtalkP08_talkP01Movie5 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P01_eyes_"), 12);
            	actAnimationHandler.addAnimationLayer(transtalkP08_talkP01Movie5, "trans_talkP08_talkP01", 0, 0);


                charAnim = new AFCharacterAnimation(new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "Flag"), 12), 0, 0, false);
            	// When this one ends, the event branch starts talk_P05 with the "default" mood.
            	actAnimationHandler.addAnimation(charAnim, "trans_talkP07_talkP05");
            		MovieClip transtalkP07_talkP05Movie = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P01_pete_clean_kopf_"), 12);
            		actAnimationHandler.addAnimationLayer(transtalkP07_talkP05Movie, "trans_talkP07_talkP05", 0, 0, "pete");
            		actAnimationHandler.setLayerOfAnim("trans_talkP07_talkP05", "pete", showPete);

            	MovieClip transtalkP07_talkP05Movie1 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_overlay_0001"), 12);
            	actAnimationHandler.addAnimationLayer(transtalkP07_talkP05Movie1, "trans_talkP07_talkP05", 0, 0);

            		MovieClip transtalkP07_talkP05Movie2 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P01_koerper+kopf_"), 12);
            		actAnimationHandler.addAnimationLayer(transtalkP07_talkP05Movie2, "trans_talkP07_talkP05", 0, 0);

            		MovieClip transtalkP07_talkP05Movie3 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P01_hose_"), 12);
            		actAnimationHandler.addAnimationLayer(transtalkP07_talkP05Movie3, "trans_talkP07_talkP05", 0, 0);

            		MovieClip transtalkP07_talkP05Movie4 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P01_mouth_"), 12);
            		actAnimationHandler.addAnimationLayer(transtalkP07_talkP05Movie4, "trans_talkP07_talkP05", 0, 0);

            		MovieClip transtalkP07_talkP05Movie5 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P01_eyes_"), 12);
            		actAnimationHandler.addAnimationLayer(transtalkP07_talkP05Movie5, "trans_talkP07_talkP05", 0, 0);



            	charAnim = new AFCharacterAnimation(new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "Flag"), 12), 0, 0, false);
            	// When this one ends, the event branch starts talk_P01 without touching
            	// inTalkingPos or defaultBubblePos.
            	actAnimationHandler.addAnimation(charAnim, "trans_talkP07_talkP01");
            		MovieClip transtalkP07_talkP01Movie0 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P01_pete_clean_kopf_"), 12);
            		actAnimationHandler.addAnimationLayer(transtalkP07_talkP01Movie0, "trans_talkP07_talkP01", 0, 0, "pete");
            		actAnimationHandler.setLayerOfAnim("trans_talkP07_talkP01", "pete", showPete);

            		MovieClip getranstalkP07_talk01Movie1 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_overlay_0001"), 12);
            		actAnimationHandler.addAnimationLayer(getranstalkP07_talk01Movie1, "trans_talkP07_talkP01", 0, 0);

                	MovieClip transtalkP07_talkP01Movie2 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P01_koerper+kopf_"), 12);
                	actAnimationHandler.addAnimationLayer(transtalkP07_talkP01Movie2, "trans_talkP07_talkP01", 0, 0);

                	MovieClip transtalkP07_talkP01Movie3 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P01_hose_"), 12);
                	actAnimationHandler.addAnimationLayer(transtalkP07_talkP01Movie3, "trans_talkP07_talkP01", 0, 0);

                	MovieClip transtalkP07_talkP01Movie4 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P01_mouth_"), 12);
                	actAnimationHandler.addAnimationLayer(transtalkP07_talkP01Movie4, "trans_talkP07_talkP01", 0, 0);

                	MovieClip transtalkP07_talkP01Movie5 = new MovieClip(AtlasUtils.getRegions(ls13Atlas3, "C22_A01_P01_eyes_"), 12);
                	actAnimationHandler.addAnimationLayer(transtalkP07_talkP01Movie5, "trans_talkP07_talkP01", 0, 0);

        // end trans animations


        actAnimationHandler.addEventListener("animHandlerAnimREnd", rcvAnimationHandlerEventListener);
        // By this point every animation is registered, so the end-event listener added just above
        // and the child attachment here both apply to a fully populated handler. Adding the
        // handler as a child places it under this character in the display list.
        addChild(actAnimationHandler);

        // This listener is registered on the character object itself, not on the handler, and uses
        // a different event name from the animation-end listener.
        this.addEventListener("enterFrame", onEnterFrameHandlerListener);

        /* speech bubble anchor points, scaled by the device multiplier
         * taken from the AFFonk container.
         */
		bubbleAnchorPointR = new Vector2(Math.round(450 * AFFonkContainer.getTheFonk().deviceMultiplier),
				Math.round(270 * AFFonkContainer.getTheFonk().deviceMultiplier));
		// Built from the same 450 and 270 as the right-hand point, so both anchors get identical
		// coordinates. With deviceMultiplier 1.5 each point becomes (675, 405); with 1.25,
		// Math.round turns 562.5 and 337.5 into 563 and 338.
		bubbleAnchorPointL = new Vector2(Math.round(450 * AFFonkContainer.getTheFonk().deviceMultiplier),
				Math.round(270 * AFFonkContainer.getTheFonk().deviceMultiplier));
    }

    /**
     * rcvAnimationHandlerEvent description
     *
     * @param -  event AFAnimationHandlerEvent
     * Chains the next animation once the finished one is known.
     */
    @Override
    public final void rcvAnimationHandlerEvent(AFAnimationHandlerEvent event)
    {
        // Compares the key of the animation that ended against each case in turn and acts only on
        // the first match. An end event whose name matches no branch, such as a plain talk pose or
        // a07_p04, changes nothing. Idle ends are chained with playAnimationWithKey(..., true),
        // and transition ends also start the "default" mood.
        if (event.animName.equals("idle_P01"))
        {
            // The end of idle_P01 is the only idle end that clears inTalkingPos, so a full pass
            // through the first idle pose marks the character as out of talking position for the
            // next startTalk.
            actAnimationHandler.playAnimationWithKey("idle_P02", true);
            inTalkingPos = false;
        }
        else if (event.animName.equals("idle_P02"))
        {
             actAnimationHandler.playAnimationWithKey("idle_P03", true);
        }
        else if (event.animName.equals("idle_P03"))
        {
             actAnimationHandler.playAnimationWithKey("idle_P04", true);
        }
        else if (event.animName.equals("idle_P04"))
        {
             // idle_P05 follows idle_P04 here even though it was built from the other atlas page;
             // the chain runs P01, P02, P03, P04, P05, P06, P07, P08.
             actAnimationHandler.playAnimationWithKey("idle_P05", true);
        }
        else if (event.animName.equals("idle_P05"))
        {
             actAnimationHandler.playAnimationWithKey("idle_P06", true);
        }
        else if (event.animName.equals("idle_P06"))
        {
             actAnimationHandler.playAnimationWithKey("idle_P07", true);
        }
        else if (event.animName.equals("idle_P07"))
        {
             actAnimationHandler.playAnimationWithKey("idle_P08", true);
        }
        else if (event.animName.equals("idle_P08"))
        {
             // Closes the loop: after idle_P08 the cycle restarts at idle_P01, so without an
             // outside call the eight idle poses repeat in that order indefinitely.
             actAnimationHandler.playAnimationWithKey("idle_P01", true);
        }
        else if (event.animName.equals("trans_talkP01-talkP06"))
        {

           // Talk-to-talk transitions change pose and restart the "default" mood but leave
           // inTalkingPos and defaultBubblePos untouched, since the character is already talking.
           actAnimationHandler.playAnimationWithKey("talk_P06", true);
           actAnimationHandler.startMoodAnimationWithKey("default");
        }
         else if (event.animName.equals("trans_talkP02_talkP03"))
        {
             actAnimationHandler.playAnimationWithKey("talk_P03", true);
             actAnimationHandler.startMoodAnimationWithKey("default");
        }
         else if (event.animName.equals("trans_talkP03_talkP04"))
        {
             actAnimationHandler.playAnimationWithKey("talk_P04", true);
             actAnimationHandler.startMoodAnimationWithKey("default");
        }
         else if (event.animName.equals("trans_talkP06_talkP07"))
        {
             actAnimationHandler.playAnimationWithKey("talk_P07", true);
             actAnimationHandler.startMoodAnimationWithKey("default");
        }
        else if (event.animName.equals("trans_talkP07_talkP08"))
        {
             actAnimationHandler.playAnimationWithKey("talk_P08", true);
             actAnimationHandler.startMoodAnimationWithKey("default");
        }
         else if (event.animName.equals("trans_idleP01_talkP01"))
             {
              // Entering talk from idle. Setting inTalkingPos here means a later startTalk skips
              // the transition and signals readiness at once; defaultBubblePos 1 goes with
              // talk_P01.
              actAnimationHandler.playAnimationWithKey("talk_P01", true);
                actAnimationHandler.startMoodAnimationWithKey("default");
               inTalkingPos = true;
                    defaultBubblePos = 1;
             }
            else if (event.animName.equals("trans_idleP01_talkP02"))
                {
                 // Sets inTalkingPos like the talk_P01 entry does, but leaves defaultBubblePos at
                 // whatever value it already had; the talk_P03 entry below behaves the same way.
                 actAnimationHandler.playAnimationWithKey("talk_P02", true);
                    actAnimationHandler.startMoodAnimationWithKey("default");
                 inTalkingPos = true;
                }
            else if (event.animName.equals("trans_idleP01_talkP03"))
                {
                 actAnimationHandler.playAnimationWithKey("talk_P03", true);
                    actAnimationHandler.startMoodAnimationWithKey("default");
                 inTalkingPos = true;
                }
            else if (event.animName.equals("trans_talkP01_idleP01"))
                {
                 // The three talk-to-idle branches restart the idle loop at idle_P01 and clear
                 // inTalkingPos, so the next startTalk plays the idle-to-talk transition again.
                 actAnimationHandler.playAnimationWithKey("idle_P01", true);
                 inTalkingPos = false;
                }
            else if (event.animName.equals("trans_talkP02_idleP01"))
                {
                 actAnimationHandler.playAnimationWithKey("idle_P01", true);
                 inTalkingPos = false;
                }
            else if (event.animName.equals("trans_talkP03_idleP01"))
                {
                 actAnimationHandler.playAnimationWithKey("idle_P01", true);
                 inTalkingPos = false;
                }
            else if (event.animName.equals("trans_talkP07_talkP05"))
                {
                 // Ends in talk_P05 without changing defaultBubblePos, unlike
                 // trans_talkP01-talkP05, which sets it to 2.
                 actAnimationHandler.playAnimationWithKey("talk_P05", true);
                    actAnimationHandler.startMoodAnimationWithKey("default");
                }
             else if (event.animName.equals("trans_talkP05-talkP01"))
                {
                 actAnimationHandler.playAnimationWithKey("talk_P01", true);
                    actAnimationHandler.startMoodAnimationWithKey("default");
                    // Worked sequence: when trans_talkP01-talkP05 ends, defaultBubblePos becomes
                    // 2; when a following trans_talkP05-talkP01 ends, it goes back to 1. Along
                    // these paths the value tracks which of the two talk poses was entered last.
                    defaultBubblePos = 1;
                 inTalkingPos = true;
                }
            else if (event.animName.equals("trans_talkP07_talkP01"))
                {
                 // This branch and the next return to talk_P01 without setting defaultBubblePos or
                 // inTalkingPos, so both keep their previous values.
                 actAnimationHandler.playAnimationWithKey("talk_P01", true);
                 actAnimationHandler.startMoodAnimationWithKey("default");
                }
                else if (event.animName.equals("trans_talkP08_talkP01"))
                {
                 	actAnimationHandler.playAnimationWithKey("talk_P01", true);
                  	actAnimationHandler.startMoodAnimationWithKey("default");
              	}
                else if (event.animName.equals("trans_talkP01-talkP05"))
                {
                 actAnimationHandler.playAnimationWithKey("talk_P05", true);
                  	actAnimationHandler.startMoodAnimationWithKey("default");

                 defaultBubblePos = 2;
                  inTalkingPos = true;
                }
    }

	/**
	 * Advances dynCounter by one per call and wraps it to 0 once it has reached dynCounterMax, so
	 * the counter runs from 0 to dynCounterMax inclusive. Starting at 0 with dynCounterMax 3,
	 * successive calls give 1, 2, 3, 0, 1; with dynCounterMax 0 it stays at 0.
	 */
	@Override
	public final void dynamicsCounter()
	{
		// Using < rather than <= lets the counter reach dynCounterMax itself before the reset,
		// which gives a cycle of dynCounterMax + 1 calls.
		if (dynCounter < dynCounterMax)
    	{
        	dynCounter++;
    	}
    	else
    	{
        	dynCounter = 0;
    	}
	}

    /**
     * startTalk
     *
     * Description: Easy method to start the characters talking animation
     *
     *
     */
    @Override
    public final void startTalk()
    {
        // inTalkingPos is the only thing checked, so it must match the pose actually on screen.
        // The branches of rcvAnimationHandlerEvent and stopTalk are what keep it up to date.
        if (!inTalkingPos)
        {
            // in idle pose: play the transition and wait for it to end.
            actAnimationHandler.playAnimationWithKey("trans_idleP01_talkP01", false);
            // Added after the play call, next to the listener the constructor registered for the
            // same end event. When trans_idleP01_talkP01 ends, the constructor's path switches to
            // talk_P01 and sets the talking flags, while this listener also hears that end.
            actAnimationHandler.addEventListener("animHandlerAnimREnd",readyToTalkListener);
        }
        else
        {
            // Already in talking position so just call valid event.
            Event readyEvent = new Event("characterIsReadyToTalk", true);
            // The readiness event is sent straight from this character without playing anything,
            // with true as the second Event constructor argument.
            dispatchEvent(readyEvent);
        }
    }
    

    /**
     * stopTalk
     * Description: Returns to the idle animation unless the
     * "peteAbgelenkt" game state entry is set, in which case talking goes on.
     */
    @Override
    public final void stopTalk()
    {
        // Only the exact text "EMPTY" sends the character back to idle; any other stored value
        // keeps it talking. A null entry would make the equals call fail.
        if( AFGameStates.getSharedGameDataInstance().getCustomDataSetEntry("peteAbgelenkt").equals("EMPTY"))
        {
            inTalkingPos = false;
            // inTalkingPos is cleared before the animation starts, so a startTalk that arrives in
            // between already plays the idle-to-talk transition. idle_P01 is played with false
            // here, whereas the idle chain uses true.
            actAnimationHandler.playAnimationWithKey("idle_P01", false);
        }
        else
        {
            // Leaves inTalkingPos unchanged and calls startTalking instead of returning to the
            // idle loop.
            startTalking();
        }
    }
}
