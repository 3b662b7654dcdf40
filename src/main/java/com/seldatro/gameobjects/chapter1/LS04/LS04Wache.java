package com.seldatro.gameobjects.chapter1.LS04;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.seldevan.gdx.AtlasUtils;
import com.prirorio.display.MovieClip;
import com.prirorio.events.Event;
import com.seldatro.AFFonkContainer;
import com.seldatro.AFGameContainer;
import com.seldatro.animation.AFAnimationHandler;
import com.seldatro.animation.AFAnimationHandlerEvent;
import com.seldatro.animation.AFAnimationMouthLayer;
import com.seldatro.animation.AFCharacterAnimation;
import com.seldatro.gameobject.AFCharacterObject;
import com.seldatro.locationscreen.lsgfx.AFLSAtlasManager;
import com.seldatro.statemachine.AFGameStates;

/**
 * Character CH_08 in location LS04. It builds two idle loops, two talk loops and the transitions
 * between them on one 12 fps animation handler, and switches between them on talk requests and
 * animation-end events.
 */
public final class LS04Wache extends AFCharacterObject
{
	//Constructor
	public LS04Wache(AFLSAtlasManager gAtlasMgr)
	{
		// "CH_08" is also the ID used to look up this character's saved layer state at the end of
		// the constructor, so the two must stay the same.
		super("CH_08");
		
		// Must be set before any atlas is requested, since every clip below is built from atlases
		// fetched through it.
		atlasMgr = gAtlasMgr;
		
		//MovieClips für die Animationen erstellen ////////////////////////////////////////////////////////////////////////		
		//Erstelle AnimationHandler für Grundanimationen
		actAnimationHandler = new AFAnimationHandler(12);
		
			//Lade Texture-Atlas
		TextureAtlas includedAtlas = atlasMgr.getAtlasByName("LS04_GFX_02");

	//Idle Phase 01		
			//erstelle MC aus den Bildern des Body in Layer eins der animation, referenziere es in der AnimHandlerAnimationss 
			MovieClip C08_A00_P01_body_mc = new MovieClip(AtlasUtils.getRegions(includedAtlas, "C08_A01_P01_body"), 12.0F);
			// The last argument is true for the idle and talk loops and false for every
			// transition. Only the non-looping transitions are chained onward in
			// rcvAnimationHandlerEvent.
			AFCharacterAnimation C08_A00_P01_body = new AFCharacterAnimation(C08_A00_P01_body_mc, 0, 0,  true);
			// The body animation must be registered under its key before any layer is added with
			// that key. The same string is used by playAnimationWithKey, setLayerOfAnim and the
			// event checks, so a rename has to be made everywhere.
			actAnimationHandler.addAnimation(C08_A00_P01_body, "idle_P01");
		
			//erstelle MC aus den Bildern des ArmL in Layer 2 der animation
			MovieClip C08_A00_P01_armL_mc = new MovieClip(AtlasUtils.getRegions(includedAtlas, "C08_A01_P01_armL"), 12.0F);		
			// Every layer of this class is placed at offset 0, 0, relative to its animation.
			actAnimationHandler.addAnimationLayer(C08_A00_P01_armL_mc, "idle_P01", 0, 0);
		
			//erstelle MC aus den Bildern der rechten Hand in Layer 3 der animation
			MovieClip C08_A00_P01_armR_mc = new MovieClip(AtlasUtils.getRegions(includedAtlas, "C08_A01_P01_armR"), 12.0F);		
			actAnimationHandler.addAnimationLayer(C08_A00_P01_armR_mc, "idle_P01", 0, 0);		

			//erstelle MC aus den Bildern des Mundes in Layer 4 der animation
			MovieClip C08_A00_P01_mouth_mc = new MovieClip(AtlasUtils.getRegions(includedAtlas, "C08_A01_P01_mouth"), 12.0F);		
			actAnimationHandler.addAnimationLayer(C08_A00_P01_mouth_mc, "idle_P01", 0, 0);		

			//erstelle MC aus den Bildern der Augen in Layer 5 der animation
			MovieClip C08_A00_P01_eyes_mc = new MovieClip(AtlasUtils.getRegions(includedAtlas, "C08_A01_P01_eyes"), 12.0F);		
			actAnimationHandler.addAnimationLayer(C08_A00_P01_eyes_mc, "idle_P01", 0, 0);		

			//erstelle MC aus den Bildern der Zeichnung in Layer 6 der animation
			MovieClip C08_A00_P01_drawing_mc = new MovieClip(AtlasUtils.getRegions(includedAtlas, "C08_A01_P01_drawing_4"), 12.0F);		
			actAnimationHandler.addAnimationLayer(C08_A00_P01_drawing_mc, "idle_P01", 0, 0);		

			MovieClip C08_A00_P01_lunchbox_mc = new MovieClip(AtlasUtils.getRegions(includedAtlas, "C08_A01_P01_lunchbox"), 12.0F);		
			// The fifth argument names this layer "lunchbox", which is how setLayerOfAnim finds it
			// later. The other layers are added unnamed and cannot be toggled that way.
			actAnimationHandler.addAnimationLayer(C08_A00_P01_lunchbox_mc, "idle_P01",0,0, "lunchbox");		
		//Setze Tonbezeichnung
			//Füge Ton hinzu
			C08_A00_P01_body.playSoundWithFileName("CH_08/C08_A01_P01", 1);
		
	//Idle Phase 02		
			//erstelle MC aus den Bildern des Body in Layer eins der animation, referenziere es in der AnimHandlerAnimationss 
			MovieClip C08_A00_P02_body_mc = new MovieClip(AtlasUtils.getRegions(includedAtlas, "C08_A01_P02_body"), 12.0F);
			AFCharacterAnimation C08_A00_P02_body = new AFCharacterAnimation(C08_A00_P02_body_mc, 0, 0,  true);
			actAnimationHandler.addAnimation(C08_A00_P02_body, "idle_P02");
		
			//erstelle MC aus den Bildern des ArmL in Layer 2 der animation
			MovieClip C08_A00_P02_armL_mc = new MovieClip(AtlasUtils.getRegions(includedAtlas, "C08_A01_P02_armL"), 12.0F);		
			actAnimationHandler.addAnimationLayer(C08_A00_P02_armL_mc, "idle_P02", 0, 0);
		

			//erstelle MC aus den Bildern der rechten Hand in Layer 3 der animation
			MovieClip C08_A00_P02_armR_mc = new MovieClip(AtlasUtils.getRegions(includedAtlas, "C08_A01_P02_armR_hinten"), 12.0F);		
			actAnimationHandler.addAnimationLayer(C08_A00_P02_armR_mc, "idle_P02", 0, 0);		

			//erstelle MC aus den Bildern des Mundes in Layer 4 der animation
			MovieClip C08_A00_P02_mouth_mc = new MovieClip(AtlasUtils.getRegions(includedAtlas, "C08_A01_P02_mouth"), 12.0F);		
			actAnimationHandler.addAnimationLayer(C08_A00_P02_mouth_mc, "idle_P02", 0, 0);		

			//erstelle MC aus den Bildern der Augen in Layer 5 der animation
			MovieClip C08_A00_P02_eyes_mc = new MovieClip(AtlasUtils.getRegions(includedAtlas, "C08_A01_P02_eyes"), 12.0F);		
			actAnimationHandler.addAnimationLayer(C08_A00_P02_eyes_mc, "idle_P02", 0, 0);		

			//erstelle MC aus den Bildern der Zeichnung in Layer 6 der animation
			MovieClip C08_A00_P02_drawing_mc = new MovieClip(AtlasUtils.getRegions(includedAtlas, "C08_A01_P02_drawing_4"), 12.0F);		
			actAnimationHandler.addAnimationLayer(C08_A00_P02_drawing_mc, "idle_P02", 0, 0);		

			MovieClip C08_A00_P02_lunchbox_mc = new MovieClip(AtlasUtils.getRegions(includedAtlas, "C08_A01_P02_lunchbox"), 12.0F);		
			actAnimationHandler.addAnimationLayer(C08_A00_P02_lunchbox_mc, "idle_P02",0,0, "lunchbox");		

		//Setze den Ton der Animation
			C08_A00_P02_body.playSoundWithFileName("CH_08/C08_A01_P02", 1);
		
			//Lade Texture-Atlas
			includedAtlas = atlasMgr.getAtlasByName("LS04_GFX_03");		
		//Übergang von 01 zu 02 
			//erstelle MC aus den Bildern des Body in Layer eins der animation, referenziere es in der AnimHandlerAnimationss 
			MovieClip C08_A00_Tp1_Tp2_body_mc = new MovieClip(AtlasUtils.getRegions(includedAtlas, "C08_A01_Tp1-Tp2_body"), 12.0F);
			// includedAtlas now points to LS04_GFX_03. Both idle-to-idle transitions take their
			// regions from it, and it is switched back to LS04_GFX_02 before the talk animations
			// are built.
			AFCharacterAnimation C08_A00_Tp1_Tp2_body = new AFCharacterAnimation(C08_A00_Tp1_Tp2_body_mc, 0, 0,  false);
			actAnimationHandler.addAnimation(C08_A00_Tp1_Tp2_body, "trans_idle01_idle02");
		
			//erstelle MC aus den Bildern des ArmL in Layer 2 der animation
			MovieClip C08_A00_Tp1_Tp2_armL_mc = new MovieClip(AtlasUtils.getRegions(includedAtlas, "C08_A01_Tp1-Tp2_armL"), 12.0F);		
			actAnimationHandler.addAnimationLayer(C08_A00_Tp1_Tp2_armL_mc, "trans_idle01_idle02", 0, 0);
		
			//erstelle MC aus den Bildern der rechten Hand in Layer 3 der animation
			MovieClip C08_A00_Tp1_Tp2_armR_mc = new MovieClip(AtlasUtils.getRegions(includedAtlas, "C08_A01_Tp1-Tp2_armR"), 12.0F);		
			actAnimationHandler.addAnimationLayer(C08_A00_Tp1_Tp2_armR_mc, "trans_idle01_idle02", 0, 0);		

			//erstelle MC aus den Bildern des Mundes in Layer 4 der animation
			MovieClip C08_A00_Tp1_Tp2_mouth_mc = new MovieClip(AtlasUtils.getRegions(includedAtlas, "C08_A01_Tp1-Tp2_mouth"), 12.0F);		
			actAnimationHandler.addAnimationLayer(C08_A00_Tp1_Tp2_mouth_mc, "trans_idle01_idle02", 0, 0);		

			//erstelle MC aus den Bildern der Augen in Layer 5 der animation
			MovieClip C08_A00_Tp1_Tp2_eyes_mc = new MovieClip(AtlasUtils.getRegions(includedAtlas, "C08_A01_Tp1-Tp2_eyes"), 12.0F);		
			actAnimationHandler.addAnimationLayer(C08_A00_Tp1_Tp2_eyes_mc, "trans_idle01_idle02", 0, 0);		

			//erstelle MC aus den Bildern der Zeichnung in Layer 6 der animation
			MovieClip C08_A00_Tp1_Tp2_drawing_mc = new MovieClip(AtlasUtils.getRegions(includedAtlas, "C08_A01_Tp1-Tp2_drawing_4"), 12.0F);		
			actAnimationHandler.addAnimationLayer(C08_A00_Tp1_Tp2_drawing_mc, "trans_idle01_idle02", 0, 0);		

			MovieClip C08_A00_Tp1_Tp2_lunchbox_mc = new MovieClip(AtlasUtils.getRegions(includedAtlas, "C08_A01_Tp1-Tp2_lunchbox"), 12.0F);		
			actAnimationHandler.addAnimationLayer(C08_A00_Tp1_Tp2_lunchbox_mc, "trans_idle01_idle02",0,0, "lunchbox");		

		//Setze den Ton der Animation
			C08_A00_Tp1_Tp2_body.playSoundWithFileName("CH_08/C08_A01_Tp1-Tp2", 1);
		
		//Übergang von 02 zu 01 
			//erstelle MC aus den Bildern des Body in Layer eins der animation, referenziere es in der AnimHandlerAnimationss 
			MovieClip C08_A00_Tp2_Tp1_body_mc = new MovieClip(AtlasUtils.getRegions(includedAtlas, "C08_A01_Tp2-Tp1_body"), 12.0F);
			AFCharacterAnimation C08_A00_Tp2_Tp1_body = new AFCharacterAnimation(C08_A00_Tp2_Tp1_body_mc, 0, 0,  false);
			actAnimationHandler.addAnimation(C08_A00_Tp2_Tp1_body, "trans_idle02_idle01");
		
			//erstelle MC aus den Bildern des ArmL in Layer 2 der animation
			MovieClip C08_A00_Tp2_Tp1_armL_mc = new MovieClip(AtlasUtils.getRegions(includedAtlas, "C08_A01_Tp2-Tp1_armL"), 12.0F);		
			actAnimationHandler.addAnimationLayer(C08_A00_Tp2_Tp1_armL_mc, "trans_idle02_idle01", 0, 0);
		
			//erstelle MC aus den Bildern der rechten Hand in Layer 3 der animation
			MovieClip C08_A00_Tp2_Tp1_armR_mc = new MovieClip(AtlasUtils.getRegions(includedAtlas, "C08_A01_Tp2-Tp1_armR_hinten"), 12.0F);		
			actAnimationHandler.addAnimationLayer(C08_A00_Tp2_Tp1_armR_mc, "trans_idle02_idle01", 0, 0);		

			//erstelle MC aus den Bildern des Mundes in Layer 4 der animation
			MovieClip C08_A00_Tp2_Tp1_mouth_mc = new MovieClip(AtlasUtils.getRegions(includedAtlas, "C08_A01_Tp2-Tp1_mouth"), 12.0F);		
			actAnimationHandler.addAnimationLayer(C08_A00_Tp2_Tp1_mouth_mc, "trans_idle02_idle01", 0, 0);		

			//erstelle MC aus den Bildern der Augen in Layer 5 der animation
			MovieClip C08_A00_Tp2_Tp1_eyes_mc = new MovieClip(AtlasUtils.getRegions(includedAtlas, "C08_A01_Tp2-Tp1_eyes"), 12.0F);		
			actAnimationHandler.addAnimationLayer(C08_A00_Tp2_Tp1_eyes_mc, "trans_idle02_idle01", 0, 0);		

			//erstelle MC aus den Bildern der Zeichnung in Layer 6 der animation
			MovieClip C08_A00_Tp2_Tp1_drawing_mc = new MovieClip(AtlasUtils.getRegions(includedAtlas, "C08_A01_Tp2-Tp1_drawing_4"), 12.0F);		
			actAnimationHandler.addAnimationLayer(C08_A00_Tp2_Tp1_drawing_mc, "trans_idle02_idle01", 0, 0);		

			MovieClip C08_A00_Tp2_Tp1_lunchbox_mc = new MovieClip(AtlasUtils.getRegions(includedAtlas, "C08_A01_Tp2-Tp1_lunchbox"), 12.0F);		
			actAnimationHandler.addAnimationLayer(C08_A00_Tp2_Tp1_lunchbox_mc, "trans_idle02_idle01",0,0, "lunchbox");		

				//Lade Texture-Atlas
			includedAtlas = atlasMgr.getAtlasByName("LS04_GFX_02");
	//Talking Phase 01		
			//erstelle MC aus den Bildern des Body in Layer eins der animation, referenziere es in der AnimHandlerAnimationss 
			MovieClip C08_A00_A02_P01_body_mc = new MovieClip(AtlasUtils.getRegions(includedAtlas, "C08_A02_P01_body0014"), 12.0F);
			// From here on, regions come from LS04_GFX_02 again. Talk loops get no plain mouth
			// layer; their mouth comes from the mouth layer added below.
			AFCharacterAnimation C08_A00_A02_P01_body = new AFCharacterAnimation(C08_A00_A02_P01_body_mc, 0, 0,  true);
			actAnimationHandler.addAnimation(C08_A00_A02_P01_body, "talk_P01");
		
			//erstelle MC aus den Bildern des ArmL in Layer 2 der animation
			MovieClip C08_A00_A02_P01_armL_mc = new MovieClip(AtlasUtils.getRegions(includedAtlas, "C08_A02_P01_armL0001"), 12.0F);		
			actAnimationHandler.addAnimationLayer(C08_A00_A02_P01_armL_mc, "talk_P01", 0, 0);
		
			//erstelle MC aus den Bildern des ArmR in Layer 3 der animation
			MovieClip C08_A00_A02_P01_armR_mc = new MovieClip(AtlasUtils.getRegions(includedAtlas, "C08_A02_P01_armR0001"), 12.0F);		
			actAnimationHandler.addAnimationLayer(C08_A00_A02_P01_armR_mc, "talk_P01", 0, 0);
		
			//erstelle MC aus den Bildern der Zeichnung in Layer 4 der animation
			MovieClip C08_A00_A02_P01_drawing_mc = new MovieClip(AtlasUtils.getRegions(includedAtlas, "C08_A02_P01_drawing_4"), 12.0F);		
			actAnimationHandler.addAnimationLayer(C08_A00_A02_P01_drawing_mc, "talk_P01", 0, 0);
		
			MovieClip C08_A00_A02_P01_lunchbox_mc = new MovieClip(AtlasUtils.getRegions(includedAtlas, "C08_A02_P01_lunchbox"), 12.0F);		
			actAnimationHandler.addAnimationLayer(C08_A00_A02_P01_lunchbox_mc, "talk_P01", 0,0, "lunchbox");
		
			MovieClip C08_A00_D01_eyes_mc = new MovieClip(AtlasUtils.getRegions(includedAtlas, "C08_D01_eyes"), 12.0F);		
			actAnimationHandler.addAnimationLayer(C08_A00_D01_eyes_mc, "talk_P01", 0, 0);
		
			//erstelle Movieclip für den Mund
			MovieClip C08_A00_D02_mouth_mc = new MovieClip(AtlasUtils.getRegions(includedAtlas, "C08_D02_mouth_talking"), 10.0F);		
		
			//erstelle region für den mund_geschlossen
			TextureAtlas.AtlasRegion C08_A00_D02_mouth_closed_region = includedAtlas.findRegion("C08_D02_mouth_closed0435");
		
			//füge die mouthlayer hinzu
			AFAnimationMouthLayer C08_A00_D02_mouthLayer_mc = new AFAnimationMouthLayer(C08_A00_D02_mouth_closed_region, C08_A00_D02_mouth_mc, 0, 0);
			// Pairs the closed-mouth still with the talking clip, which runs at 10 fps rather than
			// the 12 fps of every other clip. talk_P01 is registered with the extra "default"
			// argument; talk_P02 further down is registered without it.
			actAnimationHandler.addMouthLayer(C08_A00_D02_mouthLayer_mc, "talk_P01", "default");
		
		//Phase von Idle 01 zu Talk 01 
			//erstelle MC aus den Bildern des Body in Layer eins der animation, referenziere es in der AnimHandlerAnimationss 
			MovieClip C08_A00_Ti1_Tp1_body_mc = new MovieClip(AtlasUtils.getRegions(includedAtlas, "C08_A02_P01_Ti1-Tp1_body"), 12.0F);
			AFCharacterAnimation C08_A00_Ti1_Tp1_body = new AFCharacterAnimation(C08_A00_Ti1_Tp1_body_mc, 0, 0,  false);
			actAnimationHandler.addAnimation(C08_A00_Ti1_Tp1_body, "trans_idle01_talk01");
		
			//erstelle MC aus den Bildern des ArmL in Layer 2 der animation
			MovieClip C08_A00_Ti1_Tp1_armL_mc = new MovieClip(AtlasUtils.getRegions(includedAtlas, "C08_A02_P01_Ti1-Tp1_armL"), 12.0F);		
			actAnimationHandler.addAnimationLayer(C08_A00_Ti1_Tp1_armL_mc, "trans_idle01_talk01", 0, 0);
		
			//erstelle MC aus den Bildern des ArmR in Layer 3 der animation
			MovieClip C08_A00_Ti1_Tp1_armR_mc = new MovieClip(AtlasUtils.getRegions(includedAtlas, "C08_A02_P01_Ti1-Tp1_armR"), 12.0F);		
			actAnimationHandler.addAnimationLayer(C08_A00_Ti1_Tp1_armR_mc, "trans_idle01_talk01", 0, 0);

			//erstelle MC aus den Bildern des Mundes in Layer 4 der animation
			MovieClip C08_A00_Ti1_Tp1_mouth_mc = new MovieClip(AtlasUtils.getRegions(includedAtlas, "C08_A02_P01_Ti1-Tp1_mouth"), 12.0F);		
			actAnimationHandler.addAnimationLayer(C08_A00_Ti1_Tp1_mouth_mc, "trans_idle01_talk01", 0, 0);			

			//erstelle MC aus den Bildern der Augen in Layer 5 der animation
			MovieClip C08_A00_Ti1_Tp1_eyes_mc = new MovieClip(AtlasUtils.getRegions(includedAtlas, "C08_A02_P01_Ti1-Tp1_eyes"), 12.0F);		
			actAnimationHandler.addAnimationLayer(C08_A00_Ti1_Tp1_eyes_mc, "trans_idle01_talk01", 0, 0);			

			//erstelle MC aus den Bildern der Zeichnung in Layer 6 der animation
			MovieClip C08_A00_Ti1_Tp1_drawing_mc = new MovieClip(AtlasUtils.getRegions(includedAtlas, "C08_A02_P01_Ti1-Tp1_drawing_4"), 12.0F);		
			actAnimationHandler.addAnimationLayer(C08_A00_Ti1_Tp1_drawing_mc, "trans_idle01_talk01", 0, 0);		

			MovieClip C08_A00_Ti1_Tp1_lunchbox_mc = new MovieClip(AtlasUtils.getRegions(includedAtlas, "C08_A02_P01_Ti1-Tp1_lunchbox"), 12.0F);		
			actAnimationHandler.addAnimationLayer(C08_A00_Ti1_Tp1_lunchbox_mc, "trans_idle01_talk01",0,0, "lunchbox");		

	//Talking Phase 02		
			//erstelle MC aus den Bildern des Body in Layer eins der animation, referenziere es in der AnimHandlerAnimationss 
			MovieClip C08_A00_A02_P02_body_mc = new MovieClip(AtlasUtils.getRegions(includedAtlas, "C08_A02_P02_body"), 12.0F);
			AFCharacterAnimation C08_A00_A02_P02_body = new AFCharacterAnimation(C08_A00_A02_P02_body_mc, 0, 0,  true);
			actAnimationHandler.addAnimation(C08_A00_A02_P02_body, "talk_P02");
		
			//erstelle MC aus den Bildern des ArmL in Layer 2 der animation
			MovieClip C08_A00_A02_P02_armL_mc = new MovieClip(AtlasUtils.getRegions(includedAtlas, "C08_A02_P02_armL"), 12.0F);		
			actAnimationHandler.addAnimationLayer(C08_A00_A02_P02_armL_mc, "talk_P02", 0, 0);
		
			//erstelle MC aus den Bildern des ArmR in Layer 3 der animation
			MovieClip C08_A00_A02_P02_armR_mc = new MovieClip(AtlasUtils.getRegions(includedAtlas, "C08_A02_P02_armR_hinten"), 12.0F);		
			actAnimationHandler.addAnimationLayer(C08_A00_A02_P02_armR_mc, "talk_P02", 0, 0);
		
			//erstelle MC aus den Bildern der Zeichnung in Layer 4 der animation
			MovieClip C08_A00_A02_P02_drawing_mc = new MovieClip(AtlasUtils.getRegions(includedAtlas, "C08_A02_P02_drawing_4"), 12.0F);		
			actAnimationHandler.addAnimationLayer(C08_A00_A02_P02_drawing_mc, "talk_P02", 0, 0);
		
			MovieClip C08_A00_A02_P02_lunchbox_mc = new MovieClip(AtlasUtils.getRegions(includedAtlas, "C08_A02_P02_lunchbox"), 12.0F);		
			actAnimationHandler.addAnimationLayer(C08_A00_A02_P02_lunchbox_mc, "talk_P02", 0,0, "lunchbox");
		
			MovieClip C08_A00_D02_eyes_mc = new MovieClip(AtlasUtils.getRegions(includedAtlas, "C08_D02_eyes"), 12.0F);		
			actAnimationHandler.addAnimationLayer(C08_A00_D02_eyes_mc, "talk_P02", 0, 0);
		
			//erstelle Movieclip für den Mund
			MovieClip C08_A00_D01_mouth_mc = new MovieClip(AtlasUtils.getRegions(includedAtlas, "C08_D01_mouth_talking"), 10.0F);		
		
			//erstelle region für den mund_geschlossen
			TextureAtlas.AtlasRegion C08_A00_D01_mouth_closed_region = includedAtlas.findRegion("C08_D01_mouth_closed0831");
		
			//füge die mouthlayer hinzu
			AFAnimationMouthLayer C08_A00_D01_mouthLayer_mc = new AFAnimationMouthLayer(C08_A00_D01_mouth_closed_region, C08_A00_D01_mouth_mc, 0, 0);
			// Same pairing of closed-mouth still and 10 fps talking clip as for talk_P01, but
			// added with the two-argument overload.
			actAnimationHandler.addMouthLayer(C08_A00_D01_mouthLayer_mc, "talk_P02");

		//Phase von IDLE 02 zu Talk 02 
			//erstelle MC aus den Bildern des Body in Layer eins der animation, referenziere es in der AnimHandlerAnimationss 
			MovieClip C08_A00_Ti2_Tp2_body_mc = new MovieClip(AtlasUtils.getRegions(includedAtlas, "C08_A02_P02_Ti2-Tp2_body"), 12.0F);
			AFCharacterAnimation C08_A00_Ti2_Tp2_body = new AFCharacterAnimation(C08_A00_Ti2_Tp2_body_mc, 0, 0,  false);
			actAnimationHandler.addAnimation(C08_A00_Ti2_Tp2_body, "trans_idle02_talk02");
		
			//erstelle MC aus den Bildern des ArmL in Layer 2 der animation
			MovieClip C08_A00_Ti2_Tp2_armL_mc = new MovieClip(AtlasUtils.getRegions(includedAtlas, "C08_A02_P02_Ti2-Tp2_armL"), 12.0F);		
			actAnimationHandler.addAnimationLayer(C08_A00_Ti2_Tp2_armL_mc, "trans_idle02_talk02", 0, 0);
		
			//erstelle MC aus den Bildern des ArmR in Layer 3 der animation
			MovieClip C08_A00_Ti2_Tp2_armR_mc = new MovieClip(AtlasUtils.getRegions(includedAtlas, "C08_A02_P02_Ti2-Tp2_armR_hinten"), 12.0F);		
			actAnimationHandler.addAnimationLayer(C08_A00_Ti2_Tp2_armR_mc, "trans_idle02_talk02", 0, 0);

			//erstelle MC aus den Bildern des Mundes in Layer 4 der animation
			MovieClip C08_A00_Ti2_Tp2_mouth_mc = new MovieClip(AtlasUtils.getRegions(includedAtlas, "C08_A02_P02_Ti2-Tp2_mouth"), 12.0F);		
			actAnimationHandler.addAnimationLayer(C08_A00_Ti2_Tp2_mouth_mc, "trans_idle02_talk02", 0, 0);			

			//erstelle MC aus den Bildern der Augen in Layer 5 der animation
			MovieClip C08_A00_Ti2_Tp2_eyes_mc = new MovieClip(AtlasUtils.getRegions(includedAtlas, "C08_A02_P02_Ti2-Tp2_eyes"), 12.0F);		
			actAnimationHandler.addAnimationLayer(C08_A00_Ti2_Tp2_eyes_mc, "trans_idle02_talk02", 0, 0);			

			//erstelle MC aus den Bildern der Zeichnung in Layer 6 der animation
			MovieClip C08_A00_Ti2_Tp2_drawing_mc = new MovieClip(AtlasUtils.getRegions(includedAtlas, "C08_A02_P02_Ti2-Tp2_drawing_4"), 12.0F);		
			actAnimationHandler.addAnimationLayer(C08_A00_Ti2_Tp2_drawing_mc, "trans_idle02_talk02", 0, 0);		

			MovieClip C08_A00_Ti2_Tp2_lunchbox_mc = new MovieClip(AtlasUtils.getRegions(includedAtlas, "C08_A02_P02_Ti2-Tp2_lunchbox"), 12.0F);		
			actAnimationHandler.addAnimationLayer(C08_A00_Ti2_Tp2_lunchbox_mc, "trans_idle02_talk02",0,0, "lunchbox");		

		//Phase von Talk 02 zu IDLE 02
			//erstelle MC aus den Bildern des Body in Layer eins der animation, referenziere es in der AnimHandlerAnimationss 
			MovieClip C08_A00_Tt2_t2_body_mc = new MovieClip(AtlasUtils.getRegions(includedAtlas, "C08_A02_P02_Ti2-Tp2_body"), 12.0F);
			// Built from the same Ti2-Tp2 region names as trans_idle02_talk02, in new MovieClip
			// instances, so this outro shows the same frames in the same order as the intro.
			AFCharacterAnimation C08_A00_Tt2_t2_body = new AFCharacterAnimation(C08_A00_Tt2_t2_body_mc, 0, 0,  false);
			actAnimationHandler.addAnimation(C08_A00_Tt2_t2_body, "trans_talk02_idle02");
		
			//erstelle MC aus den Bildern des ArmL in Layer 2 der animation
			MovieClip C08_A00_Tt2_t2_armL_mc = new MovieClip(AtlasUtils.getRegions(includedAtlas, "C08_A02_P02_Ti2-Tp2_armL"), 12.0F);		
			actAnimationHandler.addAnimationLayer(C08_A00_Tt2_t2_armL_mc, "trans_talk02_idle02", 0, 0);

			//erstelle MC aus den Bildern des ArmR in Layer 3 der animation
			MovieClip C08_A00_Tt2_t2_armR_mc = new MovieClip(AtlasUtils.getRegions(includedAtlas, "C08_A02_P02_Ti2-Tp2_armR_hinten"), 12.0F);		
			actAnimationHandler.addAnimationLayer(C08_A00_Tt2_t2_armR_mc, "trans_talk02_idle02", 0, 0);

			//erstelle MC aus den Bildern des Mundes in Layer 4 der animation
			MovieClip C08_A00_Tt2_t2_mouth_mc = new MovieClip(AtlasUtils.getRegions(includedAtlas, "C08_A02_P02_Ti2-Tp2_mouth"), 12.0F);		
			actAnimationHandler.addAnimationLayer(C08_A00_Tt2_t2_mouth_mc, "trans_talk02_idle02", 0, 0);			

			//erstelle MC aus den Bildern der Augen in Layer 5 der animation
			MovieClip C08_A00_Tt2_t2_eyes_mc = new MovieClip(AtlasUtils.getRegions(includedAtlas, "C08_A02_P02_Ti2-Tp2_eyes"), 12.0F);		
			actAnimationHandler.addAnimationLayer(C08_A00_Tt2_t2_eyes_mc, "trans_talk02_idle02", 0, 0);			

			//erstelle MC aus den Bildern der Zeichnung in Layer 6 der animation
			MovieClip C08_A00_Tt2_t2_drawing_mc = new MovieClip(AtlasUtils.getRegions(includedAtlas, "C08_A02_P02_Ti2-Tp2_drawing_4"), 12.0F);		
			actAnimationHandler.addAnimationLayer(C08_A00_Tt2_t2_drawing_mc, "trans_talk02_idle02", 0, 0);		

			MovieClip C08_A00_Tt2_t2_lunchbox_mc = new MovieClip(AtlasUtils.getRegions(includedAtlas, "C08_A02_P02_Ti2-Tp2_lunchbox"), 12.0F);		
			actAnimationHandler.addAnimationLayer(C08_A00_Tt2_t2_lunchbox_mc, "trans_talk02_idle02",0,0, "lunchbox"); 

		//Phase von TALK 01 zu IDLE 01
			//erstelle MC aus den Bildern des Body in Layer eins der animation, referenziere es in der AnimHandlerAnimationss 
			MovieClip C08_A00_Tt1_t1_body_mc = new MovieClip(AtlasUtils.getRegions(includedAtlas, "C08_A01_P01_body0001"), 12.0F);
			// Built from the 0001-suffixed idle_P01 region names instead of a transition sequence
			// of its own. Like every transition, it is non-looping so that its end event can hand
			// over to idle_P01.
			AFCharacterAnimation C08_A00_Tt1_t1_body = new AFCharacterAnimation(C08_A00_Tt1_t1_body_mc, 0, 0,  false);
			actAnimationHandler.addAnimation(C08_A00_Tt1_t1_body, "trans_talk01_idle01");
		
			//erstelle MC aus den Bildern des ArmL in Layer 2 der animation
			MovieClip C08_A00_Tt1_t1_armL_mc = new MovieClip(AtlasUtils.getRegions(includedAtlas, "C08_A01_P01_armL0001"), 12.0F);		
			actAnimationHandler.addAnimationLayer(C08_A00_Tt1_t1_armL_mc, "trans_talk01_idle01", 0, 0);

			//erstelle MC aus den Bildern des ArmR in Layer 3 der animation
			MovieClip C08_A00_Tt1_t1_armR_mc = new MovieClip(AtlasUtils.getRegions(includedAtlas, "C08_A01_P01_armR0001"), 12.0F);		
			actAnimationHandler.addAnimationLayer(C08_A00_Tt1_t1_armR_mc, "trans_talk01_idle01", 0, 0);

			//erstelle MC aus den Bildern des Mundes in Layer 4 der animation
			MovieClip C08_A00_Tt1_t1_mouth_mc = new MovieClip(AtlasUtils.getRegions(includedAtlas, "C08_A01_P01_mouth0001"), 12.0F);		
			actAnimationHandler.addAnimationLayer(C08_A00_Tt1_t1_mouth_mc, "trans_talk01_idle01", 0, 0);			

			//erstelle MC aus den Bildern der Augen in Layer 5 der animation
			MovieClip C08_A00_Tt1_t1_eyes_mc = new MovieClip(AtlasUtils.getRegions(includedAtlas, "C08_A01_P01_eyes0001"), 12.0F);		
			actAnimationHandler.addAnimationLayer(C08_A00_Tt1_t1_eyes_mc, "trans_talk01_idle01", 0, 0);			

			//erstelle MC aus den Bildern der Zeichnung in Layer 6 der animation
			MovieClip C08_A00_Tt1_t1_drawing_mc = new MovieClip(AtlasUtils.getRegions(includedAtlas, "C08_A01_P01_drawing_40001"), 12.0F);		
			actAnimationHandler.addAnimationLayer(C08_A00_Tt1_t1_drawing_mc, "trans_talk01_idle01", 0, 0);	
		
			MovieClip C08_A00_Tt1_t1_lunchbox_mc = new MovieClip(AtlasUtils.getRegions(includedAtlas, "C08_A01_P01_lunchbox0001"), 12.0F);		
			actAnimationHandler.addAnimationLayer(C08_A00_Tt1_t1_lunchbox_mc, "trans_talk01_idle01", 0,0, "lunchbox");			
		
		//Definiere den Anchorpunkt der Bubble
			bubbleAnchorPointR = new Vector2(Math.round(250*AFFonkContainer.getTheFonk().deviceMultiplier), Math.round(680*AFFonkContainer.getTheFonk().deviceMultiplier));
			// Both anchors are the same point, 250 by 680 scaled by deviceMultiplier and rounded.
			// With a multiplier of 1.5 that is 375 by 1020; with 0.5 it is 125 by 340.
			bubbleAnchorPointL = new Vector2(Math.round(250*AFFonkContainer.getTheFonk().deviceMultiplier), Math.round(680*AFFonkContainer.getTheFonk().deviceMultiplier));
			
		//Definiere die Standartposition der Bubble	
			defaultBubblePos = 2;			
		
		
		//Animation starten
		actAnimationHandler.playAnimationWithKey("idle_P01", true);
		
		//Event Listener für das Ende der Animation reinsetzten
			actAnimationHandler.addEventListener("animHandlerAnimREnd", rcvAnimationHandlerEventListener);
		
		//Füge AnimationHandler in MovieClip
			this.addChild(actAnimationHandler);
			
		//Füge Eventlistener für ENTER_FRAME hinzu:
			this.addEventListener("enterFrame", onEnterFrameHandlerListener);

		//Verstecke Lunchbox, wenn es nötig ist
		if (AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).getCharObjectWithID("CH_08") != null)
		{
			// Restores the saved lunchbox visibility for every animation key that has a lunchbox
			// layer, passing the negation of the hidden flag. This runs only when the shared game
			// data holds a record for CH_08 in the current location; otherwise the lunchbox layers
			// keep whatever state addAnimationLayer left them in. A new animation with a lunchbox
			// layer needs its own line here, or its lunchbox ignores the saved state.
			actAnimationHandler.setLayerOfAnim("idle_P01", "lunchbox", !AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).getCharObjectWithID("CH_08").getLayerPropForAnimID("idle_P01").checkForHiddenLayer("lunchbox"));
			actAnimationHandler.setLayerOfAnim("idle_P02", "lunchbox", !AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).getCharObjectWithID("CH_08").getLayerPropForAnimID("idle_P02").checkForHiddenLayer("lunchbox"));
			actAnimationHandler.setLayerOfAnim("talk_P01", "lunchbox", !AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).getCharObjectWithID("CH_08").getLayerPropForAnimID("talk_P01").checkForHiddenLayer("lunchbox"));
			actAnimationHandler.setLayerOfAnim("talk_P02", "lunchbox", !AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).getCharObjectWithID("CH_08").getLayerPropForAnimID("talk_P02").checkForHiddenLayer("lunchbox"));
			actAnimationHandler.setLayerOfAnim("trans_idle01_talk01", "lunchbox", !AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).getCharObjectWithID("CH_08").getLayerPropForAnimID("trans_idle01_talk01").checkForHiddenLayer("lunchbox"));
			actAnimationHandler.setLayerOfAnim("trans_idle02_talk02", "lunchbox", !AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).getCharObjectWithID("CH_08").getLayerPropForAnimID("trans_idle02_talk02").checkForHiddenLayer("lunchbox"));
			actAnimationHandler.setLayerOfAnim("trans_talk01_idle01", "lunchbox", !AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).getCharObjectWithID("CH_08").getLayerPropForAnimID("trans_talk01_idle01").checkForHiddenLayer("lunchbox"));
			actAnimationHandler.setLayerOfAnim("trans_idle01_idle02", "lunchbox", !AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).getCharObjectWithID("CH_08").getLayerPropForAnimID("trans_idle01_idle02").checkForHiddenLayer("lunchbox"));
			actAnimationHandler.setLayerOfAnim("trans_idle02_idle01", "lunchbox", !AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).getCharObjectWithID("CH_08").getLayerPropForAnimID("trans_idle02_idle01").checkForHiddenLayer("lunchbox"));
			actAnimationHandler.setLayerOfAnim("trans_talk02_idle02", "lunchbox", !AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).getCharObjectWithID("CH_08").getLayerPropForAnimID("trans_talk02_idle02").checkForHiddenLayer("lunchbox"));
		}
		
	}
	
	//CLASSFUNCTIONS////////////////////////////////////////////////////////////////////////////
	@Override
	public final void rcvAnimationHandlerEvent(AFAnimationHandlerEvent curEvent)
	{		
		// Chains each one-shot transition into its target loop when the handler reports the end of
		// an animation. Keys not listed here, including the loops, cause no action.
		if (curEvent.animName.equals("trans_idle01_idle02"))
		{
			actAnimationHandler.playAnimationWithKey("idle_P02", true);
		}
		else if (curEvent.animName.equals("trans_idle02_idle01"))
		{
			actAnimationHandler.playAnimationWithKey("idle_P01", true);
		}
		else if (curEvent.animName.equals("trans_idle02_talk02"))
		{
			// inTalkingPos turns true only once the talk loop is actually playing, not when the
			// intro starts.
			actAnimationHandler.playAnimationWithKey("talk_P02", true);
									
			//Setze die Figur in den Talkingmodus
			inTalkingPos = true;
		}
		else if (curEvent.animName.equals("trans_talk02_idle02"))
		{
			// stopTalk has usually cleared the flag already; clearing it again covers an outro
			// started any other way.
			actAnimationHandler.playAnimationWithKey("idle_P02", true);
								
			//Beende den Talkingmodus
			inTalkingPos = false;
		}
		else if (curEvent.animName.equals("trans_idle01_talk01"))
		{
			// Same hand-over as for talk_P02: the flag is set only after the loop has started.
			actAnimationHandler.playAnimationWithKey("talk_P01", true);
									
			//Setze die Figur in den Talkingmodus
			inTalkingPos = true;
		}
		else if (curEvent.animName.equals("trans_talk01_idle01"))
		{
			actAnimationHandler.playAnimationWithKey("idle_P01", true);
									
			//Beende den Talkingmodus
			inTalkingPos = false;
		}
	}
	
	/**
	 * Does nothing; the current animation keeps playing.
	 */
	@Override
	public final void standStill()
	{
		
	}
	
	/**
	 * Brings the character into a talk pose if needed and ends with a characterIsReadyToTalk
	 * event, either right away or after the intro animation.
	 */
	@Override
	public final void startTalk()
	{
		// Only when not already talking does the pose change. From either idle loop the matching
		// intro is played once, and readiness is left to readyToTalkListener on the handler's
		// animation-end event.
		if (!inTalkingPos)
		{
			if (actAnimationHandler.currentPlayingAnimation.equals("idle_P01"))
			{
				actAnimationHandler.playAnimationWithKey("trans_idle01_talk01", false);
				// Both intro branches register the same readyToTalkListener on the same event name
				// that rcvAnimationHandlerEventListener already receives. Both therefore run when
				// the intro ends.
				actAnimationHandler.addEventListener("animHandlerAnimREnd", readyToTalkListener);
			}
			else if (actAnimationHandler.currentPlayingAnimation.equals("idle_P02"))
			{
				actAnimationHandler.playAnimationWithKey("trans_idle02_talk02", false);
				actAnimationHandler.addEventListener("animHandlerAnimREnd", readyToTalkListener);
			}
			else
			{
				// Any other current key, such as a transition still running, gets no intro.
				// Readiness is announced immediately and the pose stays as it is. The second Event
				// argument makes the event bubble.
				Event event2send = new Event("characterIsReadyToTalk", true);
				this.dispatchEvent(event2send);
			}
		}
		else
		{
			// Already in a talk pose, so readiness is announced right away, also as a bubbling
			// event.
			Event event2send2 = new Event("characterIsReadyToTalk", true);
			this.dispatchEvent(event2send2);
		}
	}
	
	/**
	 * Leaves the talk pose through the matching outro. The outro's end event then hands over to
	 * the idle loop in rcvAnimationHandlerEvent.
	 */
	@Override
	public final void stopTalk()
	{
		// The flag drops at once, before the outro transition has played. A startTalk during the
		// outro finds a trans_* key current, takes the fallback branch and reports readiness
		// immediately, without waiting for the outro.
		inTalkingPos = false;
		// Only the two talk loops get an outro. If a talk intro is still running, nothing is
		// played here, and rcvAnimationHandlerEvent will still start the talk loop when it ends
		// and set inTalkingPos back to true.
		if (actAnimationHandler.currentPlayingAnimation.equals("talk_P01"))
		{
			actAnimationHandler.playAnimationWithKey("trans_talk01_idle01", false);
		}
		else if (actAnimationHandler.currentPlayingAnimation.equals("talk_P02"))
		{
			actAnimationHandler.playAnimationWithKey("trans_talk02_idle02", false);
		}
	}
}
