/*
 * A layered guard character that builds its whole animation set up front, chains animations
 * together when one ends, and records the last requested animation key in the shared game state.
 * The constructor loads every named animation from two texture atlases, starts "idle_h", and
 * registers listeners for animation-end and enter-frame events. rcvAnimationHandlerEvent maps a
 * finished animation to the next one, so turning leads to walking, walking to stopping, and
 * stopping to idling. playAnimationWithGivenKey plays any key directly and writes that key into
 * the save record for this object in the current location.
 */
package com.seldatro.gameobjects.chapter4.LS16;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.seldevan.gdx.AtlasUtils;
import com.prirorio.display.MovieClip;
import com.seldatro.AFFonkContainer;
import com.seldatro.AFGameContainer;
import com.seldatro.animation.AFAnimationHandler;
import com.seldatro.animation.AFAnimationHandlerEvent;
import com.seldatro.animation.AFCharacterAnimation;
import com.seldatro.gameobject.AFCharacterObject;
import com.seldatro.locationscreen.lsgfx.AFLSAtlasManager;
import com.seldatro.statemachine.AFGameStateLSSet;
import com.seldatro.statemachine.AFGameStates;
import com.seldatro.statemachine.gamestateobjects.AFGSCharObject;

/**
 * Every animation is assembled from five stacked clips of the same name family, always in the same
 * order, so the layers line up frame for frame.
 */
public final class LS16Wache extends AFCharacterObject {

