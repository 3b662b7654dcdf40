/*
 * Builds the layered animations for character "CH_21" from the "LS23_GFX" atlas and moves the
 * character between idle poses and talking poses. The constructor registers each animation under a
 * string key as a base clip plus stacked layers. The talk poses also get mouth layers, and two
 * idle transitions get sounds. It then starts idle_P01, subscribes to the handler's
 * "animHandlerAnimREnd" event, adds the handler as a child and subscribes to "enterFrame". When a
 * non-looping transition finishes, rcvAnimationHandlerEvent starts the loop that follows it and
 * updates inTalkingPos, the flag that startTalk and stopTalk also read and write.
 */
package com.seldatro.gameobjects.chapter5.LS23;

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

public final class LS23Schrofeline extends AFCharacterObject
{
    /**
     * Every region below is looked up by name in one atlas fetched from gAtlasMgr, so the manager
     * must already hold "LS23_GFX". The animation keys are plain strings that must match,
     * character for character, the keys compared in rcvAnimationHandlerEvent and played in
     * startTalk and stopTalk. If one side is renamed, the finished transition matches no branch
     * and nothing is chained after it.
     */
    public LS23Schrofeline(AFLSAtlasManager gAtlasMgr) 
    {
    	// The same id appears as the folder prefix of both sound paths further down ("CH_21/...").
    	super("CH_21");
    	
    	// The inherited field is assigned before the lookup two lines down, which reads it rather
    	// than the parameter.
    	atlasMgr = gAtlasMgr;
    	// The handler is created before any addAnimation call, because every registration below
    	// goes through it.
    	actAnimationHandler = new AFAnimationHandler(12);
    	TextureAtlas textureAtlas = atlasMgr.getAtlasByName("LS23_GFX");
    	
    	// tempMC and tempCA are reused for every block. Each call that takes them must run before
    	// the variable is reassigned for the next clip.
    	MovieClip tempMC;
    	
    	
    	// idl_pr1
    	tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C21_A01_P01_tail_clean_0001"), 12);
    	// The base clip sits at offset 0,0 with the flag set to true. All five idle and talk loops
    	// pass true here, while all six transition keys pass false.
    	AFCharacterAnimation tempCA = new AFCharacterAnimation(tempMC, 0, 0, true);
    	// In every block the key is registered with addAnimation first, and only then do the
    	// addAnimationLayer calls name it.
    	actAnimationHandler.addAnimation(tempCA, "idle_P01");
    	
    	// add our layers
    	tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C21_A01_P01_left_foot_clean_0001"), 12);
    	// The idle poses share single-frame "_0001" tail, foot and belly regions. They differ only
    	// in their face, eyes and extra layers.
    	actAnimationHandler.addAnimationLayer(tempMC, "idle_P01", 0, 0);
    	
    	tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C21_A01_P01_right_foot_clean_0001"), 12);
    	actAnimationHandler.addAnimationLayer(tempMC, "idle_P01", 0, 0);

    	tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C21_A01_P01_belly_clean_0001"), 12);
    	actAnimationHandler.addAnimationLayer(tempMC, "idle_P01", 0, 0);    	    	

    	tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C21_A01_P01_face_clean_0001"), 12);
    	actAnimationHandler.addAnimationLayer(tempMC, "idle_P01", 0, 0);   
    	
    	tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C21_A01_P01_eyes_clean_0001"), 12);
    	actAnimationHandler.addAnimationLayer(tempMC, "idle_P01", 0, 0);        	
    	
    	
    	
    	// idl_pr2
    	tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C21_A01_P01_tail_clean_0001"), 12);
    	tempCA = new AFCharacterAnimation(tempMC, 0, 0, true);
    	actAnimationHandler.addAnimation(tempCA, "idle_P02");
    	
    	// add our layers
    	tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C21_A01_P01_right_foot_clean_0001"), 12);
    	// In idle_P02 the right foot is added before the left, the reverse of idle_P01 and
    	// idle_P03. The handler receives the layers in exactly this call order.
    	actAnimationHandler.addAnimationLayer(tempMC, "idle_P02", 0, 0);
    	
    	tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C21_A01_P01_left_foot_clean_0001"), 12);
    	actAnimationHandler.addAnimationLayer(tempMC, "idle_P02", 0, 0);

    	tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C21_A01_P01_belly_clean_0001"), 12);
    	actAnimationHandler.addAnimationLayer(tempMC, "idle_P02", 0, 0);    	    	

    	// The face and eyes here use name prefixes with no frame suffix, unlike the fixed "_0001"
    	// names of the shared body parts above.
    	tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C21_A01_P02_face_clean_"), 12);
    	actAnimationHandler.addAnimationLayer(tempMC, "idle_P02", 0, 0);   
    	
    	tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C21_A01_P02_eyes_clean_"), 12);
    	actAnimationHandler.addAnimationLayer(tempMC, "idle_P02", 0, 0);        	
    	
    	
    	// idl_pr3
    	tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C21_A01_P01_tail_clean_0001"), 12);
    	tempCA = new AFCharacterAnimation(tempMC, 0, 0, true);
    	actAnimationHandler.addAnimation(tempCA, "idle_P03");
    	
    	// add our layers
    	tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C21_A01_P01_left_foot_clean_0001"), 12);
    	actAnimationHandler.addAnimationLayer(tempMC, "idle_P03", 0, 0);
    	
    	tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C21_A01_P01_right_foot_clean_0001"), 12);
    	actAnimationHandler.addAnimationLayer(tempMC, "idle_P03", 0, 0);

    	tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C21_A01_P01_belly_clean_0001"), 12);
    	actAnimationHandler.addAnimationLayer(tempMC, "idle_P03", 0, 0);    	    	

    	tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C21_A01_P03_face_clean_"), 12);
    	actAnimationHandler.addAnimationLayer(tempMC, "idle_P03", 0, 0);   
    	
    	tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C21_A01_P03_eyes_clean_"), 12);
    	actAnimationHandler.addAnimationLayer(tempMC, "idle_P03", 0, 0);   
    	
    	// idle_P03 gets a sixth "kaugummi" layer. Both transitions that touch pose 3 carry a
    	// matching layer as well.
    	tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C21_A01_P03_kaugummi_"), 12);
    	actAnimationHandler.addAnimationLayer(tempMC, "idle_P03", 0, 0);           	
    	
    	
    	
    	
    	// trans_idlePr3-Pr1
    	tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C21_A01_P01_tail_clean_0001"), 12);
    	// The flag is false because this is a transition. Its end event is what
    	// rcvAnimationHandlerEvent waits for before starting idle_P01.
    	tempCA = new AFCharacterAnimation(tempMC, 0, 0, false);
    	actAnimationHandler.addAnimation(tempCA, "trans_idleP03-idleP01");
    	
    	// add our layers
    	tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C21_A01_P01_left_foot_clean_0001"), 12);
    	actAnimationHandler.addAnimationLayer(tempMC, "trans_idleP03-idleP01", 0, 0);
    	
    	tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C21_A01_P01_right_foot_clean_0001"), 12);
    	actAnimationHandler.addAnimationLayer(tempMC, "trans_idleP03-idleP01", 0, 0);

    	tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C21_A01_P01_belly_clean_0001"), 12);
    	actAnimationHandler.addAnimationLayer(tempMC, "trans_idleP03-idleP01", 0, 0);   
    	
    	tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C21_A01_Tp3-p1_face_clean_"), 12);
    	actAnimationHandler.addAnimationLayer(tempMC, "trans_idleP03-idleP01", 0, 0);   
    	
    	tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C21_A01_Tp3-p1_eyes_clean_"), 12);
    	actAnimationHandler.addAnimationLayer(tempMC, "trans_idleP03-idleP01", 0, 0);   
    	
    	tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C21_A01_Tp3-p1_kaugummi_"), 12);
    	actAnimationHandler.addAnimationLayer(tempMC, "trans_idleP03-idleP01", 0, 0);       	
    	
    	// add sound to it
    	tempCA.playSoundWithFileName("CH_21/C21_A01_Tp3-p1", 1);
    	
    	
    	
    	// trans_idlePr2-Pr3
    	tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C21_A01_P01_tail_clean_0001"), 12);
    	tempCA = new AFCharacterAnimation(tempMC, 0, 0, false);
    	actAnimationHandler.addAnimation(tempCA, "trans_idleP02-idleP03");
    	
    	// add our layers
    	tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C21_A01_P01_left_foot_clean_0001"), 12);
    	actAnimationHandler.addAnimationLayer(tempMC, "trans_idleP02-idleP03", 0, 0);
    	
    	tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C21_A01_P01_right_foot_clean_0001"), 12);
    	actAnimationHandler.addAnimationLayer(tempMC, "trans_idleP02-idleP03", 0, 0);

    	tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C21_A01_P01_belly_clean_0001"), 12);
    	actAnimationHandler.addAnimationLayer(tempMC, "trans_idleP02-idleP03", 0, 0);    	    	

    	tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C21_A01_Tp2-p3_face_clean_"), 12);
    	actAnimationHandler.addAnimationLayer(tempMC, "trans_idleP02-idleP03", 0, 0);   
    	
    	tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C21_A01_Tp2-p3_eyes_clean_"), 12);
    	actAnimationHandler.addAnimationLayer(tempMC, "trans_idleP02-idleP03", 0, 0);   
    	
    	tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C21_A01_Tp2-p3_kaugummi_"), 12);
    	actAnimationHandler.addAnimationLayer(tempMC, "trans_idleP02-idleP03", 0, 0);        	
    	
    	// add sound to it
    	tempCA.playSoundWithFileName("CH_21/C21_A01_Tp2-p3", 1);
    	
    	
    	
    	// talkPR1
    	tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C21_A02_P01_tail_"), 12);
    	// The offsets are scaled per device and rounded. With a deviceMultiplier of 1.5, x =
    	// Math.round(145.5) = 146 and y = Math.round(-18.0) = -18. Every talk layer below repeats
    	// the same expression, so it lands at the same offset as its base.
    	tempCA = new AFCharacterAnimation(tempMC, Math.round(97 * AFFonkContainer.getTheFonk().deviceMultiplier), Math.round(-12 * AFFonkContainer.getTheFonk().deviceMultiplier), true);
    	actAnimationHandler.addAnimation(tempCA, "talk_P01");
    	
    	// add our layers
    	tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C21_A02_P01_footL_"), 12);
    	actAnimationHandler.addAnimationLayer(tempMC, "talk_P01", Math.round(97 * AFFonkContainer.getTheFonk().deviceMultiplier), Math.round(-12 * AFFonkContainer.getTheFonk().deviceMultiplier));
    	
    	tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C21_A02_P02_footR"), 12);
    	actAnimationHandler.addAnimationLayer(tempMC, "talk_P01", Math.round(97 * AFFonkContainer.getTheFonk().deviceMultiplier), Math.round(-12 * AFFonkContainer.getTheFonk().deviceMultiplier));

    	tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C21_A02_P01_belly_"), 12);
    	actAnimationHandler.addAnimationLayer(tempMC, "talk_P01", Math.round(97 * AFFonkContainer.getTheFonk().deviceMultiplier), Math.round(-12 * AFFonkContainer.getTheFonk().deviceMultiplier));    	    	

    	// mouth layer
    	tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C21_D01_talking_"), 10);
    	TextureAtlas.AtlasRegion tempTexture = textureAtlas.findRegion("C21_D01_closed_0023");
    	// The mouth layer pairs one closed-mouth region with the talking clip and takes 97 and -12
    	// as given.
    	AFAnimationMouthLayer mouthLayer = new AFAnimationMouthLayer(tempTexture, tempMC, 97, -12);
    	// The layer is attached to the "talk_P01" key under the name "default". talk_P02 uses the
    	// same name on its own key below.
    	actAnimationHandler.addMouthLayer(mouthLayer, "talk_P01", "default");    	
    	
    	
    	// talkPR2
    	tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C21_A02_P02_tail_"), 12);
    	tempCA = new AFCharacterAnimation(tempMC, Math.round(97 * AFFonkContainer.getTheFonk().deviceMultiplier), Math.round(-12 * AFFonkContainer.getTheFonk().deviceMultiplier), true);
    	actAnimationHandler.addAnimation(tempCA, "talk_P02");
    	
    	// add our layers
    	tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C21_A02_P02_footR_"), 12);
    	actAnimationHandler.addAnimationLayer(tempMC, "talk_P02", Math.round(97 * AFFonkContainer.getTheFonk().deviceMultiplier), Math.round(-12 * AFFonkContainer.getTheFonk().deviceMultiplier));
    	
    	tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C21_A02_P02_belly_"), 12);
    	actAnimationHandler.addAnimationLayer(tempMC, "talk_P02", Math.round(97 * AFFonkContainer.getTheFonk().deviceMultiplier), Math.round(-12 * AFFonkContainer.getTheFonk().deviceMultiplier));

    	tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C21_A02_P02_footL_Front_"), 12);
    	actAnimationHandler.addAnimationLayer(tempMC, "talk_P02", Math.round(97 * AFFonkContainer.getTheFonk().deviceMultiplier), Math.round(-12 * AFFonkContainer.getTheFonk().deviceMultiplier));    	    	

    	// mouth layer
    	tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas, "C21_D02_talking_"), 10);
    	tempTexture = textureAtlas.findRegion("C21_D02_closed_0120");
    	// Each talk key gets its own AFAnimationMouthLayer instance, built from its own talking
    	// clip and its own closed region.
    	AFAnimationMouthLayer mouthLayerP02 = new AFAnimationMouthLayer(tempTexture, tempMC, 97, -12);
    	actAnimationHandler.addMouthLayer(mouthLayerP02, "talk_P02", "default");   	
    	
    	
    	
    	// trans_idlep1->talkp1
		tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas,
				"C21_A02_Ti1-Tp1_tail_0001"), 12);
		// All four idle/talk transitions put the base clip at a scaled x of 106 and y of 0, while
		// their layers use 97 and -12. At a multiplier of 1.5 that is a base at (159, 0) and
		// layers at (146, -18).
		tempCA = new AFCharacterAnimation(tempMC,
				Math.round(106 * AFFonkContainer.getTheFonk().deviceMultiplier),
				0, false);
		// rcvAnimationHandlerEvent chains talk_P01 after this key, and startTalk plays this key
		// when the character is not yet in talking position.
		actAnimationHandler.addAnimation(tempCA, "trans_idleP01_talkP01");

		// add our layers
		tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas,
				"C21_A02_Ti1-Tp1_footL_0001"), 12);
		actAnimationHandler.addAnimationLayer(tempMC, "trans_idleP01_talkP01",
				Math.round(97 * AFFonkContainer.getTheFonk().deviceMultiplier),
				Math.round(-12 * AFFonkContainer.getTheFonk().deviceMultiplier));

		tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas,
				"C21_A02_P02_footR_0121"), 12);
		actAnimationHandler.addAnimationLayer(tempMC, "trans_idleP01_talkP01",
				Math.round(97 * AFFonkContainer.getTheFonk().deviceMultiplier),
				Math.round(-12 * AFFonkContainer.getTheFonk().deviceMultiplier));

		tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas,
				"C21_A02_Ti1-Tp1_belly_0001"), 12);
		actAnimationHandler.addAnimationLayer(tempMC, "trans_idleP01_talkP01",
				Math.round(97 * AFFonkContainer.getTheFonk().deviceMultiplier),
				Math.round(-12 * AFFonkContainer.getTheFonk().deviceMultiplier));

		tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas,
				"C21_A02_Ti1-Tp1_head_0001"), 12);
		actAnimationHandler.addAnimationLayer(tempMC, "trans_idleP01_talkP01",
				Math.round(97 * AFFonkContainer.getTheFonk().deviceMultiplier),
				Math.round(-12 * AFFonkContainer.getTheFonk().deviceMultiplier));
		
		tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas,
				"C21_A02_Ti1-Tp1_eyes_0001"), 12);
		actAnimationHandler.addAnimationLayer(tempMC, "trans_idleP01_talkP01",
				Math.round(97 * AFFonkContainer.getTheFonk().deviceMultiplier),
				Math.round(-12 * AFFonkContainer.getTheFonk().deviceMultiplier));
    	
		
		// trans_idlep1->talkp2
		tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas,
				"C21_A02_Ti1-Tp2_tail_"), 12);
		tempCA = new AFCharacterAnimation(tempMC, Math.round(106
				* AFFonkContainer.getTheFonk().deviceMultiplier), 0, false);
		// When this transition ends it is chained to talk_P02 and sets inTalkingPos to true, just
		// as the P01 variant does.
		actAnimationHandler.addAnimation(tempCA, "trans_idleP01_talkP02");

		// add our layers
		tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas,
				"C21_A02_Ti1-Tp2_footL_"), 12);
		actAnimationHandler.addAnimationLayer(tempMC, "trans_idleP01_talkP02",
				Math.round(97 * AFFonkContainer.getTheFonk().deviceMultiplier),
				Math.round(-12 * AFFonkContainer.getTheFonk().deviceMultiplier));

		tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas,
				"C21_A02_Ti1-Tp2_footR_"), 12);
		actAnimationHandler.addAnimationLayer(tempMC, "trans_idleP01_talkP02",
				Math.round(97 * AFFonkContainer.getTheFonk().deviceMultiplier),
				Math.round(-12 * AFFonkContainer.getTheFonk().deviceMultiplier));

		tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas,
				"C21_A02_Ti1-Tp2_belly_"), 12);
		actAnimationHandler.addAnimationLayer(tempMC, "trans_idleP01_talkP02",
				Math.round(97 * AFFonkContainer.getTheFonk().deviceMultiplier),
				Math.round(-12 * AFFonkContainer.getTheFonk().deviceMultiplier));

		tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas,
				"C21_A02_Ti1-Tp2_head_"), 12);
		actAnimationHandler.addAnimationLayer(tempMC, "trans_idleP01_talkP02",
				Math.round(97 * AFFonkContainer.getTheFonk().deviceMultiplier),
				Math.round(-12 * AFFonkContainer.getTheFonk().deviceMultiplier));
		
		tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas,
				"C21_A02_Ti1-Tp2_eyes_"), 12);
		actAnimationHandler.addAnimationLayer(tempMC, "trans_idleP01_talkP02",
				Math.round(97 * AFFonkContainer.getTheFonk().deviceMultiplier),
				Math.round(-12 * AFFonkContainer.getTheFonk().deviceMultiplier));
    	
		
		
		
		// trans_talkp1->idlep1
		tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas,
				"C21_A02_Tp1-Ti1_tail_"), 12);
		tempCA = new AFCharacterAnimation(tempMC, Math.round(106
				* AFFonkContainer.getTheFonk().deviceMultiplier), 0, false);
		// stopTalk plays this key, and its end event returns the character to idle_P01.
		actAnimationHandler.addAnimation(tempCA, "trans_talkP01_idleP01");

		// add our layers
		tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas,
				"C21_A02_Tp1-Ti1_footL_"), 12);
		actAnimationHandler.addAnimationLayer(tempMC, "trans_talkP01_idleP01",
				Math.round(97 * AFFonkContainer.getTheFonk().deviceMultiplier),
				Math.round(-12 * AFFonkContainer.getTheFonk().deviceMultiplier));

		tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas,
				"C21_A02_P02_footR"), 12);
		actAnimationHandler.addAnimationLayer(tempMC, "trans_talkP01_idleP01",
				Math.round(97 * AFFonkContainer.getTheFonk().deviceMultiplier),
				Math.round(-12 * AFFonkContainer.getTheFonk().deviceMultiplier));

		tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas,
				"C21_A02_Tp1-Ti1_belly_"), 12);
		actAnimationHandler.addAnimationLayer(tempMC, "trans_talkP01_idleP01",
				Math.round(97 * AFFonkContainer.getTheFonk().deviceMultiplier),
				Math.round(-12 * AFFonkContainer.getTheFonk().deviceMultiplier));

		tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas,
				"C21_A02_Tp1-Ti1_head_"), 12);
		actAnimationHandler.addAnimationLayer(tempMC, "trans_talkP01_idleP01",
				Math.round(97 * AFFonkContainer.getTheFonk().deviceMultiplier),
				Math.round(-12 * AFFonkContainer.getTheFonk().deviceMultiplier));
		
		tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas,
				"C21_A02_Tp1-Ti1_eyes_"), 12);
		actAnimationHandler.addAnimationLayer(tempMC, "trans_talkP01_idleP01",
				Math.round(97 * AFFonkContainer.getTheFonk().deviceMultiplier),
				Math.round(-12 * AFFonkContainer.getTheFonk().deviceMultiplier));
    	
		
    	
		// trans_talkp2->idlep1  C21_A02_Tp2-Ti1_
		tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas,
				"C21_A02_Tp2-Ti1_footL_"), 12);
		// In this block the base clip is the footL sequence, and the right foot, belly, head and
		// eyes follow as four layers.
		tempCA = new AFCharacterAnimation(tempMC, Math.round(106
				* AFFonkContainer.getTheFonk().deviceMultiplier), 0, false);
		// When this ends, rcvAnimationHandlerEvent restarts idle_P01 and clears inTalkingPos.
		actAnimationHandler.addAnimation(tempCA, "trans_talkP02_idleP01");

		// add our layers
		tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas,
				"C21_A02_Tp2-Ti1_footR_"), 12);
		actAnimationHandler.addAnimationLayer(tempMC, "trans_talkP02_idleP01",
				Math.round(97 * AFFonkContainer.getTheFonk().deviceMultiplier),
				Math.round(-12 * AFFonkContainer.getTheFonk().deviceMultiplier));

		tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas,
				"C21_A02_Tp2-Ti1_belly_"), 12);
		actAnimationHandler.addAnimationLayer(tempMC, "trans_talkP02_idleP01",
				Math.round(97 * AFFonkContainer.getTheFonk().deviceMultiplier),
				Math.round(-12 * AFFonkContainer.getTheFonk().deviceMultiplier));

		tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas,
				"C21_A02_Tp2-Ti1_head_"), 12);
		actAnimationHandler.addAnimationLayer(tempMC, "trans_talkP02_idleP01",
				Math.round(97 * AFFonkContainer.getTheFonk().deviceMultiplier),
				Math.round(-12 * AFFonkContainer.getTheFonk().deviceMultiplier));
		
		tempMC = new MovieClip(AtlasUtils.getRegions(textureAtlas,
				"C21_A02_Tp2-Ti1_eyes_"), 12);
		actAnimationHandler.addAnimationLayer(tempMC, "trans_talkP02_idleP01",
				Math.round(97 * AFFonkContainer.getTheFonk().deviceMultiplier),
				Math.round(-12 * AFFonkContainer.getTheFonk().deviceMultiplier));
    	
		
    	
		//---------------------------------------------------------------------------------------------
    	// start animating
    	actAnimationHandler.playAnimationWithKey("idle_P01", true);
		
    	// add eventlistener to animator
    	actAnimationHandler.addEventListener("animHandlerAnimREnd", rcvAnimationHandlerEventListener);
    	
    	// add animator to display
    	addChild(actAnimationHandler);
    	
    	// per-frame updates
    	addEventListener("enterFrame", onEnterFrameHandlerListener);
    	
    	// speech bubble anchor points
        bubbleAnchorPointR = new Vector2(Math.round(720 * AFFonkContainer.getTheFonk().deviceMultiplier), Math.round(380 * AFFonkContainer.getTheFonk().deviceMultiplier));
        bubbleAnchorPointL = new Vector2(Math.round(610 * AFFonkContainer.getTheFonk().deviceMultiplier), Math.round(380 * AFFonkContainer.getTheFonk().deviceMultiplier));
        
    }

	/**
	 * Maps the name of a finished animation to the loop that follows it, using equals on
	 * event.animName. Names that match no branch, including the looping idle and talk keys, change
	 * nothing. inTalkingPos becomes true only once a transition into talking has finished, so a
	 * startTalk call made during that transition still sees false.
	 */
	@Override
	public final void rcvAnimationHandlerEvent(
			final AFAnimationHandlerEvent event) {

		// chain the next animation once a transition has finished
		if(event.animName.equals("trans_idleP02-idleP03")){
			// start new animation
			actAnimationHandler.playAnimationWithKey("idle_P03", true);
		}else if(event.animName.equals("trans_idleP03-idleP01")) {
			// This branch closes the idle cycle that runs from pose 2 to pose 3 to pose 1.
			actAnimationHandler.playAnimationWithKey("idle_P01", true);
			
		}else if(event.animName.equals("trans_idleP01_talkP01")){
			// The same end event also reaches the readyToTalkListener that startTalk subscribed,
			// so both react when talk position is reached.
			actAnimationHandler.playAnimationWithKey("talk_P01", true);
			inTalkingPos = true;
		}else if(event.animName.equals("trans_idleP01_talkP02")){
			actAnimationHandler.playAnimationWithKey("talk_P02", true);
			inTalkingPos = true;
		}else if(event.animName.equals("trans_talkP01_idleP01")) {
			actAnimationHandler.playAnimationWithKey("idle_P01", true);
			// stopTalk has already cleared the flag. This branch clears it again when the return
			// transition actually completes.
			inTalkingPos = false;
			
		}else if(event.animName.equals("trans_talkP02_idleP01")) {
			actAnimationHandler.playAnimationWithKey("idle_P01", true);
			inTalkingPos = false;
		}

	} // end function

	
    /**
     * Advances the dynamics counter, wrapping back to zero once dynCounterMax is reached.
     */
	@Override
    public final void dynamicsCounter()
    {
    	
        // The counter runs through dynCounterMax + 1 values. With a max of 3 it goes 0, 1, 2, 3,
        // then back to 0 on the next call.
        if (dynCounter < dynCounterMax) {
            ++dynCounter;
        } else {
            dynCounter = 0;	
        }
    }	

	@Override
	public final void startTalk() {

		// From idle, talking has to wait for the transition to finish. A character already in
		// position can be reported ready at once.
		if (inTalkingPos == false) {
			actAnimationHandler.playAnimationWithKey("trans_idleP01_talkP01",
					false);
			// we listen to this event whenever we reach talk position.
			actAnimationHandler.addEventListener("animHandlerAnimREnd",
					readyToTalkListener);
			// objectID is stored in the shared game data under "lastTalkingCharacter" at the
			// moment the talk transition begins.
			AFGameStates
					.getSharedGameDataInstance()
					.setCustomDataSetEntry("lastTalkingCharacter", objectID);
		} else {
			// already in talking position
			Event event2send = new Event("characterIsReadyToTalk", true);
			this.dispatchEvent(event2send);
		}
	} // end function

	@Override
	public final void stopTalk() {
		// The flag is cleared before the return transition starts. A startTalk call made while
		// that transition is still playing therefore takes the idle branch again.
		inTalkingPos = false;
		
		// This always plays the P01 return transition, whichever talk loop is currently running.
		actAnimationHandler.playAnimationWithKey("trans_talkP01_idleP01", false);
		
	}
    
    
}