	/**
	 * The atlas manager must already hold "LS16_GFX_02" and "LS16_GFX_03", because every clip
	 * below is fetched from one of them by region name.
	 */
	public LS16Wache(AFLSAtlasManager gAtlasMgr, String givenID) {
		super(givenID);
	    AFCharacterAnimation tempAnim;
	    MovieClip tempClip;
		TextureAtlas tempAtlas;
		
		atlasMgr = gAtlasMgr;

		// The same value 12 is passed to the handler and repeated as the second argument of every
		// MovieClip below.
		actAnimationHandler = new AFAnimationHandler(12);
		
		tempAtlas = this.atlasMgr.getAtlasByName("LS16_GFX_02");
		this.depthPoint.x = -1000;
		this.depthPoint.y = -1000;		
		
		// "idle_h" reuses the stopdh region families with the numeric suffix "0040" instead of
		// separate idle regions, and "idle_v" does the same with stopdv and "0015". The
		// "_arm_hinten" clip becomes the base animation, and the later clips are added on top as
		// layers.
		tempClip = new MovieClip(AtlasUtils.getRegions(tempAtlas, "CH28_stopdh_arm_hinten0040"),12);
		// The boolean is false for every non-walking animation; only the two walk animations below
		// pass true.
		tempAnim = new AFCharacterAnimation(tempClip,0,0,false);
		actAnimationHandler.addAnimation(tempAnim, "idle_h");
		
		tempClip = new MovieClip(AtlasUtils.getRegions(tempAtlas, "CH28_stopdh_beine0040"),12);
		actAnimationHandler.addAnimationLayer(tempClip, "idle_h",0,0);
		
		tempClip = new MovieClip(AtlasUtils.getRegions(tempAtlas, "CH28_stopdh_body0040"),12);
		actAnimationHandler.addAnimationLayer(tempClip, "idle_h",0,0);

		tempClip = new MovieClip(AtlasUtils.getRegions(tempAtlas, "CH28_stopdh_augennase0040"),12);
		actAnimationHandler.addAnimationLayer(tempClip, "idle_h",0,0);

		// The "_arm_vorne" regions are looked up in the second atlas, and that layer is added last
		// in each block.
		tempAtlas = gAtlasMgr.getAtlasByName("LS16_GFX_03");
		
		tempClip = new MovieClip(AtlasUtils.getRegions(tempAtlas, "CH28_stopdh_arm_vorne0040"),12);
		actAnimationHandler.addAnimationLayer(tempClip, "idle_h",0,0);	
		
        // Each block ends with tempAtlas pointing at GFX_03, so it must be switched back here;
        // without this, the next block's first four lookups would search the wrong atlas.
        tempAtlas = this.atlasMgr.getAtlasByName("LS16_GFX_02");
		
		tempClip = new MovieClip(AtlasUtils.getRegions(tempAtlas, "CH28_stopdv_arm_hinten0015"),12);
		tempAnim = new AFCharacterAnimation(tempClip,0,0,false);
		actAnimationHandler.addAnimation(tempAnim, "idle_v");
		
		tempClip = new MovieClip(AtlasUtils.getRegions(tempAtlas, "CH28_stopdv_beine0015"),12);
		actAnimationHandler.addAnimationLayer(tempClip, "idle_v",0,0);
		
		tempClip = new MovieClip(AtlasUtils.getRegions(tempAtlas, "CH28_stopdv_body0015"),12);
		actAnimationHandler.addAnimationLayer(tempClip, "idle_v",0,0);
		
		tempClip = new MovieClip(AtlasUtils.getRegions(tempAtlas, "CH28_stopdv_augennase0015"),12);
		actAnimationHandler.addAnimationLayer(tempClip, "idle_v",0,0);
		
		tempAtlas = gAtlasMgr.getAtlasByName("LS16_GFX_03");
		
		tempClip = new MovieClip(AtlasUtils.getRegions(tempAtlas, "CH28_stopdv_arm_vorne0015"),12);
		actAnimationHandler.addAnimationLayer(tempClip, "idle_v",0,0);
		
        tempAtlas = this.atlasMgr.getAtlasByName("LS16_GFX_02");
        
        // Unlike the idle animations, "stopdh" and "stopdv" use the unsuffixed region families.
        tempClip = new MovieClip(AtlasUtils.getRegions(tempAtlas, "CH28_stopdh_arm_hinten"),12);
		tempAnim = new AFCharacterAnimation(tempClip,0,0,false);
		actAnimationHandler.addAnimation(tempAnim, "stopdh");
		
		tempClip = new MovieClip(AtlasUtils.getRegions(tempAtlas, "CH28_stopdh_beine"),12);
		actAnimationHandler.addAnimationLayer(tempClip, "stopdh",0,0);
		
		tempClip = new MovieClip(AtlasUtils.getRegions(tempAtlas, "CH28_stopdh_body"),12);
		actAnimationHandler.addAnimationLayer(tempClip, "stopdh",0,0);

		tempClip = new MovieClip(AtlasUtils.getRegions(tempAtlas, "CH28_stopdh_augennase"),12);
		actAnimationHandler.addAnimationLayer(tempClip, "stopdh",0,0);

		tempAtlas = gAtlasMgr.getAtlasByName("LS16_GFX_03");
		
		tempClip = new MovieClip(AtlasUtils.getRegions(tempAtlas, "CH28_stopdh_arm_vorne"),12);
		actAnimationHandler.addAnimationLayer(tempClip, "stopdh",0,0);	
		
        tempAtlas = this.atlasMgr.getAtlasByName("LS16_GFX_02");
        
        tempClip = new MovieClip(AtlasUtils.getRegions(tempAtlas, "CH28_stopdv_arm_hinten"),12);
		tempAnim = new AFCharacterAnimation(tempClip,0,0,false);
		actAnimationHandler.addAnimation(tempAnim, "stopdv");
		
		tempClip = new MovieClip(AtlasUtils.getRegions(tempAtlas, "CH28_stopdv_beine"),12);
		actAnimationHandler.addAnimationLayer(tempClip, "stopdv",0,0);
		
		tempClip = new MovieClip(AtlasUtils.getRegions(tempAtlas, "CH28_stopdv_body"),12);
		actAnimationHandler.addAnimationLayer(tempClip, "stopdv",0,0);

		tempClip = new MovieClip(AtlasUtils.getRegions(tempAtlas, "CH28_stopdv_augennase"),12);
		actAnimationHandler.addAnimationLayer(tempClip, "stopdv",0,0);

		tempAtlas = gAtlasMgr.getAtlasByName("LS16_GFX_03");
		
		tempClip = new MovieClip(AtlasUtils.getRegions(tempAtlas, "CH28_stopdv_arm_vorne"),12);
		actAnimationHandler.addAnimationLayer(tempClip, "stopdv",0,0);	
		
        tempAtlas = this.atlasMgr.getAtlasByName("LS16_GFX_02");
        
        tempClip = new MovieClip(AtlasUtils.getRegions(tempAtlas, "CH28_turn_arm_hinten"),12);
		tempAnim = new AFCharacterAnimation(tempClip,0,0,false);
		actAnimationHandler.addAnimation(tempAnim, "turnUp");
		
		tempClip = new MovieClip(AtlasUtils.getRegions(tempAtlas, "CH28_turn_beine"),12);
		actAnimationHandler.addAnimationLayer(tempClip, "turnUp",0,0);
		
		tempClip = new MovieClip(AtlasUtils.getRegions(tempAtlas, "CH28_turn_body"),12);
		actAnimationHandler.addAnimationLayer(tempClip, "turnUp",0,0);

		tempClip = new MovieClip(AtlasUtils.getRegions(tempAtlas, "CH28_turn_augennase"),12);
		actAnimationHandler.addAnimationLayer(tempClip, "turnUp",0,0);

		tempAtlas = gAtlasMgr.getAtlasByName("LS16_GFX_03");
		
		tempClip = new MovieClip(AtlasUtils.getRegions(tempAtlas, "CH28_turn_arm_vorne"),12);
		actAnimationHandler.addAnimationLayer(tempClip, "turnUp",0,0);	
		
        tempAtlas = this.atlasMgr.getAtlasByName("LS16_GFX_02");
        
        // "turnDown" is built from exactly the same "CH28_turn" region names as "turnUp", but
        // through getRegionsReverse instead of getRegions. The turn frames therefore exist only
        // once in the atlases.
        tempClip = new MovieClip(AtlasUtils.getRegionsReverse(tempAtlas, "CH28_turn_arm_hinten"),12);
		tempAnim = new AFCharacterAnimation(tempClip,0,0,false);
		actAnimationHandler.addAnimation(tempAnim, "turnDown");
		
		tempClip = new MovieClip(AtlasUtils.getRegionsReverse(tempAtlas, "CH28_turn_beine"),12);
		actAnimationHandler.addAnimationLayer(tempClip, "turnDown",0,0);
		
		tempClip = new MovieClip(AtlasUtils.getRegionsReverse(tempAtlas, "CH28_turn_body"),12);
		actAnimationHandler.addAnimationLayer(tempClip, "turnDown",0,0);

		tempClip = new MovieClip(AtlasUtils.getRegionsReverse(tempAtlas, "CH28_turn_augennase"),12);
		actAnimationHandler.addAnimationLayer(tempClip, "turnDown",0,0);

		tempAtlas = gAtlasMgr.getAtlasByName("LS16_GFX_03");
		
		tempClip = new MovieClip(AtlasUtils.getRegionsReverse(tempAtlas, "CH28_turn_arm_vorne"),12);
		actAnimationHandler.addAnimationLayer(tempClip, "turnDown",0,0);	
		
        tempAtlas = this.atlasMgr.getAtlasByName("LS16_GFX_02");
        
        // "turnh" and "turnv" are separate region families and are not reversed copies of each
        // other.
        tempClip = new MovieClip(AtlasUtils.getRegions(tempAtlas, "CH28_turnh_arm_hinten"),12);
		tempAnim = new AFCharacterAnimation(tempClip,0,0,false);
		actAnimationHandler.addAnimation(tempAnim, "turnh");
		
		tempClip = new MovieClip(AtlasUtils.getRegions(tempAtlas, "CH28_turnh_beine"),12);
		actAnimationHandler.addAnimationLayer(tempClip, "turnh",0,0);
		
		tempClip = new MovieClip(AtlasUtils.getRegions(tempAtlas, "CH28_turnh_body"),12);
		actAnimationHandler.addAnimationLayer(tempClip, "turnh",0,0);

		tempClip = new MovieClip(AtlasUtils.getRegions(tempAtlas, "CH28_turnh_augennase"),12);
		actAnimationHandler.addAnimationLayer(tempClip, "turnh",0,0);

		tempAtlas = gAtlasMgr.getAtlasByName("LS16_GFX_03");
		
		tempClip = new MovieClip(AtlasUtils.getRegions(tempAtlas, "CH28_turnh_arm_vorne"),12);
		actAnimationHandler.addAnimationLayer(tempClip, "turnh",0,0);	
		
        tempAtlas = this.atlasMgr.getAtlasByName("LS16_GFX_02");
        
        tempClip = new MovieClip(AtlasUtils.getRegions(tempAtlas, "CH28_turnv_arm_hinten"),12);
		tempAnim = new AFCharacterAnimation(tempClip,0,0,false);
		actAnimationHandler.addAnimation(tempAnim, "turnv");
		
		tempClip = new MovieClip(AtlasUtils.getRegions(tempAtlas, "CH28_turnv_beine"),12);
		actAnimationHandler.addAnimationLayer(tempClip, "turnv",0,0);
		
		tempClip = new MovieClip(AtlasUtils.getRegions(tempAtlas, "CH28_turnv_body"),12);
		actAnimationHandler.addAnimationLayer(tempClip, "turnv",0,0);

		tempClip = new MovieClip(AtlasUtils.getRegions(tempAtlas, "CH28_turnv_augennase"),12);
		actAnimationHandler.addAnimationLayer(tempClip, "turnv",0,0);

		tempAtlas = gAtlasMgr.getAtlasByName("LS16_GFX_03");
		
		tempClip = new MovieClip(AtlasUtils.getRegions(tempAtlas, "CH28_turnv_arm_vorne"),12);
		actAnimationHandler.addAnimationLayer(tempClip, "turnv",0,0);	
		
        tempAtlas = this.atlasMgr.getAtlasByName("LS16_GFX_02");
        
        tempClip = new MovieClip(AtlasUtils.getRegions(tempAtlas, "CH28_walkdh_arm_hinten"),12);
		// True here marks the two walk animations apart from all the others. They still take part
		// in the end-event chain handled in rcvAnimationHandlerEvent.
		tempAnim = new AFCharacterAnimation(tempClip,0,0,true);
		actAnimationHandler.addAnimation(tempAnim, "walkdh");
		
		tempClip = new MovieClip(AtlasUtils.getRegions(tempAtlas, "CH28_walkdh_beine"),12);
		actAnimationHandler.addAnimationLayer(tempClip, "walkdh",0,0);
		
		tempClip = new MovieClip(AtlasUtils.getRegions(tempAtlas, "CH28_walkdh_body"),12);
		actAnimationHandler.addAnimationLayer(tempClip, "walkdh",0,0);

		tempClip = new MovieClip(AtlasUtils.getRegions(tempAtlas, "CH28_walkdh_augennase"),12);
		actAnimationHandler.addAnimationLayer(tempClip, "walkdh",0,0);

		tempAtlas = gAtlasMgr.getAtlasByName("LS16_GFX_03");
		
		tempClip = new MovieClip(AtlasUtils.getRegions(tempAtlas, "CH28_walkdh_arm_vorne"),12);
		actAnimationHandler.addAnimationLayer(tempClip, "walkdh",0,0);	
		
        tempAtlas = this.atlasMgr.getAtlasByName("LS16_GFX_02");
		
		tempClip = new MovieClip(AtlasUtils.getRegions(tempAtlas, "CH28_walkdv_arm_hinten"),12);
		tempAnim = new AFCharacterAnimation(tempClip,0,0,true);
		actAnimationHandler.addAnimation(tempAnim, "walkdv");
		
		tempClip = new MovieClip(AtlasUtils.getRegions(tempAtlas, "CH28_walkdv_beine"),12);
		actAnimationHandler.addAnimationLayer(tempClip, "walkdv",0,0);
		
		tempClip = new MovieClip(AtlasUtils.getRegions(tempAtlas, "CH28_walkdv_body"),12);
		actAnimationHandler.addAnimationLayer(tempClip, "walkdv",0,0);

		tempClip = new MovieClip(AtlasUtils.getRegions(tempAtlas, "CH28_walkdv_augennase"),12);
		actAnimationHandler.addAnimationLayer(tempClip, "walkdv",0,0);

		tempAtlas = gAtlasMgr.getAtlasByName("LS16_GFX_03");
		
		tempClip = new MovieClip(AtlasUtils.getRegions(tempAtlas, "CH28_walkdv_arm_vorne"),12);
		actAnimationHandler.addAnimationLayer(tempClip, "walkdv",0,0);	
		
		// The starting pose is "idle_h", played with true, whereas playAnimationWithGivenKey
		// passes false.
		actAnimationHandler.playAnimationWithKey("idle_h",true);
		
		// End events from the handler drive the chaining done in rcvAnimationHandlerEvent.
		actAnimationHandler.addEventListener("animHandlerAnimREnd", rcvAnimationHandlerEventListener);
		
		// The handler is added as a child only after all animations and layers exist.
		this.addChild(actAnimationHandler);
		
		this.addEventListener("enterFrame", onEnterFrameHandlerListener);
		
		// Both bubble anchors hold the same point: 610 by 380 scaled by the device multiplier and
		// rounded. For example, a multiplier of 1.5 gives 915 by 570, and 1.25 gives 762.5 and
		// 475, which round to 763 and 475.
		this.bubbleAnchorPointR = new Vector2(
				Math.round(610*AFFonkContainer.getTheFonk().deviceMultiplier),
				Math.round(380*AFFonkContainer.getTheFonk().deviceMultiplier));
		this.bubbleAnchorPointL = new Vector2(
				Math.round(610*AFFonkContainer.getTheFonk().deviceMultiplier),
				Math.round(380*AFFonkContainer.getTheFonk().deviceMultiplier));
	}

	@Override
	public final void rcvAnimationHandlerEvent(AFAnimationHandlerEvent e) {
		if (e.animName.equals("walkdh")) {
			actAnimationHandler.playAnimationWithKey("stopdh",true);
		} else if (e.animName.equals("walkdv")) {
			actAnimationHandler.playAnimationWithKey("stopdv",true);
		} else if (e.animName.equals("stopdv")) {
			actAnimationHandler.playAnimationWithKey("idle_v",true);
		} else if (e.animName.equals("stopdh")) {
			actAnimationHandler.playAnimationWithKey("idle_h",true);
		} else if (e.animName.equals("turnUp")) {
			actAnimationHandler.playAnimationWithKey("walkdh",true);
		} else if (e.animName.equals("turnh")) {
			actAnimationHandler.playAnimationWithKey("walkdh",true);
		} else if (e.animName.equals("turnDown")) {
			actAnimationHandler.playAnimationWithKey("walkdv",true);
		} else if (e.animName.equals("turnv")) {
			actAnimationHandler.playAnimationWithKey("walkdv",true);
		}
	}

	@Override
	public final void playAnimationWithGivenKey(String gKey) {
		actAnimationHandler.playAnimationWithKey(gKey,false);
		// The location set is fetched again for each call by the active location's lsID. An
		// undefined status means no record exists yet for this objectID.
		if (AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).checkStatusOfObject(AFGameStateLSSet.LS_OBJ_CHAR,this.objectID) == AFGameStateLSSet.LS_GS_UNDEFINED) {
			// A first record takes the current x and y, layer "MG", and onScreen false, with the
			// requested key.
			AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).setCharObjectWithID(this.objectID,new Vector2(this.x(), this.y()),"MG", gKey, false);
		} else {
			// Once a record exists, its stored position, layer and onScreen flag are copied back
			// unchanged and only the key is replaced. Later calls therefore never refresh the
			// saved position from the object's current x and y.
			AFGSCharObject tempGSCharO = AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).getCharObjectWithID(this.objectID);
			AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).setCharObjectWithID(this.objectID, new Vector2(tempGSCharO.position.x, tempGSCharO.position.y), tempGSCharO.currLayer, gKey, tempGSCharO.onScreen);
		}

	}

}
